// Stand-in for the WeChat SDK's base response (obfuscated name b): field a is the error code.
package com.tencent.mm.sdk.openapi;

public class b {
    public int a;
}
