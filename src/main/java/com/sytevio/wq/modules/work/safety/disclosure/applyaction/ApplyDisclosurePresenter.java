/*
 * Sends a new disclosure through the shared repository and reports the result. The title and
 * content are pulled from the view only at submit time. On success it toasts and closes the
 * calling activity; on failure it passes the message to the view. init must run before applyData,
 * because the view looks up its text fields during init.
 */
package com.sytevio.wq.modules.work.safety.disclosure.applyaction;

import com.jrmf360.tools.http.HttpCallBack;
import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.modules.work.safety.disclosure.disclosureaction.DisclosureModelRepository;

public class ApplyDisclosurePresenter implements ApplyDisclosureContract.Presenter {

    private ApplyDisclosureContract.View view;
    private DisclosureModelRepository repository;

    public ApplyDisclosurePresenter(ApplyDisclosureContract.View view, DisclosureModelRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void chooseGroup() {

    }

    @Override
    public void chooseGroupAndMember() {

    }

    @Override
    public void applyData(final SharedDetailTitleActivity ctx, String groups) {
        // Title and content are read at this point, not cached. Each one is null when its field
        // was empty, and the view has already shown a prompt toast for that case. The values are
        // passed on as they are, together with groups.
        repository.startDisclosureReques(view.getTitle(), view.getContent(), ctx, groups, new HttpCallBack<ResultEx>() {

            @Override
            public void onSuccess(ResultEx resultEx) {
                ToastUtil.showToast(ctx, "发送成功");
                ctx.finish();
            }

            @Override
            public void onFail(String errorMsg) {
                view.toastError(errorMsg);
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
    }

    @Override
    public void deInit() {
        view.deInit();
        repository.deInit();
    }
}
