/*
 * Shows one contract's file list in a CsContractFileFt, passing the contract's files string, id
 * and edit right as fragment arguments. When CsContractShowDetailHandle.canEdit allows editing,
 * the title gets an add button whose tap opens CsContractFileHandle's file dialog. Leaving through
 * the left button returns the fragment's file count as fileNum with RESULT_OK.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractFileHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.CsContractFileFt;

public class CsContractFileActivity extends SharedDetailTitleActivity {

    private CsContractFileActivity ctx;
    private CsContractData contractData;
    private CsContractFileFt contractFileFt;
    private CsContractFileHandle handle;
    private CsContractShowDetailHandle showDetailHandle;
    private String files;
    private boolean isCanEdit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        ctx = this;

        // The data parameter must be a non-null CsContractData, because its contract id is read
        // right away.
        contractData = (CsContractData) getDataParam(); 

        handle = new CsContractFileHandle(ctx, contractData.getContractId());
        showDetailHandle = new CsContractShowDetailHandle(ctx);

        files = contractData.getFiles();

        contractFileFt = new CsContractFileFt();
        
        // The same edit check decides both the add button in the title and the isCanEdit argument.
        isCanEdit = CsContractShowDetailHandle.canEdit(contractData, ctx);
        if(isCanEdit) {
            
            sharedTitleView.initTopBanner("文件列表", R.drawable.title_btn_add);
        }else {
            sharedTitleView.initTopBanner("文件列表");
        }

        Bundle bundle = new Bundle();

        bundle.putString("files", files);
        bundle.putString("contractId", contractData.getContractId());
        bundle.putBoolean("isCanEdit", CsContractShowDetailHandle.canEdit(contractData, ctx));
        contractFileFt.setArguments(bundle);

        // On recreation the restored fragment is used, and the newly built one with its arguments
        // is dropped.
        if (savedInstanceState != null) {
            contractFileFt = (CsContractFileFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, contractFileFt).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the fragment; a cancelled result stops here.
        if (resultCode != RESULT_OK)// 此处的 RESULT_OK 是系统自定义得一个常量
            return;
        contractFileFt.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClickDo(View v) {
        if (v == sharedTitleView.getButtonRight()) {
            handle.showFileDialog();
        }else if (v == sharedTitleView.getButtonLeft()) {
            Intent intent = new Intent();
            // fileNum is read from the fragment when leaving, so it is the fragment's count at
            // that moment.
            intent.putExtra("fileNum", contractFileFt.getFileNum()); 
            ctx.setResult(RESULT_OK, intent);
            ctx.finish();
        }
    }
}
