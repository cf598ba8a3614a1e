// Stand-in for the WeChat SDK's WXImageObject: holds the image as compressed bytes or as a path.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        imageData = com.tencent.mm.sdk.platformtools.o.a(bitmap);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }
}
