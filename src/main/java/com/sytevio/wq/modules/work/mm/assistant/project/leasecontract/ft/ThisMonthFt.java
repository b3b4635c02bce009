/*
 * Lists each device's costs for the current month and lets the user edit and submit three fees per
 * device. getData fetches the type 1 rows into items and hands them to the adapter. bindingData
 * fills each row from its CurrentMonth, wires the three fee cells to input dialogs, and records
 * the row's root view in layouts at its position. When a fee dialog finishes, initSum totals that
 * row and replaces its entry in items. sendData reads the fee texts from the recorded row views
 * rather than from items, posts one numbered entry per view, and then reloads.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.ft;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoWhat;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.LeaseContractActivity2;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.CurrentMonth;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.DetailsSum;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.MonthSum;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.ThisMonth;

import java.util.ArrayList;
import java.util.List;

public class ThisMonthFt extends BaseListFragment {
    /**
     * Cast from getActivity, so only LeaseContractActivity2 can host this fragment; any other host
     * throws ClassCastException in initCustomView.
     */
    private LeaseContractActivity2 ctx;
    public FastAdapter<CurrentMonth> adapter;
    /**
     * Adapter rows. getData swaps in a new list, and initSum replaces single entries at a row
     * position.
     */
    private List<CurrentMonth> items = new ArrayList<>();
    /**
     * Row root views indexed by adapter position, with null for slots that have no bound view;
     * sendData walks this list in index order.
     */
    private List<LinearLayout> layouts = new ArrayList<>();

    @Override
    public void initCustomView() {
        ctx = (LeaseContractActivity2) getActivity();

        // bindingData can run more than once for a position, and a row view can come back bound to
        // another position, so layouts is cleaned before the view is recorded again.
        adapter = new FastAdapter<CurrentMonth>(ctx, R.layout.fragment_equiphonour_current_month) {
            @Override
            public void bindingData(BaseAdapterHelper helper, CurrentMonth item, final int position) {
                final LinearLayout llBase = helper.getView(R.id.llBase);
                //避免重复绑定时 layouts 中的数据重复
                int oldIndex = ThisMonthFt.this.layouts.indexOf(llBase);
                if (oldIndex >= 0) {
                    // Nulling the old slot instead of removing it keeps every other entry at its
                    // position index.
                    ThisMonthFt.this.layouts.set(oldIndex, null);
                }
                final LinearLayout llInstall = helper.getView(R.id.llInstall);
                final LinearLayout llLease = helper.getView(R.id.llLease);
                final LinearLayout llMainten = helper.getView(R.id.llMainten);
                final TextView tvName = helper.getView(R.id.tv_honour_equip_name);
                final TextView tvSum = helper.getView(R.id.tv_honour_equip_money);

                final TextView tvInstall = helper.getView(R.id.tvInstall);
                final TextView tvLease = helper.getView(R.id.tvLease);
                final TextView tvMainten = helper.getView(R.id.tvMainten);

                // A null item skips the whole row, so its view is never recorded in layouts and
                // sendData sends nothing for it.
                if (item != null) {
                    ViewUtils.setTextView(tvName, item.getMachineName());
                    ViewUtils.setTextView(tvSum, String.valueOf(item.getCost()));

                    //需要解析对应的字段rentalEquipmentChild --》显示在对应的textview 上面
                    if (StrUtil.notEmptyOrNull(item.getRentalEquipmentChild())) {
                        List<MonthSum> monthSumList = JSON.parseArray(item.getRentalEquipmentChild(), MonthSum.class);
                        if (StrUtil.listNotNull(monthSumList)) {
                            // Only exactly three entries fill the fee cells; any other count
                            // leaves the three cells as they were.
                            if (monthSumList.size() == 3) {
                                // Every entry keeps its amount in dismantlingCost. Entry 0 feeds
                                // the install cell, entry 1 the lease cell and entry 2 the
                                // maintenance cell.
                                tvInstall.setText(String.valueOf(monthSumList.get(0).getDismantlingCost()));
                                tvLease.setText(String.valueOf(monthSumList.get(1).getDismantlingCost()));
                                tvMainten.setText(String.valueOf(monthSumList.get(2).getDismantlingCost()));
                            }
                        }
                    }

                    //点击--》弹出对话框
                    llInstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The DoWhat callback captures the final position and views, so when
                            // the dialog finishes, initSum recomputes this row's total from the
                            // cell just edited.
                            DialogUtil.inputCommonDialog(ThisMonthFt.this.ctx, "安拆费", tvInstall, new DoWhat() {
                                @Override
                                public void doWhat() {
                                    ThisMonthFt.this.initSum(position, tvSum, tvInstall, tvLease, tvMainten);
                                }
                            });
                        }
                    });
                    llLease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.inputCommonDialog(ThisMonthFt.this.ctx, "租赁费", tvLease, new DoWhat() {
                                @Override
                                public void doWhat() {
                                    ThisMonthFt.this.initSum(position, tvSum, tvInstall, tvLease, tvMainten);
                                }
                            });
                        }
                    });
                    llMainten.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.inputCommonDialog(ThisMonthFt.this.ctx, "维保费", tvMainten, new DoWhat() {
                                @Override
                                public void doWhat() {
                                    ThisMonthFt.this.initSum(position, tvSum, tvInstall, tvLease, tvMainten);
                                }
                            });
                        }
                    });
                    // The index in layouts is the row position. sendData numbers devices by this
                    // index.
                    while (ThisMonthFt.this.layouts.size() <= position) {
                        // Padding with nulls keeps set in range. Binding position 3 into an empty
                        // list adds four nulls, then slot 3 gets llBase.
                        ThisMonthFt.this.layouts.add(null);
                    }
                    ThisMonthFt.this.layouts.set(position, llBase);
                }
            }
        };
        // The adapter is attached before getData, so the callback's setItems has a bound list to
        // refresh.
        listView.setAdapter(adapter);
        getData();
    }

    public void getData() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIP_CURRENT_MONTH.order());
        // Type 1 asks for this month's per-device rows; MonthSumFt uses type 2 on the same
        // request.
        params.put("type", 1);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    ThisMonthFt.this.loadComplete();
                    List<CurrentMonth> dataList = resultEx.getDataArray(CurrentMonth.class);
                    // An empty or missing result keeps the previous items and layouts, and
                    // setItems below rebinds those. A non-empty result starts both lists afresh,
                    // so view slots from older data are not sent.
                    if (StrUtil.listNotNull(dataList)) {
                        ThisMonthFt.this.items = new ArrayList<>();
                        ThisMonthFt.this.layouts = new ArrayList<>();
                        ThisMonthFt.this.items.addAll(dataList);
                    }
                    ThisMonthFt.this.adapter.setItems(ThisMonthFt.this.items);
                }
            }
        });
    }

    /**
     * Recomputes one row after a fee edit. Each fee text that is empty or unparsable counts as 0,
     * the sum goes into tvSum, and the entry at position is replaced by a new CurrentMonth
     * carrying that sum. For example, "100", "" and "x" give 100 + 0 + 0, shown as 100.0.
     */
    private void initSum(int position, final TextView tvSum, final TextView tvInstall, final TextView tvLease, final TextView tvMainten) {

        float foneInstall = 0F;
        float foneLease = 0F;
        float foneMainten = 0F;

        if (tvInstall.getText() != null && tvLease.getText() != null && tvMainten.getText() != null) {
            String ontTall = tvInstall.getText().toString().trim();
            if (StringUtil.isNotEmptyAndNull(ontTall)) {
                foneInstall = convertToFloat(ontTall, 0F);
            }
            String oneLease = tvLease.getText().toString().trim();
            if (StringUtil.isNotEmptyAndNull(oneLease)) {
                foneLease = convertToFloat(oneLease, 0F);
            }
            String oneMainten = tvMainten.getText().toString().trim();
            if (StringUtil.isNotEmptyAndNull(oneMainten)) {
                foneMainten = convertToFloat(oneMainten, 0F);
            }
            tvSum.setText(String.valueOf(foneInstall + foneLease + foneMainten));
        }
        // position must be below items.size(), or get and set throw IndexOutOfBoundsException.
        if (StrUtil.listNotNull(items)) {
            CurrentMonth item = items.get(position);
            if (item != null) {
                // A new object is built rather than editing item; it copies only the name and
                // carries the new cost and fees.
                CurrentMonth newItem = new CurrentMonth();
                newItem.setMachineName(item.getMachineName());
                newItem.setCost(foneInstall + foneLease + foneMainten);

                List<MonthSum> monthSumList = new ArrayList<>();
                if (StrUtil.notEmptyOrNull(item.getRentalEquipmentChild())) {
                    monthSumList = JSON.parseArray(item.getRentalEquipmentChild(), MonthSum.class);
                    // With three or more entries, the new fees go into the first three
                    // dismantlingCost fields; with fewer, the parsed list is kept as it was.
                    if (monthSumList.size() >= 3) {
                        monthSumList.get(0).setDismantlingCost(foneInstall);
                        monthSumList.get(1).setDismantlingCost(foneLease);
                        monthSumList.get(2).setDismantlingCost(foneMainten);
                    }
                }
                newItem.setRentalEquipmentChild(monthSumList.toString());

                items.set(position, newItem);
            }
        }
        adapter.setItems(items);
    }

    public void sendData() {  //提交本月每台设备的费用

        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIP_EDIT.order());
        params.put("type", 1);

        List<ThisMonth> thisMonthList = new ArrayList<>();

        if (StrUtil.listNotNull(layouts)) {
            for (int i = 0; i < layouts.size(); i++) {

                List<DetailsSum> detailsSumList = new ArrayList<>();

                float foneInstall = 0F;
                float foneLease = 0F;
                float foneMainten = 0F;

                LinearLayout tmp = layouts.get(i);
                // Null slots are skipped but still advance i, so numbering follows slot positions:
                // layouts [A, null, C] sends types "1" and "3".
                if (tmp == null) {
                    continue;
                }
                final TextView tvInstall = (TextView) tmp
                        .findViewById(R.id.tvInstall);
                final TextView tvLease = (TextView) tmp.findViewById(R.id.tvLease);
                final TextView tvMainten = (TextView) tmp.findViewById(R.id.tvMainten);

                String ontTall = tvInstall.getText().toString().trim();
                if (StringUtil.isNotEmptyAndNull(ontTall)) {
                    foneInstall = convertToFloat(ontTall, 0F);
                }
                String oneLease = tvLease.getText().toString().trim();
                if (StringUtil.isNotEmptyAndNull(oneLease)) {
                    foneLease = convertToFloat(oneLease, 0F);
                }
                String oneMainten = tvMainten.getText().toString().trim();
                if (StringUtil.isNotEmptyAndNull(oneMainten)) {
                    foneMainten = convertToFloat(oneMainten, 0F);
                }

                // Each device gets a list of exactly one DetailsSum, so its machineCost is a
                // one-element JSON array.
                detailsSumList.add(new DetailsSum(foneInstall, foneLease, foneMainten));

                // For slot 0 with fees 10, 20 and 30, this adds type "1" with a machineCost array
                // holding those three amounts.
                thisMonthList.add(new ThisMonth(String.valueOf(i + 1), JSON.toJSONString(detailsSumList)));
            }
        }
        // With no recorded rows, cumulativeSum is left out and the request carries only the type.
        if (StrUtil.listNotNull(thisMonthList)) {
            params.put("cumulativeSum", JSON.toJSONString(thisMonthList));
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    // A successful save reloads the list, which rebuilds items and layouts when
                    // the server returns rows.
                    ThisMonthFt.this.getData();
                    L.toastShort("修改成功~");
                }
            }
        });
    }

    /**
     * Returns defaultValue for input that StrUtil.isEmptyOrNull rejects, or when Float.parseFloat
     * throws; otherwise it returns the parsed value. For example "12.5" gives 12.5, "1e3" gives
     * 1000.0, and "abc" gives the default. MonthSumFt parses its totals with it too, which is why
     * it is public and static.
     */
    public static Float convertToFloat(String number, float defaultValue) {
        Float f = defaultValue;
        if (StrUtil.isEmptyOrNull(number)) {
            return f;
        }
        try {
            f = Float.parseFloat(number);
        } catch (Exception e) {
            // 无法解析时使用默认值
        }
        return f;
    }

    @Override
    public void onPullMore() {
        // getData loads the whole list in one request, so there are no further pages and both load
        // hooks finish at once without a request.
        loadComplete();
    }

    @Override
    public void onLoadMore() {
        loadComplete();
    }

    @Override
    public Boolean canAdd() {
        return null;
    }
}
