package com.sytevio.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytevio.utils.data.DialogData;

import java.util.List;

/**
 * 底部弹出的按钮列表：每个 DialogData 一个按钮（按钮 id 即数据 id），最后是取消
 */
public class SharedFullScreenDialog extends Dialog {

    private LinearLayout llButtons;

    public SharedFullScreenDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        llButtons = new LinearLayout(context);
        llButtons.setOrientation(LinearLayout.VERTICAL);
        llButtons.setBackgroundColor(Color.WHITE);
        setContentView(llButtons);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDialogButton(List<DialogData> datas) {
        llButtons.removeAllViews();
        for (DialogData data : datas) {
            Button button = new Button(getContext());
            button.setText(data.getTitle());
            if (data.getId() != null) {
                button.setId(data.getId());
            }
            if (data.getTitleColor() != null) {
                button.setTextColor(data.getTitleColor());
            }
            if (data.getIconRes() != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(data.getIconRes(), 0, 0, 0);
            }
            button.setOnClickListener(data.getListener());
            llButtons.addView(button);
        }
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llButtons.addView(cancel);
    }
}
