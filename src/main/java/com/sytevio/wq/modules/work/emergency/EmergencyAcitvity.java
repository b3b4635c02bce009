/*
 * The screen for the one-key emergency feature. onCreate starts four separate server requests:
 * project membership, whether the user may start an emergency, whether they may operate, and who
 * the current manager is. Each callback updates its own part of the UI whenever it returns, in any
 * order. Starting an emergency goes confirm dialog, then password input, then tryLogin, then
 * start, which opens the active-emergency list and closes this screen. Choosing a manager goes
 * getDetailsWorkProject(101), then MemListActivity, then onActivityResult, then postData.
 * canOperation is shared state that gates the manager row.
 */
package com.sytevio.wq.modules.work.emergency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoWhat;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionProjectEnumType;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyOpData;

import java.util.ArrayList;
import java.util.List;

public class EmergencyAcitvity extends SharedDetailTitleActivity {

/**
 * The static handle is set in onCreate and cleared in onDestroy only while it still points to this
 * activity. Because of that check, an older instance being destroyed does not clear a newer one.
 */
private static EmergencyAcitvity instance;

public static EmergencyAcitvity getInstance() {
        return instance;
        }

private SharedDetailTitleActivity ctx;

private TextView tvManager;
private ImageView ivStart;
/**
 * This stays false until isCanOperation gets a successful reply with the flag set. Until then,
 * taps on the manager row do nothing and the action list opens in its no-operation mode.
 */
private boolean canOperation = false;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oke_ac_index);

        ctx = this;
        instance = this;

        sharedTitleView.initTopBanner("一键应急");
        sharedTitleView.getButtonStringRight().setOnClickListener(this);

        tvManager = (TextView)findViewById(R.id.tvManager);
        ivStart = (ImageView)findViewById(R.id.ivStart);

        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llManager, R.id.llAction);
        ivStart.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        startConfirm();
        }
        });

        // These calls run on their own, without waiting for each other, and none of them blocks
        // the UI.
        getIsPjMember();

        isCanStart();

        isCanOperation();

        managerQuery();


        }

@Override
public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            // The right title button opens the project switch screen with the EMERGENCY project
            // type.
            ContactRouterUtil.router().toWorkerChangeProjectActivity(this, ConstructionProjectEnumType.EMERGENCY.value(),null);
        } else if (v.getId() == R.id.llManager) {
        if (canOperation) {
        getDetailsWorkProject(101);
        }
        } else if (v.getId() == R.id.llAction) {
        Intent newIntent = new Intent(this,EmergencyActionListActivity.class);
        // The action list gets the current value of canOperation. If the permission reply has not
        // arrived yet, that value is false.
        newIntent.putExtra("canOperation",canOperation);
        startActivity(newIntent);
        }
        }

/**
 * pjId is added only when a worker project id is stored; otherwise the request goes without it.
 * The member picker opens only on success with a non-empty manager list; in every other case
 * nothing happens. The members are passed as the list's toString() text under "mids".
 */
public void getDetailsWorkProject(final int requestCode) {

        ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
        if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        WorkerProject tmp = resultEx.getDataObject(WorkerProject.class);
        if (tmp != null && StrUtil.listNotNull(tmp.getManList())) {
        List<SelData> selDataList = new ArrayList<SelData>();
        for (WorkerProjectMember member : tmp.getManList()) {
        selDataList.add(member);
        }
        Intent intent = new Intent(ctx, MemListActivity.class);
        intent.putExtra("mids", selDataList.toString());
        // The picker's result returns to onActivityResult under this requestCode, which handles
        // only 101.
        startActivityForResult(intent, requestCode);
        }
        }
        }
        });

        }

private void startConfirm() {
        // Any button closes the confirm dialog. Only the positive button goes on to ask for the
        // password, and the emergency starts only after tryLogin succeeds.
        final Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
        final TextView pwdTextView = new TextView(ctx);
        pwdTextView.setTag("TYPE_TEXT_VARIATION_PASSWORD");
        DialogUtil.inputCommonDialog(ctx,"请输入登陆密码",pwdTextView,new DoWhat() {
@Override
public void doWhat() {
        String pwd = pwdTextView.getText().toString();
        tryLogin(pwd);
        }
        });
        break;

default:
        break;
        }
        dialog.dismiss();
        }
        }, "是否启动紧急状态?");
        mDialog.show();
        }

