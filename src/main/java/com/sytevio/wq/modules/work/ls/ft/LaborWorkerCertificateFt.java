/*
 * Shows one worker's qualification certificates as a list and lets the user open or delete them.
 * initCustomView binds each certificate row, attaches the adapter, loads the data and wires the
 * click handlers. getData fetches the list from the server, filtered by the host activity's worker
 * when one is set, and replaces the adapter items. Deleting runs through a long-press option
 * dialog, then a confirmation dialog, then a delete request, and a successful delete reloads the
 * list through getData. A pull refresh reloads the whole list, while load-more only ends the
 * loading state.
 */
package com.sytevio.wq.modules.work.ls.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.LaborWorkerCertificateActivity;
import com.sytevio.wq.modules.work.ls.LaborWorkerCertificateNewActivity;
import com.sytevio.wq.modules.work.ls.data.LaborCertificateData;

import java.util.List;

public class LaborWorkerCertificateFt extends BaseListFragment {
    /**
     * Host activity, read for the worker to filter by and for the edit flag passed to the detail
     * screen.
     */
    private LaborWorkerCertificateActivity ctx;
    public FastAdapter<LaborCertificateData> adapter;
    /**
     * Kept as a field because the option listener created alongside it must dismiss it after it
     * has been built.
     */
    private Dialog deleteDialog;

    @Override
    public void initCustomView() {
        // The cast throws ClassCastException unless this fragment is hosted by
        // LaborWorkerCertificateActivity. It must run before getData, which reads ctx.workerData.
        ctx = (LaborWorkerCertificateActivity) getActivity();

        adapter = new FastAdapter<LaborCertificateData>(ctx, R.layout.ls_worker_certificate_item) {

            @Override
            public void bindingData(BaseAdapterHelper helper, LaborCertificateData item, int position) {
                TextView tvCertificateName = helper.getView(R.id.tv_certificate_name);
                TextView tvCertificateLevel = helper.getView(R.id.tv_certificate_level);
                TextView tvDeadline = helper.getView(R.id.tv_deadline);
                if (item != null) {
                    ViewUtils.setTextView(tvCertificateName, item.getName());
                    // A null or zero grade shows an empty level. Any other value is mapped through
                    // LaborCertificateData.Grade.valueOf to its display name.
                    if(item.getGrade() != null && item.getGrade()!= 0){
                        ViewUtils.setTextView(tvCertificateLevel, LaborCertificateData.Grade.valueOf(item.getGrade().intValue()).strName());
                    } else {
                        tvCertificateLevel.setText("");
                    }
                    // The period is shown only when both ends exist, as start date, the separator
                    // 至, then end date. If either end is missing, the field is blanked rather than
                    // showing half a range.
                    if(item.getStartDate()!= null && item.getEndDate() != null){
                        ViewUtils.setTextView(tvDeadline, TimeUtils.getDateYMDFromLong(item.getStartDate())+" 至 "+TimeUtils.getDateYMDFromLong(item.getEndDate()));
                    } else {
                        tvDeadline.setText("");
                    }
                }
            }
        };
        listView.setAdapter(adapter);

        // The first load happens here, after the adapter is attached, so the result has somewhere
        // to go.
        getData();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final LaborCertificateData data = (LaborCertificateData) parent.getItemAtPosition(position);
                if (data != null) {
                    // The dialog offers a single option, so its tag is 0 and the switch below only
                    // handles that case.
                    deleteDialog = DialogUtil.initLongClickDialog(ctx, null, new String[]{"删除"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            switch ((Integer) v.getTag()) {
                                case 0:
                                    deleteCertificate(data);
                                    break;
                            }
                        }
                    });
                    deleteDialog.show();
                }
                // Returning true consumes the long press, so the same touch does not also trigger
                // the item click handler that opens the detail screen.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                LaborCertificateData item = (LaborCertificateData) parent.getItemAtPosition(position);
                if(item != null){
                    // Opens the detail screen with the tapped certificate and the host's canEdit
                    // flag, so editing there follows the host's setting.
                    Intent intent = new Intent(ctx, LaborWorkerCertificateNewActivity.class);
                    intent.putExtra("laborCertificateData", item);
                    intent.putExtra("canEdit", ctx.canEdit);
                    startActivity(intent);
                }
            }
        });
    }

    public void getData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_CERTIFICATE_LIST.order());
        // Without a worker, or with an empty worker id, the request goes out with no wkId filter.
        if (ctx.workerData != null && StrUtil.notEmptyOrNull(ctx.workerData.getWkId())) {
            params.put("wkId", ctx.workerData.getWkId());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A failed request leaves the current list as it is.
                loadComplete();
                if (result.isSuccess()) {
                    List<LaborCertificateData> dataList = result.getDataArray(LaborCertificateData.class);
                    // A null or empty list clears the adapter, so deleted records do not stay on
                    // screen.
                    if (StrUtil.listNotNull(dataList)) {
                        adapter.setItems(dataList);
                    } else {
                        adapter.setItems(null);
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // loadComplete runs on both the result path and the error path, so the loading
                // state ends either way.
                loadComplete();
            }
        });
    }

    private void deleteCertificate(final LaborCertificateData certificateData) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Only the positive button deletes; any other button just closes the
                        // dialog.
                        if (certificateData != null)
                            deleteData(certificateData);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");

        mDialog.show();
    }

    private void deleteData(LaborCertificateData certificateData) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_CERTIFICATE_DELETE.order());
        // The id parameter is added only when the record has a non-empty id.
        if(certificateData != null && StrUtil.notEmptyOrNull(certificateData.getId())){
            params.put("id", certificateData.getId());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // The list is reloaded from the server instead of removing the row locally.
                    // Nothing is shown when the request fails.
                    getData();
                    L.toastShort("删除资格证书成功~");
                }
            }
        });
    }

    @Override
    public void onPullMore() {
        getData();
    }

    @Override
    public void onLoadMore() {
        // Ends the loading state without a request, since getData has no page parameter and there
        // is nothing further to fetch.
        loadComplete();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }

}
