/*
 * Banner view that counts the current company's sends with error status for the configured item
 * types, shows the count, and opens WaitSendActivity when tapped. The constructor inflates the
 * layout, and initWs stores the type filter and runs initData. initData queries the count and
 * shows or hides the banner, and it can be called again to refresh.
 */
package cn.dorbetec.commonmodule.waitsend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.enums.DataStatusEnum;

@SuppressLint("ViewConstructor")
public class WsView extends LinearLayout {
    private TextView tvTips;
    private Activity ctx;
    private LinearLayout llWs;
    private WaitSendTypeData waitSendTypeData;
    private RelativeLayout rlView;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public WsView(Activity ctx) {
        this(ctx, null);
    }

    public WsView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        initView();
    }

    public void initWs(WaitSendTypeData waitSendTypeData) {
        this.waitSendTypeData = waitSendTypeData;
        initData();
    }

    @SuppressLint("SetTextI18n")
    public void initData() {
        // With no data or an empty type list, nothing is queried and the banner's visibility is
        // left unchanged.
        if (waitSendTypeData != null && StrUtil.notEmptyOrNull(waitSendTypeData.getItypes())) {
            Integer WsCount = wsCount(waitSendTypeData.getItypes());
            if (WsCount != null && WsCount > 0) {
                // The text is the count followed by a fixed label, for example "3" plus the label.
                tvTips.setText(WsCount + "条发送失败");
                llWs.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, WaitSendActivity.class);
                        // The data object goes out as the "basedata" extra, and the host activity
                        // receives the result under request code 117.
                        intent.putExtra("basedata", waitSendTypeData);
                        ctx.startActivityForResult(intent, 117);
                    }
                });
                rlView.setVisibility(View.VISIBLE);
            } else {
                // A zero count hides the whole banner.
                rlView.setVisibility(View.GONE);
            }

        }
    }

    @SuppressLint("InflateParams")
    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        assert mInflater != null;
        rlView = (RelativeLayout) mInflater.inflate(R.layout.view_waitsend, null);
        // The layout params are set here because inflating with a null parent drops those from the
        // layout file's root.
        rlView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        tvTips = (TextView) rlView.findViewById(R.id.tvTips);
        llWs = (LinearLayout) rlView.findViewById(R.id.llWs);
        addView(rlView);
    }


    public TextView getTvTips() {
        return tvTips;
    }

    public void setTvTips(TextView tvTips) {
        this.tvTips = tvTips;
    }

    /**
     * Counts wait_send rows whose itype is in the list, whose sendStatus is the send-error value
     * and whose gCoId is the current company. For "3", the clause is "itype in ( 3) AND sendStatus
     * in(...) AND gCoId = '...'". It returns 0 when the database helper or the result is missing,
     * or when reading the value fails.
     */
    private Integer wsCount(String iTypes) {
        StringBuilder itype = new StringBuilder();
        if(iTypes != null){
            itype.append("itype in ( ").append(iTypes).append(")");
        }else{
            itype.append(" 1 = 1 ");
        }

        Integer count = 0;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if(dbUtil != null) {
            // ifnull makes sure a numeric count column is always returned, even for an empty
            // match.
            DbModel dbModel = dbUtil.findDbModelBySQL("SELECT ifnull(count(*),0)" +
                    "  as count FROM wait_send WHERE "
                    + itype.toString() + " AND sendStatus in(" + DataStatusEnum.SEND_ERROR.value() + ") AND gCoId  = '" +
                    SytevioApplication.getgMCoId() + "'");
            if(dbModel != null){
                try {
                    count = dbModel.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }
}
