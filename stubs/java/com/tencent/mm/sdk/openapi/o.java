// Stand-in for the WeChat SDK's API factory (obfuscated name o): creates the API object.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class o {
    public static f a(Context context) {
        return new f(null);
    }

    public static f a(Context context, String appId) {
        return new f(appId);
    }
}
