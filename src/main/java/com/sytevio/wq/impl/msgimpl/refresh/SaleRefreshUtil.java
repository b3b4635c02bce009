/*
 * Fills a message-center record and a talk-list entry for a new sale. Ids, member and send time
 * come from the SaleData, and the talk-list title is the sender's contact name looked up by member
 * id. The entry text is a fixed string.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.work.crm.data.SaleData;

/**
 * 销售刷新消息列表
 */
public class SaleRefreshUtil implements MsgRefreshProtocol {

    private static class SaleRefreshUtilHolder {
        // lazy loading
        private final static SaleRefreshUtil INSTANCE = new SaleRefreshUtil();
    }

    private SaleRefreshUtil() {

    }

    public static SaleRefreshUtil getInstance() {
        return SaleRefreshUtilHolder.INSTANCE;
    }


    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        // Any BaseData other than SaleData fails this cast.
        SaleData saleData = (SaleData) baseData;

        centerData.setId(saleData.getSaleId());
        centerData.setMid(saleData.getMemberId());
        centerData.setContent(warnData.getWarn());
        centerData.setFiles("[]");
        // Both gmtCreate here and the talk-list time below use the sale's send time rather than
        // the current time.
        centerData.setGmtCreate(saleData.getSendTime());
        centerData.setItype(msgItype);

        talkListData.setCoId(saleData.getgCoId());
        talkListData.setMid(saleData.getMemberId());
        talkListData.setType(msgItype);
        talkListData.setBusiness_id(saleData.getSaleId());
        talkListData.setTime(saleData.getSendTime());

        // The lookup is by member id within the application's current company id; when no contact
        // is found, the title becomes an empty string rather than staying unchanged.
        SelData contact = ContactUtil.getCMByMid(saleData.getMemberId(), SytevioApplication.getgMCoId(), false, true);
        if (contact != null) {
            talkListData.setTitle(contact.getmName());
        } else {
            talkListData.setTitle("");
        }

        // The list text is fixed to "新建了销售单" whatever the warning says, while centerData keeps the
        // warning text set above.
        talkListData.setContent("新建了销售单");
        talkListData.setBusiness_type(ModuleMsgBusinessType.SALE.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());

        centerData.setBusiness_type(ModuleMsgBusinessType.SALE.value());
    }
}
