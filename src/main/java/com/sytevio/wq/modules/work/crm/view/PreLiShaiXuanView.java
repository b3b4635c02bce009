/*
 * Builds a full-screen filter panel for pre-authorization lock records, with two date ranges,
 * authorization-count bounds, text fields and an authorization-status choice list. Each date
 * picker stores its chosen value in a nullable Long field and shows it as year-month-day text.
 * Reset clears the labels, the inputs and those fields. Confirm runs setAuthorizationForm, which
 * builds a fresh preShaixuanData from only the non-empty inputs, calls the abstract
 * SureButtonClickListener so the subclass can read it, then dismisses the panel. The panel that
 * appears on screen is the inner mPopupWindow, which showPopSaixuan displays below a given anchor.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.crm.data.LockPreLiShaiXuanParams;
import com.sytevio.wq.modules.work.crm.data.LockPreLicense;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM锁-预授权筛选试图
 */
public abstract class PreLiShaiXuanView extends FixPopupWindow {
    private LayoutInflater mInflater;
    private SharedDetailTitleActivity ctx;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private TextView tvEndStart;
    private TextView tvEnd;
    private EditText tvTimesMin;
    private EditText tvTimesMax;
    private EditText tvCuName;
    private EditText tvLockCode;
    private EditText tvLinkMan;
    private EditText tvLinkPhone;
    private EditText tvSalerName;
    private LinearLayout authorizationStatus;
    private CommonSaixuanView authorizationStatusView;
    /**
     * Filled with the three status options by initauthorizationStatusView, which also replaces
     * this list with a new one.
     */
    private List<CommonSaiXuanData> authorizationStatusDatas = new ArrayList<CommonSaiXuanData>();
    private List<CommonSaiXuanData> lockStatusDatas = new ArrayList<CommonSaiXuanData>();

    private TextView tvSure;
    private TextView tvReset;
    /**
     * Replaced by a new object on every confirm, so a reference taken before a confirm keeps the
     * old filters; read this field inside SureButtonClickListener to get the current ones.
     */
    public LockPreLiShaiXuanParams preShaixuanData = new LockPreLiShaiXuanParams();
    private FixPopupWindow mPopupWindow;

    /**
     * The four date bounds hold the Long that SharedDateDialog reports; null means no bound is
     * set, and setAuthorizationForm then leaves that bound out.
     */
    private Long authorizeDateStart;
    private Long authorizeDateEnd;
    private Long authorizeEndStart;
    private Long authorizeEnd;

