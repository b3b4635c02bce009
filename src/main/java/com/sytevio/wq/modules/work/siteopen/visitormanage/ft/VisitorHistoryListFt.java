/*
 * Lists the visit records of one visitor, filtered by the phone number held in the hosting
 * VisitorHistoryListActivity. initCustomView adds a two-total header, builds the row adapter,
 * starts a refresh and then registers this fragment as its GetDataFromServer source. getParams
 * builds the request, getTClass names the row type and onResult reads the totals for the header
 * from the response. In a row, a visited record shows its actual visit date, and any other status
 * shows that status's icon.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorHistoryListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorHistorySumData;

public class VisitorHistoryListFt extends RvFt<VisitorData> implements RvFt.GetDataFromServer {
    private TextView tvSumLeft;
    private TextView tvSumRight;
    /**
     * Cast without a check, so hosting this fragment in any other activity throws
     * ClassCastException; getParams later reads visitorData through it.
     */
    private VisitorHistoryListActivity ctx;
    private VisitorHistorySumData sumData;


    public RvAdapter<VisitorData> adapter;

    @Override
    public void initCustomView() {


        ctx = (VisitorHistoryListActivity) getActivity();

        // The header and its two text views exist only when the root view does; otherwise
        // tvSumLeft and tvSumRight stay null when onResult uses them.
        if (view != null) {
            View mViewSum = LayoutInflater.from(ctx).inflate(R.layout.siteopen_history_headview, null);
            tvSumLeft = (TextView) mViewSum.findViewById(R.id.tvSumLeft);
            tvSumRight = (TextView) mViewSum.findViewById(R.id.tvSumRight);

            // The header is inflated with a null parent, so its own root layout attributes are
            // dropped; these params make it span the full width.
            mViewSum.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            mRecyclerView.addHeaderView(mViewSum);
        }

        adapter = new RvAdapter<VisitorData>(R.layout.siteopen_history_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, VisitorData item, int position) {

                if (item != null) {



                    TextView tvReservationDate = (TextView) holder.getView(R.id.tvReservationDate);
                    ImageView ivStatus = (ImageView) holder.getView(R.id.ivStatus);



                    // With a null status, neither the date view nor the icon is touched, so a
                    // reused row keeps whatever visibility it had before.
                    if (item.getVisitStatus() != null) {

                        // The Integer is unboxed for this comparison, so status 3 takes this
                        // branch and shows the real visit date in place of an icon.
                        if(item.getVisitStatus() ==  VisitorData.enumStatusType.HAVE_VISITED.value()){
                            tvReservationDate.setVisibility(View.VISIBLE);
                            ivStatus.setVisibility(View.GONE);
                            tvReservationDate.setText(TimeUtils.getTimeYMD(item.getActualVisitDate()+""));
                        }else{
                            tvReservationDate.setVisibility(View.GONE);
                            // For example, status 4 maps to the refused icon, while an unknown
                            // code falls back to WAIT_ALLOW and shows the pending icon; a resId of
                            // 0 hides the image.
                            int resId = VisitorData.enumStatusType.valueOf(item.getVisitStatus()).resId();
                            if(resId != 0){
                                ivStatus.setVisibility(View.VISIBLE);
                                ivStatus.setImageResource(resId);
                            }else{
                                ivStatus.setVisibility(View.GONE);
                            }
                        }

                    }
                    // Date and time come from orderDate and the title from visitDate. The title
                    // and content always carry their prefixes, so a null comment reads "事项:null".
                    holder.setTextIfNullSetGone(R.id.tvDate, CommonXUtil.getTimeM_D(item.getOrderDate()+""))
                            .setTextIfNullSetGone(R.id.tvTime, TimeUtils.getDateHM(item.getOrderDate()))
                            .setTextIfNullSetGone(R.id.tvTitle, "预约:"+ TimeUtils.getTimeYMD(item.getVisitDate()+""))
                            .setTextIfNullSetGone(R.id.tvContent, "事项:"+item.getComment());
                }
            }
        };

        setAdapter(adapter);

        initData();

        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                VisitorData visitorData = (VisitorData) o;


            }
        });

        setGetDataFromServer(this);
    }

    /**
     * Loads from the first page by delegating to onRefresh.
     */
    public void initData() {
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_VISITORS_RECORD.order());

        // A null visitorData or an empty masked phone sends the request with no phone filter. The
        // check uses the masked value, but the real number is what gets sent.
        if(ctx.visitorData != null){
            if(StrUtil.notEmptyOrNull(ctx.visitorData.getPhone())){
                params.put("phone",ctx.visitorData.getRealPhone());
            }
        }
        return params;
    }



    @Override
    public Class<VisitorData> getTClass() {
        return VisitorData.class;
    }

    @Override
    public void onResult(ResultEx resultEx) {
        // The totals come from the same response as the rows. A null count leaves its header text
        // as it was, e.g. a visit count of 5 shows "累计预约次数 5".
        sumData = resultEx.getDataObject(VisitorHistorySumData.class);
        if (sumData != null) {
            if (sumData.getVisitCount() != null) {
                VUtils.setTextIfNullSetGone(tvSumLeft, "累计预约次数 " + sumData.getVisitCount());
            }
            if (sumData.getComeToVisitCount() != null) {
                VUtils.setTextIfNullSetGone(tvSumRight, "累计到访次数 " + sumData.getComeToVisitCount());
            }
        }
    }
}