/**
 * On success this opens the active-emergency list and finishes this screen. On failure the screen
 * stays as it is, with no message shown here.
 */
private void start () {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_START.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        startToActivity(EmergencyActionOnListActivity.class);
        finish();
        }
        }
        });
        }

/**
 * The start button is shown only on a successful reply whose flag is true. A failed request leaves
 * the button's visibility unchanged.
 */
private void isCanStart() {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ISCAN_START.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        EmergencyOpData opData = resultEx.getDataObject(EmergencyOpData.class);
        if (opData != null && opData.isFlag()) {
        ViewUtils.showViews(ctx, R.id.ivStart);
        } else {
        ViewUtils.hideViews(ctx, R.id.ivStart);
        }
        }
        }
        });
        }

/**
 * On a successful reply, the manager icon and canOperation are set together. A failed request
 * leaves both as they were.
 */
private void isCanOperation() {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ISCAN_OPERATION.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        EmergencyOpData opData = resultEx.getDataObject(EmergencyOpData.class);
        if (opData != null && opData.isFlag()) {
        ViewUtils.showViews(ctx, R.id.ivManager);
        canOperation = true;
        } else {
        ViewUtils.hideViews(ctx, R.id.ivManager);
        canOperation = false;
        }
        }
        }
        });
        }

/**
 * A non-empty name is shown; an empty name hides and clears the label. A null contact or a failed
 * request leaves the label as it is.
 */
private void managerQuery() {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_MANAGER_QUERY.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        EnterpriseContact contact = resultEx.getDataObject(EnterpriseContact.class);
        if (contact != null) {
        if (StrUtil.notEmptyOrNull(contact.getName())) {
        tvManager.setVisibility(View.VISIBLE);
        tvManager.setText(contact.getName());
        } else {
        tvManager.setVisibility(View.GONE);
        tvManager.setText("");
        }
        }
        }
        }
        });
        }

/**
 * Only a successful reply with the flag false leads to the page error. A failed request or a null
 * body lets the screen stay usable.
 */
public void  getIsPjMember() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.IS_PROJECT_MEMBER.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        OpData opData = resultEx.getDataObject(OpData.class);
        if (opData != null)
        {
        boolean isInProject = opData.isFlag();
        if (!isInProject) {
        CommonXUtil.toPageError(ctx, "你未加入任何项目，无法使用一键应急功能。");
        }
        }
        }
        }
        });

        }

/**
 * securityId is sent only when the chosen member has a non-empty id. Only success is reported to
 * the user.
 */
private void postData(String memberID){
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_SET_ADMIN.order());
        if (StrUtil.notEmptyOrNull(memberID))
        {
        params.put("securityId", memberID);
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        L.toastShort("安全总监设置成功~");
        }
        }
        });
        }

/**
 * The typed password is hashed with MD5Util.md32 and sent as both oldPwd and pwd in a MODIFY_PW
 * request. A successful reply goes on to start().
 */
private void tryLogin(String pwd) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MODIFY_PW.order());
        params.put("oldPwd",MD5Util.md32(pwd));
        params.put("pwd",MD5Util.md32(pwd));

        UserService.getDataFromServer(true,params, new ServiceRequester(this) {
@Override
public void onResult(ResultEx resultEx) {

        if (resultEx.isSuccess()) {
        start();
        }
        }

@Override
public void onErrorMsg(Integer errCode, String errorMsg) {
        // Only error code -210 shows the wrong-password toast. Other errors get no handling in
        // this override.
        if (errCode == -210) {
        DialogUtil.toastShort(ctx, "登陆密码错误~");
        }
        }
        });
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode)
        {
        // The label follows the picked member's name, or is cleared if it has none. The server is
        // updated only when the member has a non-empty sId.
        case 101:// 选择管理员
        if (data != null && data.getExtras() != null) {
        SelData selData = (SelData) data.getExtras().getSerializable(
        "SelData");
        if (selData != null) {
        if (selData != null && StrUtil.notEmptyOrNull(selData.getmName()))
        {
        tvManager.setText(selData.getmName());
        }
        else
        {
        tvManager.setText("");
        }
        if (selData != null && StrUtil.notEmptyOrNull(selData.getsId()))
        {
        postData(selData.getsId());
        }
        }
        }
        break;
        default:
        break;
        }

        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) instance = null;
    }
        }
