/*
 * Click handler that first closes whichever side menu is open. Only when neither the left nor the
 * right menu is showing does it open LatelyShareActivity with request code 33, so a single tap
 * never both closes a menu and navigates.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.LatelyShareActivity;

final class LatelyShareClickListener implements android.view.View.OnClickListener {
    final CenterFragment fragment;

    LatelyShareClickListener(CenterFragment centerfragment) {
        super();
        fragment = centerfragment;
    }

    public final void onClick(View view) {
        if (fragment.activity.isLeftMenuShowing()) {
            fragment.activity.hideLeftMenu();
        } else if (fragment.activity.isRightMenuShowing()) {
            fragment.activity.hideRightMenu();
        } else {
            Intent intent = new Intent(fragment.activity, LatelyShareActivity.class);
            fragment.activity.startActivityForResult(intent, 33);
        }
    }
}
