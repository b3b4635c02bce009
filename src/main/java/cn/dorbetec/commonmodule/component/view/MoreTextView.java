/*
 * Collapses or expands another TextView depending on how long its text is, and tells a
 * pull-to-refresh list when loading has finished. initTv stores both views and then styles the
 * text view through initView. loadComplete uses the stored list, so initTv must be called first.
 */
package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;

public class MoreTextView extends LinearLayout {

    private Context ctx;
    private TextView tvShow;
    /**
     * Captured in initView, so a later tap opens the text as it was then, even if tvShow's text
     * has changed since.
     */
    private String showTextStr = "";
    private PullToRefreshListView plListView;

    public MoreTextView(Context ctx) {
        this(ctx, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        // Nothing else is set up in either case; the real setup waits for initTv.
        if (isInEditMode())
            return;

    }

    public void initTv(TextView _tvShow, PullToRefreshListView plListView) {
        tvShow = _tvShow;
        this.plListView = plListView;
        initView();
    }

    public void initView() {

        // Also returns without restyling when the text is empty, so any styling from an earlier
        // call stays in place.
        if (tvShow == null)
            return;

        showTextStr = tvShow.getText().toString();
        if (StrUtil.notEmptyOrNull(showTextStr)) {
            // For example, 181 characters collapse to one ellipsized, grey, tappable line, while
            // 180 characters stay as full multi-line text.
            if (showTextStr.length() > 180) {
                tvShow.setSingleLine();
                tvShow.setEllipsize(TextUtils.TruncateAt.END);
                tvShow.setBackgroundColor(Color.parseColor("#E8E8E8"));
                tvShow.setPadding(10, 5, 0, 5);
                tvShow.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent newIntent = new Intent(ctx,
                                SimpleInfoActivity.class);
                        newIntent.putExtra("title", "全文");
                        // The full text is sent as the remark extra, along with a fixed title.
                        newIntent.putExtra("remark", showTextStr);
                        ctx.startActivity(newIntent);
                    }
                });
            } else {
                // Resets the long-text styling so a view reused after holding long text shows
                // normally; the earlier click listener is not removed.
                tvShow.setSingleLine(false);
                tvShow.setBackgroundColor(Color.parseColor("#00000000"));
                tvShow.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void loadComplete() {
        // Posting to the current thread's handler runs both completion calls after the current
        // message has been handled.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                plListView.onRefreshComplete();
                plListView.onLoadMoreComplete();
            }
        });
    }
}
