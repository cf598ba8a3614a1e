/*
 * Click handler that starts BindWeiboActivity from the owning RightFragment's activity with a
 * plain startActivity, so nothing comes back to the fragment when that screen closes.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

final class BindWeiboClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    BindWeiboClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, cn.alrotra.gt.activity.BindWeiboActivity.class);
        fragment.activity.startActivity(intent);
    }
}
