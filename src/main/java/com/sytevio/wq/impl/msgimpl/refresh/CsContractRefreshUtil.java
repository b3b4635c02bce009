package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.impl.msgimpl.WqClientMsgHandler;

/**
 * 咨询合同刷新列表：合同变动（CsContractListData）和合同动态回复（CsContractProgressData），都记在合同上
 */
public class CsContractRefreshUtil implements MsgRefreshProtocol {

    private static class CsContractRefreshUtilHolder {
        private final static CsContractRefreshUtil INSTANCE = new CsContractRefreshUtil();
    }

    private CsContractRefreshUtil() {
    }

    public static CsContractRefreshUtil getInstance() {
        return CsContractRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                        MsgCenterData centerData, TalkListData talkListData) {
        CsContractListData contract = (CsContractListData) baseData;
        centerData.setId(contract.getContractId());
        centerData.setcId(contract.getContractId());
        centerData.setSupId(contract.getContractId());
        centerData.setSupContent(contract.getContractName());
        centerData.setContent(warnData.getWarn());
        centerData.setMid(contract.getMemberId());
        centerData.setFiles("[]");
        centerData.setItype(msgItype);
        centerData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT.value());

        talkListData.setType(msgItype);
        talkListData.setBusiness_id(contract.getContractId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setTitle(contract.getContractName());
        talkListData.setAvatar(contract.getMemberId());
        talkListData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
    }

    /** 合同动态的回复：标题取本地存的合同名，内容为回复内容 */
    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                                    MsgCenterData centerData, TalkListData talkListData) {
        CsContractProgressData progress = (CsContractProgressData) baseData;
        CsContractListData contract = SytevioApplication.getInstance().getDbUtil()
                .findById(progress.getContractId(), CsContractListData.class);
        if (contract != null && StrUtil.notEmptyOrNull(contract.getContractName())) {
            talkListData.setTitle(contract.getContractName());
        }
        centerData.setSupId(progress.getContractId());
        centerData.setcId(progress.getContractId());
        centerData.setId(StrUtil.notEmptyOrNull(progress.getParentId()) ? progress.getParentId() : progress.getDynamicId());
        centerData.setMid(progress.getMid());
        centerData.setFiles(progress.getFiles());
        centerData.setGmtCreate(progress.getTime());
        centerData.setItype(msgItype);
        centerData.setContent(StrUtil.notEmptyOrNull(progress.getContent()) ? progress.getContent() : warnData.getWarn());
        centerData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT_DYNAMIC.value());

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getContractId());
        talkListData.setContent(centerData.getContent());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setBusiness_type(ModuleMsgBusinessType.CS_CONTRACT.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        if (msgItype == ProjectPushEnum.CS_CONTRACT_COMMUNICAT_REPLY.order()) {
            WqClientMsgHandler.getInstance().initSilence(ModuleMsgBusinessType.CS_CONTRACT.value() + "-",
                    progress.getContractId(), warnData);
        }
    }
}
