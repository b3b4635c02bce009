/*
 * Declares the two sides of the disclosure list screen: the presenter fetches and deletes
 * disclosures, and the view shows the list or an empty state and reports errors.
 */
package com.sytevio.wq.modules.work.safety.disclosure.disclosureaction;

import android.content.Context;

import com.sytevio.wq.component.mvp.BasePresenter;
import com.sytevio.wq.component.mvp.BaseView;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;

import java.util.List;

public class DisclosureContract {

    public interface Presenter extends BasePresenter {
        /**
         * The view's first call passes status 1 with a null keyWord and memberId.
         */
        void requestAll(Integer status, String keyWord, String memberId);
        void delete(String disclosureId);
    }

    public interface View extends BaseView<Presenter> {
        Context getContext();
        void showEmpty();
        void hideEmpty();
        void toastError(String errorMsg);
        void updateRecycleView(List<SafeDisclosureData> dataList);
    }
}
