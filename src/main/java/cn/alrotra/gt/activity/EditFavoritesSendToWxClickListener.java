/*
 * Sends the shown bitmap to WeChat as an image message through the IWXAPI the listener was built
 * with.
 */
package cn.alrotra.gt.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * 把收藏的图片发给微信好友。
 */
final class EditFavoritesSendToWxClickListener implements View.OnClickListener {
	final EditFavoritesActivity activity;
	final IWXAPI wxApi;

	EditFavoritesSendToWxClickListener(EditFavoritesActivity activity, IWXAPI wxApi) {
		this.activity = activity;
		this.wxApi = wxApi;
	}

	@Override
	public void onClick(View v) {
		Bitmap bm = ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap();
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bm));
		// thumbData is built from a filtered copy scaled to 140 by 175. WXImageObject carries the
		// full bitmap.
		msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(Bitmap.createScaledBitmap(bm, 140, 175, true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxApi.sendReq(req);
	}
}
