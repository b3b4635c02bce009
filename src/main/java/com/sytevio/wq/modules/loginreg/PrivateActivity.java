/*
 * Server configuration screen with three jobs: choosing between public and private server mode,
 * editing per-service apiGroup/apiVersion overrides, and setting a default password. onCreate
 * loads the saved state through initMain and builds the override rows through initConf. Override
 * fields and the default password are written to WPfCommon as soon as they are edited or
 * confirmed. The server mode and address are written only in backDo, which runs on the title's
 * left button or on system back. backDo saves the private flag, trims the address at "|", adds it
 * to a history list kept in WPf as JSON, and finishes, except when private mode is checked with an
 * empty address.
 */
package com.sytevio.wq.modules.loginreg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;

import java.util.ArrayList;
import java.util.List;

public class PrivateActivity extends SharedDetailTitleActivity
{
    /**
     * Also used as the dialog context by the default-password dialog in addDefaultPw.
     */
    private static PrivateActivity instance;
    /**
     * Changes only when one of the two boxes becomes checked, and backDo saves it under
     * "is_private_ip".
     */
    private boolean bPrivate = false;
    private CheckBox cbPublic;
    private CheckBox cbPrivate;
    private EditText etIp;
    private String privateIp;
    private Dialog delDialog;
    private Dialog historyDialog;
    private TextView tvHistory;
    /**
     * Backs the history dialog; while that dialog is built it also holds the clear-history entry,
     * which backDo removes before saving.
     */
    private List<String> historyList = new ArrayList<>();
    private Dialog dlConf;
    private Dialog dlGroup;

    /**
     * Service aliases offered in the override picker; an alias plus "apiGroup" or "apiVersion"
     * forms a WPfCommon key, e.g. "home" gives "homeapiGroup" and "homeapiVersion".
     */
    private String[] congArr = {"home", "passport", "company", "project", "ccbim", "zhgd", "gddnMonitor","siteOpen", "devicePatrol","real","oa","lw"};
    /**
     * Preset apiGroup values for the long-press picker; the last entry "清空" empties the field
     * instead of being inserted.
     */
    private String[] existGroupsArr = {"platform","platform_custa","platform_custa_test","platform_local","platform_local_dev01","platform_dev","platform_test","platform_test_xs",
            "dev02","dev03","dev04","dev05","dev06","dev07","dev08_local","清空"};
    
    private LinearLayout llConf;

    public static PrivateActivity getInstance() {
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.activity_private);
        sharedTitleView.initTopBanner("服务器配置");

        cbPublic = (CheckBox) findViewById(R.id.cbPublic);
        cbPrivate = (CheckBox) findViewById(R.id.cbPrivate);
        etIp = (EditText) findViewById(R.id.etIp);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        // Handled by onClick below, which opens the history dialog.
        tvHistory.setOnClickListener(this);

