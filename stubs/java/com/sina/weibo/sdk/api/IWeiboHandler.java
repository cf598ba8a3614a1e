// Stand-in for the Weibo SDK's IWeiboHandler: Request receives the client's requests.
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {
    interface Request {
        void onRequest(BaseRequest request);
    }
}
