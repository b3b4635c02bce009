/*
 * Search screen for the personnel roster: the user types a name and taps search, and the trimmed
 * text is sent to the server with the logged-in user's id and the current worker project id. A
 * successful reply replaces the rows in a single-column list. workerDatas is shared by the request
 * callback and the adapter, and the adapter is built in initView, so initView must run before any
 * search can happen. Pull-to-refresh and load-more are both off, so the list only changes through
 * searches.
 */
package com.sytevio.wq.modules.work.roster;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.enums.LaborWorkersEnum;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyWorkerListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员名册的搜索界面
 */

public class SearchtPersonnelActivity extends SharedDetailSecondTitleActivity {

    private XRecyclerView xrBlacklist;
    //搜索的输入框
    private EditText inputbox;
    //人员信息集合
    private List<LaborCompanyWorkerListData> workerDatas = new ArrayList<LaborCompanyWorkerListData>();
    //人员名字
    private String workName;
    /**
     * Created in initXr; the search callback pushes results into it, so it must exist before the
     * first request returns.
     */
    private RvAdapter<LaborCompanyWorkerListData> blacklistAdapter;
    /**
     * Holds this activity so the anonymous callback and adapter can reach it for the requester and
     * the image loader.
     */
    private SearchtPersonnelActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklistsearch);
        ctx = this;
        initView();
        initData();
    }

    /**
     * Nothing is loaded on open; the list stays empty until the first search.
     */
    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // The search view is bound to this handler in initView; the left title button closes the
        // screen.
        if (v.getId() == R.id.search) {
            //搜索
            if (!TextUtils.isEmpty(inputbox.getText())) {
                workName = inputbox.getText().toString().trim();
                searchStart();
            }
        } else if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    /**
     * 搜索方法
     */
    private void searchStart() {
        // The request type and the logged-in user's mid identify the call; pjId and name are added
        // as parameters.
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.LABORCOMPANY_WORKER_LIST.order(), SytevioApplication.getInstance().getLoginUser().getMid());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("name", workName);
        // Only in project mode is isCompany sent, with the value "2".
        if (ContactApplicationLogic.isProjectMode())
            serviceParams.put("isCompany", "2");

        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<LaborCompanyWorkerListData> dataArray = result.getDataArray(LaborCompanyWorkerListData.class);
                    // A null array leaves the old rows in place, while an empty array clears the
                    // list.
                    if (dataArray != null) {
                        // The same list object is cleared and refilled, then handed to the adapter
                        // again.
                        workerDatas.clear();
                        workerDatas.addAll(dataArray);
                        blacklistAdapter.setItems(workerDatas);
                    }
                }
            }
        });
    }

    private void initView() {
        sharedTitleView.initTopBanner("搜索人员");
        inputbox = (EditText) findViewById(R.id.inputbox);
        xrBlacklist = (XRecyclerView) findViewById(R.id.xrBlacklist);
        ViewUtils.bindClickListenerOnViews(this, this, R.id.search);
        initXr();
    }

    public void initXr() {
        // A grid with span 1 and vertical orientation lays rows out as a plain one-column list.
        xrBlacklist.setLayoutManager(new GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false));
        xrBlacklist.setHasFixedSize(true);
        //禁止下拉刷新
        xrBlacklist.setPullRefreshEnabled(false);
        //禁止上拉加载
        xrBlacklist.setLoadingMoreEnabled(false);
        blacklistAdapter = new RvAdapter<LaborCompanyWorkerListData>(R.layout.item_notreached_list) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LaborCompanyWorkerListData item, int position) {
                CommonImageView ivIcon = holder.getView(R.id.iv_attachment_icon);
                TextView tvPosition = holder.getView(R.id.tvPosition);
                // A worker with a photo gets a very small thumbnail; one without gets the default
                // people drawable.
                if (!TextUtils.isEmpty(item.getPhoto()))
                    ctx.getBitmapUtil().load(ivIcon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                else
                    ivIcon.setImageResource(R.drawable.people);
                holder.setTextIfNullSetGone(R.id.tv_attachment_name, item.getName()).setGone(R.id.tvNotreached, false)
                        .setGone(R.id.tvProjectTeam, false);
                // The position label is looked up from is_ssgf and role_id; when the lookup gives
                // null, the text is set to empty so a recycled row does not keep the previous
                // worker's label.
                String name = LaborWorkersEnum.getName(item.getIs_ssgf(),item.getRole_id());
                if (name != null)
                    tvPosition.setText(name);
                else
                    tvPosition.setText("");
            }
        };

        blacklistAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                LaborCompanyWorkerListData item = (LaborCompanyWorkerListData) adapter.getItem(position);
            }
        });
        // Attaching last means the adapter and its click listener are both fully set up before the
        // view first uses them.
        xrBlacklist.setAdapter(blacklistAdapter);
    }

}