        initMain();
        initConf();
    }

    private void initMain() {
        // The trPublic row is routed to onClick below, which switches to public mode.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.trPublic);
        // Enables focus and shows the keyboard when the address field is tapped.
        etIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIp.setFocusable(true);
                etIp.setFocusableInTouchMode(true);
                etIp.requestFocus();
                CommonXUtil.autoKeyBoardShow( etIp);
            }
        });
        // Defaults to false when nothing is stored, so a first visit starts in public mode.
        bPrivate = WPfCommon.getInstance().get("is_private_ip", Boolean.class, false);
        cbPrivate.setChecked(bPrivate);
        cbPublic.setChecked(!bPrivate);
        // The two listeners keep the boxes opposite. Checking private calls
        // cbPublic.setChecked(false); its listener calls cbPrivate.setChecked(true), which is
        // already the state, so CompoundButton fires nothing more and the chain stops.
        cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbPrivate.setChecked(!isChecked);
                if (isChecked) {
                    bPrivate = false;
                }
            }
        });
        cbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbPublic.setChecked(!isChecked);
                if (isChecked) {
                    bPrivate = true;
                }
            }
        });

        // Fills in the saved address and puts the cursor at its end.
        privateIp = WPfCommon.getInstance().get("private_ip", String.class);
        if (StrUtil.notEmptyOrNull(privateIp)) {
            etIp.setText(privateIp);
            etIp.setSelection(privateIp.length());
        }
        // History is read from WPf, while the other settings on this screen use WPfCommon.
        String historyMsg = WPf.getInstance().get("private_ip_history", String.class);
        if (StrUtil.notEmptyOrNull(historyMsg)) {
            historyList = JSONObject.parseArray(historyMsg, String.class);
        }

        addDefaultPw();
        addDefaultIp();
    }


    /**
     * 长按标题弹出预置服务器地址列表
     */
    private void addDefaultIp() {


        // Preset addresses come from the pri_ip resource array; each ActionItem id equals its
        // array index, so doClick can index arr directly, and the bounds check ignores any other
        // id.
        final String[] arr = getResources().getStringArray(R.array.pri_ip);

        DlgContentView view = new DlgContentView(PrivateActivity.this) {

            @Override
            public void doClick(int actionId) {

                delDialog.dismiss();

                // Choosing a preset fills the field and switches to private mode; nothing is saved
                // until backDo.
                if (actionId < arr.length) {
                    final String tmpIp = arr[actionId];
                    etIp.setText(tmpIp);
                    cbPrivate.setChecked(true);
                    cbPublic.setChecked(false);
                }
            }
        };

        List<ActionItem> ops = new ArrayList<ActionItem>();
        for (int i = 0; i < arr.length; i++) {
            String tmp = arr[i];
            ActionItem t1 = new ActionItem(i, tmp, null);
            ops.add(t1);
        }
        view.initWorkOpInfo(ops, new ArrayList<ActionItem>());
        delDialog = DialogUtil.initWorkOpDialog(this, null, view, null);

        TextView tvPrivate = (TextView) findViewById(R.id.tv_enterpriseinfo);
        tvPrivate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                delDialog.show();
                return true;
            }
        });

    }


    private void addDefaultPw() {

        TextView tvView = (TextView) findViewById(R.id.tv_custom_pw);
        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a dialog whose single input replaces the stored default password.
                SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(PrivateActivity.getInstance());
                LayoutInflater mInflater = LayoutInflater.from(PrivateActivity.getInstance());
                View view = mInflater.inflate(R.layout.view_join_input, null);
                final EditText etInput = (EditText) view.findViewById(R.id.etJoinReason);

                // The title shows the current default password when one is stored, otherwise a
                // prompt.
                String pwStr = WPfCommon.getInstance().get("default_pw", String.class);
                String titleStr = "请输入默认密码";
                if (StrUtil.notEmptyOrNull(pwStr)){
                    titleStr = "现密码：" + pwStr;
                }
                etInput.setHint("默认密码");
                builder.setTitle(titleStr);
                builder.showBar(false);

                builder.setTitleAttr(true, null);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String str = etInput.getText().toString();
                        // Confirming an empty input removes the key rather than storing an empty
                        // string.
                        if (StrUtil.isEmptyOrNull(str)){
                            WPfCommon.getInstance().remove("default_pw");
                        }else{
                            WPfCommon.getInstance().put("default_pw", str);
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setContentView(view);
                builder.create().show();
            }
        });

    }


    private void initConf() {

        llConf = (LinearLayout) findViewById(R.id.ll_conf);

        // Picking an alias appends an override row for it; the alias is read from the clicked
        // view's tag under key -1.
        dlConf = DialogUtil.initLongClickDialog(this, "选择serviceAlias", congArr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlConf.dismiss();

                String key = (String) v.getTag(-1);
                addConfCellView(key);
            }
        });


        ViewUtils.bindClickListenerOnViews(this, this, R.id.tv_add_conf);

        // Rows are rebuilt only for aliases with a non-empty stored group or version, so a row
        // whose fields were cleared is gone on the next visit.
        for (String str : congArr) {
            if (StrUtil.notEmptyOrNull(WPfCommon.getInstance().get(str + "apiGroup", String.class)) ||
                    StrUtil.notEmptyOrNull(WPfCommon.getInstance().get(str + "apiVersion", String.class))
                    ) {
                addConfCellView(str);
            }
        }

        // Blanks the text and background of these three views; their click listeners stay
        // attached.
        TextView tv_add_conf = (TextView) findViewById(R.id.tv_add_conf);
        TextView tv_custom_pw = (TextView) findViewById(R.id.tv_custom_pw);
        tv_add_conf.setText("");
        tv_custom_pw.setText("");
        tvHistory.setText("");

        tv_add_conf.setBackground(null);
        tv_custom_pw.setBackground(null);
        tvHistory.setBackground(null);
    }


    /**
     * Inflates one override row for key, fills both fields from the stored values, and saves every
     * later edit under the key held in each field's tag.
     */
    private void addConfCellView(String key) {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        final LinearLayout llContent = (LinearLayout) layoutInflater.inflate(R.layout.cell_conf, null);
        TextView tv = (TextView) llContent.findViewById(R.id.tvTitle);
        tv.setText(key);
        final EditText editApiGroup = (EditText) llContent.findViewById(R.id.et_apiGroup);
        final EditText editApiVersion = (EditText) llContent.findViewById(R.id.et_apiVersion);
        final String groupTag = key + "apiGroup";
        final String versionTag = key + "apiVersion";
        editApiGroup.setTag(groupTag);
        editApiVersion.setTag(versionTag);

        // Stored values are set before the TextWatchers are attached, so this initial setText
        // writes nothing back.
        String tmp1Str = WPfCommon.getInstance().get(groupTag, String.class);
        String tmp2Str = WPfCommon.getInstance().get(versionTag, String.class);
        if (StrUtil.notEmptyOrNull(tmp1Str)) {
            editApiGroup.setText(tmp1Str);
        }
        if (StrUtil.notEmptyOrNull(tmp2Str)) {
            editApiVersion.setText(tmp2Str);
        }

        editApiGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the trimmed text on every edit; clearing the field stores an empty string,
                // which initConf treats the same as no value.
                WPfCommon.getInstance().put(editApiGroup.getTag().toString(), s.toString().trim());
            }
        });

        editApiGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The picker is rebuilt on each long press and kept in dlGroup so its own click
                // handler can dismiss it.
                dlGroup = DialogUtil.initLongClickDialog(PrivateActivity.this, "已有apiGroup", existGroupsArr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlGroup.dismiss();

                        String key = (String) v.getTag(-1);
                        // Either branch changes the text, so the TextWatcher above saves the
                        // choice at once.
                        if (key.equalsIgnoreCase("清空")) {
                            editApiGroup.setText("");
                        } else {
                            editApiGroup.setText(key);
                        }
                    }
                });
                dlGroup.show();
                return true;
            }
        });

        editApiVersion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                WPfCommon.getInstance().put(editApiVersion.getTag().toString(), s.toString().trim());
            }
        });

        llConf.addView(llContent);

    }

    @Override
    public void onClick(View v) {
        // The left title button goes through backDo rather than closing directly, so the address
        // and mode are saved first.
        if (v == this.sharedTitleView.getButtonLeft()) {
            backDo();
        }else if (v == tvHistory){
            showHistoryDialog();
        }

        // Tapping the public row selects public mode, just as checking its box does.
        if (v.getId() == R.id.trPublic) {
            cbPublic.setChecked(true);
            cbPrivate.setChecked(false);
            bPrivate = false;
        }else if (v.getId() == R.id.tv_add_conf){
            dlConf.show();
        }
    }

    private void showHistoryDialog() {
        // Reloads the list from WPf each time and then appends the clear-history entry as the last
        // item. If nothing is stored, the dialog shows only that entry.
        historyList.clear();
        String historyMsg = WPf.getInstance().get("private_ip_history", String.class);
        if (StrUtil.notEmptyOrNull(historyMsg)) {
            historyList = JSONObject.parseArray(historyMsg, String.class);
        }
        historyList.add("清除历史记录");

        final String[] arr = historyList.toArray(new String[historyList.size()]);

        DlgContentView view = new DlgContentView(PrivateActivity.this) {

            @Override
            public void doClick(int actionId) {

                historyDialog.dismiss();

                // The clear-history entry wipes the stored list; any other entry fills the field
                // and switches to private mode.
                if (actionId < arr.length) {
                    final String tmpIp = arr[actionId];
                    if (tmpIp.equals("清除历史记录")){
                        clearHistory();
                    }else{
                        etIp.setText(tmpIp);
                        cbPrivate.setChecked(true);
                        cbPublic.setChecked(false);
                    }
                }
            }
        };

        List<ActionItem> ops = new ArrayList<ActionItem>();
        for (int i = 0; i < arr.length; i++) {
            String tmp = arr[i];
            ActionItem t1 = new ActionItem(i, tmp, null);
            ops.add(t1);
        }
        view.initWorkOpInfo(ops, new ArrayList<ActionItem>());
        historyDialog = DialogUtil.initWorkOpDialog(this, null, view, null);

        historyDialog.show();

    }


    /**
     * Empties both the stored and the in-memory history; an already-built history dialog keeps its
     * old array until it is rebuilt.
     */
    public void clearHistory() {
        WPf.getInstance().remove("private_ip_history");
        historyList.clear();
    }

    private void backDo() {

        // Runs on every exit attempt, even when the address check below keeps the screen open.
        UserService.bFlag = true;
        // The mode is saved before the address is checked, so it persists even if the screen stays
        // open.
        WPfCommon.getInstance().put("is_private_ip", bPrivate);
        String input = etIp.getText().toString().trim();
        try {
            if (StrUtil.notEmptyOrNull(input)) {
                // Drops everything from the first "|" on, e.g. "host:8080|label" becomes
                // "host:8080".
                if (input.contains("|")){
                    input = input.substring(0, input.indexOf("|"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        privateIp = WPfCommon.getInstance().get("private_ip", String.class);
        // A non-empty address is written if it differs from the stored one and added to history
        // once. The clear-history entry is removed, the list is saved as JSON, and the screen
        // closes.
        if (StrUtil.notEmptyOrNull(input)) {
            if (!input.equals(privateIp)) {
                WPfCommon.getInstance().put("private_ip", input);
            }
            if (!historyList.contains(input)) {
                historyList.add(input);
            }
            if (historyList.contains("清除历史记录")) {
                historyList.remove("清除历史记录");
            }
            WPf.getInstance().put("private_ip_history", JSONObject.toJSONString(historyList));
            finish();
        } else if (cbPrivate.isChecked()) {
            L.toastShort("请输入私有云服务器地址！");
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backDo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still refers to this instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
