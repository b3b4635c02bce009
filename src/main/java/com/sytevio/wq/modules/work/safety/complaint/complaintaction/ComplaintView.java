/*
 * Drives the complaint list inside a Fragment: it finds the empty-state layout, its text and the
 * RecyclerView, and switches between them as the presenter reports results. The first list creates
 * a ComplaintAdapter. Its click handler opens ComplaintDetailActivity with the chat partner,
 * title, extendId and a non-zero status. Later lists go into that same adapter through resetData.
 * init must run before any other method, because every view field is assigned there.
 */
package com.sytevio.wq.modules.work.safety.complaint.complaintaction;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.complaint.adapter.ComplaintAdapter;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;

import java.util.List;

@TargetApi
        (Build.VERSION_CODES.HONEYCOMB)
public class ComplaintView implements ComplaintContract.View {
    private final Fragment fragment;
    private final View rootView;
    private ComplaintContract.Presenter presenter;
    private LinearLayout ListEmpty;
    private TextView EmptyText;
    // Null until the first updateRecycleView call; after that it is reused, so the RecyclerView
    // keeps a single adapter.
    private ComplaintAdapter adapter = null;
    private RecyclerView recyclerView;

    public ComplaintView(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;

    }

    private void assignViews() {
        ListEmpty = (LinearLayout) rootView.findViewById(R.id.leve_list_empty);
        EmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.leave_applay_recyclerView);
        // The layout manager uses the fragment's activity as its context, so the fragment needs an
        // activity when init runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Loading text is shown until the first result arrives; showEmpty replaces it with the
        // empty-data text.
        EmptyText.setText(R.string.tv_list_loding);
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void showEmpty() {
        ListEmpty.setVisibility(View.VISIBLE);
        // The empty state and the list are never visible together, because showEmpty and hideEmpty
        // each set both views.
        recyclerView.setVisibility(View.GONE);
        EmptyText.setText(R.string.empty_data);
    }

    @Override
    public void hideEmpty() {
        ListEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void updateRecycleView(List<ComplaintData> fileList) {

        if (adapter == null) {
            // The adapter takes a SharedDetailTitleActivity, so a host activity of any other type
            // fails this cast with ClassCastException.
            adapter = new ComplaintAdapter((SharedDetailTitleActivity) fragment.getActivity(), fileList, recyclerView);
            adapter.setItemClickListener(new ComplaintAdapter.OnItemClickListener() {

                @Override
                public void onItemDelete(int position) {

                }

                @Override
                public void onItemClick(ComplaintData entity) {
                    Intent intent = new Intent(fragment.getActivity(), ComplaintDetailActivity.class);
                    // chat partner is the complainant when the logged-in user is the safety member
                    if (entity.getSafetyMemberId().equals(SytevioApplication.getInstance().getLoginUser().getMid())) {
                        intent.putExtra("friend_id", entity.getMemberId());
                    } else {
                        intent.putExtra("friend_id", entity.getSafetyMemberId());
                    }

                    // title and extendId are copied into the intent from the clicked entity
                    // without change.
                    intent.putExtra("title", entity.getTitle());
                    intent.putExtra("extendId", entity.getExtendId());
                    // status is parsed as an integer and added only when it is non-empty and
                    // non-zero: "2" adds 2, while "0" or "" adds nothing. A non-numeric string
                    // throws NumberFormatException.
                    if(StrUtil.notEmptyOrNull(entity.getStatus())){
                        int status = Integer.parseInt(entity.getStatus());
                        if (status != 0) {
                            intent.putExtra("status", status);
                        }
                    }

                    fragment.getActivity().startActivity(intent);
                    adapter.notifyDataSetChanged();
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            // Later results replace the adapter's data instead of building a new adapter, so the
            // click listener set above stays in place.
            adapter.resetData(fileList);
        }

    }

    @Override
    public void toastError(String errorMsg) {

    }

    @Override
    public void init(ComplaintContract.Presenter presenter) {
        assignViews();
        this.presenter = presenter;
    }

    @Override
    public void deInit() {

    }
}
