package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ExtraShareItemsSource;

import java.util.List;

final class SinaFirstShareProvider implements ExtraShareItemsSource {

    final RecommendShareClickListener holder;

    SinaFirstShareProvider(RecommendShareClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final List getExtraItems() {
        // Each entry before Sina moves one place back. For example, [a, b, btn_share_to_sina, c]
        // becomes [btn_share_to_sina, a, b, c]. If Sina is absent, indexOf gives -1, the loop is
        // skipped and entry 0 is overwritten.
        List itemNames = this.holder.activity.shareDialog.getButtonNames();
        // Shift the entries before the Sina button one place back, then put Sina first
        for(int i = itemNames.indexOf("btn_share_to_sina"); i > 0; --i) {
            itemNames.set(i, itemNames.get(i - 1));
        }

        itemNames.set(0, "btn_share_to_sina");
        return itemNames;
    }
}
