/*
 * Presenter for submitting a complaint: it asks the repository for the project's safety member,
 * keeps that member's id in manId, and later sends the view's title together with manId. Both
 * requests are asynchronous through HttpCallBack, so applyComplaint sends whatever manId holds at
 * that moment, which is still the empty string until a lookup returns a member with a non-empty
 * id. init must be called first, because it hands this presenter to the view, and
 * ApplyComplaintView.init is what starts the safety member lookup.
 */
package com.sytevio.wq.modules.work.safety.complaint.applyaction;

import com.jrmf360.tools.http.HttpCallBack;
import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintModelRepository;
import com.sytevio.wq.modules.work.safety.data.ComplaintSafetyMember;

public class ApplyComplaintPresenter implements ApplyComplaintContract.Presenter {
    private ApplyComplaintContract.View view;
    private ComplaintModelRepository repository;

    /**
     * Safety member id sent with the complaint; it is only replaced when getSafetyManId receives a
     * member whose id is non-empty.
     */
    private String manId = "";

    public ApplyComplaintPresenter(ApplyComplaintContract.View view, ComplaintModelRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void getSafetyManId(final SharedDetailTitleActivity ctx) {
        repository.getSafetyMemberId(ctx, new HttpCallBack<ResultEx>() {
            @Override
            public void parseNetworkResponse(String s) {

            }

            @Override
            public void onSuccess(ResultEx resultEx) {
                ComplaintSafetyMember data = resultEx.getDataObject(ComplaintSafetyMember.class);
                // With no member object, a toast is shown and the activity closes. A member whose
                // id is empty leaves manId unchanged and keeps the screen open.
                if (null != data) {
                    if(StrUtil.notEmptyOrNull(data.getMemberId())){
                        manId = data.getMemberId();
                    }

                }else {
                    ToastUtil.showToast(ctx,"未获取到安全员");
                    ctx.finish();
                }

            }

            @Override
            public void onFail(String s) {
                ToastUtil.showToast(ctx,"未获取到安全员" + s);
            }
        });
    }

    @Override
    public void applyComplaint(final SharedDetailTitleActivity ctx) {
        String title = view.getTitle();
        // an empty title has already been reported to the user
        if (title == null) {
            return;
        }
        repository.startReques(title, ctx, manId, new HttpCallBack<ResultEx>() {
            @Override
            public void parseNetworkResponse(String s) {

            }

            @Override
            public void onSuccess(ResultEx resultEx) {
                // On success the activity closes after a toast. A failure keeps it open and passes
                // the message to view.toastError.
                ToastUtil.showToast(ctx, "发送成功");
                ctx.finish();
            }

            @Override
            public void onFail(String s) {
                view.toastError(s);
            }
        });

    }

    @Override
    public void init() {
        // The view must be bound first, since ApplyComplaintView.init calls getSafetyManId on this
        // presenter.
        view.init(this);
        repository.init();
    }

    @Override
    public void deInit() {
        view.deInit();
        repository.deInit();
    }
}
