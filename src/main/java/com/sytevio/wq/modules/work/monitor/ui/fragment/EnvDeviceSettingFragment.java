/*
 * Loads the project's environmental monitoring thresholds from the server into thirteen input
 * fields, checks them and sends them back as a list of code and value pairs. initView binds the
 * fields and gives each one a watcher that rejects values above 500. initData asks for the current
 * thresholds and fills the form. The public saveData method checks each warning and alarm pair,
 * then posts the values and closes the host activity with RESULT_OK on success. The fields stay
 * null until initView has bound them, so setFormData and saveData depend on it having run first.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.EnvThresholdData;
import com.sytevio.wq.modules.work.monitor.data.EquipmentThresholdData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EnvDeviceSettingFragment extends BaseFragment {

  protected View rootView;
  /**
   * Each metric has a warning field and an alarm field, except noise, where one warning field is
   * shared by the daytime and night-time alarm fields.
   */
  protected EditText etTempWarn;
  protected EditText etTempAlarm;
  protected EditText etTspWarn;
  protected EditText etTspAlarm;
  protected EditText etNoiseWarn;
  protected EditText etNoiseDayAlarm;
  protected EditText etNoiseNightAlarm;
  protected EditText etWindSpeedWarn;
  protected EditText etWindSpeedAlarm;
  protected EditText etPmTwoPointFiveWarn;
  protected EditText etPmTwoPointFiveAlarm;
  protected EditText etPmTenWarn;
  protected EditText etPmTenAlarm;

  /**
   * Each call builds a new fragment with no arguments, so no state is carried over between
   * instances.
   */
  public static EnvDeviceSettingFragment getInstance() {
    EnvDeviceSettingFragment fragment = new EnvDeviceSettingFragment();
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return  R.layout.monitor_evn_device_setting;
  }

  @Override
  protected void initView(View rootView) {
    // Every field must be bound before the watchers below are attached, or the
    // addTextChangedListener calls would hit null.
    etPmTwoPointFiveWarn = rootView.findViewById(R.id.etPmTwoPointFiveWarn);
        etPmTwoPointFiveAlarm = rootView.findViewById(R.id.etPmTwoPointFiveAlarm);
        etPmTenWarn = rootView.findViewById(R.id.etPmTenWarn);
        etPmTenAlarm = rootView.findViewById(R.id.etPmTenAlarm);
        etTspWarn = rootView.findViewById(R.id.etTspWarn);
        etTspAlarm = rootView.findViewById(R.id.etTspAlarm);
        etTempWarn = rootView.findViewById(R.id.etTempWarn);
        etTempAlarm = rootView.findViewById(R.id.etTempAlarm);
        etNoiseWarn = rootView.findViewById(R.id.etNoiseWarn);
        etNoiseDayAlarm = rootView.findViewById(R.id.etNoiseDayAlarm);
        etNoiseNightAlarm = rootView.findViewById(R.id.etNoiseNightAlarm);
        etWindSpeedWarn = rootView.findViewById(R.id.etWindSpeedWarn);
        etWindSpeedAlarm = rootView.findViewById(R.id.etWindSpeedAlarm);
    // Each watcher is given its own field so that it can restore that field's earlier text.
    etPmTwoPointFiveWarn.addTextChangedListener(new MyTextWatcher(etPmTwoPointFiveWarn));
    etPmTwoPointFiveAlarm.addTextChangedListener(new MyTextWatcher(etPmTwoPointFiveAlarm));
    etPmTenWarn.addTextChangedListener(new MyTextWatcher(etPmTenWarn));
    etPmTenAlarm.addTextChangedListener(new MyTextWatcher(etPmTenAlarm));
    etTspWarn.addTextChangedListener(new MyTextWatcher(etTspWarn));
    etTspAlarm.addTextChangedListener(new MyTextWatcher(etTspAlarm));
    etTempWarn.addTextChangedListener(new MyTextWatcher(etTempWarn));
    etTempAlarm.addTextChangedListener(new MyTextWatcher(etTempAlarm));
    etNoiseWarn.addTextChangedListener(new MyTextWatcher(etNoiseWarn));
    etNoiseDayAlarm.addTextChangedListener(new MyTextWatcher(etNoiseDayAlarm));
    etNoiseNightAlarm.addTextChangedListener(new MyTextWatcher(etNoiseNightAlarm));
    etWindSpeedWarn.addTextChangedListener(new MyTextWatcher(etWindSpeedWarn));
    etWindSpeedAlarm.addTextChangedListener(new MyTextWatcher(etWindSpeedAlarm));
  }

  @Override
  protected void initData() {
    PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_THRESHOLD_LIST.order());
    UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {
      @Override
      public void onResult(ResultEx resultEx) {
        EquipmentThresholdData data = resultEx.getDataObject(EquipmentThresholdData.class);
        // When the result has no data object, the fields keep whatever text they already held and
        // no message is shown.
        if (data != null) {
          setFormData(data);
        }
      }
    });
  }

  /**
   * setText fires each field's watcher, so a stored value above 500 is reverted to the text the
   * field held before, which is whatever it held when the result arrived.
   */
  private void setFormData(EquipmentThresholdData data) {
    etPmTwoPointFiveWarn.setText(data.getPMTWOPOINTFIVEWARN());
    etPmTwoPointFiveAlarm.setText(data.getPMTWOPOINTFIVEALARM());
    etPmTenWarn.setText(data.getPMTENWARN());
    etPmTenAlarm.setText(data.getPMTENALARM());
    etTspWarn.setText(data.getTSPWARN());
    etTspAlarm.setText(data.getTSPALARM());
    etTempWarn.setText(data.getTEPWARN());
    etTempAlarm.setText(data.getTEPALARM());
    etNoiseWarn.setText(data.getNOISEWARN());
    etNoiseDayAlarm.setText(data.getNOISEDAYALARM());
    etNoiseNightAlarm.setText(data.getNOISENIGHTALARM());
    etWindSpeedWarn.setText(data.getWINDWARN());
    etWindSpeedAlarm.setText(data.getWINDALARM());
  }

  /**
   * @param Warn      左侧 预警值
   * @param alarm     右侧 报警值
   * @param warnMsg   左侧 提示
   * @param alarmMsg  右侧 提示
   * @return          验证是否通过
   */
  private boolean unitCheck(EditText Warn, EditText alarm, String warnMsg, String alarmMsg) {
    // Despite the PM2.5 names, these hold the text of whichever pair is passed in.
    final String strPmPointFiveWarn = Warn.getText().toString();
    final String strPmPointFiveAlarm = alarm.getText().toString();
    boolean result = false;
    // Only the first failing rule is reported. For example, warning "80" with alarm "75" passes
    // both emptiness checks, then fails because 80 > 75. Equal values pass because the comparison
    // is strict.
    if (StringUtil.isEmpty(strPmPointFiveWarn)) {
      L.toastShort(String.format("%s不能为空", warnMsg));
    } else if (StringUtil.isEmpty(strPmPointFiveAlarm)) {
      L.toastShort(String.format("%s不能为空", alarmMsg));
    } else if (ConvertUtil.toFloat(strPmPointFiveWarn) > ConvertUtil.toFloat(strPmPointFiveAlarm)) {
      L.toastShort(String.format("%s不能大于%s", warnMsg, alarmMsg));
    } else result = true;
    return result;
  }

  public void saveData() {
    boolean res = false;
    // The && chain stops at the first pair that fails, so the user sees one message per attempt.
    // The noise warning is checked against both the daytime and night-time alarms, so it must not
    // exceed either of them.
    if (unitCheck(etPmTwoPointFiveWarn, etPmTwoPointFiveAlarm, "PM2.5 预警值", "PM2.5 报警值")
        && unitCheck(etPmTenWarn, etPmTenAlarm, "PM10 预警值", "PM10 报警值")
        && unitCheck(etTspWarn, etTspAlarm, "TSP 预警值", "TSP 报警值")
        && unitCheck(etTempWarn, etTempAlarm, "温度 预警值", "温度 报警值")
        && unitCheck(etNoiseWarn, etNoiseDayAlarm, "噪音 预警值", "噪音（昼间） 报警值")
        && unitCheck(etNoiseWarn, etNoiseNightAlarm, "噪音 预警值", "噪音（夜间） 报警值")
        && unitCheck(etWindSpeedWarn, etWindSpeedAlarm, "风速 预警值", "风速 报警值")) {
      res = true;
    }
    if (res) {
      // The codes match the names of the EquipmentThresholdData getters that setFormData reads, so
      // each value is saved under the same name it was loaded from.
      List<EnvThresholdData> list = new ArrayList<>();
      list.add(getEnvThresholdData("PMTWOPOINTFIVEWARN", etPmTwoPointFiveWarn));
      list.add(getEnvThresholdData("PMTWOPOINTFIVEALARM", etPmTwoPointFiveAlarm));
      list.add(getEnvThresholdData("PMTENWARN", etPmTenWarn));
      list.add(getEnvThresholdData("PMTENALARM", etPmTenAlarm));
      list.add(getEnvThresholdData("TSPWARN", etTspWarn));
      list.add(getEnvThresholdData("TSPALARM", etTspAlarm));
      list.add(getEnvThresholdData("TEPWARN", etTempWarn));
      list.add(getEnvThresholdData("TEPALARM", etTempAlarm));
      list.add(getEnvThresholdData("NOISEWARN", etNoiseWarn));
      list.add(getEnvThresholdData("NOISEDAYALARM", etNoiseDayAlarm));
      list.add(getEnvThresholdData("NOISENIGHTALARM", etNoiseNightAlarm));
      list.add(getEnvThresholdData("WINDWARN", etWindSpeedWarn));
      list.add(getEnvThresholdData("WINDALARM", etWindSpeedAlarm));
      // The save request uses a different request type from the load in initData, but it is built
      // from the same base parameter class.
      PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_THRESHOLD_SETTING.order());
      // The whole list is sent as one JSON string under the "groupParams" key, with every field
      // included on each save.
      params.put("groupParams", new Gson().toJson(list));
      UserService.getDataFromServer(true, "正在保存", true, params, new ServiceRequester(getActivity()) {
        @Override
        public void onResult(ResultEx result) {
          // When the save fails, this callback does nothing, so the user stays on the form with
          // the entered values.
          if (result.isSuccess()) {
            L.toastShort("保存成功");
            // RESULT_OK lets the activity that opened this screen know that the thresholds were
            // saved before it closes.
            EnvDeviceSettingFragment.this.getActivity().setResult(Activity.RESULT_OK);
            EnvDeviceSettingFragment.this.getActivity().finish();
          }
        }
      });
    }
  }

  /**
   * This copies the field's raw text without converting it. saveData has already made sure that
   * none of these fields is empty.
   */
  private EnvThresholdData getEnvThresholdData(String key, TextView tv) {
    EnvThresholdData item = new EnvThresholdData();
    item.setGroupParamCode(key);
    item.setGroupParamValue(tv.getText().toString());
    return item;
  }

  /**
   * Rejects values above 500 by restoring the text from before the edit.
   */
  private class MyTextWatcher implements TextWatcher {
    private EditText editText;
    private MyTextWatcher(EditText editText) {
      this.editText = editText;
    }
    /**
     * Holds the field's text as it was just before the current edit, so afterTextChanged can put
     * it back.
     */
    private String bText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      bText = s.toString();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
      String text = s.toString();
      // Empty text skips the limit, so a field can be cleared, and the emptiness rule is left to
      // unitCheck at save time.
      if (StrUtil.notEmptyOrNull(text)) {
        Float aFloat = ConvertUtil.toFloat(text);
        // For example, typing "1" after "500" gives 5001, which is over 500, so "500" is restored.
        // That setText runs this watcher again with a value of at most 500, so it does not loop.
        if (aFloat > 500) {
          L.toastShort("阈值不得大于500");
          editText.setText(bText);
        }
      }
    }
  }

}
