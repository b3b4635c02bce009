/*
 * Shows a worker's wage-card bank name and account number and lets the user edit them. onCreate
 * reads isNew, canEdit and a WorkerData from the intent extras. A new worker is always editable,
 * and without edit rights the right-hand submit button is hidden. Tapping a row opens an input
 * dialog for its TextView, and these two TextViews are the only place the edited values are kept
 * until submit. Submit either hands the values back to the caller (new worker) or sends a
 * wages-edit request to the server, then closes the screen.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;

public class LaborWorkerWagesActivity extends SharedDetailTitleActivity {

    private TableRow trOpeningBank;
    private TextView tvOpeningBank;
    private TableRow trAccount;
    private TextView tvAccount;

    /**
     * Alias of this activity, used as the context for dialogs, setResult and finish, including
     * inside the request callback.
     */
    private LaborWorkerWagesActivity ctx;
    private WorkerData workerData;

    /**
     * Starts from the "canEdit" extra, defaulting to false; onCreate forces it to true for a new
     * worker.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_worker_wages);

        ctx = this;
        // isNew only changes when the "isNew" extra is true; the field initializer at its
        // declaration runs when the object is built, before onCreate, so this assignment is not
        // overwritten.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bd = getIntent().getExtras();
            if (bd.getBoolean("isNew")) isNew = true;
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            workerData = (WorkerData) getIntent().getExtras().getSerializable("WorkerData");
        }

        sharedTitleView.initTopBanner("工资卡信息", "提交");

        // Edit rights from the intent are ignored for a new worker, so a new worker can always
        // fill in the card.
        if (isNew) {
            canEdit = true;
        }
        if (!canEdit) {
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }

        initView();
        // A new worker has no saved card yet, so the fields start empty instead of being
        // prefilled.
        if (!isNew) initData();
    }


    private Boolean isNew = false;


    private void initView() {

        trOpeningBank = (TableRow) findViewById(R.id.tr_opening_bank);
        tvOpeningBank = (TextView) findViewById(R.id.tv_opening_bank);

        trAccount = (TableRow) findViewById(R.id.tr_account);
        tvAccount = (TextView) findViewById(R.id.tv_account);

        // Rows only react to taps when editable; otherwise the screen is read-only.
        if (canEdit) {
            ViewUtils.bindClickListenerOnViews(this, this, new int[]{R.id.tr_opening_bank, R.id.tr_account});
        }
    }

    private void initData() {
        if (workerData != null) {
            ViewUtils.setTextView(tvOpeningBank, workerData.getBank());
            ViewUtils.setTextView(tvAccount, workerData.getaNumber());
        }
    }


    @Override
    protected void onClickDo(View v) {
        // The base class sees every click first; only the submit button and the two rows are
        // handled below.
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {

            if (isNew) {
                // A new worker is not saved here; the card details go back to the caller
                Intent backIntent = new Intent();
                // Empty fields are left out of the result, so the caller finds the extra missing
                // rather than getting an empty string.
                if (StrUtil.notEmptyOrNull(tvOpeningBank.getText().toString())) {
                    backIntent.putExtra("openingBank", tvOpeningBank.getText().toString());
                }
                if (StrUtil.notEmptyOrNull(tvAccount.getText().toString())) {
                    backIntent.putExtra("account", tvAccount.getText().toString());
                }
                ctx.setResult(Activity.RESULT_OK, backIntent);
                ctx.finish();
            } else {
                sendData();
            }
        } else if (v.getId() == R.id.tr_opening_bank) {
            // The dialog is given the TextView itself; both submit paths later read the value back
            // from that view.
            DialogUtil.inputCommonDialog(ctx, "开户银行", tvOpeningBank);
        } else if (v.getId() == R.id.tr_account) {
            DialogUtil.inputCommonDialog(ctx, "银行账号", tvAccount);
        }

    }


    /**
     * Sends a LABOR_WORKER_EDIT request with type WAGES_EDIT (4). It is reached only for an
     * existing worker and needs workerData, since getWkId is called on it directly. wkId,
     * openingBank and bankAccount are each sent only when non-empty.
     */
    public void sendData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());
        params.put("type", LaborWorkerData.EditType.WAGES_EDIT.value());

        if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
            params.put("wkId", workerData.getWkId());
        }
        String bank = tvOpeningBank.getText().toString();
        if (StrUtil.notEmptyOrNull(bank)) {
            params.put("openingBank", bank);
        }
        String account = tvAccount.getText().toString();
        if (StrUtil.notEmptyOrNull(account)) {
            params.put("bankAccount", account);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            // Shows a success toast and closes the screen once a result arrives; the ResultEx is
            // not inspected here.
            @Override
            public void onResult(ResultEx result) {
                L.toastShort("工资卡信息编辑成功~");
                finish();
            }
        });

    }
}
