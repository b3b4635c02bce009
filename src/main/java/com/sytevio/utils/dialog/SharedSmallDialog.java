package com.sytevio.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 小对话框：只放一个自定义内容（如加载中提示）
 */
public class SharedSmallDialog extends Dialog {

    public SharedSmallDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public SharedSmallDialog create() {
            SharedSmallDialog dialog = new SharedSmallDialog(context);
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            return dialog;
        }
    }
}
