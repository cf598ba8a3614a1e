// Stand-in for the WeChat SDK's WXEmojiObject: holds the emoji file path.
package com.tencent.mm.sdk.openapi;

public class WXEmojiObject {
    public String emojiPath;

    public void setEmojiPath(String path) {
        emojiPath = path;
    }
}
