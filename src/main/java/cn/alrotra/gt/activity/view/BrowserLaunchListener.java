/*
 * Opens the stored Uri when a TemplateInfoActivity view is clicked, first aiming the ACTION_VIEW
 * intent at one named browser activity and, if that launch fails, sending it again without a
 * component.
 */
package cn.alrotra.gt.activity.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BrowserLaunchListener implements View.OnClickListener {

    final Uri uri;
    final TemplateInfoActivity activity;

    BrowserLaunchListener(TemplateInfoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Names the com.android.browser activity directly; where that component is absent, the
        // system chooses a browser.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the component makes the intent implicit, so the system resolves a handler
            // from the Uri alone.
            intent.setComponent(null);
            activity.startActivity(intent);
        }
    }
}
