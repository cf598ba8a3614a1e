package cn.alrotra.gt.activity;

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
        // An explicit component means only this browser package's activity can open the URI, with
        // no app chooser.
        intent.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
        activity.startActivity(intent);
    }

}
