/*
 * Turns a plain View click into a call on the panel's panelClickListener. The listener is read at
 * click time, so replacing it later takes effect without registering again.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

final class PanelClickForwarder implements android.view.View.OnClickListener {
    final LinearLayoutPanel panel;

    PanelClickForwarder(LinearLayoutPanel linearlayoutpanel) {
        super();
        panel = linearlayoutpanel;
    }

    @Override
    public final void onClick(View view) {
        panel.panelClickListener.onClick(view);
    }
}
