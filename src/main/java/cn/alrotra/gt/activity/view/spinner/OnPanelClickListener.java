/*
 * Single-method click callback that takes the clicked view, declared separately from
 * View.OnClickListener.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

public interface OnPanelClickListener {
    public abstract void onClick(View view);
}
