package com.sytevio.wq.component.view.title_pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角弹出的菜单，点一项后关闭并回调 OnItemOnClickListener。
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(TitleItem item, int position);
    }

    private final Context ctx;
    private final LinearLayout llItems;
    private final List<TitleItem> items = new ArrayList<TitleItem>();
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context ctx, int width, int height) {
        super(width, height);
        this.ctx = ctx;
        llItems = new LinearLayout(ctx);
        llItems.setOrientation(LinearLayout.VERTICAL);
        llItems.setBackgroundColor(Color.parseColor("#393A3F"));
        setContentView(llItems);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(TitleItem item) {
        final int position = items.size();
        items.add(item);
        TextView tv = new TextView(ctx);
        tv.setText(item.mTitle);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad * 2, pad);
        tv.setCompoundDrawablePadding(pad);
        tv.setCompoundDrawablesWithIntrinsicBounds(item.drawableId == null ? 0 : item.drawableId, 0,
                item.drawableRightId == null ? 0 : item.drawableRightId, 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(items.get(position), position);
                }
            }
        });
        llItems.addView(tv);
    }

    public void cleanAction() {
        items.clear();
        llItems.removeAllViews();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.itemOnClickListener = onItemOnClickListener;
    }

    /**
     * 显示在 anchor 下方
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
