// Stand-in for Getui's GTNotificationMessage: a notification; the app's receiver reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
