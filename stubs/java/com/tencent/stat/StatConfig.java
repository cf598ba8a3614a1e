// Stand-in for Tencent MTA's StatConfig: answers the app key it holds (none unless set).
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    public static String appKey;

    public static String getAppKey(Context context) {
        return appKey;
    }
}
