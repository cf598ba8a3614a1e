// Stand-in for Umeng feedback's UMFeedbackService: accepts the calls and keeps the context the
// feedback screen was last asked from; no feedback UI.
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
    public static void enableNewReplyNotification(Context context, NotificationType notice) {
    }

    public static void setGoBackButtonVisible() {
    }

    public static Context openedFrom;

    public static void openUmengFeedbackSDK(Context context) {
        openedFrom = context;
    }
}
