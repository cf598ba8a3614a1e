/*
 * Opens the help page in GuideWebPageActivity with its scroll bar hidden, building the URL by
 * appending a fixed page path to PathConstants.HELP_URL.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.data.PathConstants;

final class HelpClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    HelpClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("url", (new StringBuilder(String.valueOf(PathConstants.HELP_URL))).append("android-3.0.0/help_morelist.html").toString());
        intent.putExtra("showScrollBar", false);
        intent.setClass(fragment.activity, cn.alrotra.gt.activity.GuideWebPageActivity.class);
        // The dataHelper flag makes badge clearing a one-time step: the first click marks help as
        // used and removes the badge drawable, and later clicks go straight to the launch.
        if (!fragment.activity.dataHelper.isMoreHelpUsed()) {
            fragment.activity.dataHelper.markMoreHelpUsed();
            fragment.badgeView.setBackgroundDrawable(null);
        }
        fragment.activity.startActivity(intent);
    }
}
