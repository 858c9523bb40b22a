package com.zenravio.joke.entity;

/** 反馈: one feedback sent from this device, with the reply when there is one. */
public class FreeBackInfo {
    public String id;
    public String content;
    /**
     * Gson leaves reply null when the item carries none.
     */
    public String reply;
    public String time;
}
