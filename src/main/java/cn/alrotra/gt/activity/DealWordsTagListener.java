/*
 * Takes the clicked view's tag as the typeface path, redraws the word in DealWordsActivity with it
 * and refreshes the typeface marks.
 */
package cn.alrotra.gt.activity;

import android.view.View;

final class DealWordsTagListener implements View.OnClickListener{
    final DealWordsActivity activity;
    
    DealWordsTagListener(DealWordsActivity dealWordsActivity) {
        this.activity = dealWordsActivity;
    }
    
    @Override
    public final void onClick(View v) {
    	// The tag must be a String or null; null gives the same state that DealWordsClearListener
    	// sets.
    	this.activity.typefacePath = (String) v.getTag();    	
		this.activity.wordView.applyWord(this.activity.text, this.activity.color, this.activity.bubble, this.activity.alignType, this.activity.typefacePath);
    	this.activity.refreshTypefaceMarks(this.activity.typefacePath);
    }
}
