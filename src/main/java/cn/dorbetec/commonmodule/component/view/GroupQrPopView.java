/*
 * Shows a focusable popup that fills the window, with a title and a QR code for a company,
 * department, project or worker group. The constructor calls init, which inflates the layout and
 * picks the title text and the server request from the runtime type of the passed object. It also
 * builds the popup window. Each request's callback turns a returned URL into a QR bitmap and puts
 * it in the shared ivQr view, so the image can arrive before or after showPopView is called.
 * Dismissal, by tapping the llPopView layout or otherwise, is passed to the subclass through
 * GuideOnDismissListener.
 */
package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.PopupWindows;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

public abstract class GroupQrPopView extends PopupWindows {
	/**
	 * Built at the end of init; both the dismiss click listener and showPopView depend on it being
	 * non-null.
	 */
	private PopupWindow guideView;
	private Context ctx;
	private TextView tvTitle;
	private ImageView ivQr;
	
	/**
	 * Because init runs here, the QR request is already sent when the object is constructed, not
	 * when the popup is shown.
	 */
	public GroupQrPopView(Context context, Object o) {
		super(context);
		ctx = context;
		init(o);
	}
	
	@SuppressWarnings("deprecation")
	public void init(Object o)
	{
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View popView = mInflater.inflate(R.layout.inspect_view_pop_qr, null);
		tvTitle = (TextView)popView.findViewById(R.id.tvTitle);
		ivQr = (ImageView)popView.findViewById(R.id.ivQr);
		
		// A null object, or one of any other type, sends no request and leaves the title as the
		// layout defines it.
		if(o != null)
		{
			if(o instanceof CompanyInfoData) {
                tvTitle.setText(((CompanyInfoData) o).getCoName());
                getCoQrUrl(((CompanyInfoData) o).getCoId());
            }
			else if(o instanceof DepartmentData){
                tvTitle.setText(((DepartmentData) o).getDepartmentName());
                getDpQrUrl(((DepartmentData) o).getDepartmentId());
            }
			else if(o instanceof WorkerProject){
                tvTitle.setText(((WorkerProject) o).getTitle());
                getPjQrUrl(((WorkerProject) o).getPjId());
            }
			else if(o instanceof WorkerGroup){
                tvTitle.setText(((WorkerGroup) o).getName());
                getGroupQrUrl(((WorkerGroup) o).getgId());
            }
		}
			
		LinearLayout llPopView = (LinearLayout)popView.findViewById(R.id.llPopView);
		// guideView is still null when this listener is attached, but it is assigned at the end of
		// init, before the view can be shown and tapped.
		llPopView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				guideView.dismiss();
			}
		});
		
		// Both dimensions are FILL_PARENT, so the popup covers the window; the last argument makes
		// it focusable.
		guideView = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
	}
	
	public void showPopView(View parent)
	{
		// A background drawable is set before showing because PopupWindow relies on one to handle
		// outside touches and the back key.
		guideView.setBackgroundDrawable(new BitmapDrawable());  
		guideView.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Each call replaces any earlier listener, so the subclass callback runs once per
		// dismissal.
		guideView.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				GuideOnDismissListener();
			}
		});
		guideView.update();
	}
	
	/**
	 * Called from the popup's dismiss listener each time it is dismissed after showPopView.
	 */
	public abstract void GuideOnDismissListener();

    /**
     * An empty or null id still sends the request, just without the mCoid parameter.
     */
    private void getCoQrUrl(String mCoid) {
        ServiceParams params = new ServiceParams(ContactRequestType.QR_URL_COINFO.order());
        if(StrUtil.notEmptyOrNull(mCoid))
            params.put("mCoid", mCoid);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                // A failed result or an empty URL leaves ivQr unchanged, so no QR is shown.
                if (data.isSuccess()) {
                    String url = data.getObject();
                    if(StrUtil.notEmptyOrNull(url))
                    {
                        // Encodes the URL into a 400 by 400 pixel QR bitmap with no logo overlaid.
                        Bitmap bitmapQR = CodeUtils.createImage(url, 400, 400, null);
                        ivQr.setImageBitmap(bitmapQR);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same flow as getCoQrUrl, using the department request type and the departmentId parameter.
     */
    private void getDpQrUrl(String departmentId) {
        ServiceParams params = new ServiceParams(ContactRequestType.QR_URL_DEPARTMENT.order());
        if(StrUtil.notEmptyOrNull(departmentId))
            params.put("departmentId", departmentId);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()) {
                    String url = data.getObject();
                    if(StrUtil.notEmptyOrNull(url))
                    {
                        Bitmap bitmapQR = CodeUtils.createImage(url, 400, 400, null);
                        ivQr.setImageBitmap(bitmapQR);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same flow, but this request type has a different naming pattern from the other three; the id
     * goes in pjId.
     */
    private void getPjQrUrl(String pjId) {
        ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_PJ_QR.order());
        if(StrUtil.notEmptyOrNull(pjId))
            params.put("pjId", pjId);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()) {
                    String url = data.getObject();
                    if(StrUtil.notEmptyOrNull(url))
                    {
                        Bitmap bitmapQR = CodeUtils.createImage(url, 400, 400, null);
                        ivQr.setImageBitmap(bitmapQR);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same flow for worker groups, with the id sent as gId.
     */
    private void getGroupQrUrl(String gId) {
        ServiceParams params = new ServiceParams(ContactRequestType.QR_URL_WORKERGROUP.order());
        if(StrUtil.notEmptyOrNull(gId))
            params.put("gId", gId);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()) {
                    String url = data.getObject();
                    if(StrUtil.notEmptyOrNull(url))
                    {
                        Bitmap bitmapQR = CodeUtils.createImage(url, 400, 400, null);
                        ivQr.setImageBitmap(bitmapQR);
                        ivQr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
