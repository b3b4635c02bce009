package cn.dorbetec.bgymodule;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 项目中跳转协议工具类
 */
public class ConstructionModuleRouterUtil {
    /**
     * Looks up the ConstructionModuleProtocol implementation registered with ARouter by its
     * interface type.
     */
    public static ConstructionModuleProtocol router() {
        return ARouter.getInstance().navigation(ConstructionModuleProtocol.class);
    }
}
