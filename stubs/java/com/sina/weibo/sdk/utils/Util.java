// Stand-in for the Weibo SDK's Util: generates a unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Util {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
