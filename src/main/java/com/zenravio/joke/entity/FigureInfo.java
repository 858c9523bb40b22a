/*
 * Groups a name, an id, a count and a list of FigureImgInfo records, all set and read through
 * plain accessors.
 */
package com.zenravio.joke.entity;

import java.util.ArrayList;

/**
 * @Description: 人物信息
 *
 */

public class FigureInfo {
    private String cname;
    /**
     * Stored as given; it is not derived from the size of fImaglist.
     */
    private int count;
    private String id;
    private ArrayList<FigureImgInfo> fImaglist;

    public String getCname() {
        return cname;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, which is null until setfImaglist is called.
     */
    public ArrayList<FigureImgInfo> getfImaglist() {
        return fImaglist;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setfImaglist(ArrayList<FigureImgInfo> fImaglist) {
        this.fImaglist = fImaglist;
    }
}
