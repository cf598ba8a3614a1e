/*
 * Builds each classify grid cell from the shared app.recentList and the activity's static edit
 * mode flag. It wires per-cell listeners for adding an item to the launcher and for removing it,
 * and starts an async icon load. Every bound cell is tagged with its ClassifyItem, which the icon
 * callback, the long-press listener and the click listener read back. Positions below the
 * activity's itemCount index recentList directly, so itemCount must not exceed that list's size.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ImageRequest;
import cn.alrotra.gt.data.ResourcePaths;
import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.Objects;

/**
 * Grid adapter over app.recentList, plus one trailing cell for adding a classify.
 */
final class ClassifyListAdapter extends BaseAdapter {
    final GifClassifyListActivity activity;

    @Override
    public final int getCount() {
        // The extra cell past itemCount is the add cell, so an empty list still shows one cell.
        return this.activity.itemCount + 1;
    }

    @Override
    public final Object getItem(int position) {
        return getClassifyItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.gif_classify_item, null);
            // Cells are square, itemWidth on each side. Only newly inflated views get this
            // size; recycled ones keep theirs.
            view.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemWidth));
        }
        ImageView removeBtn = (ImageView) view.findViewById(R.id.tag_icon);

        ImageView addBtn = (ImageView) view.findViewById(R.id.tag_bottom);
        // Visibility is reset on every bind, because a recycled add cell arrives with these views
        // hidden.
        addBtn.setVisibility(View.VISIBLE);

        TextView label = (TextView) view.findViewById(R.id.tag_word);
        label.setVisibility(View.VISIBLE);

        if (position < this.activity.itemCount) {
            ClassifyItem item = getClassifyItem(position);

            label.setText(item.title);
            // Type "3" items never show remove marks, even in edit mode.
            if (GifClassifyListActivity.editMode && !"3".equals(item.type)) {
                removeBtn.setVisibility(View.VISIBLE);
                view.findViewById(R.id.is_custom_flag).setVisibility(View.VISIBLE);
            } else {
                removeBtn.setVisibility(View.GONE);
                view.findViewById(R.id.is_custom_flag).setVisibility(View.GONE);
            }
            // Items already on the launcher get the disabled button and no add listener.
            if (item.addToFeature) {
                addBtn.setBackgroundResource(R.drawable.tag_add_disabled);
                addBtn.setOnClickListener(null);
            } else {
                addBtn.setBackgroundResource(R.drawable.tag_add);
                addBtn.setOnClickListener(new ClassifyAddLauncherClickListener(this, item, addBtn));
            }
            // The listener captures this position; it is rebuilt on every bind, so it follows the
            // position the cell currently shows.
            removeBtn.setOnClickListener(new ClassifyRemoveClickListener(this, item, position));
            view.setBackgroundColor(this.activity.getResources().getColor(R.color.grey_bg));
            view.setTag(item);
            // A null or empty imageUrl skips the load, leaving the title label as the cell's
            // content.
            if (!(item.imageUrl == null || item.imageUrl.length() <= 0)) {
                // The local path comes from ResourcePaths.sceneImagePath applied to the file name
                // taken from the URL.
                String url = ResourcePaths.sceneImagePath(FileUtils.getFileName(item.imageUrl));
                ImageRequest imageRequest = new ImageRequest(Objects.requireNonNull(this.activity.imageLoader));
                imageRequest.filePath = url;
                imageRequest.remoteUrl = item.imageUrl;
                imageRequest.callback = new ClassifyIconLoadCallback(this, item, view, label);
                this.activity.imageLoader.load(imageRequest, this.activity.gridView.getChildCount());
            }
        } else {
            removeBtn.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.btn_classify_add);
            // An empty ClassifyItem tag keeps the (ClassifyItem) casts in the listeners from
            // failing when they reach the add cell.
            view.setTag(new ClassifyItem());
        }
        return view;
    }

    private ClassifyItem getClassifyItem(int position) {
        // Returns null for the add cell position, and getItem passes that null on to its caller.
        if (position < this.activity.itemCount) {
            return this.activity.app.recentList.get(position);
        }
        return null;
    }

    ClassifyListAdapter(GifClassifyListActivity classifyListActivity) {
        super();
        this.activity = classifyListActivity;
    }
}
