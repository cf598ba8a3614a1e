/*
 * Click handler held by a RightFragment that opens AboutActivity, using the fragment's activity
 * both as the intent's context and to launch it; no result is requested.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.AboutActivity;

final class AboutClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    AboutClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, AboutActivity.class);
        fragment.activity.startActivity(intent);
    }
}
