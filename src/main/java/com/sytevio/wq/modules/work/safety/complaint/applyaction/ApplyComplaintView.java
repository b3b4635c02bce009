/*
 * Wraps the complaint form of a SharedDetailTitleActivity. On init it finds the title field and
 * passes the activity to the presenter, which starts the safety member lookup. It also validates
 * the title whenever the presenter asks for it. getTitle shows a toast and returns null for an
 * empty title, and the presenter treats null as the signal to send nothing.
 */
package com.sytevio.wq.modules.work.safety.complaint.applyaction;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class ApplyComplaintView implements ApplyComplaintContract.View {
    private final SharedDetailTitleActivity activity;
    private final View rootView;
    private ApplyComplaintContract.Presenter presenter;
    private TextView titleTextView;

    public ApplyComplaintView(SharedDetailTitleActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

    }

    private void assignViews() {
        // The field is cast to EditText but stored as a TextView, because only its text is read.
        titleTextView = (EditText)rootView.findViewById(R.id.tv_title_content);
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
        String title = titleTextView.getText().toString();
        // Null or empty input becomes null, so for a blank field the caller gets null and the user
        // sees a toast.
        if(!StrUtil.notEmptyOrNull(title)){
            ToastUtil.showToast(activity, "请输入标题");
            title = null;
        }
        return title;
    }

    @Override
    public void init(ApplyComplaintContract.Presenter presenter) {
        assignViews();
        this.presenter = presenter;
        this.presenter.getSafetyManId(activity);
    }

    @Override
    public void deInit() {

    }
}
