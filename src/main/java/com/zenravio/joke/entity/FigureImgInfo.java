/*
 * Serializable holder for one image record: two id strings, a name and two URL strings, each with
 * a plain getter and setter and no checks.
 */
package com.zenravio.joke.entity;

import java.io.Serializable;

/**
 * @Description: 人物作品信息
 *
 */

public class FigureImgInfo implements Serializable {
    private String img_id;
    private String img_name;
    /**
     * Stored separately from img_id; nothing here links the two values.
     */
    private String image_id;
    private String img_url;
    private String img_url_s;

    public String getImage_id() {
        return image_id;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getImg_name() {
        return img_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getImg_url_s() {
        return img_url_s;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImg_url_s(String img_url_s) {
        this.img_url_s = img_url_s;
    }
}
