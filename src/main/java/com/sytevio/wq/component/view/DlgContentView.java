package com.sytevio.wq.component.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytevio.utils.dialog.quickaction.ActionItem;

import java.util.List;

/**
 * 操作对话框的内容：先列出操作项，再列出状态变更项，点哪一项都回调 doClick(actionId)。
 */
public abstract class DlgContentView extends LinearLayout {

    public DlgContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void doClick(int actionId);

    public void initWorkOpInfo(List<ActionItem> ops, List<ActionItem> changes) {
        removeAllViews();
        addItems(ops);
        addItems(changes);
    }

    private void addItems(List<ActionItem> items) {
        for (final ActionItem item : items) {
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClick(item.getActionId());
                }
            });
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
