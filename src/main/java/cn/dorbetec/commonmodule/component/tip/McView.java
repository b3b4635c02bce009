package cn.dorbetec.commonmodule.component.tip;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.MsgCenterActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;

/**
 * 列表头部的新消息提示：“N条新消息”，点击打开这些业务类型（及业务对象 cId）的消息中心；没有未读时不显示
 */
public class McView extends LinearLayout implements View.OnClickListener {

    private TextView tvMc;
    private int[] types;
    private String cId;

    public McView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tvMc = new TextView(context);
        tvMc.setPadding(pad, pad, pad, pad);
        addView(tvMc);
        setOnClickListener(this);
        hideMc();
    }

    public void initMc(int[] types) {
        initMc(types, null);
    }

    public void initMc(int[] types, String cId) {
        this.types = types;
        this.cId = cId;
        int count = TalkListUtil.getInstance().mcCountBusinessType(true, types,
                cId == null ? null : "cId = " + DatabaseUtils.sqlEscapeString(cId));
        if (count > 0) {
            tvMc.setText(count + "条新消息");
            setVisibility(View.VISIBLE);
        } else {
            hideMc();
        }
    }

    public void hideMc() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), MsgCenterActivity.class);
        intent.putExtra("key_mc_type", types);
        intent.putExtra("clId", cId);
        getContext().startActivity(intent);
        hideMc();
    }

}
