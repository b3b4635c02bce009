/*
 * Shows the project's video monitoring platform and its camera devices, loaded from the server
 * with a monitor-device request. initData fills the adapter and switches the layout between a
 * bound state (platform row and device list) and an unbound state (hint text and a settings
 * button); a failed request shows only the empty image. Tapping a device, the platform row or the
 * settings button opens another screen with REQUEST_REFRESH. A RESULT_OK returned from that screen
 * triggers initData again. The drag listener records the direction of a drag and, when the drag
 * ends, posts the moved device and its neighbour so the server can reorder them.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoDeviceManageAdapter;
import com.sytevio.wq.modules.work.monitor.data.VideoDeviceData;

import java.util.ArrayList;

public class VideoDeviceManageListActivity extends SharedDetailSecondTitleActivity {

    /**
     * Request code shared by every screen started from here; onActivityResult reloads only for
     * this code together with RESULT_OK.
     */
    private final int REQUEST_REFRESH = 1000;

    ImageView mEmpty;
    TextView tvDesc;
    TextView tvMore;
    private TextView tvFlag;
    private TextView tvSure;
    RecyclerView mRecyclerView;
    VideoDeviceManageAdapter mAdapter;
    ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Last response from initData, never null after a successful reply; it stays null until the
     * first reply, which the platform-row click checks for.
     */
    VideoDeviceData data;

    /**
     * Drag direction: 1 when the item moved toward the top, 2 toward the bottom, 3 when it ended
     * where it started (no request is sent).
     */
    int moveState = 3;
    /**
     * Adapter position where the current drag began, compared against each move target to detect a
     * return to the start.
     */
    int mStartPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.monitor_video_manage_list);

        this.sharedTitleView.initTopBanner("设备管理");
        pctx = this;

        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mEmpty = findViewById(R.id.ivEmpty);
        tvDesc = findViewById(R.id.tvDesc);
        tvMore = findViewById(R.id.tvMore);
        tvSure = findViewById(R.id.tvSure);
        tvFlag = findViewById(R.id.tvFlag);

        tvDesc.setText("监控中心平台");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getApplicationContext()));

        mAdapter = new VideoDeviceManageAdapter(getApplicationContext(), R.layout.monitor_video_device_manage_item, new ArrayList<>());
        mAdapter.setOnItemClickListener(itemClickListener);

        mRecyclerView.setAdapter(mAdapter);

        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.container, R.id.tvSure);
    }

    /**
     * Also called again after a child screen returns RESULT_OK, so each branch resets visibility
     * and adapter data rather than relying on the previous state.
     */
    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_DEVICE.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx data) {
                VideoDeviceManageListActivity.this.data = data.getDataObject(VideoDeviceData.class);
                // A missing data object is treated as an empty, unbound result, so the else branch
                // runs instead of a null dereference.
                if (VideoDeviceManageListActivity.this.data == null) {
                    VideoDeviceManageListActivity.this.data = new VideoDeviceData();
                }

                mEmpty.setVisibility(View.GONE);

                if (VideoDeviceManageListActivity.this.data.isBind()) {

                    ViewUtils.showViews(pctx, R.id.container);

                    tvFlag.setText("说明:可以拖动探头进行排序；排序第一位的探头即为本项目的主监控探头");
                    ViewUtils.hideViews(pctx, R.id.tvFlag);
                    ViewUtils.hideViews(pctx, R.id.tvSure);
                    ViewUtils.hideViews(pctx, R.id.imIcon);

                    // Replaces a null or empty device list with a fresh list so the adapter always
                    // gets a mutable, non-null list.
                    if (StrUtil.listIsNull(VideoDeviceManageListActivity.this.data.getDevices())) {
                        VideoDeviceManageListActivity.this.data.setDevices(new ArrayList<>());
                    }

                    tvMore.setText(VideoDeviceManageListActivity.this.data.getPlatformName());

                    mAdapter.setNewData(VideoDeviceManageListActivity.this.data.getDevices());

                } else {

                    tvFlag.setText("当前项目未关联监控平台，无法查看视频监控");
                    ViewUtils.hideViews(pctx, R.id.container);
                    ViewUtils.showViews(pctx, R.id.tvSure);
                    ViewUtils.showViews(pctx, R.id.imIcon);
                    ViewUtils.showViews(pctx, R.id.tvFlag);

                    // Clears any rows left from an earlier load when the project is no longer
                    // bound.
                    mAdapter.setNewData(null);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);

                ViewUtils.hideViews(pctx, R.id.container);
                ViewUtils.hideViews(pctx, R.id.tvSure);
                ViewUtils.hideViews(pctx, R.id.imIcon);
                ViewUtils.hideViews(pctx, R.id.tvFlag);

                mAdapter.setNewData(null);

                mEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the list and passes RESULT_OK up so the screen that opened this one can refresh
        // too.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH) {

            initData();

            setResult(RESULT_OK);
        }
    }

    OnItemDragListener listener = new OnItemDragListener() {

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            mStartPosition = pos;
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            if (from > to) {
                moveState = 1;
            } else {
                moveState = 2;
            }

            if (mStartPosition == to) {

                moveState = 3;
            }
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            // State 3 means the order did not change, so nothing is sent.
            if (moveState == 3) {

            } else {

                // The neighbour is the item the moved device displaced: dragging upward from 3 to
                // 1 leaves the displaced item at pos + 1 = 2; dragging downward from 1 to 3 leaves
                // it at pos - 1 = 2.
                VideoDeviceData.DevicesBean start = null;
                if (moveState == 1) {
                    start = mAdapter.getItem(pos + 1);
                } else {
                    start = mAdapter.getItem(pos - 1);
                }

                VideoDeviceData.DevicesBean end = mAdapter.getItem(pos);

                // Sends the moved device's uuid and the uuid of the device it took the place of;
                // the local list is already reordered by the drag, so success only sets RESULT_OK
                // and shows a toast.
                PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_DEVICE_SET.order());
                params.put("projectId", ContactApplicationLogic.gWorkerPjId());
                params.put("moveDeviceVideoUuid", end.getDeviceVideoUuid());
                params.put("moveToDeviceVideoUuid", start.getDeviceVideoUuid());

                UserService.getDataFromServer(params, new ServiceRequester(VideoDeviceManageListActivity.this) {
                    @Override
                    public void onResult(ResultEx result) {
                        VideoDeviceManageListActivity.this.setResult(RESULT_OK);

                        L.toastShort("操作成功");
                    }
                });

            }
        }

    };

    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked device bean is passed whole as a Parcelable, and the detail screen is
            // started with REQUEST_REFRESH so edits there reload this list.
            VideoDeviceData.DevicesBean item = (VideoDeviceData.DevicesBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putParcelable("CONSTANT_DATA", item);

            startToActivity(VideoDeviceDetailActivity.class, bundle, REQUEST_REFRESH);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.container) {

                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CONSTANT_ID", data.getPlatformId());
                    // The platform name is read from the displayed text, which initData set from
                    // the same response.
                    bundle.putString("CONSTANT_DATA", tvMore.getText().toString());
                    bundle.putString("UUID", data.getUnitUuid());
                    startToActivity(VideoCenterActivity.class, bundle, REQUEST_REFRESH);
                }

            } else if (v.getId() == R.id.tvSure) {
                // Opens platform settings with no extras; returning RESULT_OK reloads, which can
                // switch the screen into the bound state.
                startToActivity(VideoCenterSettingActivity.class, null, REQUEST_REFRESH);
            }
        }
    };

}
