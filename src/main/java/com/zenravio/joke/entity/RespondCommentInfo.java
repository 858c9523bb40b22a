package com.zenravio.joke.entity;

import java.io.Serializable;

/** A reply under a comment, as the server sends it. */
public class RespondCommentInfo implements Serializable {
    /**
     * Capitalised names: Gson matches the JSON keys with exactly these capitals.
     */
    private String Id;
    private String Content;
    private String Nickname;
    private String Time;

}
