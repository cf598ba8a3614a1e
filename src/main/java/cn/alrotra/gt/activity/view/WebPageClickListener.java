/*
 * Opens WebPageInfoActivity for the JSON item stored as the clicked view's tag, copying its fields
 * into extras and starting it with request code 9.
 */
package cn.alrotra.gt.activity.view;

import android.content.Intent;
import android.view.View;

import cn.alrotra.gt.activity.WebPageInfoActivity;

import org.json.JSONObject;

final class WebPageClickListener implements View.OnClickListener {

    private final TemplateInfoActivity activity;

    WebPageClickListener(TemplateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A tag that is null or not a JSONObject throws inside the try, and the swallowed
            // exception makes the click do nothing.
            JSONObject json = (JSONObject) v.getTag();
            Intent intent = new Intent(activity, WebPageInfoActivity.class);
            intent.putExtra("title", json.optString("title", ""));
            intent.putExtra("content", json.optString("content", ""));
            intent.putExtra("url", json.optString("url", ""));
            // The JSON keys image and preview_image become the extras big_image and small_image; a
            // missing key becomes an empty string.
            intent.putExtra("big_image", json.optString("image", ""));
            intent.putExtra("small_image", json.optString("preview_image", ""));
            activity.startActivityForResult(intent, 9);
        } catch (Exception e) {
        }
    }
}
