package cn.alrotra.gt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenBrowserClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;
    private final Uri uri;

    OpenBrowserClickListener(
            TuLiaoBlendSlideActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // The stock browser opens the URI with no app chooser; where it is missing, any app that
        // views it does.
        intent.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(intent.setComponent(null));
        }
    }

}
