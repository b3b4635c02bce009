package com.sytevio.utils.dialog.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚在某个视图下方的菜单，按添加顺序列出 ActionItem，选中项加粗
 */
public class QuickAction extends PopupWindows {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnDismissListener {
        void onDismiss();
    }

    private List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private LinearLayout mTrack;
    private OnActionItemClickListener mItemClickListener;

    /** orientation：HORIZONTAL 或 VERTICAL */
    public QuickAction(Context context, int orientation) {
        super(context);
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mTrack.setBackgroundColor(Color.WHITE);
        setContentView(mTrack);
    }

    /** animStyle：弹出动画样式，这里统一用系统的下拉动画 */
    public QuickAction(Context context, int orientation, int animStyle) {
        this(context, orientation);
    }

    public void addActionItem(final ActionItem action) {
        actionItems.add(action);
        final int pos = actionItems.size() - 1;
        TextView tv = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(action.getTitle());
        tv.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        if (action.isSelected()) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                dismiss();
            }
        });
        mTrack.addView(tv);
    }

    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }
}
