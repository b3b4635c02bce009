package cn.dorbetec.contactmodule.msg.refresh;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * @ClassName: MsgRefreshProtocol
 * @Description: 消息刷新工具协议 定义更新方法
 */
public interface MsgRefreshProtocol {

    /**
     * 消息更新方法
     * @param msgItype 消息类型
     * @param gmsgId 消息ID
     * @param baseData 更新数据类型数据内容
     * @param warnData 通知栏显示的基础内容数据
     * @param msgCenterData 消息中心需要保存的消息实体
     * @param talkListData 沟通需要保存的列表
     */
    void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData,TalkListData talkListData);
}
