package com.sytevio.wq.modules.work.impl;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.View;

import cn.dorbetec.commonmodule.msg.MsgReceiverHandler;
import cn.dorbetec.commonmodule.msgcenter.MsgCenterActivity;
import cn.dorbetec.commonmodule.msgcenter.MsgListProtocal;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.assist.WqLVViewHolder;
import cn.dorbetec.commonmodule.msgcenter.assist.WqListViewAdapter;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.MsgShowData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.dailyreport.DailyReportCoAcitivity;
import com.sytevio.wq.modules.work.dailyreport.DailyReportProjectAcitivity;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.devicepatrol.DpPeopleActivity;
import com.sytevio.wq.modules.work.devicepatrol.NoPatrolPointActivity;
import com.sytevio.wq.modules.work.emergency.EmergencyMsgActivity;
import com.sytevio.wq.modules.work.inspect.InspectDetailsActivity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMessageActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorMessageActivity;
import com.sytevio.wq.modules.work.workattendance.company.AttendanceCompanyActivity;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;

import java.util.List;

public class ConstructionMsgListImpl implements MsgListProtocal {

   private ConstructionMsgListImpl() { }

    private static class ConstructionMsgListImpHolder {
        private static final ConstructionMsgListImpl INSTANCE = new ConstructionMsgListImpl();
    }

    public  static ConstructionMsgListImpl getInstance() {
        return ConstructionMsgListImpHolder.INSTANCE;
    }

    @Override
    public MsgShowData getShowData(@NonNull TalkListData talkListData) {
        return null;
    }

    @Override
    public void otherSpecialOp(TalkListData tlData, WqLVViewHolder holder, @NonNull MsgShowData msgShowData) {

        if (tlData.getLevel() == MsgListLevelType.TWO.value() && tlData.getBusiness_type() == ConstructionMsgBusinessType.INSPECT_ADD.value()) {
            // 不显示二级消息列表项内的时间
            holder.tvTime.setVisibility(View.GONE);
        }

        if (tlData.getBusiness_type() == ConstructionMsgBusinessType.PUNCH_MONITOR.value()) {
            if(StrUtil.isEmptyOrNull(tlData.getPjId())){
                holder.tvTitle.setText("考勤管理");
            }else{
                holder.tvTitle.setText("劳务出工报告");
            }
        } else if (tlData.getBusiness_type() == ConstructionMsgBusinessType.TC_MONITOR.value()) {
            if(StrUtil.isEmptyOrNull(tlData.getPjId())){
                holder.tvTitle.setText("塔吊监控");
            }else{
                holder.tvTitle.setText("塔吊监控提醒");
            }
        } else if (tlData.getBusiness_type() == ConstructionMsgBusinessType.LIFT_MONITOR.value()) {
            if(StrUtil.isEmptyOrNull(tlData.getPjId())){
                holder.tvTitle.setText("升降机监控");
            }else{
                holder.tvTitle.setText("升降机监控提醒");
            }
        } else if (tlData.getBusiness_type() == ConstructionMsgBusinessType.ENV_MONITOR.value()) {
            if(StrUtil.isEmptyOrNull(tlData.getPjId())){
                holder.tvTitle.setText("环境监测");
            }else{
                holder.tvTitle.setText("环境监测提醒");
            }
        }
    }

    @Override
    public Boolean showLevelOneIcon(TalkListData talkListData, CommonImageView commonImageView) {
        return showLevelOneOthIcon(talkListData,commonImageView);
    }

