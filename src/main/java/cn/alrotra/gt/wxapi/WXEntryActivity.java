/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls back onReq for requests coming from WeChat or onResp for
 * results of requests this app sent. A get-message request switches ShareUtil into WeChat mode and
 * logs a start event to two analytics services. It then forwards the intent's extras to
 * StartLoadingActivity and closes. A show-message request only closes. A response is mapped to a
 * string resource and shown as a long toast.
 */
package cn.alrotra.gt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.StartLoadingActivity;
import cn.alrotra.gt.config.ShareUtil;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;

import java.util.Properties;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        // Only success, user cancel and auth denied get their own text; every other code shows the
        // unknown-error string.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        // The activity closes first; the toast is posted on its own and still appears afterwards.
        finish();
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:// 微信传递消息给应用程序，应用程序会收到一个Intent
                ShareUtil.enterWeChatMode();

                com.umeng.analytics.MobclickAgent.onEvent(this, "start_wx_300");
                StatService.trackCustomKVEvent(this, "start_wx_300", new Properties());

                Intent intent = new Intent(this, StartLoadingActivity.class);
                // Copies every extra of the current intent, including the WeChat request data, so
                // StartLoadingActivity can read what WeChat asked for.
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:// 微信传递消息给应用程序，应用程序会收到一个Intent
                // Both casts assume a show-message request whose media object is an app-extend
                // object; any other object type throws here.
                WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

                StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
                msg.append("description: ");
                msg.append(wxMsg.description);
                msg.append("\n");
                msg.append("extInfo: ");
                msg.append(obj.extInfo);
                msg.append("\n");
                msg.append("filePath: ");
                msg.append(obj.filePath);

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Routes the intent to onReq or onResp with this activity as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() in onReq copy the new request's extras,
        // not those from the first launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
