// Stand-in for Umeng socialize's UMShareAPI: no platform client here, so sign-in answers at once with the profile the run gave, or an error; nothing is sent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The profile a sign-in reports (screen_name, openid, ...); only a test sets it. */
    private static Map<String, String> platformInfo;

    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platformInfo != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, platformInfo);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " client"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
