/*
 * Add button handler for the custom classify screen: it checks the typed keyword and, when no
 * classify of type "2" or "1" has that title, returns it to the caller and closes the screen.
 */
package cn.alrotra.gt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;

final class MoreClassifyAddListener implements View.OnClickListener {
    final MoreClassifyCustomActivity activity;

    MoreClassifyAddListener(MoreClassifyCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        String keyword = activity.keywordInput.getText().toString();
        // An empty keyword only shows a toast and keeps the screen open.
        if (keyword == null || keyword.length() == 0) {
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u5173\u952E\u5B57.", Toast.LENGTH_SHORT).show();
        } else if (activity.dao.findByTitleAndType(keyword, "2") != null) {
            Toast.makeText(activity, "\u5DF2\u5B58\u5728\u8BE5\u5206\u7C7B.", Toast.LENGTH_SHORT).show();
        } else if (activity.dao.findByTitleAndType(keyword, "1") != null) {
            Toast.makeText(activity, "\u5DF2\u5B58\u5728\u8BE5\u5206\u7C7B.", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("title", keyword);
            // Returns the keyword as the "title" extra with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            StatService.trackCustomEvent(activity, "more_classify_custom_add_300");
        }
    }
}
