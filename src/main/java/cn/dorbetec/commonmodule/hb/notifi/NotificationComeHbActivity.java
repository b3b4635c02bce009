package cn.dorbetec.commonmodule.hb.notifi;

import cn.dorbetec.commonmodule.hb.HbMsgActivity;

/**
 * 红包到账通知列表
 */
public class NotificationComeHbActivity extends HbMsgActivity {

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    protected String getTitleStr() {
        return "红包到账通知";
    }

}
