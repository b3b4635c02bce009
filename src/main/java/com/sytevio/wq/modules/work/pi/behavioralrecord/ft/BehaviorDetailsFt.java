/*
 * Shows one worker's behavior records for a single month and a single status (positive or
 * negative), with a header for stepping between months and a coloured monthly total. The start
 * month and the status come from the fragment arguments, and the arrows change year and month
 * before calling initData, which updates the label and calls onRefresh. The fragment registers
 * itself as its own data source: getParams builds the request from year, month, status and the
 * host activity's record wkId, and the response passed to onResult fills the total line.
 * initCustomView must run before initData, because it assigns the header views that initData and
 * onResult write to.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord.ft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.ConstructionModeUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralAddActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralDetailsActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehaviorSumData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralParams;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;

/**
 * 行为安全记录列表 展示每个月
 */
public class BehaviorDetailsFt extends RvFt<BehavioralRecordData> implements RvFt.GetDataFromServer {

    /**
     * Host activity, cast once in initCustomView; getParams reads its recordData for the wkId
     * filter.
     */
    private BehavioralDetailsActivity ctx;

    private TextView tvCurrentDate, txt_choose;
    private ImageView ivNextMonth, ivPreviousMonth;

    /**
     * Month currently shown, 1 to 12; the arrow listeners keep it in that range by carrying over
     * into year.
     */
    public Integer year, month;

    /**
     * Stays null when no arguments were passed, and then neither rows nor the total get a signed
     * number.
     */
    private Integer status;
    private BehaviorSumData sumData;

    public RvAdapter<BehavioralRecordData> adapter;

