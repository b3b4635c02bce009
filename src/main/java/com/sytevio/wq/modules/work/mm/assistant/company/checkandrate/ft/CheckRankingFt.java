/*
 * Shows a ranked list of CheckScoreSum items below a header that carries the ranking title.
 * initCustomView builds the header and a row adapter, hands the adapter to the RvFt base with
 * setAdapter, then calls onRefresh. getParams and getTClass give the base the request order and
 * the item class. Each row shows its 1-based rank, the title and a percentage that also sets a
 * progress bar.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.ft;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.data.CheckScoreSum;

/**
 * 合规排名
 */
public class CheckRankingFt extends RvFt<CheckScoreSum> {
    /**
     * Created in initCustomView and null before it runs.
     */
    public RvAdapter<CheckScoreSum> adapter;

    /**
     * Empty hook called first in initCustomView; a subclass can override it to act before the
     * header is built.
     */
    public void initTitle() {

    }

    @Override
    public void initCustomView() {
        initTitle();
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setText("合规排名");
        tvTitle.setGravity(Gravity.LEFT);
        headerView.addView(mView);
        headerView.setVisibility(View.VISIBLE);
        adapter = new RvAdapter<CheckScoreSum>(R.layout.mm_checkranking) {
            @Override
            public void bindingData(RvBaseViewHolder holder, CheckScoreSum item, int position) {
                if (item != null) {
                    StringBuilder rankTitle = new StringBuilder();
                    // position is 0-based, so position 2 with title "A" gives "3.A"; a null or
                    // empty title leaves just "3.".
                    rankTitle.append(position + 1).append(".");
                    if (StrUtil.notEmptyOrNull(item.getTitle())) {
                        rankTitle.append(item.getTitle());
                    }
                    // A null number counts as 0, so the bar is empty and the rate reads "0%".
                    int number = 0;
                    if (item.getNumber() != null) {
                        number = item.getNumber();
                    }
                    ProgressBar progressBar = holder.getView(R.id.pb_pro_check_ft);
                    progressBar.setProgress(number);
                    holder.setTextIfNullSetGone(R.id.tv_pro_check_ft_name, rankTitle)
                            .setTextIfNullSetGone(R.id.tv_pro_check_ft_rate, (number + "%"));
                }
            }
        };
        setAdapter(adapter);
        // Called after setAdapter so the adapter is in place before loading starts.
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.CHECK_SCORE_INFO.order());
        return params;
    }

    @Override
    public Class<CheckScoreSum> getTClass() {
        return CheckScoreSum.class;
    }
}
