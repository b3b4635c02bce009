/*
 * Provides a filter popup for lock records, with an operator picker, four date pickers, two
 * multi-choice status groups and a lock-code field. The constructor builds and wires everything at
 * once, and showPopSaixuan only displays it. Reset clears every input. Sure gathers the inputs
 * into a new LockSaixuanData, stores it in the public saixuanData field, calls the abstract
 * SureButtonClickListener and then dismisses the popup. The chosen dates live in nullable Long
 * fields, separate from the TextViews that show them, and Sure reads those fields.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.LockSaixuanData;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup that appears on screen is the inner mPopupWindow, not this instance. Subclasses supply
 * SureButtonClickListener to consume saixuanData.
 */
public abstract class LockShaiXuanView extends FixPopupWindow {

    /**
     * The host activity serves as the inflater source, the owner of every date dialog and the
     * context passed to chooseAdmin.
     */
    private SharedDetailTitleActivity ctx;
    private LayoutInflater mInflater;

    private TextView tvSure, tvReset;
    /**
     * Created in initDefaultView and used by showPopSaixuan and the Sure handler, so it must exist
     * before either runs.
     */
    private FixPopupWindow mPopupWindow;

    private LinearLayout authorizationStatus, lockStatus, llOp;
    private CommonSaixuanView authorizationStatusView, lockStatusView;
    /**
     * Option lists that the two init methods rebuild. Every option starts unselected.
     */
    private List<CommonSaiXuanData> authorizationStatusDatas = new ArrayList<>(), lockStatusDatas = new ArrayList<>();
    private List<List<CommonSaiXuanData>> mListData = new ArrayList<>();

    private EditText lockId;
    public TextView opName;
    private TextView authorizationTimeStart, authorizationTimeEnd, opTimeStart, opTimeEnd;

    /**
     * Replaced by a new object on every Sure, so a reference taken earlier keeps the old values.
     * Until the first Sure it is an empty LockSaixuanData.
     */
    public LockSaixuanData saixuanData = new LockSaixuanData();

    /**
     * This class only clears opId on reset and never assigns it. Sure reads the opName text, not
     * opId.
     */
    public String opId;
    /**
     * null means no bound was picked, and Sure passes null straight to the setters in that case.
     */
    private Long opStart, opEnd;
    private Long authorizationStart, authorizationEnd;

    public LockShaiXuanView(SharedDetailTitleActivity context) {
        super(context);
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
        initDefaultView();
    }

