/*
 * Handles Xiaomi MiPush callbacks. Pass-through messages and arriving notifications are only
 * logged, and while PushConfig.xiaomi is on they fetch undelivered messages through
 * ReceiveMsgUtil.getMsgUnArrived(null). Click, command and registration callbacks are left empty.
 */
package cn.dorbetec.remotemsgmodule.receiver;

import android.content.Context;

import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * <p>小米推送消息接收器。</p>
 */
public class MiMsgReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        // The message is only logged, because the fetch below asks the server for whatever is
        // still undelivered.
        if (L.D && StrUtil.notEmptyOrNull(message.toString())) {
            L.i("XIAOMI_PUSH=>" + message.toString());
        }

        if (PushConfig.xiaomi) {
            ReceiveMsgUtil.getMsgUnArrived(null);
        }
    }

    // 点击消息的回调
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        if (L.D && StrUtil.notEmptyOrNull(message.toString())) {
            L.i("onNotificationMessageArrived=>" + message.toString());
        }

        if (PushConfig.xiaomi) {
            ReceiveMsgUtil.getMsgUnArrived(null);
        }

        // Clears this app's MiPush notifications after the fetch is triggered, whether or not the
        // Xiaomi channel is enabled.
        MiPushClient.clearNotification(context);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

}
