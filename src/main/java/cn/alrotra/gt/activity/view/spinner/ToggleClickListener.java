/*
 * On each click, copies the toggle's checked state into dataHelper as the blend-sound-off setting,
 * so checked means the sound is off.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class ToggleClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    ToggleClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        boolean flag = fragment.toggle.isChecked();
        fragment.activity.dataHelper.setBlendSoundOff(flag);
    }
}
