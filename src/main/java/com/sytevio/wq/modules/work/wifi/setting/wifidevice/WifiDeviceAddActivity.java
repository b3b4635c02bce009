/*
 * Lets the user add a WiFi device or, when started with a WifiDeviceData extra, edit one; the
 * extra switches the banner to edit mode and triggers a details request whose result fills the
 * form. Each row opens an input dialog that writes straight into its TextView, so those views are
 * the only form state. Saving reads them back, validates them, and sends an add or an update
 * request depending on whether wifiDeviceData is set. A successful save posts RefreshEvent 10075,
 * which the device list screen listens for, and closes this screen.
 */
package com.sytevio.wq.modules.work.wifi.setting.wifidevice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.data.WifiDeviceData;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.data.WifiDeviceParams;

import org.greenrobot.eventbus.EventBus;

public class WifiDeviceAddActivity extends SharedDetailSecondTitleActivity {


    private LinearLayout llEquipmentName;
    private TextView tvEquipmentName;
    private LinearLayout llSerialNumber;
    private TextView tvSerialNumber;
    private LinearLayout llWifiName;
    private TextView tvWifiName;

    private SharedDetailTitleActivity ctx;
    /**
     * Null in add mode; non-null means edit mode and supplies the equipmentId for the update.
     * Replaced by the server's copy when the details request succeeds.
     */
    private WifiDeviceData wifiDeviceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_device_add);
        sharedTitleView.initTopBanner("添加设备", "保存");
        ctx = this;

        // An intent without extras leaves the screen in add mode with the default banner.
        if (getIntent() != null && getIntent().getExtras() != null) {
            wifiDeviceData = (WifiDeviceData) getIntent().getSerializableExtra("WifiDeviceData");
            if (wifiDeviceData == null)
                return;
            sharedTitleView.initTopBanner("修改设备", "保存");
            getDetails(wifiDeviceData);
        }

        llEquipmentName = (LinearLayout) findViewById(R.id.llEquipmentName);
        tvEquipmentName = (TextView) findViewById(R.id.tvEquipmentName);
        llSerialNumber = (LinearLayout) findViewById(R.id.llSerialNumber);
        tvSerialNumber = (TextView) findViewById(R.id.tvSerialNumber);
        llWifiName = (LinearLayout) findViewById(R.id.llWifiName);
        tvWifiName = (TextView) findViewById(R.id.tvWifiName);

        ViewUtils.bindClickListenerOnViews(this, this, R.id.llEquipmentName, R.id.llSerialNumber, R.id.llWifiName);
    }


    /**
     * Asks the server for the full record by equipmentId, sending the id only when it is
     * non-empty. On failure nothing is shown and the object from the intent stays in
     * wifiDeviceData, so the screen remains in edit mode.
     */
    private void getDetails(WifiDeviceData item) {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_DEVICE_DETAILS.order());
        if (StrUtil.notEmptyOrNull(item.getEquipmentId()))
            params.put("equipmentId", item.getEquipmentId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    wifiDeviceData = result.getDataObject(WifiDeviceData.class);
                    initDetails();
                }
            }
        });
    }


    /**
     * Copies the three fields of the loaded record into the form; does nothing when no record is
     * held.
     */
    private void initDetails() {
        if (wifiDeviceData != null) {
            VUtils.setTextIfNullSetGone(tvEquipmentName, wifiDeviceData.getEquipmentName());
            VUtils.setTextIfNullSetGone(tvSerialNumber, wifiDeviceData.getSerialNumber());
            VUtils.setTextIfNullSetGone(tvWifiName, wifiDeviceData.getWifiName());
        }
    }


    /**
     * Builds the save request. Checks run in the order name, then serial number, and the first
     * empty one shows a toast and stops; the WiFi name may be empty. Example: editing a device
     * with a blank serial number picks the update type, then returns at the serial check without
     * sending anything.
     */
    private void postData() {
        WifiDeviceParams params = new WifiDeviceParams(ConstructionRequestType.WIFI_DEVICE_ADD.order());

        String equipmentName = tvEquipmentName.getText().toString();
        if (StrUtil.isEmptyOrNull(equipmentName)) {
            L.toastShort("请输入设备名称~");
            return;
        }

        // Edit mode swaps in a fresh update request; this happens before any setter below, so no
        // form value is lost by the swap.
        if (wifiDeviceData != null) {
            params = new WifiDeviceParams(ConstructionRequestType.WIFI_DEVICE_UPDATE.order());

            if (StrUtil.notEmptyOrNull(wifiDeviceData.getEquipmentId()))
                params.setEquipmentId(wifiDeviceData.getEquipmentId());
        }

        String serialNumber = tvSerialNumber.getText().toString();
        if (StrUtil.isEmptyOrNull(serialNumber)) {
            L.toastShort("请输入序列号~");
            return;
        }

        String wifiName = tvWifiName.getText().toString();
        params.setWifiName(wifiName);
        params.setSerialNumber(serialNumber);
        params.setEquipmentName(equipmentName);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Both modes post type 10075, the value WifiDeviceListActivity checks before
                    // refreshing its list fragment.
                    L.toastShort(wifiDeviceData != null ? "修改" : "添加设备成功~");
                    EventBus.getDefault().post(new RefreshEvent(10075));
                    finish();
                }
            }
        });

    }


    /**
     * The right title button saves; each row opens a text-input dialog bound to that row's
     * TextView, which postData later reads.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            postData();
        } else if (v.getId() == R.id.llEquipmentName) {
            DialogUtil.inputCommonDialog(ctx, "设备名称", tvEquipmentName);
        } else if (v.getId() == R.id.llSerialNumber) {
            DialogUtil.inputCommonDialog(ctx, "序列号", tvSerialNumber);
        } else if (v.getId() == R.id.llWifiName) {
            DialogUtil.inputCommonDialog(ctx, "WiFi名称", tvWifiName);
        }
    }
}
