/*
 * Shows WiFi devices in an RvFt list whose load request comes from getParams and whose rows are
 * parsed as WifiDeviceData through getTClass. A long press opens a two-entry menu: edit starts
 * WifiDeviceAddActivity with the row as an extra, delete asks for confirmation and then sends a
 * delete request. The first load, a successful delete and a refresh from the host activity all go
 * through onRefresh.
 */
package com.sytevio.wq.modules.work.wifi.setting.wifidevice.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.WifiDeviceAddActivity;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.data.WifiDeviceData;

public class WifiDeviceListFt extends RvFt<WifiDeviceData> {

    public RvAdapter<WifiDeviceData> adapter;

    private SharedDetailTitleActivity ctx;
    /**
     * Holds the current long-press menu so its click listener can dismiss it; each long press
     * replaces it with a new dialog.
     */
    private Dialog longClickDlg;

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();

        adapter = new RvAdapter<WifiDeviceData>(R.layout.wifi_device_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, final WifiDeviceData item, int position) {
                // Null rows are skipped without setting any text.
                if (item == null)
                    return;
                holder.setTextIfNullSetGone(R.id.tvEquipmentName, item.getEquipmentName())
                        .setTextIfNullSetGone(R.id.tvSerialNumber, item.getSerialNumber())
                        .setTextIfNullSetGone(R.id.tvWifiName, item.getWifiName());
            }
        };

        setAdapter(adapter);

        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object item) {
                WifiDeviceData wifiDeviceData = (WifiDeviceData) item;
                if (wifiDeviceData == null)
                    return false;
                showLongDialog(wifiDeviceData);
                return true;
            }
        });

        initData();
    }


    private void showLongDialog(final WifiDeviceData item) {
        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Dismissed first so the menu is gone before the edit screen opens or the confirm
                // dialog appears.
                longClickDlg.dismiss();
                // Expects each menu view's tag to be an Integer equal to its position in the
                // labels array passed to initLongClickDialog: 0 for edit, 1 for delete.
                switch (((Integer) v.getTag())) {
                    // 编辑
                    case 0:
                        // Passing the row puts WifiDeviceAddActivity into edit mode, where it
                        // reloads the record by equipmentId.
                        Intent intent = new Intent(ctx, WifiDeviceAddActivity.class);
                        intent.putExtra("WifiDeviceData", item);
                        ctx.startActivity(intent);
                        break;
                    // 删除
                    case 1:
                        deleteConfirm(item);
                        break;

                }
            }
        };
        longClickDlg = DialogUtil.initLongClickDialog(ctx, null, new String[]{"编辑", "删除"}, onClickListener);
        longClickDlg.show();
    }


    /**
     * Only the positive button deletes; any button closes the dialog.
     */
    private void deleteConfirm(final WifiDeviceData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deletePost(item);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }


    /**
     * Sends the equipmentId only when it is non-empty. On success the list reloads here directly,
     * because this path posts no RefreshEvent for the host activity to react to.
     */
    private void deletePost(WifiDeviceData item) {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_DEVICE_DELETE.order());
        if (StrUtil.notEmptyOrNull(item.getEquipmentId()))
            params.put("equipmentId", item.getEquipmentId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("删除成功~");
                    onRefresh();
                }
            }
        });
    }


    /**
     * Runs at the end of initCustomView, after the adapter and long-press listener are in place.
     */
    public void initData() {
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // Only the request type is set in this class; no paging or filter keys are added here.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_DEVICE_LIST.order());
        return params;
    }

    @Override
    public Class<WifiDeviceData> getTClass() {
        return WifiDeviceData.class;
    }
}
