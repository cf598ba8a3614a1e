// Stand-in for the WeChat SDK's GetMessageFromWX request (obfuscated name d): reads its transaction from the extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class d extends a {
    public String a;

    public d(Bundle bundle) {
        a = bundle.getString("wx_transaction");
    }

    public int a() {
        return 3;
    }
}
