package com.sytevio.wq.modules.work.consultingproject.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.service.OnDismiss;

/**
 * 报告审核结果的选择框: 通过/不通过, 选中后回调 OnDismiss
 */
public class ReportReviewView extends LinearLayout {

    public enum ReviewType {
        YES(1, "通过"),
        NO(2, "不通过");

        private int value;
        private String strName;

        ReviewType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int getValue() {
            return value;
        }

        public String getStrName() {
            return strName;
        }

        /** 按结果值取类型, 未知值按不通过 */
        public static ReviewType infoValue(String value) {
            for (ReviewType type : values()) {
                if (String.valueOf(type.value).equals(value)) {
                    return type;
                }
            }
            return NO;
        }
    }

    private OnDismiss onDismiss;
    private String name = ReviewType.NO.getStrName();
    private int type = ReviewType.NO.getValue();

    /**
     * @param isNoTitle 不显示标题
     * @param isCancel  显示取消
     */
    public ReportReviewView(Context context, boolean isNoTitle, boolean isCancel) {
        super(context);
        setOrientation(VERTICAL);
        if (!isNoTitle) {
            addItem(context, "审核结果", null);
        }
        for (ReviewType reviewType : ReviewType.values()) {
            addItem(context, reviewType.getStrName(), reviewType);
        }
        if (isCancel) {
            addItem(context, "取消", null).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismiss != null) {
                        onDismiss.dismiss();
                    }
                }
            });
        }
    }

    private TextView addItem(Context context, String text, final ReviewType reviewType) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        if (reviewType != null) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    name = reviewType.getStrName();
                    type = reviewType.getValue();
                    if (onDismiss != null) {
                        onDismiss.dismiss();
                    }
                }
            });
        }
        addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return tv;
    }

    public void setDismiss(OnDismiss onDismiss) {
        this.onDismiss = onDismiss;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
