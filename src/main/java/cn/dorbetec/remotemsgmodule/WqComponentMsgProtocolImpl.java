/*
 * Registered with ARouter as the WqComponentMsgProtocol implementation; it picks one push channel
 * and starts or stops it. buildMsgConfig writes the static PushConfig flags: Xiaomi on MIUI, Getui
 * otherwise, with xinge and huawei always set false. initMsgReceive and stopMsgReceive branch on
 * those flags, so buildMsgConfig has to run first. For Xiaomi, the logged-in member id is also set
 * as the push alias and reported to the server.
 */
package cn.dorbetec.remotemsgmodule;

import android.content.Context;

import cn.dorbetec.remotemsgmodule.data.MsgRequestType;
import cn.dorbetec.remotemsgmodule.data.PushConfig;
import cn.dorbetec.remotemsgmodule.data.PushTypeEnum;
import cn.dorbetec.remotemsgmodule.receiver.refresh.GeTuiMsgReceiver;
import cn.dorbetec.remotemsgmodule.receiver.refresh.GeTuiPushService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.igexin.sdk.PushManager;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.WqComponentMsgProtocol;
import com.sytevio.wq.component.utils.AndroidRomUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.xiaomi.mipush.sdk.MiPushClient;

@Route(path = "/RemoteMsg/WqComponentMsgProtocol")
public class WqComponentMsgProtocolImpl implements WqComponentMsgProtocol {
    @Override
    public void init(Context context) {

    }

    @Override
    public void buildMsgConfig(Context context) {
        if (AndroidRomUtil.isMIUI()) {
            PushConfig.xinge = false;
            PushConfig.igetui_safe = false;
            PushConfig.huawei = false;
            PushConfig.xiaomi = true;
            PushConfig.pushType = PushTypeEnum.XIAOMI.order();
            // Xiaomi registration uses the app id and key from string resources and runs only on
            // MIUI.
            MiPushClient.registerPush(context, context.getString(R.string.mi_app_id), context.getString(R.string.mi_app_key));
        } else {
            PushConfig.xinge = false;
            PushConfig.xiaomi = false;
            PushConfig.igetui_safe = true;
            PushConfig.huawei = false;
            PushConfig.pushType = PushTypeEnum.IGETUI_SAFE.order();
        }
        L.e("pushType:" + PushConfig.pushType);
    }

    @Override
    public void initMsgReceive(Context ctx) {
        if (L.D) {
            L.i("push-config:" + PushConfig.xiaomi + " " + PushConfig.igetui_safe + " " + PushConfig.huawei);
        }
        // Each flag is tested separately, in the order Getui, Xinge, Xiaomi, Huawei.
        if (PushConfig.igetui_safe) {
            initGeTui(ctx);
        }
        if (PushConfig.xinge) {
            pushXinge();
        }
        if (PushConfig.xiaomi) {
            miPush(ctx);
        }
        if (PushConfig.huawei) {
            // HMS connect is called with a null argument and then asked for a token; both results
            // are only logged.
            HMSAgent.connect(null, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    L.e("---------------HMS connect end:" + rst);
                }
            });
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rst) {
                    L.e("-----------get token: end" + rst);
                }
            });
        }
    }

    /**
     * 初始化个推SDK
     */
    private void initGeTui(Context ctx) {
        // 初始化个推SDK
        PushManager.getInstance().initialize(ctx.getApplicationContext(), GeTuiPushService.class);
        // Both the Getui service and the intent-service receiver are registered with the
        // application context.
        PushManager.getInstance().registerPushIntentService(ctx.getApplicationContext(), GeTuiMsgReceiver.class);
        if (L.D)
            L.e("初始化个推sdk");
    }

    private void pushXinge() {
    }

    private void miPush(final Context ctx) {
        if (L.D)
            L.i("mipush init ... ");
        LoginUserData loginUser = SytevioApplication.getInstance().getLoginUser();
        // With no logged-in user or an empty mid, nothing happens: no alias is set and nothing is
        // reported. Otherwise the mid is sent as "mFlag" together with the current pushType, and
        // the reply is only logged in debug builds.
        if (loginUser != null && StrUtil.notEmptyOrNull(loginUser.getMid())) {
            MiPushClient.setAlias(ctx, loginUser.getMid(), null);
            ServiceParams serviceParams = new ServiceParams(MsgRequestType.REPORT_GETUI_CLIENTID.order());
            serviceParams.put("mFlag", loginUser.getMid());
            serviceParams.put("pushType", String.valueOf(PushConfig.pushType));
            UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (L.D)
                        L.i("mipush init success! ");
                }

                @Override
                public void onError(Integer errCode) {
                    if (L.D)
                        L.i("mipush init error! ");
                }
            });
        }

    }


    @Override
    public void stopMsgReceive(Context ctx) {
        // Stopping mirrors the flags set in buildMsgConfig: Getui stops its service and Xiaomi
        // unregisters.
        if (PushConfig.igetui_safe) {
            PushManager.getInstance().stopService(ctx);
        }
        if (PushConfig.xinge) {
        }
        if (PushConfig.xiaomi) {
            MiPushClient.unregisterPush(ctx);
        }
        if (PushConfig.huawei) {
            //删除华为token
            String token = WPfMid.getInstance().get("key_hwtoken", String.class);
            if (StrUtil.notEmptyOrNull(token)) {
                HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
                    @Override
                    public void onResult(int rst) {
                        L.e("deleteToken:end code=" + rst);
                        WPf.getInstance().remove("key_hwtoken");
                    }
                });
            }
        }
    }

}
