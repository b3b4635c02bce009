/*
 * Binds a unit code to a monitoring platform in three steps. initData loads the platform list from
 * the server and preselects its first entry, and the rlMonitor row opens a dialog for choosing
 * another. The confirm button sends the typed code for a device check; a successful check records
 * the code in mCenterUUid and reveals the monitor-area link. The title's right button then binds
 * the code to the chosen platform, but only if the code still equals the last verified one. After
 * the bind it returns RESULT_OK, which VideoCenterActivity uses to close itself too.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.VideoCenterPlatForm;

import java.util.ArrayList;
import java.util.List;

public class VideoCenterSettingActivity extends SharedDetailTitleActivity {
    TextView tvNmae;
    EditText etCode;
    /**
     * The platform the bind will use; null until the list loads or the user picks one.
     */
    VideoCenterPlatForm platFormItem;
    /**
     * The last code that passed the server check, or empty after a failed check.
     */
    String mCenterUUid;
    TextView tvMonitorArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_center_setting);
        sharedTitleView.initTopBanner("监控中心平台", "确定");
        initView();
        initData();
    }

    private void initView() {
        tvNmae = (TextView) findViewById(R.id.tvNmae);
        etCode = (EditText) findViewById(R.id.etCode);
        tvMonitorArea = (TextView) findViewById(R.id.tvMonitorArea);
        tvMonitorArea.setVisibility(View.GONE);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlMonitor, R.id.tvComfire,
                R.id.tvMonitorArea, R.id.topbanner_button_string_right);
    }

    /**
     * Stays null until the server replies; after the reply it is never null, though it may be
     * empty.
     */
    List<VideoCenterPlatForm> pList;

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CENTER_SERRING.order());
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                pList = result.getDataArray(VideoCenterPlatForm.class);
                if (StrUtil.listIsNull(pList))
                    pList = new ArrayList<>();
                // The first platform is preselected so that the user can bind without opening the
                // dialog.
                if (pList.size() > 0) {
                    tvNmae.setText(pList.get(0).getName());
                    platFormItem = pList.get(0);
                }
            }
        });
    }

    Dialog dialog;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlMonitor) {
                if (StrUtil.listIsNull(pList))
                    L.toastShort("中心平台不存在");
                else {
                    // The names are copied in list order, so a position in the dialog is also a
                    // position in pList.
                    final String[] items = new String[pList.size()];
                    for (int i = 0; i < pList.size(); i++) {
                        VideoCenterPlatForm item = pList.get(i);
                        items[i] = item.getName();
                    }
                    try {
                        // The dialog is built only on the first tap and is reused on every later
                        // tap.
                        if (dialog == null)
                            dialog = DialogUtil.initLongClickDialog(VideoCenterSettingActivity.this, "请选择", items,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // The clicked row's tag is read as an Integer position
                                            // into both items and pList.
                                            int index = (Integer) v.getTag();
                                            tvNmae.setText(items[index]);
                                            platFormItem = pList.get(index);
                                        }
                                    });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (v.getId() == R.id.topbanner_button_string_right) {
                bindVideoPlatForm();
            } else if (v.getId() == R.id.tvComfire) {
                comfireCode();
            } else if (v.getId() == R.id.tvMonitorArea) {
                Bundle bundle = new Bundle();
                // The link is visible only after a check, and a check runs only with a platform
                // chosen, so platFormItem is set here. The tag holds the code stored by that
                // check.
                bundle.putString("CONSTANT_DATA", platFormItem.getPlatformId());
                bundle.putString("CONSTANT_ID", String.valueOf(tvMonitorArea.getTag()));
                startToActivity(VideoMonitorAreaActivity.class, bundle);
            }
        }
    };

    /**
     * Needs a chosen platform and a non-empty trimmed code. It then sends the code as unitUuid in
     * a device-check request.
     */
    private void comfireCode() {
        if (platFormItem == null)
            L.toastShort("请选择中心平台");
        else {
            final String code = etCode.getText().toString().trim();
            if (StringUtil.isEmpty(code))
                L.toastShort("请输入中心平台编号");
            else {
                PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.VIDEO_DEVICE_CHECK.order());
                params.put("unitUuid", code);
                UserService.getDataFromServer(params, new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        // A failed check clears mCenterUUid, so a later bind is refused until a
                        // code passes.
                        if (result.isSuccess()) {
                            tvMonitorArea.setVisibility(View.VISIBLE);
                            mCenterUUid = code;
                        } else {
                            tvMonitorArea.setVisibility(View.GONE);
                            mCenterUUid = "";
                        }
                        // The tag records the code that was last checked, whatever the outcome.
                        tvMonitorArea.setTag(code);
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // A network failure hides the link but leaves mCenterUUid as it was.
                        tvMonitorArea.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    //绑定平台
    private void bindVideoPlatForm() {
        // The code must match the verified one exactly. If A01 was verified and then edited to
        // A02, the bind is refused until A02 is checked.
        final String code = etCode.getText().toString().trim();
        if (StringUtil.isEmpty(code))
            L.toastShort("中心平台编号不能为空");
        else if (StringUtil.isEmpty(mCenterUUid) || !mCenterUUid.equals(code))
            L.toastShort("中心平台编号不正确或未验证");
        else {
            if (platFormItem == null)
                L.toastShort("请选择中心平台");
            else {
                PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CENTER_BIND.order());
                params.put("unitUuid", code);
                params.put("platformId", platFormItem.getPlatformId());
                UserService.getDataFromServer(params, new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        L.toastShort("绑定成功");
                        // RESULT_OK lets VideoCenterActivity, which started this screen with
                        // REQUEST_REFRESH, finish as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped when the screen is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
