/*
 * Connects the disclosure list view to the repository. It loads the list, deletes a disclosure and
 * clears its local copies, and opens the contact picker for adding members. init must come first,
 * because it hands itself to the view, which finds its widgets and then requests the list with
 * status 1. deInit releases the view and then the repository, in the same order as init. Results
 * arrive through HttpCallBack objects and become view calls: a list with items is shown, and
 * otherwise, or on failure, the empty state is shown.
 */
package com.sytevio.wq.modules.work.safety.disclosure.disclosureaction;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;

import com.jrmf360.tools.http.HttpCallBack;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisclosurePresenter implements  DisclosureContract.Presenter {

    private DisclosureContract.View view;
    private DisclosureModelRepository repository;

    public DisclosurePresenter(DisclosureContract.View view, DisclosureModelRepository disclosureRepository) {

        this.view = view;
        this.repository = disclosureRepository;
    }

    @Override
    public void requestAll(Integer status, String keyWord, String memberId) {
        // status is unboxed to int on this call, so a null status throws NullPointerException
        // before any request is built.
        repository.requestAllData(status, keyWord, new HttpCallBack<ResultEx>() {
            @Override
            public void onSuccess(ResultEx data) {
                List<SafeDisclosureData> dList = data.getDataArray(SafeDisclosureData.class);
                // When listIsNull reports no items, the empty state replaces the list; otherwise
                // the list is made visible before it is filled.
                if (!StrUtil.listIsNull(dList)) {
                    view.hideEmpty();
                    view.updateRecycleView(dList);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                view.showEmpty();
                view.toastError(errorMsg);
            }

            @Override
            public void parseNetworkResponse(String response) {

            }
        });
    }

    @Override
    public void delete(final String disclosureId) {
        repository.deleteDisclosure(disclosureId, new HttpCallBack<ResultEx>() {
            @Override
            public void onSuccess(ResultEx data) {
                L.toastShort("删除交底成功~");
                // After the server confirms the delete, a refresh is posted through EventBus. Rows
                // for this id are then removed from three local tables, matched by dId, id and
                // business_id.
                EventBus.getDefault().post(new RefreshEvent(72));
                // quotes are doubled so the id stays inside the SQL literal
                String safeId = disclosureId == null ? null : disclosureId.replace("'", "''");
                SytevioApplication.getInstance().getDbUtil().deleteByWhere(SafeDisclosureData.class,
                        "dId = '" + safeId + "'");
                SytevioApplication.getInstance().getDbUtil().deleteByWhere(MsgCenterData.class,
                        "id = '" + safeId + "'");
                SytevioApplication.getInstance().getDbUtil().deleteByWhere(TalkListData.class,
                        "business_id = '" + safeId + "'");
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void parseNetworkResponse(String response) {

            }
        });


    }

    @Override
    public void init() {
        view.init(this);
        repository.init();
        // Passes the disclosure-push business type value to TalkListUtil once the view and
        // repository are set up.
        TalkListUtil.getInstance().mcReadbBusinessType(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());
    }

    @Override
    public void deInit() {
        view.deInit();
        repository.deInit();
    }

    /**交底--------添加成员跳转*/
    public void addDiscuss(SharedDetailTitleActivity context) {
        ContactIntentData intentData = new ContactIntentData();
        intentData.setAtTitle("发起会议");
        intentData.setPassType("discuss");

        // A company id is sent only when the login user's join status equals HAVE_JOIN; otherwise
        // the picker gets null.
        if (JoinStatusEnum.HAVE_JOIN.value().equals(SytevioApplication.getInstance().getLoginUser().getJoinStatus()))
            intentData.setSendCoId(SytevioApplication.getgMCoId());
        else
            intentData.setSendCoId(null);

        ContactUtil.chooseOthers(context, intentData, 3, true, false);
    }

}
