/*
 * Shows two cumulative lease cost totals and lets the user edit and submit them. Each time the
 * fragment resumes, getData requests the type 2 data and copies the costs of the first two rows
 * into the two text views. Tapping either row opens an input dialog that is handed that row's text
 * view. sendData reads both texts back as numbers, posts them as a two-entry list under type 2,
 * and reloads on success. Until then the text views hold the only copy of the edited values.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.ft;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.CurrentMonth;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data.SumData;

import java.util.ArrayList;
import java.util.List;

public class MonthSumFt extends Fragment implements View.OnClickListener {
    private LinearLayout llTower;
    /**
     * Public, and passed to the input dialog; its text is exactly what sendData submits.
     */
    public TextView tvMoneyTower;
    private View view;
    private Activity ctx;
    private LinearLayout llUp;
    public TextView tvMoneyUp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_equiphonour_total, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = getActivity();
        // initView runs here because it needs the view inflated in onCreateView. onResume, and
        // with it getData, comes later, so the text views exist when results arrive.
        initView();
    }

    private void initView() {
        llTower = (LinearLayout) view.findViewById(R.id.llTower);
        tvMoneyTower = (TextView) view.findViewById(R.id.tv_honour_equip_money);

        llUp = (LinearLayout) view.findViewById(R.id.ll_up);
        tvMoneyUp = (TextView) view.findViewById(R.id.tv_up_equip_money);

        llTower.setOnClickListener(this);
        llUp.setOnClickListener(this);
    }

    //获取累计的数据
    public void getData() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIP_CURRENT_MONTH.order());
        // ThisMonthFt sends the same request with type 1; type 2 asks for the cumulative figures
        // instead.
        params.put("type", 2);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<CurrentMonth> currentMonths = resultEx.getDataArray(CurrentMonth.class);
                    if (StrUtil.listNotNull(currentMonths)) {
                        // With fewer than two rows both totals stay unchanged; rows after the
                        // second are ignored.
                        if (currentMonths.size() >= 2) {
                            MonthSumFt.this.tvMoneyTower.setText(String.valueOf(currentMonths.get(0).getCost())); //设置塔式起重机的数据
                            MonthSumFt.this.tvMoneyUp.setText(String.valueOf(currentMonths.get(1).getCost()));
                        }
                    }
                }
            }
        });
    }

    public void sendData() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIP_EDIT.order());

        String moneyTowerStr = tvMoneyTower.getText().toString().trim();
        // Empty or unparsable text counts as 0, so "12.5" sends 12.5 while "abc" sends 0.
        Float moneyTower = ThisMonthFt.convertToFloat(moneyTowerStr, 0F);

        String moneyUpStr = tvMoneyUp.getText().toString().trim();
        Float moneyUp = ThisMonthFt.convertToFloat(moneyUpStr, 0F);

        List<SumData> sumList = new ArrayList<SumData>();
        // The ids 1 and 2 line up with rows 0 and 1, which getData shows in these same two views.
        sumList.add(new SumData("1", moneyTower)); //塔式起重机
        sumList.add(new SumData("2", moneyUp)); //施工升降机

        params.put("type", 2);
        params.put("cumulativeSum", JSON.toJSONString(sumList));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    // Reloading replaces the shown totals with what the server now holds. On
                    // failure nothing is reloaded and the edited text stays.
                    MonthSumFt.this.getData();
                    L.toastShort("修改成功~");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llTower) {
            DialogUtil.inputCommonDialog(ctx, "塔式起重机", tvMoneyTower);
        } else if (v.getId() == R.id.ll_up) {
            DialogUtil.inputCommonDialog(ctx, "施工升降机", tvMoneyUp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
