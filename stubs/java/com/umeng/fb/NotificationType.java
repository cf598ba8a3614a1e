// Stand-in for Umeng feedback's NotificationType: how a new reply is announced.
package com.umeng.fb;

public enum NotificationType {
    NotificationBar
}
