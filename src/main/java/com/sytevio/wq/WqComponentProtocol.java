/*
 * Declares the ARouter provider contract through which shared components call into this module for
 * navigation, punch flows, uploads, file handling and notifications. Several methods come in pairs
 * of a boolean test and an action on related input: upLoadPictureWantSpecial with
 * upLoadPictureSpecialDo, and attachServiceCanPunch with attachServicePunchDo. getMiniDetailParam
 * and getMiniDetailSuccess share a mid and a tag, with the first building request parameters and
 * the second receiving the result.
 */
package com.sytevio.wq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.sytevio.utils.bitmap.DiscussShowData;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.TitleView;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;

import java.io.Serializable;

public interface WqComponentProtocol extends IProvider {

    /**
     * 跳转到打卡详情
     * @param context
     * @param locData
     */
    void toPunchDetail(SharedTitleActivity context, MyLocData locData);

    /**
     * 跳转到打卡场所列表
     * @param context
     * @param posData
     * @param requestCode
     */
    void toLocateSearch(SharedTitleActivity context, PosData posData, int requestCode);

    /**
     * 创建微吧
     * @param context
     * @param data
     */
    void toWcAdd(SharedTitleActivity context, Intent data);

    /**
     * 创建微博
     * @param sharedTitleActivity
     * @param type
     * @param intentdata
     */
    void toWeboAdd(SharedTitleActivity sharedTitleActivity, int type, Intent intentdata);

    /**
     * 创建微博
     * @param sharedTitleActivity
     * @param type
     * @param intentdata
     */
    void toWeboAdd(SharedTitleActivity sharedTitleActivity, int type, String intentdata);

    /**
     * 跳转到登录界面进行重新登录
     * @param context
     */
    void toLogin(Activity context, Boolean isShowMsg, boolean isRestart);

    /**
     * 重置正在发送的状态
     */
    void resetSendingStatus();

    /**
     * 获取我需要办的消息
     */
    void getNeedToMsg();

    /**
     * 根据数据的mid获取到名称
     * @param mid
     * @return
     */
    String getSelDataNameByMid(String mid);

    boolean isLoginActivity(SharedTitleActivity sharedTitleActivity);

    void sendImgToOpenFile(SharedTitleActivity context, String filePath);

    void addCompanyFile(SharedTitleActivity context);

    /**
     * Unlike addCompanyFile, addMyFile and toOpenFile accept any Activity, so they can be called
     * from screens outside the SharedTitleActivity hierarchy.
     */
    void addMyFile(Activity context);

    void toOpenFile(Activity context);

    boolean upLoadPictureWantSpecial(ServiceParams mParams);

    void upLoadPictureSpecialDo(ServiceParams mParams, String mid);

    /**
     * Accepts any Serializable. Its answer pairs with attachServicePunchDo, which acts on an
     * Intent rather than on this object.
     */
    boolean attachServiceCanPunch(Serializable serializable);

    void attachServicePunchDo(Intent intent);

    void punchNotificationRestart(Context context);

    void showSubTitle(TitleView title);

    ServiceParams getMiniDetailParam(String mid, int tag);

    /**
     * Receives the same mid and tag that were given to getMiniDetailParam, so an implementation
     * can match the ResultEx to its request.
     */
    void getMiniDetailSuccess(String mid, int tag, ResultEx datasEx);

    void showBottomMsgNotification(Context context, int myVersion, String myContent);

    /**
     * 客服点击事件
     */
    void kfClick(SharedTitleActivity context);

    /**
     * 选择打卡的人员
     */
    void choosePunchPeople(SharedDetailTitleActivity context);

    /**
     * 是否是项目模块
     */
    String isProjectMode();

    /**
     * 展示评论和点赞的数据
     */
    DiscussShowData getShowData(String mid);

}
