/*
 * Builds a filter drop-down with up to three multi-choice sections (business category, project
 * status, and participating department for super admins) and keeps the chosen ids between
 * showings. Each section is a CommonSaixuanView whose getTypeDatas list holds the selected ids.
 * Confirming joins each list into a comma string, writes the three strings and the department list
 * as JSON to WPf, then calls the subclass's SureButtonClickListener. showPopSaixuan reads those
 * strings back, refills selections and check marks, and shows the popup; closing without
 * confirming clears the selections. Department entries can also arrive from an outside picker
 * through setTvDep.
 */
package com.sytevio.wq.modules.work.consultingproject.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.consultingproject.CsSerachProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.WheelUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement SureButtonClickListener and can read the confirmed id strings through
 * getBfStyle, getBfState and getBfDep, which are already filled when the callback runs.
 */
public abstract  class CsSaixuanView extends FixPopupWindow {
	private LinearLayout llDepartment, llState, llStyle;
	private SharedDetailTitleActivity ctx;
	private List<FileRootData> mStyleDatas = new ArrayList<FileRootData>();
    private List<CommonSaiXuanData> mDepDatas = new ArrayList<CommonSaiXuanData>();
    private List<CommonSaiXuanData> mStateDatas = new ArrayList<CommonSaiXuanData>();
    private List<CommonSaiXuanData> datas = new ArrayList<CommonSaiXuanData>();
    private CommonSaixuanView styleView, stateView, departmentView;
    private TextView tvSure, tvReset;
    /**
     * All showing and dismissing goes through this separate full-screen, focusable window, not
     * through the superclass instance.
     */
    private FixPopupWindow mPopupWindow;
    /**
     * Comma-joined ids from the last confirm; they stay empty until the first confirm, and a
     * section that was never built keeps its buffer unchanged.
     */
    private StringBuffer bfStyle = new StringBuffer();
    private StringBuffer bfState = new StringBuffer();
    private StringBuffer bfDep = new StringBuffer();
    /**
     * Saved comma strings read from WPf; the init*Data methods use them to decide which entries
     * start checked.
     */
    private String style = "";
    private String state = "";
    private String dep = "";
    private String depView = "";
    private boolean isHave = false;
    /**
     * Set only by the sure button and reset on each show; the dismiss listener keeps the
     * selections when it is true and clears them otherwise.
     */
    private boolean bMemory = false;
    private boolean mFrist = true;
    private SytevioDbUtil db;
    private LayoutInflater mInflater;
    
    public CsSaixuanView(SharedDetailTitleActivity context){
        super(context);
        this.ctx = context;
        this.mInflater = LayoutInflater.from(ctx);
        this.db = ctx.getDbUtil();
        initDefaultView();
    }

    private void initDefaultView(){
        mFrist = false;
        View popView = mInflater.inflate(R.layout.crm_customer_filter_saixuan, null);
       
        mPopupWindow = new FixPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        tvSure = (TextView) popView.findViewById(R.id.tvSure);
        tvReset = (TextView) popView.findViewById(R.id.tvReset);
        llStyle = (LinearLayout) popView.findViewById(R.id.llPeople);
        llState = (LinearLayout) popView.findViewById(R.id.llProgress);
        llDepartment = (LinearLayout) popView.findViewById(R.id.llMore);

        // These reads must come before the init*View calls below, which use them to set the
        // initial check states.
        style = WPf.getInstance().get(Hks.styleView_bfStyle, String.class);
        state = WPf.getInstance().get(Hks.stateView_bfState, String.class);
        dep = WPf.getInstance().get(Hks.departmentView_bfDep, String.class);
        depView = WPf.getInstance().get(Hks.departmentView, String.class);
        if(StrUtil.notEmptyOrNull(depView)){
            // Restores the department entries saved as JSON on the last confirm, so departments
            // picked earlier are listed again.
            mDepDatas = JSONArray.parseArray(depView,
                    CommonSaiXuanData.class);
        }

        initFirmStyleView("业务类别");
        initProjectStateView("项目状态");
        // With no super admin rights the department section is hidden and departmentView stays
        // null, which is why each later use checks it for null.
        if(ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())){
            initDepView("参与部门");
        }else{
            llDepartment.setVisibility(View.GONE);
        }
        
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearView();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each null check skips a section that was not built, leaving its buffer at its
                // previous value.
                if (styleView != null) {
                    bfStyle = getBufferParams(styleView.getTypeDatas());
                }
                if (stateView != null) {
                    bfState = getBufferParams(stateView.getTypeDatas());
                }
                if (departmentView != null) {
                    bfDep = getBufferParams(departmentView.getTypeDatas());
                }
                WPf.getInstance().put(Hks.styleView_bfStyle, bfStyle.toString());
                WPf.getInstance().put(Hks.stateView_bfState, bfState.toString());
                WPf.getInstance().put(Hks.departmentView_bfDep, bfDep.toString());

