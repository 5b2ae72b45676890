/*
 * Lazily created single holder of one MyCallback: setListener overwrites the stored callback and
 * getListener returns it, which is null until a listener is registered.
 */
package com.privevia.huawei;

public class SDKFunctionUtil {

    private MyCallback callback;

    private static SDKFunctionUtil sdkUtil;

    // 获取唯一实例
    public static SDKFunctionUtil getInstance()
    {
        if(sdkUtil == null)
        {
            sdkUtil = new SDKFunctionUtil();
        }
        return sdkUtil;
    }

    // 注册监听
    public void setListener(MyCallback callback)
    {
        this.callback = callback;
    }

    // 返回监听
    public MyCallback getListener()
    {
        return this.callback;
    }
}
