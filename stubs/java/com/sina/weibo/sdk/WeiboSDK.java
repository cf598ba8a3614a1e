// Stand-in for the Weibo SDK's WeiboSDK: creates the API object for an app key.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {
    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI(appKey);
    }
}
