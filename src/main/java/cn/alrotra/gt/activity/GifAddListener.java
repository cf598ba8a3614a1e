/*
 * Checks the typed keyword and requires it to be non-empty and not yet a category title under type
 * "4" or "3". When it passes, returns it as the title extra with RESULT_OK and closes the screen.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

/**
 * 添加分类。
 */
final class GifAddListener implements View.OnClickListener {
    final GifClassifyCustomActivity activity;
    
    GifAddListener(GifClassifyCustomActivity customActivity) {
        this.activity = customActivity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();  
        String keyword = activity.keywordInput.getText().toString();        
        // toString never gives null, so only the empty check can fire; whitespace-only text
        // passes.
        if (null == keyword || 0 == keyword.length()) {
            Toast.makeText(activity, "请输入关键字.", Toast.LENGTH_SHORT)
            .show();
        } else {
            if (null != activity.dao.findByTitleAndType(keyword, "4")) {
                Toast.makeText(activity, "已存在该分类.", Toast.LENGTH_SHORT)
                .show();
            } else if (null != activity.dao.findByTitleAndType(keyword, "3")) {
                Toast.makeText(activity, "已存在该分类.", Toast.LENGTH_SHORT)
                .show();
            } else {
                intent.putExtra("title", keyword);
                activity.setResult(Activity.RESULT_OK, intent); 
                activity.finish();
                
                // The event is still recorded after finish, because finish only schedules the
                // close and the method keeps running.
                StatService.trackCustomEvent(activity, "gif_classify_custom_add_300");
            }
        }                     
    }
}
