// Stand-in for the WeChat SDK's GetMessageFromWX: the request reads its transaction from the extras; the
// response carries the transaction and the message back.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {
    public static class Req extends BaseReq {
        public String transaction;

        public Req(Bundle bundle) {
            transaction = bundle.getString("wx_transaction");
        }

        public int getType() {
            return ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX;
        }
    }

    public static class Resp {
        public String transaction;
        public WXMediaMessage message;
    }
}
