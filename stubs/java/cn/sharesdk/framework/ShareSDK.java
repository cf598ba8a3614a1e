// Stand-in for ShareSDK's entry class: hands out one Platform per name and lists those handed out.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    public static final Map<String, Platform> platforms = new LinkedHashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static synchronized Platform[] getPlatformList(Context context) {
        // Lists only platforms already fetched, while ShareSDK's lists every configured platform.
        return platforms.values().toArray(new Platform[0]);
    }
}
