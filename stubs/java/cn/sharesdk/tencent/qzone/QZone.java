// Stand-in for ShareSDK's QZone platform class: only its ShareParams is used.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
    public static class ShareParams extends Platform.ShareParams {
    }
}