                // The whole department list is saved, not only the checked ids, because its
                // entries come only from this JSON and from the picker and are not rebuilt from
                // any other source.
                WPf.getInstance().put(Hks.departmentView, JSON.toJSONString(mDepDatas));
                
                // Runs after the strings are stored, so the callback can read them from the
                // getters or from WPf.
                SureButtonClickListener();
                L.e("styleView_bfStyle：" + bfStyle.toString() + "stateView_bfState:"
                        + bfState.toString() + "departmentView_bfDep:" + bfDep.toString());
                // Must be set before dismiss so the dismiss listener sees a confirmed close and
                // keeps the selections.
                bMemory = true;
                mPopupWindow.dismiss();
            }
        });
    }
    
    public abstract void SureButtonClickListener();

    /**
     * Only the in-view selections are cleared; the saved WPf strings stay as they are, so a reset
     * is kept only if it is then confirmed.
     */
    public void clearView() {
        if (styleView != null) {
            styleView.clearDatas();
        }
        if (stateView != null) {
            stateView.clearDatas();
        }
        if (departmentView != null) {
            departmentView.clearDatas();
        }
    }

    /**
     * Joins the ids with commas and no spaces, e.g. ["2", "5"] gives "2,5"; a null or empty list
     * gives an empty buffer, which is stored as an empty string.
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

    private void initFirmStyleView(String title) {
        llStyle.removeAllViews();
        // A section is built only when WheelUtil returns categories; with none, styleView stays
        // null and the container is left empty.
        mStyleDatas = new WheelUtil().getRootData(true);
        if (!StrUtil.listIsNull(mStyleDatas)) {
            initFileRootData();
            styleView = new CommonSaixuanView(ctx, datas, title) {
                @Override
                public void clickView() {
                }
            };
            llStyle.addView(styleView.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Rebuilds datas from mStyleDatas, using each classify id as a string id and checking it when
     * the saved style string contains it.
     */
    public void initFileRootData() {
        datas.clear();
        for (FileRootData data : mStyleDatas) {
            if (getBCheck(style, data.getClassifyId() + "")) {
                datas.add(new CommonSaiXuanData(data.getClassifyName(), data
                        .getClassifyId() + "", true));
            } else {
                datas.add(new CommonSaiXuanData(data.getClassifyName(), data
                        .getClassifyId() + "", false));
            }
        }
    }

    /**
     * Returns whether stye is one of the comma-separated ids in buffer, ignoring case; e.g. buffer
     * "2,5" with stye "5" splits into "2" and "5" and matches the second. An empty or null buffer
     * always gives false.
     */
    public boolean getBCheck(String buffer, String stye) {
        boolean bCheck = false;
        if (StrUtil.isEmptyOrNull(buffer)) {
            return bCheck;
        }
        if (buffer.contains(",")) {
            String[] strs = buffer.split(",");
            for (int i = 0; i < strs.length; i++) {
                if (stye.equalsIgnoreCase(strs[i].trim())) {
                    bCheck = true;
                    break;
                }
            }
        } else {
            // Without a comma the whole buffer is compared untrimmed, so "3" matches only "3" and
            // not " 3".
            bCheck = buffer.equalsIgnoreCase(stye);
        }
        return bCheck;
    }

    private void initProjectStateView(String title) {
        llState.removeAllViews();
        mStateDatas = new ArrayList<CommonSaiXuanData>();
        initStateData();
        stateView = new CommonSaixuanView(ctx, mStateDatas, title, false) {
            @Override
            public void clickView() {
            }
        };
        llState.addView(stateView.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Ids 1 to 4 are always listed; id 5 is added only when the host is a CsSerachProjectActivity
     * whose isProjectReported is false. The list is rebuilt on each show so its marks follow the
     * latest state string.
     */
    public void initStateData(){
        mStateDatas.clear();
        mStateDatas.add(new CommonSaiXuanData("正常", "1", getBCheck(state, "1")));
        mStateDatas.add(new CommonSaiXuanData("延期", "2", getBCheck(state, "2")));
        mStateDatas.add(new CommonSaiXuanData("暂缓", "3", getBCheck(state, "3")));
        mStateDatas.add(new CommonSaiXuanData("完成", "4", getBCheck(state, "4")));
        if (ctx instanceof CsSerachProjectActivity) {
            if (!((CsSerachProjectActivity) ctx).isProjectReported()) {
                mStateDatas.add(new CommonSaiXuanData("存档", "5", getBCheck(state, "5")));
            }
        }
    }

    private void initDepView(String title) {
        llDepartment.removeAllViews();
        initDepartment();
        departmentView = new CommonSaixuanView(ctx, mDepDatas, title, true, false, 6) {
            @Override
            public void clickView() {
                // Only super admins open the department picker, passing the shared selection data
                // and 506 as given; others get a toast instead.
                if(ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())){
                    PunchPeopleUtil.depChoose(CsSaixuanView.this.ctx, CsSaixuanView.this.getSelectData(),
                            SytevioApplication.getgMCoId(), 506);
                }else{
                    L.toastShort("没有权限！");
                }
            }
        };
        llDepartment.addView(departmentView.rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Check flags are reset only when both the saved ids and the list are non-empty; otherwise
     * each entry keeps the flag it already had, such as the one restored from JSON.
     */
    public void initDepartment(){
        if (StrUtil.notEmptyOrNull(dep) && StrUtil.listNotNull(mDepDatas)) {
            for (CommonSaiXuanData data : mDepDatas) {
                if (getBCheck(dep, data.getTypeId())) {
                    data.setbCheck(true);
                } else {
                    data.setbCheck(false);
                }
            }
        }
    }
    
    /**
     * Pairs ids and names by position, so dpName must hold at least as many comma-separated names
     * as scDpIds holds ids. For "3,7" the calls get i = 0 and i = 1 with size 1, marking 1 as the
     * last of the batch.
     */
    public void setTvDep(String scDpIds, String dpName, boolean isMoreSelect) {
        if (scDpIds.contains(",")) {
            String[] ids = scDpIds.split(",");
            String[] names = dpName.split(",");
            for (int i = 0; i < ids.length; i++) {
                setDepViewfromSelect(ids[i], names[i], isMoreSelect, true, i, ids.length - 1);
            }
        } else {
            setDepViewfromSelect(scDpIds, dpName, isMoreSelect, false, null, null);
        }
    }

    /**
     * Merges one picked department into mDepDatas and into the section's selection. In
     * single-select mode every other entry is unchecked, so after a batch such as "3,7" only 7
     * stays checked. The label shows the latest name.
     */
    public void setDepViewfromSelect(String scDpIds, String dpName, boolean isMoreSelect,
            boolean isMore, Integer i, Integer size) {
        isHave = false;
        departmentView.textView.setText(dpName);
        for (CommonSaiXuanData data : mDepDatas) {
            if (data.getTypeId().equals(scDpIds)) {
                data.setbCheck(true);
                isHave = true;
            } else {
                if (!isMoreSelect) {
                    data.setbCheck(false);
                }
            }
        }

        // at most nine departments are kept; the oldest one is dropped first
        if (mDepDatas.size() == 9 && !isHave) {
            mDepDatas.remove(0);
            if (isMoreSelect) {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
            } else if (isMore && i != size) {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
            } else {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
            }
        } else if (!isHave) {
            if (isMoreSelect) {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
            } else if (isMore && i != size) {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
            } else {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
            }
        }

        // Single-select clears the selection before each add, so a batch "3,7" leaves only "7";
        // multi-select appends every id. Each branch below adds the id, so the branches differ
        // only by the clear above.
        if (!isMoreSelect) {
            departmentView.getTypeDatas().clear();
        }
        if (isMoreSelect) {
            departmentView.getTypeDatas().add(scDpIds);
        } else if (isMore && i == size) {
            departmentView.getTypeDatas().add(scDpIds);
        } else {
            departmentView.getTypeDatas().add(scDpIds);
        }
        // The grid is shown and the adapter gets the list again so new or dropped entries appear.
        ViewUtils.showView(departmentView.getGvContent());
        departmentView.getAdapter().setItem(mDepDatas);
    }

	/**
	 * Lazily creates the shared ContactIntentData held by ContactApplicationLogic, so the picker
	 * always receives a non-null object.
	 */
	public ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

    /**
     * Clears the confirmed flag, reloads the saved strings, rebuilds each section's selection and
     * check marks from them, then shows the window below parent.
     */
    public void showPopSaixuan(View parent){
        bMemory = false;
        style = WPf.getInstance().get(Hks.styleView_bfStyle, String.class);
        state = WPf.getInstance().get(Hks.stateView_bfState, String.class);
        dep = WPf.getInstance().get(Hks.departmentView_bfDep, String.class);
        
        // Clearing first keeps ids from the earlier session from mixing with the ids re-added from
        // the saved strings.
        clearView();
        if(styleView != null && StrUtil.notEmptyOrNull(style)){
            // Each saved id, such as "2" and "5" from "2,5", is added as its own entry. Confirming
            // without changes writes it back as it was.
            for (String id : style.split(",")) {
                styleView.getTypeDatas().add(id);
            }
        }
        if(stateView != null && StrUtil.notEmptyOrNull(state)){
            for (String id : state.split(",")) {
                stateView.getTypeDatas().add(id);
            }
        }
        if(departmentView != null && StrUtil.notEmptyOrNull(dep)){
            for (String id : dep.split(",")) {
                departmentView.getTypeDatas().add(id);
            }
        }
        
        L.e("style："+style+"state:"+state+"dep:"+dep);
        
        // Check flags are rebuilt from the strings just read so the marks match the restored
        // selections.
        if (styleView != null) {
            initFileRootData();
            styleView.getAdapter().setItem(datas);
        }
        if (stateView != null) {
            initStateData();
            stateView.getAdapter().setItem(mStateDatas);
        }
        if (departmentView != null) {
            initDepartment();
            departmentView.getAdapter().setItem(mDepDatas);
        }
        
        // A background drawable is set before showing so the window can be closed by touching
        // outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The drop-down sits 9 dp below parent, converted to pixels by dip2px.
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
        // Setting the listener on each show replaces the earlier one, so only one listener is
        // active.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                L.e("styleView_bfStyle：" + bfStyle.toString() + "stateView_bfState:"
                        + bfState.toString() + "departmentView_bfDep:" + bfDep.toString());
                // A close without confirming drops the edits; the next show reloads the saved
                // strings anyway.
                if (!bMemory) {
                    clearView();
                }
            }
        });
        mPopupWindow.update();
    }
    
    /**
     * Returns the buffer from the last confirm; it is empty before the first confirm.
     */
    public StringBuffer getBfStyle() {
        return bfStyle;
    }

    public StringBuffer getBfState() {
        return bfState;
    }

    public StringBuffer getBfDep() {
        return bfDep;
    }
    
}
