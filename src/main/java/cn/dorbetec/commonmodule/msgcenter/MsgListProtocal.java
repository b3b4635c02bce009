/*
 * Defines the callbacks a business module implements to customise the talk list and message
 * center: item display and icons, filtering and unread counts, read/remove actions, click routing,
 * level-two query conditions and message-center cell content. Each Boolean or object result uses
 * null as "not handled".
 */
package cn.dorbetec.commonmodule.msgcenter;

import android.support.annotation.NonNull;
import android.text.Spanned;

import cn.dorbetec.commonmodule.msgcenter.assist.WqLVViewHolder;
import cn.dorbetec.contactmodule.data.MsgShowData;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.List;

/**
 * Implementations are added through MsgListHandler.registerMsgListHandler. For value-returning
 * methods, the first implementation in registration order with a non-null result decides. Void
 * methods are called on every implementation, so each implementation sees calls for items of other
 * business types too.
 */
public interface MsgListProtocal {

    /*--------------列表item相关回调--------------*/

    // 可以获取自定义的显示显示的数据
    MsgShowData getShowData(TalkListData talkListData);

    // 其它特殊的显示操作
    void otherSpecialOp(TalkListData talkListData, WqLVViewHolder holder, @NonNull MsgShowData showData);

    // returen 返回null代表没有用意者处理，sdk自行处理；非null代表是否处理，处理则为true，不处理为false
    // 是否显示一级消息的图标，根据id定位到其ivIcon
    Boolean showLevelOneIcon(TalkListData talkListData, CommonImageView ivIcon);

    // 是否显示二级消息的图标，根据id定位到其ivIcon
    Boolean showLevelTwoIcon(TalkListData talkListData, WqLVViewHolder holder);


    /*--------------数据相关回调--------------*/

    // 可以对list获得的数据进行过滤
    void filterTalklist(List<TalkListData> datas);

    // 非null： 获取消息未读数也在订阅者自行处理
    Integer getNewMsgCount(@NonNull TalkListData talkListData);

    // 表示该业务类型的一级和二级消息是不是都从TalkListData获取
    // 不是：自行访问数据库处理
    Boolean isTalkBusiness(int business_type);

    // 获取不在消息中心的业务类型
    String getNotInMsgCenterBusinessType();

    // return 返回null代表没有用意者处理，sdk自行处理；非null代表是否处理，处理则为true，不处理为false
    // 是否需要标记为已读
    Boolean readAllList(TalkListData data, boolean markRead, boolean checkTalkList);

    // 删除聊天
    void removeTalkList(TalkListData data, boolean checkTalkList);

    // 是否需要跳转到二级消息页面
    Boolean levelOneItemClick(SharedTitleActivity ctx, TalkListData data);

    // 保持talk_list刷新
    Boolean wantRefreshTalkList(RefreshEvent event);


    /*--------------其他--------------*/
    // 二级消息列表的查询条件
    String getLevelTwoDataWhere(int business_type);

    // 点击消息中的（跳转到对应的页面）
    void levelTwoItemClick(SharedTitleActivity ctx,TalkListData data);

    // 获取消息中cell样式
    Spanned getMsgCenterCellContent(SharedTitleActivity ctx,MsgCenterData data);

    // 是否需要处理MsgCenter点击事件
    void msgCenterItemClick(SharedTitleActivity ctx,MsgCenterData data);
}
