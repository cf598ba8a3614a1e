// Stand-in for the Weibo SDK's ImageObject: holds the image path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
