/*
 * Callback through which a successful sign-in is signalled to whichever listener registered it.
 */
package com.privevia.huawei;

public interface MyCallback {
    // 当获取到授权码后，通知请求方
    void loginSuccess();
}
