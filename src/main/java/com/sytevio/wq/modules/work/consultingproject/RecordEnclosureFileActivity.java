/*
 * Shows a paged, pull-to-refresh list of one consulting project's record files and opens a tapped
 * file as an attachment. onCreate builds the views and loads page 1. Pulling down resets to page
 * 1, reaching the last row requests the next page, and confirming the filter popup stores its type
 * codes and sort value and reloads from page 1. initData sends the project id, page and any filter
 * values to the server. On success page 1 replaces mDatas and later pages append to it; on error
 * the page counter is stepped back so the same page can be requested again.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.work.consultingproject.adaper.record.RecordFileAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordFileData;
import com.sytevio.wq.modules.work.consultingproject.view.CsRecordFileShaiXuanView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: RecordEnclosureFileActivity 
* @Description: 资料档案附件
*
 */
public class RecordEnclosureFileActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private RecordEnclosureFileActivity ctx;
    private List<RecordFileData> mDatas = new ArrayList<RecordFileData>();
    private RecordFileAdapter mAdapter;
    private ListView lvAttach;
    /**
     * One-based page counter shared by the refresh, load-more and filter paths and by the error
     * rollback in initData.
     */
    private int page = 1;
    private String proId;
    private PullToRefreshListView plAttach;
    private CsRecordFileShaiXuanView mShaiXuanView;
    /**
     * Index into mDatas, not into the ListView, because header rows are subtracted in onItemClick.
     */
    private int curPosition = -1;
    /**
     * While this is empty no "codes" parameter is sent, so the server list is unfiltered.
     */
    private StringBuffer bfType = new StringBuffer();
    private String order;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach);
        initView();
        initListener();
        initData(page);
    }
    
    private void initListener()
    {
        plAttach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                page = 1;
                initData(page);
            }
        });
        
        plAttach.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // The counter moves forward before the request. If that request fails, onError
                // moves it back, so 3 -> 4 -> failure leaves it at 3.
                page = page + 1;
                initData(page);
            }
            
            @Override
            public void onLastItemFast()
            {
                // A fast scroll to the end only stops the loading indicator; no page is requested.
                CompleteRefresh();
            }
        });
    }
    
    private void initView()
    {
        ctx = this;
        sharedTitleView.initTopBanner("资料附件", R.drawable.icon_zusx);
        proId = getIntent().getStringExtra("KEY_INTENT_PROJECT_ID");
        plAttach = (PullToRefreshListView) findViewById(R.id.pl_attach);
        lvAttach = plAttach.getRefreshableView();
        lvAttach.setOnItemClickListener(this);
        lvAttach.setOnItemLongClickListener(this);
        mAdapter = new RecordFileAdapter(ctx);
        plAttach.setAdapter(mAdapter);
        mShaiXuanView = new CsRecordFileShaiXuanView(ctx)
        {
            @Override
            public void SureButtonClickListener()
            {
                // Filter values are read only when the popup is confirmed. The reload starts at
                // page 1 so the filtered result replaces the old rows instead of being appended.
                bfType = mShaiXuanView.getBfStyle();
                order = mShaiXuanView.getBfSort().toString();
                L.e("bfType:" + bfType.toString());
                L.e("order:" + order.toString());
                page = 1;
                initData(page);
            }
        };
    }
    
    /**
     * The parameter shadows the field on purpose: the callbacks keep the page that was requested,
     * so a late reply can be compared with the field's current value.
     */
    private void initData(final int page)
    {
        ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_RECORD_FILE_LIST.order());
        sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        params.put("consultingProjectId", proId);
        params.put("page", "" + page);
        if (StrUtil.notEmptyOrNull(bfType.toString()))
            params.put("codes", bfType.toString());
        if (StrUtil.notEmptyOrNull(order))
        	params.put("orderNum", order);
        L.e("params:" + params.toString());
        UserService.getDataFromServer(params, new ServiceRequester()
        {
            @Override
            public void onResult(ResultEx result)
            {
                CompleteRefresh();
                if (result.isSuccess())
                {
                    sharedTitleView.getPbTitle().setVisibility(View.GONE);
                    // Page 1 clears the list so a refresh or filter change replaces the rows. Any
                    // other page appends, so 20 rows plus a second page of 20 gives 40.
                    if (page == 1 && StrUtil.listNotNull(mDatas))
                    {
                        mDatas.clear();
                    }
                    List<RecordFileData> lists = result.getDataArray(RecordFileData.class);
                    // An empty or null page adds nothing, but the adapter is still handed the
                    // current list.
                    if (StrUtil.listNotNull(lists))
                    {
                        mDatas.addAll(lists);
                    }
                    mAdapter.setDatas(mDatas);
                    CompleteRefresh();
                }
            }
            
            @Override
            public void onError(Integer errCode)
            {
                super.onError(errCode);
                CompleteRefresh();
                sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Rolls back only when this reply is for the newest request. If page 4 fails while
                // the field is still 4, it becomes 3. If the user has refreshed meanwhile and the
                // field is 1, it is left alone.
                if (page > 1 && RecordEnclosureFileActivity.this.page == page)
                {
                    RecordEnclosureFileActivity.this.page = page - 1;
                }
            }
        });
    }
    
    public void CompleteRefresh()
    {
        GlobalUtil.loadComplete(plAttach, ctx, false);
    }
    
    @Override
    protected void onClickDo(View v)
    {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight())
        {
            mShaiXuanView.showPopSaixuan(v);
        }
        else if (v == sharedTitleView.getButtonLeft())
        {
            finish();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // ListView positions count header rows, so the header count is subtracted to index mDatas.
        curPosition = position - lvAttach.getHeaderViewsCount();
        RecordFileData data = mDatas.get(curPosition);
        if (data != null)
        {
            L.e(data.toString());
            // The record's url, name, type and size are copied into an AttachmentData with the app
            // file root so AttachUtils can open it.
            AttachmentData tmpData = new AttachmentData();
            tmpData.setUrl(data.getUrl());
            tmpData.setName(data.getName());
            tmpData.setType(data.getType());
            tmpData.setFileSize(String.valueOf(data.getFileSize()));
            tmpData.setPathRoot(PathUtil.getFilePath());
            AttachUtils.attachClick(ctx, tmpData, true, null);
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning true consumes the long press, so it does nothing and no click follows it.
        return true;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        L.e("清除文件筛选记忆");
        // Removes the two stored filter-type and sort entries when the screen is destroyed.
        WPf.getInstance().remove(Hks.file_typle);
        WPf.getInstance().remove(Hks.file_sort);
    }
}
