/*
 * Base receiver that reads the serializable "pushdata" extra and hands it to the subclass's
 * receivePushNotification, passing null when the intent itself is null.
 */
package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytevio.wq.data.PushData;

public abstract class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (null == intent) {
                receivePushNotification(null);
            } else {

                PushData datas = (PushData) intent.getSerializableExtra("pushdata");
                receivePushNotification(datas);
            }
        } catch (Exception e) {
            // A failed cast or an exception from the subclass callback is printed and swallowed,
            // so onReceive does not throw.
            e.printStackTrace();
        }
    }

    public abstract void receivePushNotification(PushData datas);

}
