package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.alrotra.gt.database.model.ClassifyItem;

final class MoreClassifyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MoreClassifyListActivity activity;

    MoreClassifyItemLongClickListener(MoreClassifyListActivity moreclassifylistactivity) {
        activity = moreclassifylistactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // Only custom items (type "2") before lastItemIndex enter edit mode. The long press is
        // consumed in every case.
        if (i < activity.lastItemIndex && "2".equals(((ClassifyItem) view.getTag()).type)) {
            MoreClassifyListActivity.enterEditMode();
            activity.gridView.setEmptyAreaClickEnabled(MoreClassifyListActivity.isEditMode);
            int j = activity.gridView.getFirstVisiblePosition();
            // show the delete controls on visible custom items, excluding the trailing add item
            for (int k = activity.gridView.getLastVisiblePosition(); j <= (k != activity.lastItemIndex ? k : k - 1); j++) {
                // The child index is the adapter position minus the first visible position.
                ViewGroup viewgroup = (ViewGroup) activity.gridView.getChildAt(j - activity.gridView.getFirstVisiblePosition());
                ImageView imageview = (ImageView) viewgroup.findViewById(0x7f08010c);
                if ("2".equals(((ClassifyItem) viewgroup.getTag()).type)) {
                    imageview.setVisibility(0);
                    viewgroup.findViewById(0x7f08010b).setVisibility(0);
                }
            }
        }
        return true;
    }
}
