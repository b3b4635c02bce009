/*
 * Looks up the ContactModuleProtocal provider through ARouter on every call.
 */
package cn.dorbetec.contactmodule;

import com.alibaba.android.arouter.launcher.ARouter;

public class ContactRouterUtil {

    public static ContactModuleProtocal router() {
        return ARouter.getInstance().navigation(ContactModuleProtocal.class);
    }

}
