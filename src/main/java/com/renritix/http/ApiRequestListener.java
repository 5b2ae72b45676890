package com.renritix.http;

/**
 * Called on the request's own thread, not on the main thread.
 */
public interface ApiRequestListener {

    void onSuccess(Object obj);

    void onError(int statusCode);
}
