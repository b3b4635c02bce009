/*
 * Binds the disclosure list screen inside a fragment. It finds the list and empty-state widgets in
 * the given root view, shows what the presenter delivers, and turns item clicks into navigation
 * and delete prompts. init must be called before anything else, because it looks up the widgets
 * that every other method uses and only then asks the presenter for the list. The adapter is built
 * on the first update and reused after that. The hosting activity is cast to
 * SharedDetailTitleActivity, so the fragment must live in one.
 */
package com.sytevio.wq.modules.work.safety.disclosure.disclosureaction;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;
import com.sytevio.wq.modules.work.safety.disclosure.adapter.SafeDisclosureAdapter;

import java.util.List;

public class DisclosureView  implements DisclosureContract.View {

    private LinearLayout ListEmpty;
    private TextView EmptyText;
    private RecyclerView recyclerView;
    private final Fragment fragment;
    private final View rootView;
    private DisclosureContract.Presenter presenter;
    private SafeDisclosureAdapter adapter = null;

    public DisclosureView(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    private void assignViews() {
        ListEmpty = (LinearLayout) rootView.findViewById(R.id.leve_list_empty);
        EmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.leave_applay_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty text reads as loading until showEmpty replaces it with the empty-data message.
        EmptyText.setText(R.string.tv_list_loding);
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return fragment.getActivity();
    }

    @Override
    public void showEmpty() {
        ListEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        EmptyText.setText(R.string.empty_data);
    }

    @Override
    public void hideEmpty() {
        ListEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastError(String errorMsg) {

    }

    @Override
    public void updateRecycleView(List<SafeDisclosureData> dataList) {
        // The first call creates the adapter with its listeners and attaches it; later calls hand
        // the new list to resetData on the same adapter.
        if (adapter == null) {
            adapter = new SafeDisclosureAdapter((SharedDetailTitleActivity) fragment.getActivity(), dataList, recyclerView);
            adapter.setItemLongClickListener(new SafeDisclosureAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(SafeDisclosureData entity) {
                    // Deletion is offered only for the user's own items: the item's memberId must
                    // be non-empty and equal the login user's mid.
                    if (StrUtil.notEmptyOrNull(entity.getMemberId()) && entity.getMemberId().equals(SytevioApplication.getInstance().getLoginUser().getMid()))
                        deleteConfirm(entity);
                }
            });
            adapter.setItemClickListener(new SafeDisclosureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SafeDisclosureData entity) {
                    ((SharedDetailTitleActivity) fragment.getActivity()).startToActivity(SafeDisclosureTalkActivity.class, entity);
                    // Redraws every row after starting the talk screen with the clicked entity.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemDelete(int position) {

                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.resetData(dataList);
        }
    }

    private void deleteConfirm(final SafeDisclosureData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Only the positive button deletes, and only for a non-empty id; any
                        // button dismisses the dialog.
                        if (StrUtil.notEmptyOrNull(item.getDisclosureId())) {
                            presenter.delete(item.getDisclosureId());
                        }
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");

        mDialog.show();
    }

    @Override
    public void init(DisclosureContract.Presenter presenter) {
        assignViews();
        this.presenter = presenter;
        // Widgets are found first, because the request's callbacks call showEmpty or
        // updateRecycleView; the first load asks for status 1 with no keyword.
        this.presenter.requestAll(1 , null, null);
    }

    @Override
    public void deInit() {

    }
}
