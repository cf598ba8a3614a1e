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
		this.activity.selectedTag = null;
		
		// A null tag makes the word view drop the font, and the tag buttons are refreshed to
		// match.
		this.activity.wordView.applyWord(this.activity.textA, this.activity.textB, this.activity.extraText, this.activity.extraInfo, this.activity.selectedTag);
		this.activity.refreshRecyclerButton(this.activity.selectedTag);
    }
}
