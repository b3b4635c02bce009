package com.sytevio.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：标题、自定义内容和确定/取消按钮，由 Builder 组装
 */
public class SharedCommonDialog extends Dialog {

    public SharedCommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private Context context;
        private String title;
        private boolean bShowBar = true;
        private boolean bTitleCenter;
        private Integer titleColor;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 是否显示标题下的分隔条 */
        public Builder showBar(boolean bShowBar) {
            this.bShowBar = bShowBar;
            return this;
        }

        /** 标题是否居中、标题颜色（null 为默认色） */
        public Builder setTitleAttr(boolean bCenter, Integer color) {
            this.bTitleCenter = bCenter;
            this.titleColor = color;
            return this;
        }

        /** 没有自定义内容时显示的文字 */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public SharedCommonDialog create() {
            final SharedCommonDialog dialog = new SharedCommonDialog(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextSize(17);
                tvTitle.setPadding(pad, pad, pad, pad);
                tvTitle.setGravity(bTitleCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                if (titleColor != null) {
                    tvTitle.setTextColor(titleColor);
                }
                root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (bShowBar) {
                    View bar = new View(context);
                    bar.setBackgroundColor(Color.LTGRAY);
                    root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
            if (contentView == null && message != null) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                tvMessage.setPadding(pad, pad, pad, pad);
                contentView = tvMessage;
            }
            if (contentView != null) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout llButtons = new LinearLayout(context);
            addButton(dialog, llButtons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, llButtons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(llButtons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final SharedCommonDialog dialog, LinearLayout parent, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
