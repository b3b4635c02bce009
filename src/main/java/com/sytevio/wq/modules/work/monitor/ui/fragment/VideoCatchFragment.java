/*
 * Lists camera capture records for one monitor category over a month or year window, fetched page
 * by page and grouped under per-day headers, with a summary line above. initView reads the
 * arguments and sets up the sectioned adapter, with a load-more listener that bumps the inherited
 * pageIndex and reruns initData. initData either replaces or appends the list depending on the
 * page. When the total is zero, it makes a second request through getNoCatchDayTotal for the
 * summary. A matching RefreshEvent with a changed date or range resets paging and reloads.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoCatchAdapter;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchData;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchEntity;
import com.sytevio.wq.modules.work.monitor.data.VideoCatchSectionEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.MonitorYearOrMonthEnum;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCatchFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    /**
     * mEmpty is toggled only for the first page; tvContent receives the summary from either
     * request.
     */
    TextView mEmpty, tvContent;
    /**
     * Month or year window sent as queryDateType; replaced from the arguments or a RefreshEvent.
     */
    MonitorYearOrMonthEnum mQueryDateType = MonitorYearOrMonthEnum.MONTH;
    VideoCatchAdapter mAdapter;
    /**
     * Days that already have a header, kept across pages so a day split over two pages gets only
     * one header; cleared when the window changes.
     */
    List<String> dateList;
    /**
     * Request codes and display labels are parallel arrays indexed by mType, so mType must be 0 to
     * 3 or the lookups throw ArrayIndexOutOfBoundsException.
     */
    String[] monitorType = {"1", "4", "5,6", "2,3"};
    String[] warmType = {"未戴安全帽", "非法闯入", "异常行为", "火情"};
    /**
     * Device id; whether it is empty decides which noun the zero-total summary uses.
     */
    String mDeviceVideoUuid = "", mPjId;
    int mType;
    /**
     * Timestamp sent as "stamp"; it arrives under the CONSTANT_ID key, both from the arguments and
     * from the refresh event.
     */
    long mDate;
    /**
     * Load-more reuses initData; with pageIndex above 1 the result is appended instead of
     * replacing the list.
     */
    BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            pageIndex++;
            initData();
        }
    };


    /**
     * The date goes under CONSTANT_ID and the window type under CONSTANT_DATA, the same keys
     * onMessageEvent compares against.
     */
    public static VideoCatchFragment getInstance(String pjId, String uuid, int type, long date, int dateType) {
        VideoCatchFragment videoFragment = new VideoCatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DEVICEUUID", uuid);
        bundle.putInt("CONSTANT_TYPE", type);
        bundle.putLong("CONSTANT_ID", date);
        bundle.putInt("CONSTANT_DATA", dateType);
        bundle.putString("PjId", pjId);
        videoFragment.setArguments(bundle);
        return videoFragment;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.monitor_video_watch_fragment;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        tvContent = view.findViewById(R.id.tvContent);
        mEmpty = view.findViewById(R.id.tvEmpty);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceVideoUuid = bundle.getString("DEVICEUUID");
            mType = bundle.getInt("CONSTANT_TYPE");
            mDate = bundle.getLong("CONSTANT_ID");
            mQueryDateType = MonitorYearOrMonthEnum.getVauleOf(bundle.getInt("CONSTANT_DATA"));
            mPjId = bundle.getString("PjId");
        }
        dateList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter built with one layout for capture rows and one for day headers, starting empty
        // until the first response.
        mAdapter = new VideoCatchAdapter(R.layout.monitor_video_watch_item, R.layout.monitor_video_catch_head, new ArrayList<>());
        mAdapter.setOnLoadMoreListener(onLoadMoreListener, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header entries carry no capture, so they are ignored; a capture with no picture
                // URL opens a fixed fallback name instead.
                VideoCatchSectionEntity entity = (VideoCatchSectionEntity) adapter.getItem(position);
                if (entity != null && entity.t != null) {
                    VideoCatchEntity videoCatchEntity = entity.t;
                    PictureUtil.showAndChangePicture(getActivity(), StrUtil.isEmptyOrNull(videoCatchEntity.getUrl()) ? "storage_people_picture" : videoCatchEntity.getUrl(),
                            CropTypeEunm.USER_AVATAR.value(), true);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initData() {
        // Requests one page of captures for the device, timestamp, window and the monitor codes
        // selected by mType.
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_CATCH_RECORD.order());
        pjIdBaseParam.put("page", pageIndex);
        pjIdBaseParam.put("deviceVideoUuid", mDeviceVideoUuid);
        pjIdBaseParam.put("stamp", mDate);
        pjIdBaseParam.put("queryDateType", mQueryDateType.value());
        pjIdBaseParam.put("monitorType", monitorType[mType]);
        pjIdBaseParam.put("pjId", mPjId);
        UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx result) {
                // Fills in a null body, a null list wrapper and a null or empty record list, so
                // the code below can read total and records without checks.
                VideoCatchData data = result.getDataObject(VideoCatchData.class);
                if (data == null) {
                    data = new VideoCatchData();
                }
                if (data.getList() == null) {
                    data.setList(new VideoCatchData.ListBean());
                }
                if (StrUtil.listIsNull(data.getList().getDataList())) {
                    data.getList().setDataList(new ArrayList<>());
                }

                // A zero total hands the summary to a second request; otherwise the total is shown
                // with the unit, so a total of 12 gives the suffix "12次".
                if (data.getList().getTotal() == 0) {
                    getNoCatchDayTotal();
                } else {
                    String content = String.format("%s%s抓拍", mQueryDateType.strName(), warmType[mType]);
                    String describe = String.format("%s次", data.getList().getTotal());
                    tvContent.setText(setContent(content, describe));
                }

                List<VideoCatchSectionEntity> lists = new ArrayList<>();
                // For each record, a header is added first when its day is new, then the capture
                // row. Two records on one day yield one header followed by two rows.
                for (VideoCatchData.ListBean.DataListBean bean : data.getList().getDataList()) {
                    String time = TimeUtils.getDateMDChineseFromLong(bean.getTime());
                    if (!dateList.contains(time)) {
                        dateList.add(time);
                        lists.add(new VideoCatchSectionEntity(true, time));
                    }

                    VideoCatchEntity entity = new VideoCatchEntity();
                    entity.setName("");
                    entity.setDesc(String.format("%s抓拍", warmType[mType]));
                    entity.setTime(DateUtil.stampToString(bean.getTime(), "HH:mm:ss"));
                    entity.setUrl(StrUtil.isEmptyOrNull(bean.getPicUrl()) ? "" : bean.getPicUrl());
                    lists.add(new VideoCatchSectionEntity(entity));
                }

                // The first page replaces the list and shows mEmpty only when no records came
                // back; later pages append.
                if (pageIndex == 1) {
                    if (StrUtil.listIsNull(data.getList().getDataList())) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setNewData(lists);

                } else {
                    mAdapter.addData(lists);
                }
                // The server's last-page flag ends load-more; otherwise the adapter is told this
                // page finished, so it can request the next.
                if (data.getList().isLastPage()) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }

            }
        });
    }

    /**
     * Sends an empty device id regardless of mDeviceVideoUuid, so the figure comes only from the
     * project and monitor codes. The raw response string is shown as a day count, and an empty
     * response shows a fixed message.
     */
    private void getNoCatchDayTotal() {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_No_CATCH_TOTAL.order());
        pjIdBaseParam.put("deviceVideoUuid", "");
        pjIdBaseParam.put("pjId", mPjId);
        pjIdBaseParam.put("monitorType", monitorType[mType]);
        UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx result) {
                String data = result.getDataObjectStr();
                if(StrUtil.isEmptyOrNull(data)){
                    tvContent.setText("无异常行为");
                }else {
                    String content = String.format("本%s连续无异常行为", StringUtil.isEmpty(mDeviceVideoUuid) ? "项目"
                            : "探头");
                    String describe = String.format("%s天",  data);
                    tvContent.setText(setContent(content, describe));
                }
            }
        });
    }

    /**
     * Sizes the summary in dip: content at 14, describe except its last character at 18, and that
     * last character (the unit) at 14. Example: describe "12次" puts "12" at 18 and "次" at 14;
     * describe must be non-empty.
     */
    private SpannableString setContent(String content, String describe) {
        String result = content + describe;
        SpannableString spanString = new SpannableString(result);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(18, true), content.length(), result.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), result.length() - 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only events of type 151 for this fragment's mType are handled; nothing reloads unless
        // the date or the window actually changed.
        if (event.type == 151) {
            Bundle data = event.bundle;
            int type = data.getInt("CONSTANT_TYPE");
            if (mType != type) {
                return;
            }
            if (mDate != data.getLong("CONSTANT_ID")
                    || mQueryDateType.value() != data.getInt("CONSTANT_DATA")) {

                mDate = data.getLong("CONSTANT_ID");
                mQueryDateType = MonitorYearOrMonthEnum.getVauleOf(data.getInt("CONSTANT_DATA"));
                // If no load has happened yet, only the stored values change and the next initData
                // call uses them. Otherwise paging restarts at 1 and the header record is cleared
                // so headers are rebuilt for the new window.
                if (!isFirstLoad) {
                    pageIndex = 1;
                    dateList.clear();
                    initData();
                }

            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
