// Stand-in for the WeChat SDK's ShowMessageFromWX request (obfuscated name n): builds its app-extend message from the extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class n extends a {
    public WXMediaMessage b;

    n(Bundle bundle) {
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = bundle.getString("wx_extInfo");
        obj.filePath = bundle.getString("wx_filePath");
        b = new WXMediaMessage(obj);
        b.description = bundle.getString("wx_description");
    }

    public int a() {
        return 4;
    }
}
