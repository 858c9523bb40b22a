package com.zenravio.joke.entity;

/** An account of the app's to follow: its name, what it posts and its page. */
public class FollowInfo {
    /**
     * Gson fills these by field name from the items of the /follows reply.
     */
    private String name;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
