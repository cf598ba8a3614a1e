/*
 * Long-press handler for the classify grid. Positions past itemCount, and items whose type is not
 * "4", are ignored. It returns true in every case, so each long press is consumed and no normal
 * item click follows it.
 */
package cn.alrotra.gt.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.database.model.ClassifyItem;

/**
 * Long-pressing a type "4" item turns on edit mode and shows remove marks on the visible type "4"
 * cells.
 */
final class ClassifyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GifClassifyListActivity activity;

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < this.activity.itemCount) {
            if ("4".equals(((ClassifyItem) view.getTag()).type)) {
                GifClassifyListActivity.enterEditMode();
                this.activity.gridView.setEmptyAreaClickEnabled(GifClassifyListActivity.editMode);
                int firstVisible = this.activity.gridView.getFirstVisiblePosition();
                int lastVisible = this.activity.gridView.getLastVisiblePosition();
                while (firstVisible <= lastVisible) {
                    // getChildAt takes an index among the visible children, so the adapter
                    // position is offset by the first visible one; for example, position 7 with
                    // first visible 5 is child 2.
                    ViewGroup child = (ViewGroup) this.activity.gridView.getChildAt(firstVisible - this.activity.gridView.getFirstVisiblePosition());
                    ImageView removeBtn = (ImageView) child.findViewById(R.id.tag_icon);
                    // Each visible cell is checked through its own tagged item, so cells of any
                    // other type, including the trailing add cell, keep their marks hidden.
                    if ("4".equals(((ClassifyItem) child.getTag()).type)) {
                        removeBtn.setVisibility(View.VISIBLE);
                        child.findViewById(R.id.is_custom_flag).setVisibility(View.VISIBLE);
                    }
                    firstVisible++;
                }
            }
        }
        return true;
    }

    ClassifyItemLongClickListener(GifClassifyListActivity classifyListActivity) {
        this.activity = classifyListActivity;
    }
}
