/*
 * Handles Huawei HMS push callbacks. While PushConfig.huawei is on, each of them pulls undelivered
 * messages through ReceiveMsgUtil.getMsgUnArrived. Payloads are only logged, not parsed, so a push
 * and a notification tap trigger the same fetch. When HMS delivers a token, onToken stores it
 * under key_hwtoken. If the channel is enabled, hwPush then reports the token as request 312 with
 * the current PushConfig.pushType, and the static bHuawei flag is set.
 */
package cn.dorbetec.remotemsgmodule.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;
import cn.dorbetec.remotemsgmodule.data.MsgRequestType;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.huawei.hms.support.api.push.PushReceiver;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfMid;

/**
 * <p>华为推送消息接收器。</p>
 */
public class HWPushReceiver extends PushReceiver {
    /**
     * Set true in onToken whenever PushConfig.huawei is on, even if hwPush returned early because
     * no user is logged in.
     */
    public static boolean bHuawei = false;// 华为实现

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {

            // Any exception from decoding or fetching is caught below, so the callback still
            // returns false.
            String content = new String(msg, "UTF-8");

            if (L.D && StrUtil.notEmptyOrNull(content)) {
                L.i("HW_PUSH=>" + content.toString());
            }

            if (PushConfig.huawei) {
                ReceiveMsgUtil.getMsgUnArrived(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 华为推送消息点击操作
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the extras have no pushNotifyId, and in that case nothing is
            // cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            if (PushConfig.huawei) {
                ReceiveMsgUtil.getMsgUnArrived(null);
            }
        }
        super.onEvent(context, event, extras);
    }

    // 获取华为推送token
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        String belongId = extras.getString("belongId");

        // The token is stored before the PushConfig.huawei check, so it is kept even while the
        // Huawei channel is off.
        WPfMid.getInstance().put("key_hwtoken", token);

        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;

        if (PushConfig.huawei) {
            hwPush(token, context);
            HWPushReceiver.bHuawei = true;
            L.e(content);
        }
    }


    public void hwPush(String token, final Context context) {
        if (L.D) {
            L.i("hwPush init ... ");
        }
        LoginUserData userData = SytevioApplication.getInstance().getLoginUser();

        // Without a logged-in user with a non-empty mid, the token is not reported, and this
        // method does not retry.
        if (null == userData || !StrUtil.notEmptyOrNull(userData.getMid())) {
            return;
        }

        ServiceParams p = new ServiceParams(MsgRequestType.REPORT_GETUI_CLIENTID.order());

        p.put("mFlag", token);
        // Sends the global setting as a string, for example "5" while pushType keeps its default
        // of IGETUI_SAFE.
        p.put("pushType", String.valueOf(PushConfig.pushType));

        UserService.getDataFromServer(p, new ServiceRequester(context) {

            @Override
            public void onResult(ResultEx result) {
                L.e("成功上传onToken" + PushConfig.pushType);
                if (L.D) {
                    L.i("hwPush init success! ");
                }
            }

            // Failures are ignored, which leaves the token unreported.
            @Override
            public void onError(Integer code) {
            }
        });
    }
}
