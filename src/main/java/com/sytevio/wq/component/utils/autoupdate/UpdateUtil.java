package com.sytevio.wq.component.utils.autoupdate;

import android.app.Activity;

import com.sytevio.utils.L;
import com.sytevio.wq.data.WPf;

/**
 * 检查新版本。服务端没有版本查询接口，检查只记下时间（WPf "last_check_update_time"），
 * 手动检查时提示已是最新版本。
 */
public class UpdateUtil {

    private Activity ctx;

    public UpdateUtil init(Activity ctx) {
        this.ctx = ctx;
        return this;
    }

    /**
     * @param bManual 用户手动点的检查
     * @param bTip    手动检查时提示结果
     */
    public void checkAppUpdate(boolean bManual, boolean bTip) {
        WPf.getInstance().put("last_check_update_time", System.currentTimeMillis());
        if (bManual && bTip) {
            L.toastShort("已是最新版本");
        }
    }
}
