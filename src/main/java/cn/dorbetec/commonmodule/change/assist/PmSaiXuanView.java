/*
 * Builds a filter popup for projects with fields for name, company, manager, member and area. It
 * collects the choices into the public saiXuanData. The panel is inflated into a separate
 * FixPopupWindow held in mPopupWindow, and showPopSaixuan shows that inner window, not this
 * instance. Company, manager and member rows start contact pickers on ctx with request codes 101
 * and 106, and the picked results are returned to that activity. The area row opens a city picker
 * dialog that writes province, city and district straight into saiXuanData. Reset replaces
 * saiXuanData and blanks every field. Confirm copies the typed name into it, calls the subclass's
 * SureButtonClickListener, and closes the popup.
 */
package cn.dorbetec.commonmodule.change.assist;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.aera.AreaData;

public abstract class PmSaiXuanView extends FixPopupWindow {
    private LayoutInflater mInflater;
    private FixPopupWindow mPopupWindow;
    public TextView tvPjCompany;
    public TextView tvPjManager;
    public TextView tvPjMember;
    /**
     * Set just before chooseMan so it picks the title, and left as it is afterwards. Because it is
     * public, code handling the result can tell a manager pick from a member pick.
     */
    public boolean isManager = true;
    /**
     * The object is replaced on reset, so anyone holding an old reference will not see later
     * changes.
     */
    public PmSaiXuanParam saiXuanData = new PmSaiXuanParam();
    private TextView tvPjArea;
    private SharedDetailTitleActivity ctx;
    private TextView tvPjName;

    protected PmSaiXuanView(SharedDetailTitleActivity context) {
        super(context);
        ctx = context;
        mInflater = LayoutInflater.from(ctx);
        initDefaultView();
    }

    private void initDefaultView() {
        View popView = mInflater.inflate(R.layout.pm_saixuan, null);
        // The final true makes the popup focusable, so it can take the dialog input and the back
        // key.
        mPopupWindow = new FixPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tvReset = (TextView) popView.findViewById(R.id.tvReset);
        TextView tvSure = (TextView) popView.findViewById(R.id.tvSure);
        LinearLayout llPjName = (LinearLayout) popView.findViewById(R.id.llPjName);
        tvPjName = (TextView) popView.findViewById(R.id.tvPjName);
        LinearLayout llPjCompany = (LinearLayout) popView.findViewById(R.id.llPjCompany);
        tvPjCompany = (TextView) popView.findViewById(R.id.tvPjCompany);
        LinearLayout llPjManager = (LinearLayout) popView.findViewById(R.id.llPjManager);
        tvPjManager = (TextView) popView.findViewById(R.id.tvPjManager);
        LinearLayout llPjMember = (LinearLayout) popView.findViewById(R.id.llPjMember);
        tvPjMember = (TextView) popView.findViewById(R.id.tvPjMember);
        LinearLayout llPjArea = (LinearLayout) popView.findViewById(R.id.llPjArea);
        tvPjArea = (TextView) popView.findViewById(R.id.tvPjArea);

        llPjName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is handed tvPjName, and that text view holds the name until confirm
                // reads it.
                DialogUtil.inputCommonDialog(ctx, "项目名称", tvPjName);
            }
        });

        llPjManager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isManager = true;
                chooseMan();
            }
        });

        llPjMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isManager = false;
                chooseMan();
            }
        });

        llPjCompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                chooseDep();
            }
        });

        llPjArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                areaDialog(tvPjArea);
            }
        });

        // 重置按钮
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh object drops the area and title values set earlier, and the fields are
                // cleared so the screen matches it.
                saiXuanData = new PmSaiXuanParam();
                tvPjArea.setText("");
                tvPjCompany.setText("");
                tvPjManager.setText("");
                tvPjMember.setText("");
                tvPjName.setText("");
            }
        });

        // 确定按钮
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is copied from the text view only here, while the area values already
                // went into saiXuanData when the area dialog was confirmed.
                String pjName = tvPjName.getText().toString();
                saiXuanData.setTitle(pjName);
                // The subclass runs while the popup is still showing and sees saiXuanData with the
                // title already set.
                SureButtonClickListener();
                mPopupWindow.dismiss();
            }
        });
    }

    // 监听事件
    public abstract void SureButtonClickListener();

    private void chooseDep() {
        // The intent data is the shared object on ContactApplicationLogic, so these settings are
        // written onto it and stay in place for other users of it. The settings make the picker a
        // single-choice, department-only chooser in the current company.
        ContactIntentData intentData = getSelectData();
        intentData.setAtTitle("选择归属公司");
        intentData.setSelCoId(SytevioApplication.getgMCoId());
        intentData.setClickable(false);
        intentData.setOnlyDep(true);
        intentData.setDepRadio(true);
        intentData.setbShowNoDep(false);
        ContactUtil.chooseOthers(ctx, intentData, 101, true);
    }

    private void chooseMan() {
        String title = null;
        if (isManager) {
            title = "选择项目经理";
        } else {
            title = "选择项目部成员";
        }
        // Manager and member picks both use request code 106, and only the title differs.
        ContactUtil.chooseAdmin(ctx, title, 106, SytevioApplication.getgMCoId());
    }

    private void areaDialog(final TextView tvPjArea) {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View view = mInflater.inflate(R.layout.crm_ssq, null);
        final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
        builder.setTitle("选择地区");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker's selected area index is resolved to an AreaData. If that lookup
                // gives null, nothing is stored or shown and the dialog just closes.
                Integer mAreaIndex = cityPicker.mAreaIndex;
                AreaData areaData = new SSQUtil().getAreasByAreaId(mAreaIndex);
                StringBuffer sbSSQ = new StringBuffer();
                if (areaData != null) {
                    saiXuanData.setProvince(areaData.getProvince_name());
                    saiXuanData.setCity(areaData.getCity_name());
                    saiXuanData.setDist(areaData.getArea_name());

                    // The label is the province, city and district joined by single spaces, such
                    // as "A B C".
                    sbSSQ.append(areaData.getProvince_name());
                    sbSSQ.append(" ");
                    sbSSQ.append(areaData.getCity_name());
                    sbSSQ.append(" ");
                    sbSSQ.append(areaData.getArea_name());

                    if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
                        tvPjArea.setVisibility(View.VISIBLE);
                        tvPjArea.setText(sbSSQ.toString());
                    } else {
                        tvPjArea.setVisibility(View.INVISIBLE);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();
    }

    public ContactIntentData getSelectData() {
        // The shared intent data is created lazily on the singleton, so every later call returns
        // the same instance.
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    public void showPopSaixuan(View parent) {
        // A background is set before showing so the popup can be dismissed by a touch outside it
        // on platforms that need one. The window drops 9dp below the anchor view.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // update applies the settings above to the window that is already showing.
        mPopupWindow.update();
    }
}
