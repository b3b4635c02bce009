/*
 * Lists violation reasons page by page from the server and hands the tapped one back to the
 * hosting activity as its result. Every load goes through getData: onResume and pull-to-refresh
 * reset pageIndex to 1, and load-more advances it. The response callback replaces items on page 1
 * and appends on later pages, then gives the whole list to the adapter. requestSeq ties each
 * callback to its request, so a late reply can't overwrite newer data.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.violation.ViolationReasonListActivity;
import com.sytevio.wq.modules.work.mm.assistant.violation.data.ViolationReason;

import java.util.ArrayList;
import java.util.List;

public class ViolationReasonListFt extends BaseListFragment {
	
	/**
	 * Set in initCustomView; getData and the click handler dereference it, so initCustomView must
	 * run before any load.
	 */
	private ViolationReasonListActivity ctx;
	public FastAdapter<ViolationReason> adapter;
	
	/**
	 * One-based page number sent to the server; stepped back by one when a later-page request
	 * fails.
	 */
	private int pageIndex = 1;

	/**
	 * getData shows the title progress bar only while this is true, then sets it back to true, so
	 * clearing it hides the bar for a single request.
	 */
	private boolean bTopProgress = true;

	/**
	 * Grows across pages; a successful page 1 swaps in a fresh list instead of clearing this one.
	 */
	private List<ViolationReason> items = new ArrayList<>();

	/**
	 * Counts requests so that only the response to the latest one is applied.
	 */
	private int requestSeq = 0;

    public void initTitle() {

        ctx.sharedTitleView.initTopBanner("违章原因", R.drawable.title_btn_add);
    }

	@Override
	public void initCustomView() {
		ctx = (ViolationReasonListActivity) getActivity();

		initTitle();

        adapter = new FastAdapter<ViolationReason>(ctx, R.layout.violation_reused_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, ViolationReason item, int position) {
                if (item != null) {
                    TextView tvViolationReason = helper.getView(R.id.tv_violation_reason);

                    // Empty or null reasons hide the text view, so a reused row never keeps text
                    // from a previous item.
                    if (StrUtil.notEmptyOrNull(item.getReason())) {
                        tvViolationReason.setVisibility(View.VISIBLE);
                        ViewUtils.setTextView(tvViolationReason, item.getReason());
                    } else {
                        tvViolationReason.setVisibility(View.GONE);
                    }

                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views; subtracting them gives the adapter index, and
                // taps on a header come out negative and are ignored.
                position = position - listView.getHeaderViewsCount();
                if (position >= 0) {
                    ViolationReason data = adapter.getItem(position);

                    if (data != null) {
                        Intent back_intent = new Intent();
                        // The reason goes back under the key "reason" together with RESULT_OK; the
                        // caller reads it in its activity-result handling.
                        back_intent.putExtra("reason",data);
                        ctx.setResult(ctx.RESULT_OK, back_intent);
                        ctx.finish();
                    }
                }
            }
        });

    }

    public void getData() {
        if (bTopProgress)
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        bTopProgress = true;

        ServiceParams params = new ServiceParams(ConstructionRequestType.VIOLATION_REASON_LIST.order());
        params.put("mid", ctx.getMid());
        params.put("page", pageIndex);
		params.put("coId", SytevioApplication.getInstance().getLoginUser().getCoId());

        // Each call takes a new number. If request 2 is still pending when onResume sends request
        // 3, request 2's reply arrives with seq 2 against requestSeq 3 and is dropped.
        final int seq = ++requestSeq;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (seq != requestSeq)
                    return;
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Only page 1 starts a new list. For example, on page 3 the new rows are
                    // appended after the 30 already held.
                    if (pageIndex == 1) {
                        items = new ArrayList<>();
                    }
                    List<ViolationReason> tmpArr = result
                            .getDataArray(ViolationReason.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // a full page means more may follow
                        if (tmpArr.size() == 15)
                            plListView.setmListLoadMore(true);
                        else
                            plListView.setmListLoadMore(false);
                        items.addAll(tmpArr);
                    } else {
                        // An empty or null page stops load-more but keeps what was already loaded;
                        // the adapter is still refreshed with it.
                        plListView.setmListLoadMore(false);
                    }

                    adapter.setItems(items);

                }
            }

            @Override
            public void onError(Integer errCode) {
                // On failure the progress is hidden and a load-more page index is stepped back;
                // items and the adapter keep their previous content.
                super.onError(errCode);
                if (seq != requestSeq)
                    return;
                // Page 1 is never decremented. A failed page 3 returns the index to 2, so the next
                // load-more asks for page 3 again.
                if (pageIndex > 1)
                    pageIndex--;
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a request again from page 1 so the result replaces the list.
        pageIndex = 1;
        getData();
    }

	@Override
	public void onPullMore() {
        // Pull-to-refresh restarts at page 1, and that reply replaces the list.
        pageIndex = 1;
        getData();
	}

	@Override
	public void onLoadMore() {
		// With nothing loaded, load-more does not advance the page, so a later request can't skip
		// page 1.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
            getData();
        }
	}

	@Override
	public Boolean canAdd() {
		return null;
	}

}
