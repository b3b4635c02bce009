/*
 * Connects the disclosure entry layout to the contract. It finds the title and content fields
 * inside the supplied root view and reads them whenever the presenter asks. tvTitle and tvContent
 * stay null until init runs, so getTitle or getContent called before init would throw.
 */
package com.sytevio.wq.modules.work.safety.disclosure.applyaction;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class ApplyDisclosureView implements ApplyDisclosureContract.View {
    private final SharedDetailTitleActivity activity;
    private final View rootView;
    private ApplyDisclosureContract.Presenter presenter;

    private TextView tvTitle;
    private TextView tvContent;

    public ApplyDisclosureView(SharedDetailTitleActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void toastError(String errorMsg) {

    }

    @Override
    public String getTitle() {
        // Empty or null text gives back null and toasts a prompt for the title, so callers get
        // null rather than an empty string; getContent below follows the same rule.
        String title = tvTitle.getText().toString();
        if (!StrUtil.notEmptyOrNull(title)) {
            ToastUtil.showToast(activity, "请输入交底主题");
            title = null;
        }
        return title;
    }

    @Override
    public String getContent() {
        String content = tvContent.getText().toString();
        if (!StrUtil.notEmptyOrNull(content)) {
            ToastUtil.showToast(activity, "请输入交底内容");
            content = null;
        }
        return content;
    }

    @Override
    public void init(ApplyDisclosureContract.Presenter presenter) {
        initView();
        this.presenter = presenter;
    }

    private void initView() {
        // Both lookups are cast to EditText, so the layout must define these ids as edit fields or
        // the cast throws. They are stored as TextView because only getText is needed.
        tvTitle = (EditText) rootView.findViewById(R.id.tv_title);
        tvContent = (EditText) rootView.findViewById(R.id.tv_content);

    }

    @Override
    public void deInit() {

    }
}
