// Stand-in for the Weibo SDK's BaseRequest.
package com.sina.weibo.sdk.api;

public class BaseRequest {
}
