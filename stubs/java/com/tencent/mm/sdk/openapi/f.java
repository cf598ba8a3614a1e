// Stand-in for the WeChat SDK's IWXAPI (obfuscated name f): keeps what the app hands it; WeChat counts as installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.os.Bundle;

public class f {
    public static String registeredAppId;
    public static k lastReq;
    public static e lastResp;

    public final String appId;

    f(String appId) {
        this.appId = appId;
    }

    public void a(String appId) {
        registeredAppId = appId;
    }

    public boolean a() {
        return true;
    }

    public boolean b() {
        return true;
    }

    public int c() {
        return 0x21020001;
    }

    // Extras "wx_type" 3 or 4 carry a request; "wx_errCode" carries a response.
    public void a(Intent intent, g handler) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        int type = extras.getInt("wx_type");
        if (type == 3) {
            handler.a(new d(extras));
        } else if (type == 4) {
            handler.a(new n(extras));
        } else if (extras.containsKey("wx_errCode")) {
            b resp = new b();
            resp.a = extras.getInt("wx_errCode");
            handler.a(resp);
        }
    }

    public boolean a(e resp) {
        lastResp = resp;
        return true;
    }

    public boolean a(k req) {
        lastReq = req;
        return true;
    }
}
