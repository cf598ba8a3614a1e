/*
 * Long-press handler for the classify grid: pressing a custom item switches the list into edit
 * mode and reveals the delete icon and shade on every visible custom item.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ClassifyItem;

final class MoreClassifyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyItemLongClickListener(MoreClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Only custom items (type "2") before itemCount enter edit mode. The long press is
        // consumed in every case.
        if (position < activity.itemCount && "2".equals(((ClassifyItem) view.getTag()).type)) {
            // The edit flag is static on MoreClassifyListActivity, and the grid is told to accept
            // empty-area clicks while it is set.
            MoreClassifyListActivity.enterEditMode();
            activity.gridView.setEmptyAreaClickEnabled(MoreClassifyListActivity.isEditMode);
            int visiblePosition = activity.gridView.getFirstVisiblePosition();
            // show the delete controls on visible custom items, excluding the trailing add item
            for (int lastVisible = activity.gridView.getLastVisiblePosition(); visiblePosition <= (lastVisible != activity.itemCount ? lastVisible : lastVisible - 1); visiblePosition++) {
                // Grid children are indexed from the first visible position, so position 3 with
                // first visible 2 is child 1.
                ViewGroup child = (ViewGroup) activity.gridView.getChildAt(visiblePosition - activity.gridView.getFirstVisiblePosition());
                ImageView deleteImage = (ImageView) child.findViewById(R.id.del_classify);
                if ("2".equals(((ClassifyItem) child.getTag()).type)) {
                    deleteImage.setVisibility(View.VISIBLE);
                    child.findViewById(R.id.shade_more_classify_img).setVisibility(View.VISIBLE);
                }
            }
        }
        return true;
    }
}
