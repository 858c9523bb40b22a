/*
 * Holds a user's nickname, uid, icon and three int counters as plain fields with getters and
 * setters and no validation.
 */
package com.zenravio.joke.entity;

/**
 * @Description: 还有多搞笑内容信息
 *
 */

public class FunnyInfo {

    private String nickname;
    private String uid;
    /**
     * Each of the three counters is independent and starts at 0; nothing here keeps them
     * consistent with each other.
     */
    private int count;
    private String icon;
    private int content_count;
    private int active_count;

    public int getActive_count() {
        return active_count;
    }

    public int getContent_count() {
        return content_count;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setActive_count(int active_count) {
        this.active_count = active_count;
    }

    public void setContent_count(int content_count) {
        this.content_count = content_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
