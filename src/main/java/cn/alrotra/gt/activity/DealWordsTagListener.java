package cn.alrotra.gt.activity;

import android.view.View;

final class DealWordsTagListener implements View.OnClickListener{
    final DealWordsActivity activity;
    
    DealWordsTagListener(DealWordsActivity dealWordsActivity) {
        this.activity = dealWordsActivity;
    }
    
    @Override
    public final void onClick(View v) {
    	// The clicked view's tag must be a String, or the cast throws. It becomes the font used
    	// for the word view and the buttons.
    	this.activity.selectedTag = (String) v.getTag();    	
		this.activity.wordView.applyWord(this.activity.textA, this.activity.textB, this.activity.extraText, this.activity.extraInfo, this.activity.selectedTag);
    	this.activity.refreshRecyclerButton(this.activity.selectedTag);
    }
}
