// Stand-in for Umeng feedback's reply-notice kind (obfuscated name a_2).
package com.umeng.fb;

public enum a_2 {
    NotificationBar
}
