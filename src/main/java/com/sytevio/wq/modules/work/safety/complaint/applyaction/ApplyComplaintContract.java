/*
 * Declares the MVP contract for the complaint-submission screen: the presenter looks up a safety
 * member id and sends a complaint, while the view supplies the title and context and reports
 * errors.
 */
package com.sytevio.wq.modules.work.safety.complaint.applyaction;

import android.content.Context;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.mvp.BasePresenter;
import com.sytevio.wq.component.mvp.BaseView;

public class ApplyComplaintContract {
    public interface Presenter extends BasePresenter {
        void applyComplaint(SharedDetailTitleActivity ctx);
        void getSafetyManId(SharedDetailTitleActivity ctx);
    }

    public interface View extends BaseView<Presenter> {
        void toastError(String errorMsg);
        String getTitle();
        Context getContext();
    }
}
