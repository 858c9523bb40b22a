package com.zenravio.joke.entity;

/** The server's reply: ret "0" is success, else msg says what went wrong. */
public class Response {
    public String ret;
    public String msg;

    public Response() {
    }

    public Response(String ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public boolean isOk() {
        // Compared as a string, so a null or absent ret counts as failure.
        return "0".equals(ret);
    }
}
