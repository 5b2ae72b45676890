/*
 * Mutable holder of the login result that reaches the game's login listener. Every field starts as
 * null and stays null until its setter runs. result is text here, unlike ResultMsg's boolean, so
 * the game reads it as a string.
 */
package com.renritix.model;

/** The login result handed to the game. */
public class LoginMessageinfo {
    private String result;
    private String msg;
    private String uid;
    private String time;
    private String gametoken;
    private String sessid;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGametoken() {
        return gametoken;
    }

    public void setGametoken(String gametoken) {
        this.gametoken = gametoken;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }
}
