/*
 * Fills only the message-center record for a document push, tagged FOLD_ADMIN; talkListData is not
 * touched.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.file.data.PushDoc;

public class FileRefreshUtil implements MsgRefreshProtocol {

    private static class FileRefreshUtilHolder{
        private static final FileRefreshUtil INSTANCE = new FileRefreshUtil();
    }

    private FileRefreshUtil() {
    }

    public static FileRefreshUtil getInstance() {
        return FileRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        PushDoc msgData = (PushDoc) baseData;
        // Unlike the other refresh classes here, the record id is the push's gmsgId rather than a
        // payload id. The parent id is the document's classify id.
        centerData.setId(gmsgId);
        centerData.setMid(msgData.getModifyId());
        centerData.setContent(warnData.getWarn());
        centerData.setGmtCreate(TimeUtils.getLongTime());
        centerData.setSupId(msgData.getClassify_id());
        centerData.setItype(msgItype);
        // The company id comes from warnData, not from the PushDoc.
        centerData.setCoId(warnData.getCoId());

        centerData.setBusiness_type(MsgBusinessType.FOLD_ADMIN.value());
    }
}
