/*
 * Shows the current project's machine equipment staff types as a list under a header that holds
 * the total count. initCustomView sets up the header and the row adapter, then calls getData.
 * getData sends the MACHINE_MAN_TYPE_LIST order with the worker's project id. The reply's manTypes
 * JSON string becomes the adapter rows and is saved through the host activity's database helper,
 * while allCount fills the header. Pulling the list re-runs the same request.
 */
package com.sytevio.wq.modules.work.mm.personmanage.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.personmanage.MachineManDeatailActivity;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManSumData;

import java.util.ArrayList;
import java.util.List;

public class MachineManListFt extends BaseListFragment {

    /**
     * Set by the cast in initCustomView, so this fragment must be attached to a
     * SharedDetailTitleActivity or the cast throws.
     */
    private SharedDetailTitleActivity ctx;
    /**
     * Replaced with a new list on each getData call, and only a parsed list is handed to the
     * adapter.
     */
    private List<MachineManClassData> items = new ArrayList<MachineManClassData>();
    public FastAdapter<MachineManClassData> adapter;
    private TextView tvSum;
    private MachineManSumData machineManSumData;

    @Override
    public void initCustomView() {

        ctx = (SharedDetailTitleActivity) getActivity();


        ctx.getIntent().getExtras();

        initTitle();

        // The header cell is inflated without a parent and added to the base class headerView,
        // which is made visible; tvSum inside it later shows the total.
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell, null);
        tvSum = (TextView) mView.findViewById(R.id.tvSum);

        if (mView != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mView);
        }

        adapter = new FastAdapter<MachineManClassData>(ctx, R.layout.mm_itemlist) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final MachineManClassData item, int position) {
                if (item != null) {
                    LinearLayout llItem = helper.getView(R.id.llItem);
                    TextView tvTitle = helper.getView(R.id.tvTitle);
                    ImageView arrowImg = helper.getView(R.id.arrowImg);
                    ImageView ivCommon = helper.getView(R.id.ivCommon);
                    ivCommon.setVisibility(View.VISIBLE);
                    String name = item.getName();
                    // A row with a null or empty name hides its title, so a count is never shown
                    // alone. Example: name X with count 3 shows X（3）.
                    if (StrUtil.notEmptyOrNull(name)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(name + "（" + item.getCount() + "）");
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    arrowImg.setVisibility(View.GONE);
                    llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a row opens the detail screen and passes it the whole row
                            // object under the machineManClassData key.
                            Intent intent = new Intent(ctx, MachineManDeatailActivity.class);
                            intent.putExtra("machineManClassData", item);
                            ctx.startActivity(intent);
                        }
                    });
                }
            }
        };
        listView.setAdapter(adapter);
        getData();
    }

    public void initTitle() {

    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    public void getData() {
        items = new ArrayList<MachineManClassData>();
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_TYPE_LIST.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // loadComplete runs before the success check, so the loading indicator also stops
                // for failed replies.
                loadComplete();
                if (result.isSuccess()) {
                    machineManSumData = result.getDataObject(MachineManSumData.class);
                    if(machineManSumData!=null){
                        // When manTypes is null or empty, the adapter keeps whatever rows it
                        // already had.
                        if(StrUtil.notEmptyOrNull(machineManSumData.getManTypes())){
                            items = JSON.parseArray(machineManSumData.getManTypes(),MachineManClassData.class);
                            // A reply with types carries the whole list, so load-more is switched
                            // off here.
                            plListView.setmListLoadMore(false);
                            adapter.setItems(items);
                            // Rows are cached through the host activity's database helper after
                            // they are handed to the adapter.
                            ctx.getDbUtil().saveAll(items);
                        }
                        // A null total leaves the header text as it was; otherwise the header
                        // shows the library label with the total in parentheses.
                        if(machineManSumData.getAllCount()!=null){
                            tvSum.setText("机械设备人员库（"+machineManSumData.getAllCount()+"）");
                        }
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                // Lets the base class handle the error code first, then stops the loading
                // indicator.
                super.onError(errCode);
                loadComplete();
            }
        });
    }


    @Override
    public void onPullMore() {
        // Pull-to-refresh re-runs the full request and replaces the rows instead of merging them.
        getData();
    }

    @Override
    public void onLoadMore() {
    }
}
