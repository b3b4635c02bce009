// Stand-in for Getui's PushManager: no push service here; starting, registering and stopping do nothing, and the app's GTIntentService gets only the intents a run sends it.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    public void stopService(Context context) {
    }
}
