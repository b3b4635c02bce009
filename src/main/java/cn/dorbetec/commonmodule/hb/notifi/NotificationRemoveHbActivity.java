package cn.dorbetec.commonmodule.hb.notifi;

import cn.dorbetec.commonmodule.hb.HbMsgActivity;

/**
 * 红包退款通知列表
 */
public class NotificationRemoveHbActivity extends HbMsgActivity {

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected String getTitleStr() {
        return "红包退款通知";
    }

}
