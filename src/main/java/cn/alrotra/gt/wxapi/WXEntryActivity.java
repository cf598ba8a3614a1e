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
import com.tencent.mm.sdk.openapi.a;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.g;
import com.tencent.mm.sdk.openapi.n;
import com.tencent.mm.sdk.openapi.o;
import com.tencent.stat.StatService;

import java.util.Properties;

public class WXEntryActivity extends Activity implements g {
    private f api;

    @Override
    public void a(b resp) {
        int result = 0;

        switch (resp.a) {
            case 0:
                result = R.string.errcode_success;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        finish();
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(a req) {
        switch (req.a()) {
            case 3:// 微信传递消息给应用程序，应用程序会收到一个Intent
                ShareUtil.enterImageMode();

                com.umeng.a.a.a(this, "start_wx_300");
                StatService.trackCustomKVEvent(this, "start_wx_300", new Properties());

                Intent intent = new Intent(this, StartLoadingActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;
            case 4:// 微信传递消息给应用程序，应用程序会收到一个Intent
                WXMediaMessage wxMsg = ((n) req).b;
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

        api = o.a(this, "YOUR_WX_APP_ID");
        api.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.a(intent, this);
    }
}
