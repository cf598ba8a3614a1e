/*
 * Handler callback that swaps a failed web page for the load-failure layout and wires that
 * layout's back button to finish the activity.
 */
package cn.alrotra.gt.activity;

import android.os.Message;

import cn.alrotra.gt.R;

final class GuideWebHandler implements android.os.Handler.Callback {
    final GuideWebPageActivity activity;

    GuideWebHandler(GuideWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        activity.loadingDialog.cancel();
        activity.webView.stopLoading();
        activity.webView.clearView();
        activity.setContentView(R.layout.url_load_fail_page);
        activity.findViewById(R.id.btn_back).setOnClickListener(new GuideWebFinishListener(this));
        // Returning false lets the owning Handler's own handleMessage still run.
        return false;
    }
}
