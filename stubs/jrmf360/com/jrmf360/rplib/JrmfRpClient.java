// Stand-in for jrmf360's red packet client: no payment service here, so opening a red packet answers that nothing was received.
package com.jrmf360.rplib;

import android.content.Context;

import com.jrmf360.rplib.utils.callback.GrabRpCallBack;

public class JrmfRpClient {

    /** The answer every open gets: -1, nothing received (unpaid). Only a test may set another. */
    private static int grabResult = -1;

    public static void setGrabResult(int statusCode) {
        grabResult = statusCode;
    }

    public static void openSingleRp(Context context, String userId, String token, String userName, String userIcon, String envId, GrabRpCallBack callBack) {
        callBack.grabRpResult(grabResult);
    }

    public static void openGroupRp(Context context, String userId, String token, String userName, String userIcon, String envId, GrabRpCallBack callBack) {
        callBack.grabRpResult(grabResult);
    }
}
