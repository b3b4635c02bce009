// Stand-in for Hikvision's OnVMSNetSDKBusiness: told the result of a VMSNetSDK call, and of stream status changes.
package com.hikvision.sdk.net.business;

public abstract class OnVMSNetSDKBusiness {
    public abstract void onFailure();

    public abstract void onSuccess(Object obj);

    public void onStatusCallback(int status) {
    }
}
