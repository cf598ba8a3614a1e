// Stand-in for the WeChat SDK's IWXAPIEventHandler (obfuscated name g).
package com.tencent.mm.sdk.openapi;

public interface g {
    void a(a req);

    void a(b resp);
}
