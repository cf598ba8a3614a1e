// Stand-in for the WeChat SDK's WXAppExtendObject: holds the extra info and file path.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject {
    public String extInfo;
    public String filePath;
}
