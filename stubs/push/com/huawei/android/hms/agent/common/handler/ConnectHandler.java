// Stand-in for Huawei HMSAgent's ConnectHandler: told the result code of connecting to HMS.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