    private void initDefaultView() {

        // Inflated with a null root, so the layout's own root parameters are not applied. The
        // window's size is set explicitly below.
        View popView = mInflater.inflate(R.layout.crm_lock_saixuan, null);

        // Fills the screen in both dimensions and is focusable, so the lockId EditText can receive
        // input.
        mPopupWindow = new FixPopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        tvSure = (TextView) popView.findViewById(R.id.tvSure);
        tvReset = (TextView) popView.findViewById(R.id.tvReset);

        llOp = (LinearLayout) popView.findViewById(R.id.llOp);
        opName = (TextView) popView.findViewById(R.id.opName);

        authorizationStatus = (LinearLayout) popView.findViewById(R.id.authorizationStatus);
        authorizationTimeStart = (TextView) popView.findViewById(R.id.authorizationTimeStart);
        authorizationTimeEnd = (TextView) popView.findViewById(R.id.authorizationTimeEnd);

        lockStatus = (LinearLayout) popView.findViewById(R.id.lockStatus);

        opTimeStart = (TextView) popView.findViewById(R.id.opTimeStart);
        opTimeEnd = (TextView) popView.findViewById(R.id.opTimeEnd);
        lockId = (EditText) popView.findViewById(R.id.lockId);

        llOp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the admin chooser titled "操作人", scoped to the current company id.
                ContactUtil.chooseAdmin(ctx, "操作人", null,
                        SytevioApplication.getgMCoId());
            }
        });

        authorizationTimeStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of the four pickers opens at the current time. The callback stores the raw
                // millis and shows them as year-month-day by passing their decimal string to
                // TimeUtils.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间",
                        new SharedDateDialog.onDateChangedListener() {
                            @Override
                            public void dateChanged(Long date) {
                                // The Long is kept separately because Sure uses this value, not
                                // the formatted text.
                                authorizationStart = date;
                                authorizationTimeStart.setText(TimeUtils
                                        .getTimeYMD("" + authorizationStart));
                            }
                        });
                eDateDialog.show();
            }
        });

        authorizationTimeEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间",
                        new SharedDateDialog.onDateChangedListener() {
                            @Override
                            public void dateChanged(Long date) {
                                authorizationEnd = date;
                                authorizationTimeEnd.setText(TimeUtils
                                        .getTimeYMD("" + authorizationEnd));
                            }
                        });
                eDateDialog.show();
            }
        });

        opTimeStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间",
                        new SharedDateDialog.onDateChangedListener() {
                            @Override
                            public void dateChanged(Long date) {
                                opStart = date;
                                opTimeStart.setText(TimeUtils.getTimeYMD("" + opStart));
                            }
                        });
                eDateDialog.show();
            }
        });

        opTimeEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间",
                        new SharedDateDialog.onDateChangedListener() {
                            @Override
                            public void dateChanged(Long date) {
                                opEnd = date;
                                opTimeEnd.setText(TimeUtils.getTimeYMD("" + opEnd));
                            }
                        });
                eDateDialog.show();
            }
        });

        // Must run after the findViewById calls, because both init methods add views into the
        // containers found above.
        initauthorizationStatusView("授权状态");

        initbillStatusView("加密锁状态");

        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception is swallowed, so if one step throws, the steps after it are
                // skipped without notice.
                try {
                    // 授权状态
                    authorizationStatusView.clearDatas();
                    // Restores the placeholder text. This is display only, and the null
                    // assignments below are what clear the filter.
                    authorizationTimeStart.setText("开始时间");
                    authorizationTimeEnd.setText("结束时间");
                    authorizationStart = null;
                    authorizationEnd = null;
                    // 状态
                    lockStatusView.clearDatas();
                    // 操作人及操作时间
                    opId = null;
                    // Sure always copies this text into modifyName, so after a reset the result
                    // carries an empty string there, not null.
                    opName.setText("");
                    opTimeStart.setText("开始时间");
                    opTimeEnd.setText("结束时间");
                    opStart = null;
                    opEnd = null;
                    // 加密锁
                    lockId.setText("");
                } catch (Exception e) {
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins the selected option values with commas. For example, picking the options
                // whose values are "1" and "3" yields "1,3".
                StringBuffer authorization = getBufferParams(authorizationStatusView.getTypeDatas());
                StringBuffer lock = getBufferParams(lockStatusView.getTypeDatas());

                // A new object each time, so no value from an earlier Sure carries over.
                saixuanData = new LockSaixuanData();
                saixuanData.setModifyName(opName.getText().toString().trim());
                String authorizationStr = authorization.toString();
                String lockStr = lock.toString();
                // Set only when something is selected, so when nothing is chosen the field keeps
                // the default of the new object.
                if (StrUtil.notEmptyOrNull(authorizationStr)) {
                    saixuanData.setAuthorizeType(authorizationStr);
                }

                if (StrUtil.notEmptyOrNull(lockStr)) {
                    saixuanData.setEncryptDogStatus(lockStr);
                }

                // Both ends are copied as they stand, nulls included. Nothing here checks that the
                // start falls before the end.
                saixuanData.setStartDate(authorizationStart);
                saixuanData.setEndDate(authorizationEnd);

                saixuanData.setStartGmtModify(opStart);
                saixuanData.setEndGmtModify(opEnd);

                // Unlike opName, this value is not trimmed before the emptiness check.
                String lockdogCode = lockId.getText().toString();
                if (StrUtil.notEmptyOrNull(lockdogCode)) {
                    saixuanData.setLockdogCode(lockdogCode);
                }
                // Called before dismiss, so the subclass sees the new saixuanData while the popup
                // is still showing.
                SureButtonClickListener();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds a comma-separated string with no leading or trailing comma, keeping the input order
     * and any duplicates. For example, ["0","2"] becomes "0,2". If listNotNull rejects the list,
     * it returns an empty buffer, which callers treat as no selection.
     */
    public StringBuffer getBufferParams(List<String> lists) {
        StringBuffer buffer = new StringBuffer();
        if (StrUtil.listNotNull(lists)) {
            for (String type : lists) {
                if (buffer.length() == 0) {
                    buffer.append(type);
                } else {
                    buffer.append(",").append(type);
                }
            }
        }
        return buffer;
    }

    /**
     * Clears the container first, then rebuilds the four authorization options. Each option's
     * value is the enum's numeric value converted to a string, and that value is what
     * getBufferParams later joins.
     */
    private void initauthorizationStatusView(String title) {
        authorizationStatus.removeAllViews();
        authorizationStatusDatas = new ArrayList<CommonSaiXuanData>();
        authorizationStatusDatas.add(new CommonSaiXuanData(
                LockData.authorizeTypeInfo.NOT_AUTHORIZE.strName(), LockData.authorizeTypeInfo.NOT_AUTHORIZE.value() + "",
                false));

        authorizationStatusDatas.add(new CommonSaiXuanData(
                LockData.authorizeTypeInfo.PRE_AUTHORIZE.strName(), LockData.authorizeTypeInfo.PRE_AUTHORIZE.value() + "",
                false));

        authorizationStatusDatas.add(new CommonSaiXuanData(
                LockData.authorizeTypeInfo.SOLD_AUTHORIZE.strName(), LockData.authorizeTypeInfo.SOLD_AUTHORIZE.value() + "",
                false));

        authorizationStatusDatas.add(new CommonSaiXuanData(
                LockData.authorizeTypeInfo.OFFICIAL_AUTHORIZE.strName(), LockData.authorizeTypeInfo.OFFICIAL_AUTHORIZE.value() + "",
                false));

        // clickView does nothing, so selections take effect only when Sure reads getTypeDatas.
        authorizationStatusView = new CommonSaixuanView(ctx, authorizationStatusDatas, title,
                false, false, null) {

            @Override
            public void clickView() {
            }
        };
        // The option view's root fills the container's width and wraps its height.
        authorizationStatus.addView(authorizationStatusView.rootView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the lock status group of six options, following the same pattern as the authorization
     * group.
     */
    private void initbillStatusView(String title) {
        lockStatus.removeAllViews();
        lockStatusDatas = new ArrayList<CommonSaiXuanData>();

        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.IN_LIB.strName(), LockData.statusType.IN_LIB.value() + "",
                false));
        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.IN_USE.strName(), LockData.statusType.IN_USE.value() + "",
                false));
        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.SOLD.strName(), LockData.statusType.SOLD.value() + "",
                false));
        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.IN_BORROW.strName(), LockData.statusType.IN_BORROW.value() + "",
                false));
        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.RETURNED.strName(), LockData.statusType.RETURNED.value() + "",
                false));
        lockStatusDatas.add(new CommonSaiXuanData(
                LockData.statusType.LOGOUT.strName(), LockData.statusType.LOGOUT.value() + "",
                false));
        // As above, clicks do nothing, and the selection is read only on Sure.
        lockStatusView = new CommonSaixuanView(ctx, lockStatusDatas, title, false, false, null) {

            @Override
            public void clickView() {
            }
        };

        // Added the same way as the authorization group.
        lockStatus.addView(lockStatusView.rootView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void showPopSaixuan(final View parent) {
        // 控制popupwindow点击屏幕其他地方消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup below parent, 9dp further down, converted to pixels.
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
        // The listener does nothing, so dismissal has no side effects and keeps all entered
        // values.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // Applies the background and listener set on the window that is already showing.
        mPopupWindow.update();
    }


    /**
     * Hook for the subclass, called from Sure once saixuanData is fully filled.
     */
    public abstract void SureButtonClickListener();
}
