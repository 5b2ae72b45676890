/*
 * Receives an SDK result as an untyped object that the listener casts.
 */
package com.renritix.common;

public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
