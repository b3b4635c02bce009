/*
 * Hosts the `LockListFt` fragment that lists locks, in one of two modes read from intent extras.
 * Choose mode has a plain title. "My locks" mode adds a title button whose popup opens the
 * pre-licensing or real-name screens. Confirming the `LockShaiXuanView` screening popup sends the
 * fragment back to page 1 and reloads it. Request 102 returns sale info plus `curLock` to the
 * caller and closes; request 106 fills the screening operator from the contact picker.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.ft.LockListFt;
import com.sytevio.wq.modules.work.crm.view.LockShaiXuanView;

public class LockListActivity extends SharedDetailTitleActivity
{
    /**
     * Assigned in `onCreate` before the popup and screening view are built, since both take it as
     * their context.
     */
    private SharedDetailTitleActivity ctx;
    LockListFt lockListFt;
    public LockShaiXuanView mShaiXuanView;
    public boolean isChoose = false;
    /**
     * Public so it can be set from outside this class; its `toString()` is returned as `lockInfo`
     * on request 102.
     */
    public LockData curLock = new LockData();
    public boolean onlyLock = false;
    public TitlePopup titlePopup = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ft);
        // Only the first creation adds the fragment. After recreation the fragment manager has
        // already restored it, so it is looked up instead of being added a second time.
        if (savedInstanceState == null) {
            lockListFt = new LockListFt();
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, lockListFt).commit();
        } else {
            lockListFt = (LockListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        ctx = this;

        // Without extras both flags stay false, which gives "my locks" mode.
        if(getIntent().getExtras() != null){
            isChoose = getIntent().getExtras().getBoolean("isChoose", false);
            onlyLock = getIntent().getExtras().getBoolean("onlyLock", false);
        }

        if(isChoose){
            sharedTitleView.initTopBanner("选择加密锁");
        }else{
            sharedTitleView.initTopBanner("我的加密锁", R.drawable.title_btn_add);
            // The popup is created only outside choose mode, so it stays null when `isChoose` is
            // true.
            titlePopup = new TitlePopup(ctx,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ModuleUtil.initLockPop(this, titlePopup, new TitlePopup.OnItemOnClickListener() {

                @Override
                public void onItemClick(TitleItem item, int position) {
                    switch (position) {
                        case 0://0.前往预发证
                            Intent newIntent = new Intent(ctx, LockPreLicensingActivity.class);
                            ctx.startActivity(newIntent);
                            break;
                        case 1://1.前往实名制
                            Intent realIntent = new Intent(ctx, LockRealNameActivity.class);
                            ctx.startActivity(realIntent);
                            break;
                    }
                }

            });
        }

        mShaiXuanView = new LockShaiXuanView(ctx){
            @Override
            public void SureButtonClickListener() {
                // The page index is reset before fetching so screened results start from the first
                // page.
                lockListFt.pageIndex = 1;
                lockListFt.getData();

            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This relies on `titlePopup` having been created, which happens only outside choose mode.
        if (v.getId() == R.id.topbanner_button_right){
            titlePopup.show(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled only when extras are present: non-empty `saleInfo` is passed through, the
        // current lock is added as `lockInfo`, and the screen finishes with `RESULT_OK`.
        if(requestCode == 102){
            if(data != null && data.getExtras() != null){
                String saleInfoStr = data.getExtras().getString("saleInfo");
                Intent i = new Intent();
                if(StrUtil.notEmptyOrNull(saleInfoStr)){
                    i.putExtra("saleInfo", saleInfoStr);
                }
                i.putExtra("lockInfo", curLock.toString());
                this.setResult(RESULT_OK, i);
                this.finish();
            }
        }

        if(requestCode == 106){
            // Runs for any result code. The picked contact id comes from `ContactUtil`; if it is
            // non-empty, the name is looked up in the current company and shown only when found
            // and non-empty.
            mShaiXuanView.opId = ContactUtil.chooseOneReslut();
            if(!StrUtil.isEmptyOrNull(mShaiXuanView.opId)){
                SelData selData = ContactUtil.getCMByMid(mShaiXuanView.opId, SytevioApplication.getgMCoId());
                if(selData != null && StrUtil.notEmptyOrNull(selData.getmName())){
                    String saleManStr = selData.getmName();
                    mShaiXuanView.opName.setText(saleManStr);
                }
            }
        }

    }
}
