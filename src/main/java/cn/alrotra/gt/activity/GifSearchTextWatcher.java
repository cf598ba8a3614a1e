package cn.alrotra.gt.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class GifSearchTextWatcher implements TextWatcher{
    final GifClassifyCustomActivity activity;
    
    GifSearchTextWatcher(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void afterTextChanged(final Editable s) {
        // The clear button is visible only while the field has text; emptying it hides the button
        // without keeping its space.
        if(s.length()!=0){
            activity.clearButton.setVisibility(View.VISIBLE);
        }else{
        	activity.clearButton.setVisibility(View.GONE);
        }
    } 
    
    @Override
    public final void beforeTextChanged(CharSequence s, 
            int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, 
            int start, int before, int count) {} 
}
