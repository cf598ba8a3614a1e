// Stand-in for the Weibo SDK's ProvideMessageForWeiboRequest: reads transaction and package from the extras.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class ProvideMessageForWeiboRequest extends BaseRequest {
    public String transaction;
    public String packageName;

    public ProvideMessageForWeiboRequest(Bundle bundle) {
        transaction = bundle.getString("weibo_transaction");
        packageName = bundle.getString("weibo_packageName");
    }
}
