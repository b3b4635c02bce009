/*
 * Shows a full-screen confirm popup with OK and cancel buttons, and leaves the OK action and the
 * dismiss reaction to a subclass. The constructor inflates the layout and builds the PopupWindow,
 * and showPopView centres it over a parent. OK runs OkListener and then dismisses, while cancel
 * only dismisses. After showPopView, every dismissal also runs DismissListener.
 */
package com.sytevio.wq.modules.work.inspect.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytevio.utils.dialog.quickaction.PopupWindows;
import com.sytevio.wq.modules.work.R;

public abstract class InspectFinishPopView extends PopupWindows {

    private Context ctx;
    private PopupWindow pop;

    public InspectFinishPopView(Context context) {
        super(context);
        this.ctx = context;
        init();
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View popView = mInflater.inflate(R.layout.inspect_view_pop_finish, null);
        TextView tvOk = (TextView) popView.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tvCancel);
        // The handlers read pop only when clicked, after init has assigned it below.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // The last argument makes the window focusable, so it takes input focus while shown.
        pop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OkListener runs before dismiss, so the subclass's OK work comes before
                // DismissListener.
                OkListener();
                pop.dismiss();
            }
        });

    }

    public void showPopView(View parent) {
        // A background drawable lets the window close on back press or outside touch on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Each call replaces the previous listener, so showing twice still gives one
        // DismissListener call per dismissal.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DismissListener();
            }
        });
        pop.update();

    }

    public abstract void OkListener();

    public abstract void DismissListener();

}
