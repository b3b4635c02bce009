/*
 * Fills a message-center entry for an enterprise-directory notification from an EnterpriseContact
 * payload, using one shared instance of MsgRefreshProtocol. The caller passes in the MsgCenterData
 * to fill, and refresh only writes fields on it; gmsgId and talkListData are not read.
 */
package cn.dorbetec.contactmodule.msg.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * @ClassName: EnterpriseContactRefreshUtil
 * @Description: 企业名录 刷新工具类
 */
public class EnterpriseContactRefreshUtil implements MsgRefreshProtocol {

    private EnterpriseContactRefreshUtil(){}
    /**
     * The holder class loads only on the first getInstance call, so the JVM builds the instance
     * lazily and exactly once.
     */
    private static class EnterpriseContactRefreshUtilHolder {
        private static final EnterpriseContactRefreshUtil INSTANCE = new EnterpriseContactRefreshUtil();
    }
    public static EnterpriseContactRefreshUtil getInstance() {
        return EnterpriseContactRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData, TalkListData talkListData) {
        // baseData must be an EnterpriseContact; any other type throws ClassCastException before
        // msgCenterData is touched.
        EnterpriseContact enterpriseContact = (EnterpriseContact) baseData;
        // The parent id is fixed at "0", and the icon, id and file list are fixed empty values, so
        // only the name, mid, warning, time and type change per message.
        msgCenterData.setSupId("0");
        msgCenterData.setSupIcon("");
        msgCenterData.setSupContent(enterpriseContact.getmName());
        msgCenterData.setId("");
        msgCenterData.setMid(enterpriseContact.getMid());
        msgCenterData.setContent(warnData.getWarn());
        msgCenterData.setFiles("[]");
        msgCenterData.setGmtCreate(TimeUtils.getLongTime());
        msgCenterData.setItype(msgItype);
        msgCenterData.setBusiness_type(MsgBusinessType.MC_ENTERPRISE_CONTACT.value());
    }
}
