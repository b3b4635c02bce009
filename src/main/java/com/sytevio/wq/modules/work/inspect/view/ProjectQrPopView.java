/*
 * Shows a full-screen popup with a project's title and a QR image encoded from a URL that the
 * server returns for that project. The constructor builds the view, sends the request, and then
 * creates the PopupWindow. The QR image is filled in later, when the request answers, whether or
 * not the popup is showing yet. A tap on the root layout dismisses it, and after showPopView each
 * dismissal runs the subclass's GuideOnDismissListener.
 */
package com.sytevio.wq.modules.work.inspect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.PopupWindows;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;

public abstract class ProjectQrPopView extends PopupWindows {

    private Context ctx;
    private PopupWindow guideView;
    /**
     * Kept as a field so the request callback can fill it after init has returned.
     */
    private ImageView ivQr;

    public ProjectQrPopView(Context context, InspectProject pj) {
        super(context);
        this.ctx = context;
        init(pj);
    }

    private void init(InspectProject pj) {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View popView = mInflater.inflate(R.layout.inspect_view_pop_qr, null);
        TextView tvTitle = (TextView) popView.findViewById(R.id.tvTitle);
        ivQr = (ImageView) popView.findViewById(R.id.ivQr);
        // With a null project nothing is requested, and the title keeps the visibility the layout
        // gives it.
        if (pj != null) {
            // The request is sent before the PopupWindow is built; its result only touches ivQr.
            getPjQrUrl(pj.getPjId());
            if (StrUtil.notEmptyOrNull(pj.getTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(pj.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        // The root layout covers the whole popup, so a tap that reaches it closes the window.
        LinearLayout llPopView = (LinearLayout) popView.findViewById(R.id.llPopView);
        llPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                guideView.dismiss();
            }
        });
        guideView = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
    }

    public void showPopView(View parent) {
        guideView.setBackgroundDrawable(new BitmapDrawable());
        guideView.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Each call replaces the previous listener, so a second showPopView does not double the
        // callback.
        guideView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                GuideOnDismissListener();
            }
        });
        guideView.update();
    }

    private void getPjQrUrl(String pjId) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_PJ_QR.order());
        // A null or empty id is left out of the params, but the request is still sent.
        if (StrUtil.notEmptyOrNull(pjId)) {
            params.put("pjId", pjId);
        }
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                // On failure or an empty URL the image view is left unchanged, so no QR appears.
                if (result.isSuccess()) {
                    String url = result.getObject();
                    if (StrUtil.notEmptyOrNull(url)) {
                        // Encodes the URL text into a 400 by 400 pixel QR bitmap, with null passed
                        // for the logo argument.
                        Bitmap bitmapQR = CodeUtils.createImage(url,
                                400, 400, null);
                        ivQr.setImageBitmap(bitmapQR);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Called from the dismiss listener that showPopView installs.
     */
    public abstract void GuideOnDismissListener();

}
