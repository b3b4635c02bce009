/*
 * Receives Getui SDK callbacks as a GTIntentService. When the SDK issues a client ID and
 * PushConfig.igetui_safe is on, pushGeTui reports it as request 312 together with
 * PushConfig.pushType, but only for a logged-in user with a non-empty mid. Each transmitted
 * message, with that flag on, triggers ReceiveMsgUtil.getMsgUnArrived(null); the message body is
 * not read. Process id, online state and command results are only logged, and the notification
 * callbacks do nothing.
 */
package cn.dorbetec.remotemsgmodule.receiver.refresh;

import android.content.Context;

import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;
import cn.dorbetec.remotemsgmodule.data.MsgRequestType;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;

/**
 * <p>个推消息接收器。</p>
 */
public class GeTuiMsgReceiver extends GTIntentService {

    //设备获取到个推服务接口，返回客户端ID
    @Override
    public void onReceiveClientId(Context context, String clientid) {

        // With igetui_safe off, the client ID is neither logged nor reported.
        if (PushConfig.igetui_safe) {
            L.e("onReceiveClientId -> " + "clientid = " + clientid);
            pushGeTui(context, clientid);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        L.e("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        L.e("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        // The content of gtTransmitMessage is ignored, and the server is asked for whatever is
        // still undelivered.
        if (PushConfig.igetui_safe) {
            ReceiveMsgUtil.getMsgUnArrived(null);
        }
    }

    // 结果返回
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        L.e("onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * 已登录时向服务器上报个推客户端ID
     */
    private void pushGeTui(Context context, String clientid) {

        if (L.D) {
            L.d("clientid: " + clientid);
        }

        LoginUserData userData = SytevioApplication.getInstance().getLoginUser();

        // Skips the report when nobody is logged in, and a client ID received before login is not
        // kept here for later.
        if (null == userData || !StrUtil.notEmptyOrNull(userData.getMid())) {
            return;
        }

        ServiceParams p = new ServiceParams(MsgRequestType.REPORT_GETUI_CLIENTID.order());
        p.put("mFlag", clientid);
        // Uses the same code 312 and parameter names as HWPushReceiver.hwPush. pushType, for
        // example "5" under the default IGETUI_SAFE, is the only field that names the channel.
        p.put("pushType", String.valueOf(PushConfig.pushType));

        UserService.getDataFromServer(p, new ServiceRequester(context) {
            @Override
            public void onResult(ResultEx result) {
                if (L.D) {
                    L.d("clientid reset success! ");
                }
            }

            // Errors are dropped without a retry.
            @Override
            public void onError(Integer code) {
            }
        });
    }

}
