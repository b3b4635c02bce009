// Stand-in for Xiaomi's MiPushClient: no push service here; registering, aliases and clearing notifications do nothing, and the app's PushMessageReceiver gets only what a run broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void clearNotification(Context context) {
    }
}
