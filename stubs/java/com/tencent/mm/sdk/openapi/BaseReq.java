// Stand-in for the WeChat SDK's BaseReq: getType() gives the request type (a ConstantsAPI command).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public abstract int getType();
}
