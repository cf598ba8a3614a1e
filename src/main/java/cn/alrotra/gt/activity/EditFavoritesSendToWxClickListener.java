package cn.alrotra.gt.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.k;

/**
 * 把收藏的图片发给微信好友。
 */
final class EditFavoritesSendToWxClickListener implements View.OnClickListener {
	final EditFavoritesActivity activity;
	final f wxApi;

	EditFavoritesSendToWxClickListener(EditFavoritesActivity activity, f wxApi) {
		this.activity = activity;
		this.wxApi = wxApi;
	}

	@Override
	public void onClick(View v) {
		Bitmap bm = ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap();
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bm));
		msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(Bitmap.createScaledBitmap(bm, 140, 175, true));
		k req = new k();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = msg;
		wxApi.a(req);
	}
}
