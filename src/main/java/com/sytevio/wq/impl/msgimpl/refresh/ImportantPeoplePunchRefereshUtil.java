/*
 * Turns a key-personnel attendance record into a message-list entry. The record's embedded JSON is
 * parsed with fastjson, and its record time and reason become the entry text. Fixed title, level
 * and business type are stamped on, while the message-center record only receives the business
 * type.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.work.punch.data.ImportantPeoplePunchData;
import com.sytevio.wq.modules.work.punch.data.KeyPunchMsg;

/**
 * 重点人员考勤刷新消息列表消息中心
 */
public class ImportantPeoplePunchRefereshUtil implements MsgRefreshProtocol {

    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and the JVM
     * runs that initialization once, so every caller shares one instance.
     */
    private static class ImportantPeoplePunchRefereshUtilHolder {
        // lazy loading
        private final static ImportantPeoplePunchRefereshUtil INSTANCE = new ImportantPeoplePunchRefereshUtil();
    }

    private ImportantPeoplePunchRefereshUtil() {

    }

    public static ImportantPeoplePunchRefereshUtil getInstance() {
        return ImportantPeoplePunchRefereshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        // The caller must pass an ImportantPeoplePunchData; any other BaseData fails this cast
        // with a ClassCastException.
        ImportantPeoplePunchData contact = (ImportantPeoplePunchData) baseData;
        KeyPunchMsg keyman = JSON.parseObject(contact.getMsg(), KeyPunchMsg.class);
        talkListData.setType(msgItype);
        talkListData.setBusiness_id(contact.getImportantPeopleId());
        // The pattern gives a two-digit month and day, and the reason follows with no separator,
        // e.g. month 3, day 5 and reason R give 03月05日R.
        talkListData.setContent(CommonXUtil.getTimeStrFromPattern(keyman.getRecordTime(), "MM月dd日")
                + keyman.getReason());
        // The entry time is the moment of refresh, not the attendance record time.
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setReaded(0);
        talkListData.setTitle("关键人员考勤");
        talkListData.setAvatar("");
        talkListData.setBusiness_type(ModuleMsgBusinessType.IMPORTANT_PUNCH.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());

        centerData.setBusiness_type(ModuleMsgBusinessType.IMPORTANT_PUNCH.value());
    }
}
