// Stand-in for the Weibo SDK's TextObject: holds the text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
