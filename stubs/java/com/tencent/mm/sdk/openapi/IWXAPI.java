// Stand-in for the WeChat SDK's IWXAPI: keeps what the app hands it; WeChat counts as installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;

public class IWXAPI {
    public static String registeredAppId;
    public static SendMessageToWX.Req lastReq;
    public static GetMessageFromWX.Resp lastResp;

    public final String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public void registerApp(String appId) {
        registeredAppId = appId;
    }

    public boolean isWXAppInstalled() {
        // Always true, while the SDK checks whether WeChat is actually installed.
        return true;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    public int getWXAppSupportAPI() {
        return 0x21020001;
    }

    // Extras "wx_type" 3 or 4 carry a request; "wx_errCode" carries a response.
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        int type = extras.getInt("wx_type");
        if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            handler.onReq(new GetMessageFromWX.Req(extras));
        } else if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            handler.onReq(new ShowMessageFromWX.Req(extras));
        } else if (extras.containsKey("wx_errCode")) {
            BaseResp resp = new BaseResp();
            resp.errCode = extras.getInt("wx_errCode");
            handler.onResp(resp);
        }
    }

    public boolean sendResp(GetMessageFromWX.Resp resp) {
        lastResp = resp;
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        // Records the request instead of opening WeChat, and always returns true.
        lastReq = req;
        return true;
    }
}
