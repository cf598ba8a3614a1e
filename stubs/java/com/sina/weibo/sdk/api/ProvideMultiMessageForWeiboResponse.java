// Stand-in for the Weibo SDK's ProvideMultiMessageForWeiboResponse: holds the answer to the client.
package com.sina.weibo.sdk.api;

public class ProvideMultiMessageForWeiboResponse {
    public String transaction;
    public String reqPackageName;
    public WeiboMultiMessage multiMessage;
}
