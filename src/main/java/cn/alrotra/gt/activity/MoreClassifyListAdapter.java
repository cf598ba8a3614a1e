/*
 * Builds the cells of the category grid from activity.application.pictureList at
 * activity.categoryIndex, with activity.itemCount giving how many cells are items. Each item cell
 * gets its title, its delete and add buttons according to isEditMode and the item's flags, and an
 * image load through activity.imageLoader. The listeners and the load callback made here all
 * receive this adapter together with the item.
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
 * Grid adapter over the items of the category at activity.categoryIndex, followed by one extra
 * cell that has no item behind it.
 */
final class MoreClassifyListAdapter extends BaseAdapter {
    /**
     * The adapter's only data source. itemCount, categoryIndex, pictureList, itemWidth,
     * isEditMode, imageLoader and gridView are read from it on every call.
     */
    final MoreClassifyListActivity activity;

    MoreClassifyListAdapter(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is one more than itemCount. Positions below itemCount are items and
        // the last position is the extra cell. For example, itemCount 5 gives 6 cells: 0–4 are
        // items and 5 is the extra cell.
        return this.activity.itemCount + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The extra cell has no backing item, so its position returns null.
        return position < this.activity.itemCount
                ? this.activity.application.pictureList.get(this.activity.categoryIndex).items
                        .get(position)
                : null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so the extra cell's id equals itemCount.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated only when none is recycled. Recycled views keep the square itemWidth
        // layout params set here.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.grid_item, null);
            // Inflating with a null parent leaves the root with no AbsListView params. Square
            // cells of itemWidth by itemWidth are therefore set in code.
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams(this.activity.itemWidth, this.activity.itemWidth);
            convertView.setLayoutParams(layoutParams);
        }

        ImageView deleteImage = (ImageView) convertView.findViewById(R.id.del_classify);
        ImageView addImage = (ImageView) convertView.findViewById(R.id.img);
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        // Reset here because the extra-cell branch hides the text, and that view may be recycled
        // for an item.
        textView.setVisibility(View.VISIBLE);
        // Both branches set every visibility explicitly, because a recycled view may still show
        // another cell's state.
        if (position < this.activity.itemCount) {
            // This is the same lookup as getItem. itemCount must not exceed the size of this
            // category's list, or get throws.
            final ClassifyItem classifyItem = this.activity.application.pictureList.get(this.activity.categoryIndex).items.get(position);
            textView.setText(classifyItem.title);
            addImage.setVisibility(View.VISIBLE);
            // Delete controls show only in edit mode, and never for items whose type is "1".
            if (this.activity.isEditMode && !"1".equals(classifyItem.type)) {
                deleteImage.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.shade_more_classify_img).setVisibility(View.VISIBLE);
            } else {
                deleteImage.setVisibility(View.GONE);
                convertView.findViewById(R.id.shade_more_classify_img).setVisibility(View.GONE);
            }
            // The listener is cleared for added items, so a recycled view cannot keep a previous
            // item's add listener.
            if (classifyItem.addToFeature) {
                addImage.setBackgroundResource(R.drawable.added_button);
                addImage.setOnClickListener(null);
            } else {
                addImage.setBackgroundResource(R.drawable.add_button);
                addImage.setOnClickListener(
                        new AddToLauncherClickListener(this, classifyItem, addImage));
            }
            // Set even when the delete image is hidden, and it captures this item and position.
            deleteImage.setOnClickListener(new RemoveItemClickListener(this, classifyItem, position));
            // Restores the item background, which the extra cell replaces with menu_bg.
            convertView.setBackgroundColor(
                    this.activity.getResources()
                            .getColor(R.color.activity_bg));
            // ImageLoadCallback compares against this tag to tell whether the view still shows
            // this item.
            convertView.setTag(classifyItem);
            if (classifyItem.imageUrl != null && classifyItem.imageUrl.length() > 0) {
                // The local file is the scene image path for the file name that FileUtils takes
                // from the URL. The request gets both, so the loader has a local path and a remote
                // URL for the same image.
                String filePath = ResourcePaths.sceneImagePath(
                        FileUtils.getFileName(classifyItem.imageUrl));

                // requireNonNull throws before any request is built if imageLoader is null.
                ImageRequest request= new ImageRequest(Objects.requireNonNull(this.activity.imageLoader));
                request.filePath = filePath;
                request.remoteUrl = classifyItem.imageUrl;
                // The callback is given the item, the cell and its text view.
                request.callback = new ImageLoadCallback(this, classifyItem, convertView, textView);
                // The grid's current child count goes with the request as the second argument to
                // load.
                this.activity.imageLoader.load(request,
                                this.activity.gridView.getChildCount());
            }
        } else {
            // The extra cell hides all three controls and shows only the menu_bg background.
            deleteImage.setVisibility(View.GONE);
            addImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.menu_bg);
            // An empty item replaces the tag, so getTag() never keeps a previous item for the
            // extra cell.
            convertView.setTag(new ClassifyItem());
        }
        return convertView;
    }
}
