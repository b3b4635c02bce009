// Stand-in for Huawei HMSAgent's DeleteTokenHandler: told the result code of a push token deletion.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
