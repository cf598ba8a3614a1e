package cn.alrotra.gt.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import cn.alrotra.gt.R;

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
		if (!wxApi.a()) {
			Toast.makeText(activity, R.string.errorWeChatIsNotInstalled, Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap bm = ((BitmapDrawable) activity.mainImage.getDrawable()).getBitmap();
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bm));
		msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(Bitmap.createScaledBitmap(bm, 140, 175, true));
		k req = new k();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = msg;
		wxApi.a(req);
	}
}
