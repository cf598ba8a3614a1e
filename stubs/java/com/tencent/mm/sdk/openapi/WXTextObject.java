// Stand-in for the WeChat SDK's WXTextObject: holds the text.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;
}