    public PreLiShaiXuanView(SharedDetailTitleActivity context) {
        super(context);
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
        // Every view field and listener is set up here, so showPopSaixuan, reset and confirm all
        // depend on this call having run.
        initDefaultView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDefaultView() {
        // 筛选的popwindow弹窗
        View popView = mInflater.inflate(R.layout.crm_lock_pre_li_sx,
                null);
        // Filled with the inflated filter layout at MATCH_PARENT width and height, so the panel
        // covers the full available area.
        mPopupWindow = new FixPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        tvDateStart = popView.findViewById(R.id.tv_time_s_start);
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each dialog opens at the current time rather than the last picked date; the
                // label changes only when the dialog reports a date.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        // The field and the label are updated together, so the text shown matches
                        // the value sent on confirm.
                        authorizeDateStart = date;
                        String strTimeStart = TimeUtils.getDateYMDFromLong(date);
                        tvDateStart.setText(strTimeStart);
                    }
                });
                eDateDialog.show();
            }
        });

        tvDateEnd = popView.findViewById(R.id.tv_time_s_end);
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        authorizeDateEnd = date;
                        String strTimeEnd = TimeUtils.getDateYMDFromLong(date);
                        tvDateEnd.setText(strTimeEnd);
                    }
                });
                eDateDialog.show();
            }
        });

        // The tv_time_f pair is the second date range and feeds authorizeEndStart and
        // authorizeEnd, not the first pair's fields.
        tvEndStart = popView.findViewById(R.id.tv_time_f_start);
        tvEndStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        authorizeEndStart = date;
                        String strEndStart = TimeUtils.getDateYMDFromLong(date);
                        tvEndStart.setText(strEndStart);
                    }
                });
                eDateDialog.show();
            }
        });

        tvEnd = popView.findViewById(R.id.tv_time_f_end);
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        authorizeEnd = date;
                        String strEnd = TimeUtils.getDateYMDFromLong(date);
                        tvEnd.setText(strEnd);
                    }
                });
                eDateDialog.show();
            }
        });

        // The count bounds are read later as raw strings and passed on without any parsing here.
        tvTimesMin = popView.findViewById(R.id.tv_times_min);
        tvTimesMax = popView.findViewById(R.id.tv_times_max);
        authorizationStatus = popView.findViewById(R.id.authorizationStatus);

        // Must come after the authorizationStatus lookup, because it adds its view into that
        // container and sets authorizationStatusView, which reset and confirm use.
        initauthorizationStatusView("授权状态");
        tvCuName = popView.findViewById(R.id.tv_cu_name);
        tvLockCode = popView.findViewById(R.id.tv_lock_code);
        tvLinkMan = popView.findViewById(R.id.tv_link_man);
        tvLinkPhone = popView.findViewById(R.id.tv_link_phone);
        tvSalerName = popView.findViewById(R.id.tv_saler_name);

        tvSure = popView.findViewById(R.id.tvSure);
        tvReset = popView.findViewById(R.id.tvReset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reset puts back the placeholder labels and nulls the date fields, but it
                    // does not touch preShaixuanData; the previous filters stay there until the
                    // next confirm.
                    tvDateStart.setText("开始时间");
                    tvDateEnd.setText("结束时间");
                    tvEndStart.setText("开始时间");
                    tvEnd.setText("结束时间");
                    tvTimesMin.setText("");
                    tvTimesMax.setText("");
                    tvCuName.setText("");
                    tvLockCode.setText("");
                    tvLinkMan.setText("");
                    tvLinkPhone.setText("");
                    tvSalerName.setText("");

                    authorizeDateStart = null;
                    authorizeDateEnd = null;
                    authorizeEndStart = null;
                    authorizeEnd = null;
                    // Clears the status choices so the next confirm sends no status.
                    authorizationStatusView.clearDatas();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hands off to setAuthorizationForm, which also closes the panel.
                setAuthorizationForm();
            }
        });
    }

    /**
     * Called by setAuthorizationForm after preShaixuanData is filled and before the panel is
     * dismissed.
     */
    public abstract void SureButtonClickListener();

    /**
     * Starts from empty params and copies only the values that are set, so anything left blank is
     * absent rather than an empty string. For example, with only a customer name typed, the params
     * carry just that name.
     */
    public void setAuthorizationForm() {
        preShaixuanData = new LockPreLiShaiXuanParams();
        // CommonXUtil.getBufferParams turns the status view's type data into one buffer; if the
        // result is empty, the status stays unset.
        StringBuffer authorization = CommonXUtil.getBufferParams(authorizationStatusView.getTypeDatas());
        String authorizationStr = authorization.toString();

        if (StrUtil.notEmptyOrNull(authorizationStr)) {
            preShaixuanData.setAuthorizeStatus(authorizationStr);
        }
        if (authorizeDateStart != null) {
            preShaixuanData.setAuthorizeDateStart(authorizeDateStart);
        }
        if (authorizeDateEnd != null) {
            preShaixuanData.setAuthorizeDateEnd(authorizeDateEnd);
        }
        if (authorizeEndStart != null) {
            preShaixuanData.setAuthorizeEndStart(authorizeEndStart);
        }
        if (authorizeEnd != null) {
            preShaixuanData.setAuthorizeEnd(authorizeEnd);
        }
        // Each text field is copied only when StrUtil.notEmptyOrNull accepts it, so an empty input
        // leaves that filter unset.
        String customerName = tvCuName.getText().toString();
        if(StrUtil.notEmptyOrNull(customerName)) {
            preShaixuanData.setCustomerName(customerName);
        }
        String lockDogCode = tvLockCode.getText().toString();
        if(StrUtil.notEmptyOrNull(lockDogCode)) {
            preShaixuanData.setLockdogCode(lockDogCode);
        }
        String timesMin = tvTimesMin.getText().toString();
        if(StrUtil.notEmptyOrNull(timesMin)) {
            preShaixuanData.setAuthorizeTimesMin(timesMin);
        }
        String timesMax = tvTimesMax.getText().toString();
        if(StrUtil.notEmptyOrNull(timesMax)) {
            preShaixuanData.setAuthorizeTimesMAx(timesMax);
        }
        String linkMan = tvLinkMan.getText().toString();
        if(StrUtil.notEmptyOrNull(linkMan)){
            preShaixuanData.setLinkMan(linkMan);
        }
        String linkMobile = tvLinkPhone.getText().toString();
        if(StrUtil.notEmptyOrNull(linkMobile)) {
            preShaixuanData.setLinkMobile(linkMobile);
        }
        String salerName = tvSalerName.getText().toString();
        if(StrUtil.notEmptyOrNull(salerName)){
            preShaixuanData.setSalerName(salerName);
        }
        // The callback runs before dismiss, so the subclass sees the finished params while the
        // panel is still open.
        SureButtonClickListener();
        mPopupWindow.dismiss();
    }

    /**
     * Removes old children first so that a repeat call does not stack a second list in the
     * container; the three options carry the enum's name and its value as a string, and none
     * starts selected.
     */
    private void initauthorizationStatusView(String title) {
        authorizationStatus.removeAllViews();
        authorizationStatusDatas = new ArrayList<CommonSaiXuanData>();
        authorizationStatusDatas.add(new CommonSaiXuanData(LockPreLicense.authorizeTypeInfo.PRE_AUTHORIZE.strName(), ""
                + LockPreLicense.authorizeTypeInfo.PRE_AUTHORIZE.value(), false));
        authorizationStatusDatas.add(new CommonSaiXuanData(LockPreLicense.authorizeTypeInfo.SOLD_AUTHORIZE.strName(),
                "" + LockPreLicense.authorizeTypeInfo.SOLD_AUTHORIZE.value(), false));
        authorizationStatusDatas.add(new CommonSaiXuanData(LockPreLicense.authorizeTypeInfo.OFFICIAL_AUTHORIZE.strName(),
                "" + LockPreLicense.authorizeTypeInfo.OFFICIAL_AUTHORIZE.value(), false));

        // clickView does nothing, so a status pick has no effect until confirm reads the
        // selection.
        authorizationStatusView = new CommonSaixuanView(ctx, authorizationStatusDatas, title, false, false, null) {
            @Override
            public void clickView() {

            }
        };
        authorizationStatus.addView(authorizationStatusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the inner popup 9 dp below the anchor, converted to pixels by CommonXUtil.dip2px; the
     * listener set afterwards is empty, and update applies the settings to the popup already on
     * screen.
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