    @Override
    public Boolean showLevelTwoIcon(TalkListData talkListData, WqLVViewHolder holder) {
        if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.INSPECT_ADD.value()) {
            holder.tvHead.setVisibility(View.VISIBLE);
            if (StrUtil.notEmptyOrNull(talkListData.getCoId())) {
                if (talkListData.getCoId().equals("1")) {
                    holder.tvHead.setText("日检");
                } else if (talkListData.getCoId().equals("2")) {
                    holder.tvHead.setText("周检");
                } else if (talkListData.getCoId().equals("3")) {
                    holder.tvHead.setText("旬检");
                } else if (talkListData.getCoId().equals("4")) {
                    holder.tvHead.setText("月检");
                } else if (talkListData.getCoId().equals("5")) {
                    holder.tvHead.setText("季检");
                } else if (talkListData.getCoId().equals("6")) {
                    holder.tvHead.setText("专检");
                } else if (talkListData.getCoId().equals("7")) {
                    holder.tvHead.setText("开检");
                } else if (talkListData.getCoId().equals("8")) {
                    holder.tvHead.setText("复检");
                }
            }
            return true;
        }
        return null;
    }

    @Override
    public void filterTalklist(List<TalkListData> list) {

    }

    @Override
    public Integer getNewMsgCount(@NonNull TalkListData talkListData) {

        if (!this.isLevelOneType(talkListData.getBusiness_type())) {
            return null;
        }

        String where = StrUtil.isEmptyOrNull(talkListData.getPjId()) ? " pjId isnull" : " pjId = "
                + DatabaseUtils.sqlEscapeString(talkListData.getPjId());
        Integer count = TalkListUtil.getInstance().mcCountBusinessType(true,
                new int[]{talkListData.getBusiness_type()}, where);
        if (count != null && count > 0) {
            L.i("真实统计为 title =" + talkListData.getTitle()+" count = "+count);
            // 只有整改任务显示真实数量，其余类型返回 -1
            return talkListData.getBusiness_type() != ConstructionMsgBusinessType.RECTIFICATION_TASK.value() ? -1 : count;
        }else{
            return 0;
        }
    }

    /**
     * 判断是否在一级消息列表区域处理的业务类型
     *
     * @param value
     * @return 是-> true,否 -> false
     */
    private boolean isLevelOneType(int value) {
        Boolean rst = MsgReceiverHandler.getInstance().receiverIsLevelOneType(value);
        return rst == null ? false : rst.booleanValue();
    }

    @Override
    public Boolean isTalkBusiness(int businessType) {
        return null;
    }

    @Override
    public String getNotInMsgCenterBusinessType() {
        String rstStr = ConstructionMsgBusinessType.INSPECT_ADD.value()+","
                +ConstructionMsgBusinessType.EMERGENCY.value()+","
                +ConstructionMsgBusinessType.DAILY_REPORT.value() + ","
                +ConstructionMsgBusinessType.TC_MONITOR.value() + ","
                +ConstructionMsgBusinessType.LIFT_MONITOR.value() + ","
                +ConstructionMsgBusinessType.ENV_MONITOR.value() + ","
                +ConstructionMsgBusinessType.PUNCH_MONITOR.value()+","
                +ConstructionMsgBusinessType.DEVICE_PATROL.value()+","
                +ConstructionMsgBusinessType.RECTIFICATION_TASK.value()+","
                +ConstructionMsgBusinessType.VIDEO_MONITOR.value();
        return rstStr;
    }

    @Override
    public Boolean readAllList(TalkListData talkListData, boolean isDeleteList, boolean byChatView) {
        return null;
    }

    @Override
    public void removeTalkList(TalkListData talkListData, boolean isSingleDb) {

    }

    private String getWhereByTalkListData(TalkListData talkListData){
        return talkListData == null ? null : StrUtil.isEmptyOrNull(talkListData.getPjId()) ? "pjId isnull"
                : "pjId = " + DatabaseUtils.sqlEscapeString(talkListData.getPjId());
    }

    /**
     * 一级消息列表，对应的businessType的事件
     *
     * @param activity
     * @param talkListData
     * @return
     */
    @Override
    public Boolean levelOneItemClick(SharedTitleActivity activity, TalkListData talkListData) {
        if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.EMERGENCY.value()) {
            Intent intent = new Intent(activity, EmergencyMsgActivity.class);
            activity.startActivity(intent);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.DEVICE_PATROL.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            activity.startToActivity(NoPatrolPointActivity.class);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.RECTIFICATION_TASK.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            activity.startToActivity(DpPeopleActivity.class);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.DAILY_REPORT.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                Bundle param = new Bundle();
                param.putString("CONSTANT_DATA",talkListData.getTime());
                activity.startToActivity(DailyReportProjectAcitivity.class,param);
            } else {
                Bundle param = new Bundle();
                param.putString("CONSTANT_DATA",talkListData.getTime());
                activity.startToActivity(DailyReportCoAcitivity.class,param);
            }
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.TC_MONITOR.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                //跳转到监控提醒列表
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", DeviceEnum.TOWERCRANE.value());
                activity.startToActivity(DeviceMessageActivity.class,bundle);
            } else {
                activity.startToActivity(TCMainActivity.class);
            }
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.LIFT_MONITOR.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                //跳转到监控提醒列表
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", DeviceEnum.LIFT.value());
                activity.startToActivity(DeviceMessageActivity.class,bundle);
            } else {
                activity.startToActivity(LiftMainActivity.class);
            }
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.ENV_MONITOR.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", DeviceEnum.ENV.value());
                activity.startToActivity(DeviceMessageActivity.class,bundle);
            } else {
                activity.startToActivity(EnvMainActivity.class);
            }
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.PUNCH_MONITOR.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                activity.startToActivity(AttendanceProjectActivity.class);
            } else {
                activity.startToActivity(AttendanceCompanyActivity.class);
            }
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.VIDEO_MONITOR.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(talkListData.getBusiness_type(),getWhereByTalkListData(talkListData));
            if (ContactApplicationLogic.isProjectMode()) {
                activity.startToActivity(VideoMonitorMessageActivity.class);
            } else {
                activity.startToActivity(VideoMonitorMainActivity.class);
            }
        }else{
            return null;
        }

        return true;
    }

    /**
     * 刷新通知 业务需要每次刷新时执行的代码
     *
     * @return
     */
    @Override
    public Boolean wantRefreshTalkList(RefreshEvent event) {
        return null;
    }

    /**
     * 根据二级消息列表的businessType,从数据库中查询二级层列表的数据
     *
     * @param businessType
     * @return
     */
    @Override
    public String getLevelTwoDataWhere(int businessType) {
        return null;
    }

    @Override
    public void levelTwoItemClick(SharedTitleActivity activity, TalkListData talkListData) {
        if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.INSPECT_ADD.value()) {
            Intent intent = new Intent(activity, InspectDetailsActivity.class);
            intent.putExtra("inspectId", talkListData.getBusiness_id());
            intent.putExtra("param_coid", talkListData.getCoId());

            List<MsgCenterData> tempMsgs = activity.getDbUtil().findAllByKeyWhereNoCoOrderBy(MsgCenterData.class,
                    "business_type in ( " + ConstructionMsgBusinessType.INSPECT_ADD.value() + " ) and " + "cId"
                            + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(talkListData.getBusiness_id()))
                            + " and readed = 1", 0, 1000, "gmtCreate");
            MsgCenterActivity.readDo(tempMsgs);
            activity.startActivity(intent);
        }
    }

    @Override
    public Spanned getMsgCenterCellContent(SharedTitleActivity activity, MsgCenterData msgCenterData) {
        return null;
    }

    @Override
    public void msgCenterItemClick(SharedTitleActivity activity, MsgCenterData msgCenterData) {

    }

    private Boolean showLevelOneOthIcon(TalkListData talkListData, CommonImageView commonImageView) {
        if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.INSPECT_ADD.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_xiaoxi_yijian);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.EMERGENCY.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.jinjiqingkuang_icon_yijianyingji);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.RECTIFICATION_TASK.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_zgrw);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.DAILY_REPORT.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_mrbg);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.TC_MONITOR.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_jktx);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.DEVICE_PATROL.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_sbxj);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.LIFT_MONITOR.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_sjjjktx);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.ENV_MONITOR.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_hjjctx);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.PUNCH_MONITOR.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_lwcgbg);
        } else if (talkListData.getBusiness_type() == ConstructionMsgBusinessType.VIDEO_MONITOR.value()) {
            WqListViewAdapter.showOnePic(commonImageView, R.drawable.icon_message_spjk);
        }else{
            return null;
        }

        return true;
    }

}
