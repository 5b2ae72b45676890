/*
 * Request codes and fallback values shared by HWPlugin's login, purchase and update-check flows.
 */
package com.privevia.huawei;

public class Constants {
    public static final int REQ_CODE_LOGIN = 3002;
    public static final int REQ_CODE_BUY = 4002;
    public static final int DEFAULT_CODE = 5001;
    public static final int ERROR_CODE = 5002;
}
