/*
 * Opens WebPageInfoActivity for request code 25, filling its extras from the JSONObject stored as
 * the clicked view's tag.
 */
package cn.alrotra.gt.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

final class WebPageClickListener implements View.OnClickListener {

    private final TuLiaoBlendSlideActivity activity;

    WebPageClickListener(TuLiaoBlendSlideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        try {
            // A tag that is not a JSONObject throws ClassCastException, and a null tag fails at
            // the first opt call; both are caught below and the click does nothing.
            JSONObject jsonObject = (JSONObject) v.getTag();
            Intent intent = new Intent(activity,
                    WebPageInfoActivity.class);
            // Missing keys become empty strings; the JSON keys image and preview_image go out as
            // big_image and small_image.
            intent.putExtra("title", jsonObject.optString("title", ""));
            intent.putExtra("content", jsonObject.optString("content", ""));
            intent.putExtra("url", jsonObject.optString("url", ""));
            intent.putExtra("big_image", jsonObject.optString("image", ""));
            intent.putExtra("small_image", jsonObject.optString("preview_image", ""));
            activity.startActivityForResult(intent, 25);
        } catch (Exception e) {
        }
    }

}
