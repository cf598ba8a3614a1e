/*
 * Supplies the share dialog's button names with btn_share_to_sina placed first.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ExtraShareItemsSource;

import java.util.List;

final class DealMainShareOrderProvider implements ExtraShareItemsSource {
    DealMainShareOrderProvider(DealMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List getExtraItems() {
        List orderItems = this.activity.shareDialog.getButtonNames();
        // Move the sina entry to the front, shifting the preceding entries back by one
        int sinaPosition = orderItems.indexOf("btn_share_to_sina");
        // For example, [a, b, sina, c] becomes [a, b, b, c], then [a, a, b, c], and finally [sina,
        // a, b, c]. If the tag is absent, indexOf gives -1, the loop is skipped and the first
        // entry is overwritten.
        while (sinaPosition > 0) {
            orderItems.set(sinaPosition, orderItems.get(sinaPosition - 1));
            sinaPosition--;
        }
        orderItems.set(0, "btn_share_to_sina");
        return orderItems;
    }

    private final DealMainActivity activity;
}
