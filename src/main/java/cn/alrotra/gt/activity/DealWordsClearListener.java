/*
 * On click, clears the chosen typeface of DealWordsActivity and redraws the word with the
 * activity's other settings unchanged. It then passes the null path to refreshTypefaceMarks.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class DealWordsClearListener implements View.OnClickListener {
    final DealWordsActivity activity;
    
    DealWordsClearListener(DealWordsActivity dealWordsActivity) {
        this.activity = dealWordsActivity;
    }
    
    @Override
    public final void onClick(View v) {
        // 去除字体设置
		this.activity.typefacePath = null;
		
		this.activity.wordView.applyWord(this.activity.text, this.activity.color, this.activity.bubble, this.activity.alignType, this.activity.typefacePath);
		this.activity.refreshTypefaceMarks(this.activity.typefacePath);
    }
}
