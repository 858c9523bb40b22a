package com.zenravio.joke.entity;

/** 公告: one notice of the notice board; its page is at url. */
public class AnnouncementInfo {
    /**
     * Gson fills these by field name from each item of the notices reply.
     */
    public String id;
    public String title;
    public String time;
    public String url;
}
