package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情页的一行：左边标题（布局中的 android:text），右边内容，可显示右箭头
 */
public class CustormLineView extends LinearLayout {

    private TextView tvContent;
    private TextView tvRight;

    public CustormLineView(Context context) {
        this(context, null);
    }

    public CustormLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            tvTitle.setText(textRes != 0 ? context.getString(textRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.END);
        tvRight = new TextView(context);
        tvRight.setText(" >");
        tvRight.setVisibility(View.GONE);
        addView(tvTitle);
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvRight);
    }

    public void setTopContentText(String text) {
        tvContent.setText(text);
    }

    public String getRealTvContextText() {
        return tvContent.getText().toString();
    }

    public TextView getRealShowCotentTv() {
        return tvContent;
    }

    public void setShowImgRight(boolean show) {
        tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