    public void initCustomView() {
        ctx = (BehavioralDetailsActivity) getActivity();
        year = TimeUtils.getCurYear();
        month = TimeUtils.getCurMonth();

        // Arguments override the current year and month, and status defaults to the positive value
        // when the key is missing.
        if (getArguments() != null) {
            status = getArguments().getInt("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
            year = getArguments().getInt("mYear", year);
            month = getArguments().getInt("mMonth", month);
        }

        // The month header and its arrows are only built here, so tvCurrentDate and txt_choose
        // exist only when this branch runs.
        if (view != null) {// 创建头部分组
            @SuppressLint("InflateParams") View mView = LayoutInflater.from(ctx).inflate(R.layout.pi_pb_record_ft, null);
            txt_choose = (TextView) mView.findViewById(R.id.pi_txt_choose);
            tvCurrentDate = (TextView) mView.findViewById(R.id.current_yearmonth);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            headerView.addView(mView);
            headerView.setVisibility(View.VISIBLE);
            ivNextMonth = (ImageView) mView.findViewById(R.id.pi_next_month);
            ivPreviousMonth = (ImageView) mView.findViewById(R.id.pi_previous_month);

            // 下一个月
            ivNextMonth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Month 12 rolls over to month 1 of the next year, e.g. year Y, month 12
                    // becomes year Y+1, month 1, and initData then reloads for that month.
                    if (month == 12) {
                        year++;
                        month = 1;
                    } else {
                        month += 1;
                    }
                    initData();
                }
            });
            // 上一个月
            ivPreviousMonth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mirror of the next-month rollover: month 1 becomes month 12 of year Y-1.
                    if (month == 1) {
                        year--;
                        month = 12;
                    } else {
                        month -= 1;
                    }
                    initData();
                }
            });
        }

        adapter = new RvAdapter<BehavioralRecordData>(R.layout.pi_pb_record_item) {

            @Override
            public void bindingData(RvBaseViewHolder holder, final BehavioralRecordData item, int position) {
                if (item != null) {
                    TextView tvNumber = holder.getView(R.id.tv_pi_record_core);
                    StringBuilder sbInfoNumber = new StringBuilder();
                    // The sign, unit and colour follow the fragment's status, not the item's own
                    // status, because every row in this list was requested with that one type.
                    if (status != null) {
                        if (status == BehavioralRecordData.enumStatusType.POSITIVE.value()) {
                            if (item.getTicketNumber() != null) {
                                sbInfoNumber.append("+").append(item.getTicketNumber()).append("点券");
                            }

                            tvNumber.setTextColor(getResources().getColor(R.color.pi_txt_positive));
                        } else if (status == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
                            if (item.getScoreNumber() != null) {
                                sbInfoNumber.append("-").append(item.getScoreNumber()).append("分");
                            }

                            tvNumber.setTextColor(getResources().getColor(R.color.pi_txt_negative));
                        }
                    }

                    // The date is reduced to month and day; an empty number string from a null
                    // count or a null status goes to the same setter as the other fields.
                    holder.setTextIfNullSetGone(R.id.tv_pi_record_date, ConstructionModeUtil.getDateMD(item.getGmtDate())).
                            setTextIfNullSetGone(R.id.tv_pi_record_event, item.getEvent()).
                            setTextIfNullSetGone(R.id.tv_pi_record_core, sbInfoNumber.toString());
                }
            }
        };

        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {

            @Override
            public void onItemClick(Object object) {
                final BehavioralRecordData item = (BehavioralRecordData) object;
                // Only rows with a score or a ticket count open the read-only detail screen
                // ("isDetails" true); other rows ignore taps.
                if (item != null && (item.getScoreNumber() != null || item.getTicketNumber() != null)) {
                    Intent intent = new Intent(ctx, BehavioralAddActivity.class);
                    intent.putExtra("BehavioralRecordData", item);
                    intent.putExtra("isDetails", true);
                    startActivity(intent);
                }
            }
        });

        setAdapter(adapter);
        // Without this registration the base list would have no source for getParams and onResult.
        setGetDataFromServer(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list and total also refresh after returning from the
        // detail screen.
        initData();
    }

    /**
     * Sets the visible month label before the reload so the header matches the request getParams
     * builds.
     */
    public void initData() {
        tvCurrentDate.setText(year + "年" + month + "月");
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // Each filter is sent only when set; status goes as its numeric value in string form.
        BehavioralParams params = new BehavioralParams(ConstructionRequestType.PI_BEHAVIORAL_PERSON_DETAIL.order());
        if (year != null) {
            params.setYear(String.valueOf(year));
        }
        if (month != null) {
            params.setMonth(String.valueOf(month));
        }
        if (status != null) {
            params.setType(String.valueOf(status));
        }
        if (StrUtil.notEmptyOrNull(ctx.recordData.getWkId())) {
            params.setWkId(ctx.recordData.getWkId());
        }
        return params;
    }

    @Override
    public Class<BehavioralRecordData> getTClass() {
        return BehavioralRecordData.class;
    }

    @Override
    public void onResult(ResultEx rstData) {
        if (rstData.isSuccess()) {
            sumData = rstData.getDataObject(BehaviorSumData.class);
            if (sumData != null) {
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                // A missing sum leaves number at 0, and zero is shown without a sign, e.g. 0 gives
                // "0" plus the unit while 5 gives "+5" plus the unit.
                int number = 0;
                String colorStr;
                if (status != null) {
                    if (status == BehavioralRecordData.enumStatusType.POSITIVE.value()) {
                        if (sumData.getTicketSum() != null) {
                            number = sumData.getTicketSum();
                        }
                        spannable.append("点券    （合计：");
                        // The spans split the text into three parts: gray over the label prefix,
                        // the status colour from firstLen to the end of the number, and gray over
                        // the closing bracket. SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from
                        // growing over text appended after it.
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), 0, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // firstLen marks where the coloured number begins, just after the gray
                        // prefix.
                        int firstLen = spannable.length();

                        colorStr = "+" + number + "点券";

                        if (number == 0) {
                            colorStr = number + "点券";
                        }
                        spannable.append(colorStr);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pi_txt_positive)), firstLen, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.append("）");
                        // length() - 1 to length() covers only the single closing bracket just
                        // appended.
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), spannable.length() - 1, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (status == BehavioralRecordData.enumStatusType.NEGATIVE.value()) {
                        if (sumData.getScoreSum() != null) {
                            number = sumData.getScoreSum();
                        }
                        spannable.append("扣分    （累计：");
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), 0, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int firstLen = spannable.length();

                        colorStr = "-" + number + "分";

                        if (number == 0) {
                            colorStr = number + "分";
                        }
                        spannable.append(colorStr);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pi_txt_negative)), firstLen, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.append("）");
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray)), spannable.length() - 1, spannable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // With a null status the builder is still empty, so the total line is cleared.
                txt_choose.setText(spannable);
            }
        }
    }
}
