// Stand-in for the WeChat SDK's base request (obfuscated name a): a() gives the request type.
package com.tencent.mm.sdk.openapi;

public abstract class a {
    public abstract int a();
}
