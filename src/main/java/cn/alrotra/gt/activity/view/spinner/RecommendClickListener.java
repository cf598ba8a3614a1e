/*
 * Click handler that opens RecommendActivity from the owning RightFragment's activity; it uses
 * startActivity with no extras, so the fragment receives no result.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

final class RecommendClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    RecommendClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, cn.alrotra.gt.activity.RecommendActivity.class);
        fragment.activity.startActivity(intent);
    }
}
