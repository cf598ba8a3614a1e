/*
 * Holds one waterfall list item's view, data and checked flag, bound to the PLA_ListView passed
 * in.
 */
package cn.alrotra.gt.activity.view.waterfall.internal;

import android.view.View;

public final class WaterfallHolder {
   public View itemView;
   public Object itemData;
   public boolean checked;
   final PLA_ListView listView;

   public WaterfallHolder(PLA_ListView listView) {
       this.listView = listView;
   }
}
