/*
 * Receives one asynchronous IAP outcome: onSuccess with its result, or onFail with the exception.
 */
package com.syrorix.sdk;

public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
