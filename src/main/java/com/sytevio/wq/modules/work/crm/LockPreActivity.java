/*
 * Shows a lock detail screen filled from a locally built LockData rather than from passed-in data.
 * onCreate sets the layout, fills lockData with fixed sample values and current-time stamps, then
 * initViews binds the labels and fills the customer name row.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.LockData;

import java.util.Date;

public class LockPreActivity extends SharedDetailTitleActivity {

    /**
     * Created with the field, so initViews can read it without a null check; onCreate fills it
     * before initViews runs.
     */
    LockData lockData = new LockData();
    private TextView customerName, linkName, loackId, lockModule, timeStart, timeEnd, authorizationId, authorizationTime, opMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_lock_pre);
        lockData.setEncryptDogCode("DA0212");
        lockData.setSupplierName("示例建材");
        // Each date is the current time in milliseconds since the epoch, stored as a decimal
        // string.
        lockData.setGmtModify(""+new Date().getTime());
        lockData.setStartDate(""+new Date().getTime());
        lockData.setEndDate(""+new Date().getTime());
        lockData.setModifyName("小MM");
        lockData.setModifyName("小松鼠");
        // Must come after setContentView, because findViewById only finds views once the layout
        // has been inflated.
        initViews();
    }

    private void initViews() {
        customerName = (TextView) findViewById(R.id.customerName);
        linkName = (TextView) findViewById(R.id.linkName);
        loackId = (TextView) findViewById(R.id.loackId);
        lockModule = (TextView) findViewById(R.id.lockModule);
        timeStart = (TextView) findViewById(R.id.timeStart);
        timeEnd = (TextView) findViewById(R.id.timeEnd);
        authorizationId = (TextView) findViewById(R.id.authorizationId);
        authorizationTime = (TextView) findViewById(R.id.authorizationTime);
        opMan = (TextView) findViewById(R.id.opMan);

        // GONE rather than INVISIBLE, so the row takes no space when there is no lock dog code.
        if (StrUtil.notEmptyOrNull(lockData.getLockdogCode())) {
            customerName.setVisibility(View.VISIBLE);
            customerName.setText(lockData.getLockdogCode());
        } else {
            customerName.setVisibility(View.GONE);
        }

    }


}
