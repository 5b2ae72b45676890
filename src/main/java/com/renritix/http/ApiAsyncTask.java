package com.renritix.http;

/**
 * A request that runs in the background once started.
 */
public interface ApiAsyncTask {

    void start();
}
