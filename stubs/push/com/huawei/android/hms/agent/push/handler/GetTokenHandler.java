// Stand-in for Huawei HMSAgent's GetTokenHandler: told the result code of a push token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
