// Stand-in for the WeChat SDK's ConstantsAPI: the request types the app receives.
package com.tencent.mm.sdk.openapi;

public interface ConstantsAPI {
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
