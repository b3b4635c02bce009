/*
 * Shows the members of a consulting contract, its responsible person and who started it, and lets
 * users hand over responsibility or add members. The activity supplies the contract through
 * setDetailData, which parses the JSON member list, fills the responsible-person row and builds
 * the member view. Picking a new responsible person or new members goes through contact pickers,
 * and the result arrives in onActivityResult. Each server change ends by asking the activity to
 * reload the contract, which in turn reaches setDetailData again. The fragment and its host
 * activity share the views and the contract data.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsContractDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContractMemberFt extends TitleFragment {

    /**
     * Host activity, cast in onCreateView, so the fragment only works inside
     * CsContractDetailActivity.
     */
    protected CsContractDetailActivity ctx;
    private View rootView;

    private List<ProjectMan> memberDataList = new ArrayList<ProjectMan>();
    private TextView tvAdmin;
    /**
     * Raw JSON of the member list taken from the contract.
     */
    private String mans;
    private CsContractData detailData;

    private CsContractShowDetailHandle handle;
    /**
     * Member ids handed back by the member view's add callback; onActivityResult reads it for
     * request code 3.
     */
    protected String paramMid;

    /**
     * Runs only when the activity already holds contract data and the members JSON is not empty.
     * It needs ctx and tvAdmin, so it must run after onCreateView.
     */
    public void initData() {
        if (ctx.getDetailData() != null) {
            mans = getDetailData().getMans();
            if (!StrUtil.isEmptyOrNull(mans)) {
                // The parsed list replaces the previous list, so a reload never keeps stale
                // members.
                memberDataList = JSON.parseArray(mans, ProjectMan.class);
                setAdminContact();
                getPjMemSuccess(memberDataList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_project_mem, container, false);
        // Stored before initView, because initView and every later handler read the activity
        // through ctx.
        ctx = (CsContractDetailActivity) getActivity();

        initView();

        return rootView;
    }

    private void initView() {
        handle = new CsContractShowDetailHandle(ctx);
        tvAdmin = (TextView) rootView.findViewById(R.id.tvPrinName);
        TextView ptPrinTitle = (TextView) rootView.findViewById(R.id.tv_prin_title);
        ptPrinTitle.setText("合同负责人");
        // Makes the responsible-person row send its clicks to this fragment's onClick.
        ViewUtils.bindClickListenerOnViews(rootView, this, R.id.tr_admin);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        if (v == ctx.sharedTitleView.getButtonRight()) {

        } else {
            switch (v.getId()) {
                case R.id.tr_admin:
                    L.e("点击转移负责人");
                    transAdmin();
                    break;
            }

        }
    }

    protected void transAdmin() {
        // Request code 2 is the code that onActivityResult treats as a choice of responsible
        // person.
        ContactUtil.chooseAdmin(ctx, "转交给", 2, SytevioApplication.getgMCoId());
    }



    /**
     * Copies each map entry into the intent as a string extra, and a null map starts the activity
     * with no extras. Starting from the fragment sends the result back to this fragment's
     * onActivityResult.
     */
    public void startToActivityForResult(Context ctx, Class<?> cls, Map<String, String> maps, int requestCode) {

        Intent newIntent = new Intent(ctx, cls);
        if (null != maps) {
            Set<String> keys = maps.keySet();
            for (String str : keys) {
                newIntent.putExtra(str, maps.get(str));
            }
        }
        this.startActivityForResult(newIntent, requestCode);
    }

    public void startToActivityForResult(Context ctx, Class<?> cls, BaseData baseData, int requestCode) {

        Intent newIntent = new Intent(ctx, cls);
        // Passes the whole object under the key "basedata" for the target activity to read.
        newIntent.putExtra("basedata", baseData);
        this.startActivityForResult(newIntent, requestCode);
    }

    /**
     * Sends the chosen member ids to the server as one value. It turns off the company id from the
     * session and uses the contract's own company instead.
     */
    protected void addPjMan(String midStr) {

        ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_MEMBER_ADD.order());
        params.put("mids", midStr);// 多个成员
        params.put("contractId", getDetailData().getContractId());
        params.setHasCoId(false);
        params.setmCoId(getDetailData().getgCoId());
        UserService.getDataFromServer(false, params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // On success the contract is reloaded, which redraws the member view through
                    // setDetailData.
                    ctx.initDetailData();
                }
            }

            @Override
            public void onError(Integer error) {

            }
        });
    }

    /**
     * Asks the server to make principalMid the responsible person of this contract.
     */
    protected void transferProjectPrincipalMan(final String principalMid) {
        ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_SHIFT_ADMIN.order());
        params.put("memberId", principalMid);
        params.put("contractId", getDetailData().getContractId());
        params.setHasCoId(false);
        params.setmCoId(getDetailData().getgCoId());
        UserService.getDataFromServer(false, params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Shows the new name at once when it can be resolved, before the reload
                    // finishes.
                    String name = ctx.getHandle().getAdminName(principalMid,
                            getDetailData().getgCoId());
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvAdmin.setText(name);
                    }
                    ctx.initDetailData();
                }
            }

            @Override
            public void onError(Integer error) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // Code 3 carries new members: the picker result is read using the ids held in
                // paramMid.
                String addMid = ContactUtil.chooseManReslut(paramMid);
                if (StrUtil.notEmptyOrNull(addMid)) {
                    if (addMid.contains(",")) {
                        String[] strs = addMid.split(",");
                        // Only a comma-separated result is counted. For example, 501 ids give 501
                        // parts, so a toast is shown and nothing is sent, while 500 ids still go
                        // through.
                        if (strs.length > 500) {
                            L.toastShort("添加失败，已超过最大人数！");
                            return;
                        }
                    }
                    // Marks the member module for refresh before the add request is sent.
                    ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT_MAN);
                    addPjMan(addMid);
                }
            } else if (requestCode == 2) {
                // Code 2 is the single person picked in transAdmin.
                String prinMid = ContactUtil.chooseOneReslut();
                if (StrUtil.notEmptyOrNull(prinMid)) {
                    transferProjectPrincipalMan(prinMid);
                }
            }
        }
    }

    /**
     * Returns true when the current user created the contract or is its responsible person, or
     * when the user is a super admin of the contract's company.
     */
    private boolean bOperate() {
        boolean flag = false;
        if (ctx.getMid().equals(getDetailData().getcId())
                || ctx.getMid().equals(getDetailData().getMemberId())) {
            flag = true;
        }

        // 判断是否超管
        if (ContactDataUtil.judgeSuperAdmin(getDetailData().getgCoId())) {
            flag = true;
        }

        return flag;
    }

    protected void setAdminContact() {

        // Looks up the responsible person in the contacts of the contract's company, and leaves
        // the label unchanged if no contact is found.
        SelData contact = ContactUtil.getCMByMid(getDetailData().getMemberId(), getDetailData().getgCoId());

        if (contact != null) {
            tvAdmin.setText(contact.getmName());
        }

        // Only users allowed by bOperate see the right title button and can tap the row to hand
        // over responsibility.
        if (bOperate()) {
            ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
            ctx.findViewById(R.id.tr_admin).setEnabled(true);
        } else {
            ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
            ctx.findViewById(R.id.tr_admin).setEnabled(false);
        }

        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.tr_admin);

        String cData = "";
        // The "started by" line is written only when the creator id is set and the creator is
        // found in the contacts.
        if (getDetailData().getcId() != null
                && StrUtil.notEmptyOrNull(getDetailData().getcId())) {

            SelData ccontact = ContactUtil.getCMByMid(getDetailData().getcId(), getDetailData().getgCoId());

            if (ccontact != null) {
                String begDate = getDetailData().getSigningDate();

                // Falls back to the creation time when there is no signing date. The creation time
                // is turned into text with an empty-string join.
                if (StrUtil.isEmptyOrNull(begDate)) {
                    begDate = getDetailData().getcDate() + "";
                }

                cData = "<font color='#b5b5b6'>" + TimeUtils.getDisplayDateShow(begDate)
                        + "，由 </font><font color='#b5b5b6'>" + ccontact.getmName() + "发起</font>";

                TextView tv = (TextView) ctx.findViewById(R.id.tv_newui_create);
                // The text is HTML so that both parts appear in grey.
                tv.setText(Html.fromHtml(cData));
            }
        }
    }


    /**
     * Collects each member id, or none for an empty or null list. It then sets up the shared
     * member view: editing is allowed as CsContractShowDetailHandle decides, deleting is off, only
     * company contacts are offered, and the current user is included.
     */
    protected void getPjMemSuccess(List<ProjectMan> tmpMans) {
        ArrayList<String> tmpStrs = new ArrayList<String>();
        if (StrUtil.listNotNull(tmpMans)) {
            for (ProjectMan projectMan : tmpMans) {
                tmpStrs.add(projectMan.getMember_id());
            }
        }

        PartInParam param = new PartInParam("合同成员",
                tmpStrs, CsContractShowDetailHandle.canEdit(getDetailData(), ctx), SytevioApplication.getgMCoId(),
                new PartInParam.PartInAddInterface() {

                    @Override
                    public void partInAddClick(String paramStr) {
                        L.e("合同成员：" + paramStr);
                        paramMid = paramStr;
                    }
                });
        param.setEntityData(getDetailData());
        param.setCanDel(false);

        param.setOnlyCo(true);
        param.setNshowSelf(false);

        ContactViewUtil.setPartInView(ctx, param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the contract when the contract-member refresh flag is set. The second argument
        // is passed as true.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_CONTRACT_MAN, true)) {
            ctx.initDetailData();
        }
    }

    @Override
    public void btRightClick() {
        showBt();
    }

    private void showBt() {
        // Hides the right title button, and is skipped if the view was never created.
        if (ctx != null)
            ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
    }

    /**
     * The entry point for new contract data. It also re-runs initData, so each call redraws the
     * whole view.
     */
    public void setDetailData(CsContractData detailData) {
        this.detailData = detailData;
        initData();
    }

    public CsContractData getDetailData() {
        return detailData;
    }

}
