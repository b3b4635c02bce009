/*
 * Defines the view and presenter interfaces for the screen that sends a new disclosure: the view
 * hands over the typed title and content and shows errors, and the presenter submits them with the
 * chosen groups.
 */
package com.sytevio.wq.modules.work.safety.disclosure.applyaction;

import android.content.Context;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.mvp.BasePresenter;
import com.sytevio.wq.component.mvp.BaseView;

public class ApplyDisclosureContract {

    public interface View extends BaseView<Presenter> {

        Context getContext();

        void toastError(String errorMsg);

        String getTitle();

        String getContent();
    }

    public interface Presenter extends BasePresenter {

        void applyData(SharedDetailTitleActivity ctx, String groups);

        void chooseGroup();

        void chooseGroupAndMember();
    }
}
