/*
 * Opens TypefaceDownloadActivity for a result on click; its result is delivered to
 * DealWordsActivity with request code 7.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

final class DealWordsTypefaceListener implements View.OnClickListener {
    final DealWordsActivity activity;
    
    DealWordsTypefaceListener(DealWordsActivity dealWordsActivity) {
        this.activity = dealWordsActivity;
    }
    
    @Override
    public final void onClick(View v) {
		Intent intent = new Intent(this.activity, TypefaceDownloadActivity.class);
		this.activity.startActivityForResult(intent, 7);
    }
}
