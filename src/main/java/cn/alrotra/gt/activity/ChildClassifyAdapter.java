/*
 * Feeds the list one horizontally scrollable row per item of activity.app.pictureList at
 * activity.index. Every row shares the activity's scroll and item click listeners and carries its
 * ClassifyItem as the tag of the item view. Each row also shows a capped new-count badge and an
 * add button, and starts an image load through activity.imageLoader. getCount checks the index,
 * while getItem and getView index the list directly and rely on being asked only for positions
 * below getCount.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.view.ItemHorizontalScroll;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.Objects;

/**
 * Lists the items of the feature at activity.index.
 */
final class ChildClassifyAdapter extends BaseAdapter {
    ChildClassifyAdapter(ChildClassifyActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        int dataSize = 0;
        // Returns 0 when index is past the end of features, so the list shows empty
        // instead of throwing.
        if (this.activity.app.pictureList.size() > this.activity.index) {
            dataSize = this.activity.app.pictureList.get(this.activity.index).items.size();
        }
        return dataSize;
    }

    public final Object getItem(int position) {
        // There is no bounds check here, so position must be below getCount.
        return this.activity.app.pictureList.get(this.activity.index).items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHorizontalScroll scroll = (ItemHorizontalScroll) this.activity.getLayoutInflater().inflate(R.layout.child_classify_scroll_item, null);
        // Every row reports its scrolls to the same activity listener, which resets the other
        // rows.
        scroll.setOnScrollListener(this.activity.scrollListener);
        // The item is childWidth wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.activity.childWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        scroll.findViewById(R.id.child_classify_item).setLayoutParams(layoutParams);
        ClassifyItem item = this.activity.app.pictureList.get(this.activity.index).items.get(position);
        // ChildClassifyItemClickListener reads the tag back and casts it to ClassifyItem, so the
        // tag must go on the same view that gets the click listener.
        scroll.findViewById(R.id.child_classify_item).setOnClickListener(this.activity.itemClickListener);
        scroll.findViewById(R.id.child_classify_item).setTag(item);
        ImageView imageView = (ImageView) scroll.findViewById(R.id.child_classify_image);
        // The placeholder stays unless the load below delivers a drawable, because
        // ChildClassifyIconCallback ignores null.
        imageView.setBackgroundDrawable(this.activity.imageLoader.placeholder);
        ((TextView) scroll.findViewById(R.id.child_classify_title)).setText(item.title);
        // The badge shows only for a positive count, and counts above 99 show "99+". For example,
        // 150 gives "99+" and 7 gives "7".
        if (item.newCount > 0) {
            TextView hintView = (TextView) scroll.findViewById(R.id.child_classify_item_hint);
            hintView.setText(item.newCount > 99 ? "99+" : "" + item.newCount);
            hintView.setVisibility(View.VISIBLE);
            hintView.bringToFront();
        }
        ImageView addView = (ImageView) scroll.findViewById(R.id.child_classify_add);
        // An item already added gets the added icon and no listener, so tapping it does nothing.
        // Otherwise ChildClassifyAddClickListener marks it added on a tap.
        if (item.addToFeature) {
            addView.setBackgroundResource(R.drawable.ic_item_added);
        } else {
            addView.setOnClickListener(new ChildClassifyAddClickListener(this, item, addView));
        }
        // A null or empty URL skips the load and keeps the placeholder. Otherwise the cache path
        // comes from the URL's file name, and the request carries both that path and the URL.
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            String cachePath = ResourcePaths.sceneImagePath(FileUtils.getFileName(item.imageUrl));
            ImageRequest imageRequest = new ImageRequest(Objects.requireNonNull(this.activity.imageLoader));
            imageRequest.filePath = cachePath;
            imageRequest.remoteUrl = item.imageUrl;
            imageRequest.callback = new ChildClassifyIconCallback(this, imageView);
            this.activity.imageLoader.load(imageRequest, this.activity.listView.getChildCount());
        }
        return scroll;
    }

    final ChildClassifyActivity activity;
}
