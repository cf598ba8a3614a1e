// Stand-in for the WeChat SDK's WXWebpageObject: holds the page URL.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
