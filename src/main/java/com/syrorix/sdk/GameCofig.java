package com.syrorix.sdk;

public class GameCofig {

    /** The raw body of the latest server answer. */
    public static String pay;
    /** The advertising id, "" until known. */
    public static String OAID = "";
}
