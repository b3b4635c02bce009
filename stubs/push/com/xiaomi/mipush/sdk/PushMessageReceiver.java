// Stand-in for Xiaomi's PushMessageReceiver: hands the app's subclass the MiPushMessage or MiPushCommandMessage a run broadcasts in the "message" extra.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra("message");
        if (message instanceof MiPushCommandMessage) {
            if ("register".equals(((MiPushCommandMessage) message).getCommand())) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            } else {
                onCommandResult(context, (MiPushCommandMessage) message);
            }
        } else if (message instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) message;
            if (m.getKind() == MiPushMessage.ARRIVED) {
                onNotificationMessageArrived(context, m);
            } else if (m.getKind() == MiPushMessage.CLICKED) {
                onNotificationMessageClicked(context, m);
            } else {
                onReceivePassThroughMessage(context, m);
            }
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
