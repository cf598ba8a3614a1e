// Stand-in for the Weibo SDK's IWeiboAPI: keeps the registered key and the last response sent.
package com.sina.weibo.sdk.api;

import android.content.Intent;
import android.os.Bundle;

public class IWeiboAPI {
    public static String registeredAppKey;
    public static ProvideMultiMessageForWeiboResponse lastResponse;

    public final String appKey;

    public IWeiboAPI(String appKey) {
        this.appKey = appKey;
    }

    public void registerApp() {
        registeredAppKey = appKey;
    }

    public void requestListener(Intent intent, IWeiboHandler.Request handler) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            handler.onRequest(new ProvideMessageForWeiboRequest(extras));
        }
    }

    public void sendResponse(ProvideMultiMessageForWeiboResponse response) {
        // Keeps the response instead of sending it to the Weibo client.
        lastResponse = response;
    }
}
