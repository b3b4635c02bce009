/*
 * Presenter for the complaint list. init creates the repository, binds the view, passes the
 * complaint push business type to TalkListUtil.mcReadbBusinessType, and clears manId. requestAll
 * turns the returned array into either a refreshed list or the empty state. requestOne loads a
 * single complaint and hides the empty state. Both requests are asynchronous, and they touch the
 * view only from their callbacks.
 */
package com.sytevio.wq.modules.work.safety.complaint.complaintaction;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

import com.jrmf360.tools.http.HttpCallBack;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;

import java.util.List;

public class ComplaintPresenter implements ComplaintContract.Presenter {
    private ComplaintContract.View view;
    /**
     * Created in init rather than in the constructor, so init must run before requestAll or
     * requestOne.
     */
    private ComplaintModelRepository repository;

    private String manId = "";

    public ComplaintPresenter(ComplaintContract.View view) {
        this.view = view;
    }

    @Override
    public void requestOne(SharedTitleActivity ctx, String ComplaintId) {
        repository.requestOne(ctx, ComplaintId, new HttpCallBack<ResultEx>() {
            @Override
            public void parseNetworkResponse(String s) {

            }

            @Override
            public void onSuccess(ResultEx resultEx) {
                ComplaintData dataObject = resultEx.getDataObject(ComplaintData.class);
                view.hideEmpty();
            }

            @Override
            public void onFail(String s) {
                view.toastError(s);


            }
        });

    }

    @Override
    public void requestAll(String safetyMemberId,String projectId) {
        repository.requestAll(safetyMemberId,projectId, new HttpCallBack<ResultEx>() {
            @Override
            public void parseNetworkResponse(String s) {

            }

            @Override
            public void onSuccess(ResultEx resultEx) {
                List<ComplaintData> datas = resultEx.getDataArray(ComplaintData.class);
                // A null or empty array shows the empty state. With three items, for example, the
                // empty state is hidden and all three are passed to updateRecycleView.
                if (StrUtil.listNotNull(datas)) {
                    view.hideEmpty();
                    view.updateRecycleView(datas);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFail(String s) {
                // A failed request also shows the empty state, which replaces the loading text
                // that the view set when it started.
                view.showEmpty();
                view.toastError(s);
            }
        });

    }

    @Override
    public void init() {
        repository = new ComplaintModelRepository();
        view.init(this);
        TalkListUtil.getInstance().mcReadbBusinessType(ModuleMsgBusinessType.COMPLAINT_PUSH.value());
        repository.init();
        manId = "";
    }

    @Override
    public void deInit() {
        view.deInit();
        repository.deInit();
        manId = "";
    }
}
