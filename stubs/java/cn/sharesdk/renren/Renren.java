// Stand-in for ShareSDK's Renren platform class: only its ShareParams is used.
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren {
    public static class ShareParams extends Platform.ShareParams {
    }
}
