/*
 * Declares the MVP contract for the complaint list. The presenter loads all complaints for a
 * safety member and project, or one complaint by id. The view switches an empty state on and off,
 * refreshes the list and reports errors.
 */
package com.sytevio.wq.modules.work.safety.complaint.complaintaction;

import android.content.Context;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.mvp.BasePresenter;
import com.sytevio.wq.component.mvp.BaseView;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;

import java.util.List;

public class ComplaintContract {
    public interface Presenter extends BasePresenter {
        void requestAll(String safetyMemberId, String projectId);
        void requestOne(SharedTitleActivity ctx, String pdailyId);
    }

    public interface View extends BaseView<Presenter> {
        void showEmpty();
        void hideEmpty();
        void updateRecycleView(List<ComplaintData> fileList);
        void toastError(String errorMsg);
        Context getContext();
    }
}
