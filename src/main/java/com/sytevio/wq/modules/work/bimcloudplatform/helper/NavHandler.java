/*
 * Keeps a breadcrumb trail of folders in a horizontal list above a content list, and leaves
 * loading each folder's content to subclasses. getContentData appends an entry whose path extends
 * the previous one by the platform separator and whose index is one higher. Entering the root path
 * clears the trail first. Tapping an earlier breadcrumb trims every later entry, and backDo drops
 * the last entry or finishes the activity at the root. Both reload the new last entry without a
 * network request, while entering a folder and refreshData do request one. Each entry keeps a
 * saved scroll position that is restored after loading.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.NavData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NavHandler {

    private SharedTitleActivity ctx;
    private RcFastAdapter navAdapter;
    /**
     * Called with the entry to show. bReqNetData is true when entering or refreshing, and false
     * when going back.
     */
    public abstract void loadDataImp(NavData pathData, boolean bReqNetData);

    private RecyclerView rcContentView;
    private RecyclerView rcNavView;
    private LinearLayout headerView;

    /**
     * Entries in order, where each index equals its list position. Root gets 0, each new entry
     * gets last + 1, and only tail entries are removed. itemClick relies on this.
     */
    private List<NavData> navDatas = new ArrayList<>();
    /**
     * Set only when bRoot is true, and empty until then.
     */
    private String root = "";

    public NavHandler(SharedTitleActivity ctx, RecyclerView rcListView, LinearLayout headerView) {
        this.ctx = ctx;
        this.rcContentView = rcListView;
        this.headerView = headerView;

        // Runs in the constructor so navAdapter exists before any getContentData call. headerView
        // must be non-null.
        initView();
    }

    /**
     * 进入非根目录并加载其内容
     *
     * @param path   路径
     * @param id     节点id
     * @param nodeId nodeId
     * @return 新加入的导航数据
     */
    public NavData getContentData(String path, String id, String nodeId) {
        NavData titlePathData = getContentData(path, id, false, nodeId);
        return titlePathData;
    }


    public NavData getContentData(String path, String id, boolean bRoot, String nodeId) {
        if (bRoot) {
            // Must be set before getNavData, which compares the path against it.
            root = path;
        }
        NavData titlePathData = getNavData(path, id, nodeId);
        // titlePathData is null when a non-root path arrives with an empty trail, and then nothing
        // loads.
        loadData(titlePathData, true);
        return titlePathData;
    }

    public void refreshData() {
        // Reloads the current entry from the network. It does nothing when the trail is empty.
        NavData curData = getLastTitleData();
        loadData(curData, true);
    }


    private void loadData(NavData pathData, boolean bReqNetData) {
        if (pathData != null) {
            loadDataImp(pathData, bReqNetData);
            // A saved position of 0 is left alone, because the list starts there anyway.
            if (pathData.getRcViewPos() != 0) {
                rcContentView.scrollToPosition(pathData.getRcViewPos());
            }
        }
    }

    private void initView() {
        ViewUtils.showView(headerView);
        View ftView = LayoutInflater.from(ctx).inflate(R.layout.fragment_top_navigate_view, null);
        LinearLayout.LayoutParams dvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.addView(ftView, dvParams);
        rcNavView = (RecyclerView) ftView.findViewById(R.id.rc_title_path);

        LinearLayoutManager titleManager = new LinearLayoutManager(ctx);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcNavView.setLayoutManager(titleManager);


        navAdapter = new RcFastAdapter<NavData>(ctx, R.layout.cell_top_navigate_item_view) {
            @Override
            public void bindingData(RcBaseViewHolder holder, final NavData item) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_path_title);
                tvTitle.setText(item.getShowPath());
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick(item);
                    }
                });

            }
        };
        rcNavView.setAdapter(navAdapter);

        navAdapter.setAll(navDatas);

    }

    /*
    * 模拟 linux 回到之前的目录
    * */
    private void itemClick(NavData clickData) {
        // Clicking the last entry does nothing. Example: with indices 0 to 3, clicking 1 removes 2
        // and 3, then reloads 1 without a network request.
        if (clickData != null && clickData.getIndex() != navDatas.size() - 1) {
            Iterator<NavData> sListIterator = navDatas.iterator();
            while (sListIterator.hasNext()) {
                NavData tmpPath = sListIterator.next();
                if (tmpPath.getIndex() > clickData.getIndex()) {
                    sListIterator.remove();
                }
            }
            navAdapter.setAll(navDatas);
            refreshView();
            loadData(clickData, false);
        }
    }

    private NavData getNavData(String name, String id, String nodeId) {
        NavData tmpData;
        // The root match ignores case. Either branch gives index 0 and the fixed root title.
        if (name.equalsIgnoreCase(root)) {
            if (id != null) {
                tmpData = new NavData(name, "项目资料", 0, id, nodeId);// 根目录显示为项目资料
            } else {
                tmpData = new NavData(name, "项目资料", 0, id, nodeId);// 根目录显示为项目资料
            }
            // Re-entering the root discards the whole existing trail.
            navDatas.clear();
            navAdapter.setAll(navDatas);
        } else {
            // A non-root path with no root yet is logged and rejected, and nothing is added.
            if (navDatas.size() == 0) {
                L.e("错误了");
                return null;
            }
            NavData lastData = navDatas.get(navDatas.size() - 1);
            // Example: last path "/a" and name "b" give path "/a/b" with the last index + 1.
            String newPath = lastData.getPath() + File.separator + name;
            tmpData = new NavData(newPath, name, lastData.getIndex() + 1, id, nodeId);
        }
        // The list and the adapter are each given the new entry.
        navDatas.add(tmpData);
        navAdapter.add(tmpData);
        refreshView();
        return tmpData;
    }


    public void backDo() {
        // A single entry is the root, so going back closes the activity.
        if (navDatas.size() == 1) {// 返回时不能退到根目录之上
            ctx.finish();
        } else {
            if (navDatas.size() < 2) {
                L.e("只有一级目录，不能退出");
                return;
            }

            // 先将最后一个摘除， 再取再倒数第二个做为将要显示的项目
            navAdapter.remove(navDatas.size() - 1);
            refreshView();
            // The adapter removal above uses the old last position, so the list has to shrink
            // after it.
            navDatas.remove(navDatas.size() - 1);
            NavData lastData = navDatas.get(navDatas.size() - 1);
            if (lastData != null) {
                // The new last entry is shown from what the subclass already has, with its saved
                // scroll restored.
                loadData(lastData, false);
            }
        }
    }

    private void refreshView() {
        rcNavView.scrollToPosition(navDatas.size() - 1);
    }

    /**
     * Stores the current entry's scroll position, which loadData restores when that entry is shown
     * again.
     */
    public void setLastPos(int lastPos) {
        if (navDatas.size() >= 1) {
            getLastTitleData().setRcViewPos(lastPos);
        }
    }

    public NavData getLastTitleData() {
        return navDatas.size() == 0 ? null : navDatas.get(navDatas.size() - 1);
    }

    public NavData getFirstTitleData() {
        return StrUtil.listIsNull(navDatas) ? null : navDatas.get(0);
    }


    public List<NavData> getNavDatas() {
        // Returns the live list, so any change to it bypasses the adapter.
        return navDatas;
    }


    public String getRoot() {
        return root;
    }
}
