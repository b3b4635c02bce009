/*
 * ARouter provider contract for the contact module; callers obtain the implementation through
 * ContactRouterUtil.router() and depend only on this interface. It groups screen navigation from
 * the given activity, building and sending friend and customer-service messages, company switching
 * and friend data cleanup, worker and project screens, and punch (attendance) rules and details.
 * resetAppData in ContactApplicationLogic calls initPunch through this interface.
 */
package cn.dorbetec.contactmodule;

import android.content.Context;

import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.Link;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.TalkListData;

import java.util.List;

public interface ContactModuleProtocal extends IProvider {

    public void toNewCoCommon(SharedDetailTitleActivity ctx);

    void toRegSuccess(SharedTitleActivity ctx, String coId, String coName);

    public void toWelComeActivity(SharedDetailTitleActivity ctx);

    public void initIndexPagePopData(SharedTitleActivity ctx, TitlePopup titlePopup);

    public void newCustomter(SharedTitleActivity ctx, Link link);

    public void contactDiscussClick(SharedDetailTitleActivity ctx);

    void toDiscussActivity(SharedDetailTitleActivity ctx, int discussType);

    public void sendDiscussByContacts(SharedTitleActivity ctx, List<EnterpriseContact> selContacts);

    public void changCoModifyModuleConfig(CompanyInfoData companyInfoData);

    public void clearFirendData(String code);

    public void buildFriendInitMsgToSend(String friendMid, String sharedContent);

    public void buildKfMsgToSend(Context context, String msg);

    void toWorkerBreakManListActivity(SharedDetailTitleActivity ctx, WorkerData mWorker);

    void toWorkerSafetyTraining(SharedTitleActivity ctx, String projectId);

    public void toWbZone(Context context, EnterpriseContact contact);


    void toWorkerChangeProjectActivity(SharedDetailTitleActivity ctx, Integer workerId, Integer oldPjId);

    /**
     * Called from ContactApplicationLogic.resetAppData whenever the application state is reset.
     */
    void initPunch();

    /*
     *
     * 	已查是否规则考勤
     */
    boolean bPunchRuled(String pjId);

    void toTalk(SharedDetailTitleActivity ctx, String toContent);

    void transFileConfirm(SharedTitleActivity ctx, SelData selData);

    String getAdminDepList();

    String getLoginNo();

    public void reporteChangeLog(String log);

    public String talkMsgType(final TalkListData data);

    public boolean toConfigureTalkContent(SharedTitleActivity ctx, TalkListData data, String content);

    public void toCoDetailActivity(SharedTitleActivity ctx, String coName);

    /**
     * Results are delivered through the given ServiceRequester, not returned.
     */
    public void getPunchDetail(long pjId, boolean isCoList, ServiceRequester requester, boolean load);
}
