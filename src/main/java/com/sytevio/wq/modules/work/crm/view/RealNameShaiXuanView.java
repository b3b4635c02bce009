/*
 * Builds a full-screen filter panel for real-name lock records, with a company-name field and a
 * lock-code field. Reset clears both inputs. Confirm builds a fresh lockRealName from the
 * non-empty inputs, calls the abstract SureButtonClickListener so the subclass can read it, then
 * dismisses. The constructor sets up all views, and showPopSaixuan then shows the inner
 * mPopupWindow below an anchor.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.crm.data.LockRealName;

/**
 * CRM锁-实名筛选试图
 */
public abstract class RealNameShaiXuanView extends FixPopupWindow {
    private LayoutInflater mInflater;
    private SharedDetailTitleActivity ctx;
    private TextView tvCoName;
    private TextView tvLockCode;

    private TextView tvSure;
    private TextView tvReset;
    /**
     * Replaced by a new object on every confirm; read it inside SureButtonClickListener to get the
     * current filters.
     */
    public LockRealName lockRealName = new LockRealName();

    private FixPopupWindow mPopupWindow;

    public RealNameShaiXuanView(SharedDetailTitleActivity context) {
        super(context);
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
        initDefaultView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDefaultView() {
        // 筛选的popwindow弹窗
        View popView = mInflater.inflate(R.layout.crm_lock_real_name_sx,
                null);
        mPopupWindow = new FixPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);


        // Both views are cast to EditText from the layout but stored as TextView, so only TextView
        // methods are used on them.
        tvCoName = (EditText) popView.findViewById(R.id.tv_co_name);
        tvLockCode = (EditText) popView.findViewById(R.id.tv_lock_code);

        tvSure = popView.findViewById(R.id.tvSure);
        tvReset = popView.findViewById(R.id.tvReset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reset empties the inputs only; lockRealName keeps the last confirmed values
                    // until the next confirm.
                    tvCoName.setText("");
                    tvLockCode.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field leaves its filter unset on the new object.
                lockRealName = new LockRealName();
                String companyName = tvCoName.getText().toString();
                if(StrUtil.notEmptyOrNull(companyName)) {
                    lockRealName.setCompanyName(companyName);
                }
                String lockDogCode = tvLockCode.getText().toString();
                if(StrUtil.notEmptyOrNull(lockDogCode)) {
                    lockRealName.setLockdogCode(lockDogCode);
                }
                // The callback runs before dismiss, so the subclass reads the finished params
                // while the panel is still open.
                SureButtonClickListener();
                mPopupWindow.dismiss();
            }
        });
    }

    public abstract void SureButtonClickListener();


    /**
     * Shows the inner popup 9 dp below the anchor; update applies these settings to the popup
     * already on screen.
     */
    public void showPopSaixuan(View parent) {
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mPopupWindow.update();
    }

}
