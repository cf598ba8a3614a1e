// Stand-in for the WeChat SDK's ShowMessageFromWX: the request builds its app-extend message from the extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        Req(Bundle bundle) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = bundle.getString("wx_extInfo");
            obj.filePath = bundle.getString("wx_filePath");
            message = new WXMediaMessage(obj);
            message.description = bundle.getString("wx_description");
        }

        public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }
}
