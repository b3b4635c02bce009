// Stand-in for jrmf360's red packet client: no payment service here, so opening a red packet answers that nothing was received,
// after the call has returned (as the SDK's dialog does); sending one puts no packet together, so no result comes back.
package com.jrmf360.rplib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jrmf360.rplib.utils.callback.GrabRpCallBack;

public class JrmfRpClient {

    /** The answer every open gets: -1, nothing received (unpaid). Only a test may set another. */
    private static int grabResult = -1;

    public static void setGrabResult(int statusCode) {
        grabResult = statusCode;
    }

    public static void openSingleRp(Context context, String userId, String token, String userName, String userIcon, String envId, GrabRpCallBack callBack) {
        answer(callBack);
    }

    public static void openGroupRp(Context context, String userId, String token, String userName, String userIcon, String envId, GrabRpCallBack callBack) {
        answer(callBack);
    }

    /** Unpaid: no packet is sent, so the screen never gets the requestCode result with an envelopesID. */
    public static void sendSingleEnvelopeForResult(Activity context, String targetId, String userId, String token, int requestCode) {
    }

    public static void sendGroupEnvelopeForResult(Activity context, String targetId, String userId, String token, int requestCode) {
    }

    private static void answer(final GrabRpCallBack callBack) {
        final int statusCode = grabResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.grabRpResult(statusCode);
            }
        });
    }
}
