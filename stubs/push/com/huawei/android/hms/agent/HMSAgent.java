// Stand-in for Huawei's HMSAgent: there is no HMS here, so connecting and token requests answer at once with HMS_UNAVAILABLE; tokens reach PushReceiver only when a run sends one.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {

    public static final int HMS_UNAVAILABLE = -1;

    public static void connect(Activity activity, ConnectHandler callback) {
        callback.onConnect(HMS_UNAVAILABLE);
    }

    public static class Push {

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_UNAVAILABLE);
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            handler.onResult(HMS_UNAVAILABLE);
        }
    }
}
