// Stand-in for ShareSDK's Platform: authorises when asked, forgets on removeAccount, keeps the last share; reports onComplete.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static class ShareParams {
        public String title;
        public String text;
        public String titleUrl;
        public String comment;
        public String imagePath;
    }

    private final String name;
    private PlatformActionListener listener;
    public String userId;
    public ShareParams lastShare;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return userId != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // Actions reported: 1 authorise, 2 user info, 3 share.
    public void authorize() {
        // Succeeds at once with a random id and never calls onError or onCancel, while ShareSDK
        // authorises asynchronously and can fail or be cancelled.
        userId = UUID.randomUUID().toString();
        listener.onComplete(this, 1, userInfo());
    }

    public void showUser(String account) {
        listener.onComplete(this, 2, userInfo());
    }

    public void removeAccount() {
        userId = null;
    }

    public void share(ShareParams params) {
        lastShare = params;
        listener.onComplete(this, 3, new HashMap<String, Object>());
    }

    private HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("id", userId);
        info.put("openid", userId);
        return info;
    }
}
