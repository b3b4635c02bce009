package com.sytevio.wq.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.wq.R;

/**
 * 通用标题栏：左按钮、标题（可带图标、副标题、进度）、右侧图片/文字按钮。
 * 点击事件统一交给 setOnClickListener 传入的监听（一般是所在的 Activity）。
 */
public class TitleView extends LinearLayout {

    private RelativeLayout rlBanner;
    private View rlTitle;
    private ImageView buttonLeft, buttonRight, buttonRight2, ivSer, ivTitleIcon, ivRightWeboAt, imIndex;
    private TextView textViewTitle, tvRight, tvSub;
    private Button buttonStringRight;
    private ProgressBar pbTitle;
    private View lineView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.shared_title_view, this);
        rlBanner = (RelativeLayout) findViewById(R.id.topbanner_rl_banner);
        rlTitle = findViewById(R.id.topbanner_rl_title);
        buttonLeft = (ImageView) findViewById(R.id.topbanner_button_left);
        buttonRight = (ImageView) findViewById(R.id.topbanner_button_right);
        buttonRight2 = (ImageView) findViewById(R.id.topbanner_button_right2);
        ivSer = (ImageView) findViewById(R.id.topbanner_iv_ser);
        ivTitleIcon = (ImageView) findViewById(R.id.topbanner_middle_icon);
        ivRightWeboAt = (ImageView) findViewById(R.id.topbanner_iv_right_webo_at);
        imIndex = (ImageView) findViewById(R.id.topbanner_im_index);
        textViewTitle = (TextView) findViewById(R.id.topbanner_text_title);
        tvRight = (TextView) findViewById(R.id.topbanner_tv_right);
        tvSub = (TextView) findViewById(R.id.topbanner_sub_text);
        buttonStringRight = (Button) findViewById(R.id.topbanner_button_string_right);
        pbTitle = (ProgressBar) findViewById(R.id.topbanner_pb_title);
        lineView = findViewById(R.id.topbanner_line);
    }

    /**
     * 标题、左右按钮都交给同一个监听
     */
    public void setClickListener(OnClickListener l) {
        View[] views = {buttonLeft, buttonRight, buttonRight2, ivSer, ivTitleIcon, ivRightWeboAt,
                textViewTitle, tvRight, buttonStringRight};
        for (View v : views) {
            v.setOnClickListener(l);
        }
    }

    /**
     * 只设标题，按钮不变
     */
    public void initTopBanner(String title) {
        textViewTitle.setText(title);
    }

    /**
     * 标题 + 右侧文字按钮（没有文字时不显示）
     */
    public void initTopBanner(String title, String rightText) {
        initTopBanner(title);
        buttonStringRight.setText(rightText);
        buttonStringRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
    }

    /**
     * 标题 + 右侧图片按钮
     */
    public void initTopBanner(String title, Integer rightRes) {
        initTopBanner(title);
        buttonRight.setImageResource(rightRes);
        buttonRight.setVisibility(VISIBLE);
    }

    public void setSubText(String subText) {
        tvSub.setText(subText);
        tvSub.setVisibility(VISIBLE);
    }

    public void hideSubTitle() {
        tvSub.setVisibility(GONE);
    }

    public RelativeLayout getRlBanner() {
        return rlBanner;
    }

    public View getRlTitle() {
        return rlTitle;
    }

    public ImageView getButtonLeft() {
        return buttonLeft;
    }

    public ImageView getButtonRight() {
        return buttonRight;
    }

    public ImageView getButtonRight2() {
        return buttonRight2;
    }

    public ImageView getIvSer() {
        return ivSer;
    }

    public ImageView getIvTitleIcon() {
        return ivTitleIcon;
    }

    public ImageView getIvRightWeboAt() {
        return ivRightWeboAt;
    }

    public ImageView getImIndex() {
        return imIndex;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public Button getButtonStringRight() {
        return buttonStringRight;
    }

    public ProgressBar getPbTitle() {
        return pbTitle;
    }

    public View getLineView() {
        return lineView;
    }
}
