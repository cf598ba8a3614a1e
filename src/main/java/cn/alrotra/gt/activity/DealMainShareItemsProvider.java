/*
 * Supplies the share dialog's default button names without their first entry, so the list must not
 * be empty or remove(0) throws IndexOutOfBoundsException.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ShareItemsSource;

import java.util.List;

final class DealMainShareItemsProvider implements ShareItemsSource {
    DealMainShareItemsProvider(DealMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List getItems() {
        List shareItems = this.activity.shareDialog.getDefaultButtonNames();
        shareItems.remove(0);
        return shareItems;
    }

    private final DealMainActivity activity;
}
