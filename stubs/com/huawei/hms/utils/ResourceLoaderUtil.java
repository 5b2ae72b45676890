/* Stand-in for HMS: it keeps the context its resources load from. */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
