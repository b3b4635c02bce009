/*
 * Lists the questions of one library in a single request of up to 1000 rows, with pull-to-refresh
 * and load-more turned off. The host activity's isEdit flag decides what a tap does. In normal
 * mode a tap opens the question detail screen. In edit mode rows show checkboxes, and a tap flips
 * that item's openStatus between ON and OFF in memory only. Edit mode also shows a header with a
 * select-all toggle and a count, and a footer with a save button. Save sends the ids of the ON
 * items with the library id, and on success the activity leaves edit mode. A long press offers
 * deletion after a confirmation. selItemsCount tracks the ON items for the count shown by sumBar.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.question.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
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
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.WifiQuestionListActivity;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.data.WifiQuestionData;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails.WifiQuestionDetailsActivity;

public class WifiQuestionListFt extends RvFt<WifiQuestionData> {

    public RvAdapter<WifiQuestionData> adapter;

    private CheckBox cbAllQuestion;
    private LinearLayout llAllQuestion;
    private WifiQuestionListActivity ctx;
    private Dialog longClickDlg;
    private boolean isAllQuestion = false; // 是否选择最顶端全部题目
    private int selItemsCount = 0; // 已选择了几个item
    private TextView tvName;

    @Override
    public void initCustomView() {
        // The cast requires the host to be WifiQuestionListActivity; any other host throws
        // ClassCastException here.
        ctx = (WifiQuestionListActivity) getActivity();
        adapter = new RvAdapter<WifiQuestionData>(R.layout.wifi_question_item) {

            @Override
            public void bindingData(RvBaseViewHolder holder, final WifiQuestionData item, int position) {
                if (item != null) {
                    TextView tvName = (TextView) holder.getView(R.id.tvName);
                    TextView tvOpenStatus = (TextView) holder.getView(R.id.tvOpenStatus);
                    CheckBox cbQuestion = (CheckBox) holder.getView(R.id.cbQuestion);

                    // In edit mode the checkbox mirrors openStatus; a null status counts as
                    // unchecked.
                    if (ctx.isEdit) {
                        cbQuestion.setVisibility(View.VISIBLE);

                        if (item.getOpenStatus() != null) {
                            cbQuestion.setChecked(item.getOpenStatus().intValue() == WifiQuestionData.enumOpenStatusType.ON.value());
                        } else {
                            cbQuestion.setChecked(false);
                        }
                    } else {
                        cbQuestion.setVisibility(View.GONE);
                    }

                    // Stays empty when the name is null or empty.
                    StringBuilder sbName = new StringBuilder();

                    if (StrUtil.notEmptyOrNull(item.getName())) {
                        sbName.append(item.getName());
                    }

                    // Only ON is drawn in the main colour; OFF, null and unknown codes are drawn
                    // grey.
                    if (item.getOpenStatus() != null && item.getOpenStatus().intValue() == WifiQuestionData.enumOpenStatusType.ON.value()) {
                        tvOpenStatus.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        tvOpenStatus.setTextColor(getResources().getColor(R.color.common_text_gray));
                    }

                    VUtils.setTextIfNullSetGone(tvName, sbName.toString());
                    // A null status passes an empty string; an unknown code shows OFF's label
                    // through the valueOf fallback.
                    VUtils.setTextIfNullSetGone(tvOpenStatus, item.getOpenStatus() != null ? WifiQuestionData.enumOpenStatusType.valueOf(item.getOpenStatus().intValue()).strName() : "");

                    // The status text is hidden while editing, because the checkbox already shows
                    // the state.
                    if (ctx.isEdit) {
                        tvOpenStatus.setVisibility(View.GONE);
                    } else {
                        tvOpenStatus.setVisibility(View.VISIBLE);
                    }
                }
            }

        };

        setAdapter(adapter);

        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {

            @Override
            public boolean onItemLongClick(Object obj) {
                // Returning true consumes the long press; a null item is not handled.
                WifiQuestionData item = (WifiQuestionData) obj;
                if (item == null) {
                    return false;
                } else {
                    showLongDialog(item);

                    return true;
                }
            }
        });

        // 单击条目
        setOnItemClickPositionListener(new RvBaseFt.OnItemClickPositionListener() {

            @Override
            public void onItemClick(Object obj, int position) {
                WifiQuestionData item = (WifiQuestionData) obj;
                if (item != null) {

                    // A status of null or OFF counts as not chosen, so the tap turns it ON.
                    // Example: with 3 selected, tapping an item whose status is 2 sets it to 1 and
                    // the count becomes 4.
                    if (ctx.isEdit) {
                        boolean isChoose = false;
                        if (item.getOpenStatus() != null) {
                            if (item.getOpenStatus().intValue() == WifiQuestionData.enumOpenStatusType.ON.value()) {
                                isChoose = true;
                            } else {
                                isChoose = false;
                            }
                        }
                        if (isChoose) {
                            selItemsCount--;

                            item.setOpenStatus(WifiQuestionData.enumOpenStatusType.OFF.value());
                        } else {
                            selItemsCount++;

                            item.setOpenStatus(WifiQuestionData.enumOpenStatusType.ON.value());
                        }

                        // Writes the changed item back at its position and hands the list to the
                        // adapter, so the row rebinds with its new checkbox state.
                        items.set(position, item);
                        mAdapter.setItems(items);

                        sumBar();

                    } else {
                        // In normal mode the whole item is passed to the detail screen under the
                        // key "WifiQuestionData".
                        Intent intent = new Intent(ctx, WifiQuestionDetailsActivity.class);
                        intent.putExtra("WifiQuestionData", item);
                        ctx.startActivity(intent);
                    }
                }
            }
        });

        // Inflated without a parent; both views are attached later to headerView and footerView.
        View mBottomView = LayoutInflater.from(ctx).inflate(R.layout.wifi_question_bottom_view, null);
        View mBottomSureView = LayoutInflater.from(ctx).inflate(R.layout.wifi_question_bottom_sure_view, null);
        cbAllQuestion = (CheckBox) mBottomView.findViewById(R.id.cbAllQuestion);
        llAllQuestion = (LinearLayout) mBottomView.findViewById(R.id.llAllQuestion);
        tvName = (TextView) mBottomView.findViewById(R.id.tvName);
        LinearLayout llSave = (LinearLayout) mBottomSureView.findViewById(R.id.llSave);

        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: items a (ON), b (OFF) and c (ON) build "a,c,", which is trimmed to
                // "a,c". When no item is ON the string is empty, and changeStatusPost then leaves
                // out questionIds.
                StringBuilder sbIds = new StringBuilder();
                for (WifiQuestionData item : items)
                    if (item != null && item.getOpenStatus() != null && item.getOpenStatus().intValue() == WifiQuestionData.enumOpenStatusType.ON.value()) {
                        sbIds.append(item.getQuestionId()).append(",");
                    }

                String questionIds = sbIds.toString();
                if (StrUtil.notEmptyOrNull(questionIds) && questionIds.endsWith(",")) {
                    // sbIds.length() equals questionIds.length() here, so this cuts off only the
                    // trailing comma.
                    questionIds = questionIds.substring(0, sbIds.length() - 1);
                }

                changeStatusPost(ctx.libraryData.getLibraryId(), questionIds);
            }
        });

        llAllQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag flips on every click, but the checkbox and the items change only when
                // the list is not empty.
                if (isAllQuestion) {
                    isAllQuestion = false;
                } else {
                    isAllQuestion = true;
                }

                if (!StrUtil.listIsNull(items)) {
                    cbAllQuestion.setChecked(isAllQuestion);

                    // Checked sets every item ON and the count to items.size(); unchecked sets
                    // every item OFF and the count to 0.
                    if (cbAllQuestion.isChecked()) {
                        selItemsCount = items.size();

                        for (WifiQuestionData item : items) {
                            item.setOpenStatus(WifiQuestionData.enumOpenStatusType.ON.value());
                        }

                    } else {
                        selItemsCount = 0;

                        for (WifiQuestionData item : items) {
                            item.setOpenStatus(WifiQuestionData.enumOpenStatusType.OFF.value());
                        }
                    }

                    sumBar();
                    mAdapter.setItems(items);
                }
            }
        });

        // The header holds the select-all row and the count; the footer holds the save button.
        // initData decides whether they are visible.
        headerView.addView(mBottomView);
        footerView.addView(mBottomSureView);

        // Loads the list and sets header and footer visibility for the current mode.
        initData();

        // The whole list comes in one request of size 1000, so paging gestures are switched off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    private void showLongDialog(final WifiQuestionData item) {
        // The dialog has a single option. The handler dismisses it first, then acts only when the
        // clicked view's tag equals "删除".
        String strArr[] = new String[]{"删除"};

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longClickDlg.dismiss();
                String key = (String) v.getTag(-1);
                if (!StrUtil.notEmptyOrNull(key)) {
                    return;
                }

                if (key.equals("删除")) {
                    deleteConfirm(item);
                }
            }
        };
        longClickDlg = DialogUtil.initLongClickDialog(ctx, null, strArr, onClickListener);
        longClickDlg.show();
    }

    private void deleteConfirm(final WifiQuestionData item) {
        // Only the positive button deletes; the dialog is dismissed for either button.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deletePost(item);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * Sends the question id with the delete request type. On success it shows a toast and
     * onRefresh reloads the list; a failed result does nothing.
     */
    private void deletePost(final WifiQuestionData item) {
        WifiQuestionParams params = new WifiQuestionParams(ConstructionRequestType.WIFI_QUESTION_DELETE.order());
        params.setQuestionId(item.getQuestionId());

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

    // 改变状态参数
    private void changeStatusPost(String libraryId, String questionIds) {
        // Sends the library id, the comma-separated ids of the ON questions and a fixed type of
        // "3".
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_QUESTION_ON.order());
        params.put("libraryId", libraryId);

        if (StrUtil.notEmptyOrNull(questionIds)) {
            params.put("questionIds", questionIds);
        }

        params.put("type", "3");

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("修改成功~");

                    // Leaves edit mode through the activity; opButtonDo relabels the button to
                    // "启用" and calls initData, which hides the header and footer.
                    ctx.isEdit = false;
                    ctx.opButtonDo();
                }
            }
        });
    }

    /**
     * Calls onRefresh first. Then, in edit mode, it shows the header and footer and recounts the
     * ON items in the list held in items. In normal mode it hides them.
     */
    public void initData() {
        onRefresh();

        if (ctx.isEdit) {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);

            selItemsCount = 0;

            for (WifiQuestionData item : items) {
                if (item != null && item.getOpenStatus() != null && item.getOpenStatus().intValue() == WifiQuestionData.enumOpenStatusType.ON.value()) {
                    selItemsCount++;
                }
            }

            sumBar();
        } else {
            headerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 2 items ON out of 5 shows "已选择题库（2/5）".
     */
    private void sumBar() {
        tvName.setText("已选择题库（" + selItemsCount + "/" + items.size() + "）");
    }

    @Override
    public ServiceParams getParams() {

        // The libraryId is added only when it is non-empty; the page size of 1000 keeps the list
        // in one request.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_QUESTION_LIST.order());

        params.setSize(1000);

        if (StrUtil.notEmptyOrNull(ctx.libraryData.getLibraryId())) {
            params.put("libraryId", ctx.libraryData.getLibraryId());
        }

        return params;
    }

    /**
     * Supplies the row type used by the generic RvFt base.
     */
    @Override
    public Class<WifiQuestionData> getTClass() {
        return WifiQuestionData.class;
    }

}
