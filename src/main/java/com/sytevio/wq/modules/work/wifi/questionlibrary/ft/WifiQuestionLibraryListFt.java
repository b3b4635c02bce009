/*
 * Shows question libraries as a recycler list and lets the user open them or change them.
 * initCustomView builds the row adapter, sends a tap to the library's question list and a long
 * press to an action dialog, and then starts the first load; getParams and getTClass supply the
 * list request and the row type to the base list. A choice in the dialog leads either to a status
 * change request or, after a confirmation, to a delete request; each success calls onRefresh. The
 * dialog is kept in a field so that its option listener can close it.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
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
import com.sytevio.wq.modules.work.wifi.questionlibrary.data.WifiQuestionLibraryData;
import com.sytevio.wq.modules.work.wifi.questionlibrary.data.WifiQuestionLibraryData.enumOpenStatusType;
import com.sytevio.wq.modules.work.wifi.questionlibrary.data.WifiQuestionLibraryParams;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.WifiQuestionListActivity;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.data.WifiQuestionData;

import java.util.ArrayList;

public class WifiQuestionLibraryListFt extends RvFt<WifiQuestionLibraryData> {

    /**
     * Host activity, cast in initCustomView, so the fragment must be attached to a
     * SharedDetailTitleActivity; it is the context for intents and dialogs.
     */
    private SharedDetailTitleActivity ctx;
    public RvAdapter<WifiQuestionLibraryData> adapter;
    /**
     * Assigned in showLongDialog before the dialog is shown; the option listener dismisses it
     * through this field.
     */
    private Dialog longClickDlg;

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();

        adapter = new RvAdapter<WifiQuestionLibraryData>(R.layout.wifi_questionlibrary_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, final WifiQuestionLibraryData item, int position) {
                if (item != null) {
                    TextView tvName = (TextView) holder.getView(R.id.tvName);// 名称
                    TextView tvIsSystem = (TextView) holder.getView(R.id.tvIsSystem);// 是否为系统库
                    TextView tvOpenStatus = (TextView) holder.getView(R.id.tvOpenStatus);// 开启状态

                    // Builds "name（open/total）": name A with openSum 3 and sum 10 gives "A（3/10）".
                    // Each part is appended only when present, so a null openSum with sum 10 gives
                    // "A/10）".
                    StringBuilder sbName = new StringBuilder();
                    // 题库名称（启用数/总数）
                    if (StrUtil.notEmptyOrNull(item.getName())) {
                        sbName.append(item.getName());
                    }
                    if (item.getOpenSum() != null) {
                        sbName.append("（");
                        sbName.append(item.getOpenSum());
                    }
                    if (item.getSum() != null) {
                        sbName.append("/");
                        sbName.append(item.getSum());
                        sbName.append("）");
                    }

                    // 是否为系统库
                    if (item.getIsSystem() != null
                            && item.getIsSystem().intValue() == WifiQuestionData.enumIsSystemType.YES.value()) {
                        tvIsSystem.setVisibility(View.VISIBLE);
                    } else {
                        tvIsSystem.setVisibility(View.GONE);
                    }

                    VUtils.setTextIfNullSetGone(tvName, sbName.toString());

                    // Starts empty, so a null status leaves nothing to show. A non-null code
                    // outside 1 to 4, such as 9, resolves to NONE through the enum lookup.
                    String openStatusStr = "";
                    if (item.getOpenStatus() != null) {
                        // 题库状态
                        openStatusStr = enumOpenStatusType.valueOf(item.getOpenStatus())
                                .strName();
                    }
                    // Only the stopped label gets the "已" prefix, which covers code 3 and any
                    // unknown code; the other labels show unchanged.
                    if (StrUtil.notEmptyOrNull(openStatusStr)
                            && openStatusStr.equals(enumOpenStatusType.NONE.strName())) {
                        openStatusStr = "已" + openStatusStr;
                    }
                    VUtils.setTextIfNullSetGone(tvOpenStatus, openStatusStr);
                }
            }
        };

        setAdapter(adapter);

        this.setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // The base list passes the item as Object, so it is cast here. The whole item goes
                // into the intent under the key "WifiQuestionLibraryData", and the question list
                // screen has to read it under that same key.
                WifiQuestionLibraryData item = (WifiQuestionLibraryData) obj;
                if (item != null) {
                    // 打开题库的试题列表
                    Intent intent = new Intent(ctx, WifiQuestionListActivity.class);
                    intent.putExtra("WifiQuestionLibraryData", item);
                    ctx.startActivity(intent);
                }
            }
        });

        this.setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object o) {
                WifiQuestionLibraryData item = (WifiQuestionLibraryData) o;
                // Returns true, marking the long press as handled, only when an item exists; a
                // null item returns false.
                if (item != null) {
                    showLongDialog(item);
                    return true;
                }
                return false;
            }
        });

        // Starts the first load only after the adapter and the listeners are in place.
        initData();
    }

    /**
     * Builds the options from the item's state. The current status is left out, a null status
     * lists all three statuses, and delete is added only for a non-system library (isSystem 2).
     * Status PART with isSystem 2 gives 全部启用, 停用, 删除; isSystem 1 or null gives no delete option.
     */
    @Permission(funType = 2, functionCode = "p_wifiEducation_maintain")
    public void showLongDialog(final WifiQuestionLibraryData item) {
        View.OnClickListener longClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses on every tap, including a tap whose tag matches no option.
                longClickDlg.dismiss();

                // Each option view must carry its label as a tag under key -1. The label is
                // matched against strName values, so a label that matches none does nothing.
                String key = (String) v.getTag(-1);
                if (StrUtil.notEmptyOrNull(key)) {

                    // Status choices go straight to a request; only delete asks for confirmation
                    // first.
                    if (key.equals(enumOpenStatusType.ALL.strName())) {
                        //全部启用
                        changeStatusPost(item, enumOpenStatusType.ALL.value());
                    } else if (key.equals(enumOpenStatusType.PART.strName())) {
                        //部分启用
                        changeStatusPost(item, enumOpenStatusType.PART.value());
                    } else if (key.equals(enumOpenStatusType.NONE.strName())) {
                        //设为停用
                        changeStatusPost(item, enumOpenStatusType.NONE.value());
                    } else if (key.equals(enumOpenStatusType.DELETE.strName())) {
                        //删除
                        deleteConfirm(item);
                    }
                }
            }
        };

        ArrayList<String> itemList = new ArrayList<String>();
        if (item.getOpenStatus() != null) {
            if (item.getOpenStatus().intValue() == enumOpenStatusType.ALL.value()) {
                //全部启用
                itemList.add(enumOpenStatusType.PART.strName());
                itemList.add(enumOpenStatusType.NONE.strName());
            } else if (item.getOpenStatus().intValue() == enumOpenStatusType.PART.value()) {
                //部分启用
                itemList.add(enumOpenStatusType.ALL.strName());
                itemList.add(enumOpenStatusType.NONE.strName());
            } else if (item.getOpenStatus().intValue() == enumOpenStatusType.NONE.value()) {
                //停用
                itemList.add(enumOpenStatusType.ALL.strName());
                itemList.add(enumOpenStatusType.PART.strName());
            }
        } else {
            //无状态时列出全部选项
            itemList.add(enumOpenStatusType.ALL.strName());
            itemList.add(enumOpenStatusType.PART.strName());
            itemList.add(enumOpenStatusType.NONE.strName());
        }

        if (item.getIsSystem() != null
                && item.getIsSystem().intValue() == WifiQuestionLibraryData.enumIsSystemType.NO.value()) {
            //删除
            itemList.add(enumOpenStatusType.DELETE.strName());
        }

        String[] items = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            items[i] = itemList.get(i);
        }
        longClickDlg = DialogUtil.initLongClickDialog(ctx, null, items, longClickListener);
        longClickDlg.show();
    }

    private void deleteConfirm(final WifiQuestionLibraryData item) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes, but the dialog is dismissed for any button.
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        deletePost(item);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    private void deletePost(final WifiQuestionLibraryData item) {
        // Deletion reuses the status change request, with type set to the DELETE code and sent as
        // the string "4".
        WifiQuestionLibraryParams params = new WifiQuestionLibraryParams(ConstructionRequestType.WIFI_LIBRARY_CHANGE_STATUS.order());
        params.setLibraryId(item.getLibraryId());
        params.setType("" + enumOpenStatusType.DELETE.value());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On failure nothing is shown or changed here; on success a toast is shown and
                // onRefresh is called.
                if (result.isSuccess()) {
                    L.toastShort("删除成功~");
                    onRefresh();
                }
            }
        });
    }

    /**
     * Sends the chosen status code as a string for the given library id, so 2 is sent as "2".
     */
    private void changeStatusPost(final WifiQuestionLibraryData wifiQuestionLibraryData, final int newStatus) {
        WifiQuestionLibraryParams params = new WifiQuestionLibraryParams(ConstructionRequestType.WIFI_LIBRARY_CHANGE_STATUS.order());
        params.setLibraryId(wifiQuestionLibraryData.getLibraryId());
        params.setType("" + newStatus);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // The local item takes the new code before onRefresh runs.
                    wifiQuestionLibraryData.setOpenStatus(newStatus);
                    L.toastShort("状态修改成功~");
                    onRefresh();
                }
            }
        });
    }

    /**
     * Only calls onRefresh; initCustomView uses it as the last step of setup.
     */
    public void initData() {
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // Only the list request code is passed here.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_LIBRARY_LIST.order());
        return params;
    }

    @Override
    public Class<WifiQuestionLibraryData> getTClass() {
        return WifiQuestionLibraryData.class;
    }
}
