// Stand-in for the Weibo SDK's WebpageObject: holds the page's id, texts, thumbnail and URL.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
