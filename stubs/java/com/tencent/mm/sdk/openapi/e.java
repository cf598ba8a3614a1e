// Stand-in for the WeChat SDK's GetMessageFromWX response (obfuscated name e): transaction c_3, message d.
package com.tencent.mm.sdk.openapi;

public class e {
    public String c_3;
    public WXMediaMessage d;
}
