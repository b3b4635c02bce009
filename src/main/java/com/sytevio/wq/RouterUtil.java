package com.sytevio.wq;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks the app's providers up through ARouter on each call; null when none is registered.
 */
public class RouterUtil {

    public static WqComponentProtocol router() {
        return ARouter.getInstance().navigation(WqComponentProtocol.class);
    }

    public static WqComponentMsgProtocol msgRouter() {
        return ARouter.getInstance().navigation(WqComponentMsgProtocol.class);
    }

    public static WqComponentCCBimProtocol ccbimRouter() {
        return ARouter.getInstance().navigation(WqComponentCCBimProtocol.class);
    }
}
