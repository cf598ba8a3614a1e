/*
 * Builds a ShareItemsSource list from shareDialog's default button names minus the first entry, so
 * names A, B, C give B, C.
 */
package cn.alrotra.gt.activity;

import cn.alrotra.gt.activity.view.ShareItemsSource;

import java.util.List;

final class HiddenShareItemsProvider implements ShareItemsSource {

    final RecommendShareClickListener holder;

    HiddenShareItemsProvider(RecommendShareClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final List getItems() {
        List<String> shareItems = holder.activity.shareDialog.getDefaultButtonNames();
        shareItems.remove(0);
        return shareItems;
    }
}
