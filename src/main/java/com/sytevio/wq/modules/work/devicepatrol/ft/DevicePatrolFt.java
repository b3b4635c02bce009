package com.sytevio.wq.modules.work.devicepatrol.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.DpPatrolLogDetailsActivity;
import com.sytevio.wq.modules.work.devicepatrol.adapter.DpMsgListViewAdapter;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolRecordData;
import com.sytevio.wq.modules.work.devicepatrol.view.DevicePatrolUtils;
import com.sytevio.wq.modules.work.devicepatrol.view.DpMsgListViewUtils;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡检记录列表 (DEVICEPATROL_FIND_PATROL_NOTE_LIST)。参数 dplisttype 决定范围:
 * DP_LIST1 项目的全部记录 (pjId), DP_POINTLIST2 某巡检点的记录 (DPData, 可按年月),
 * DP_RECTIFICATION3 某人的待整改问题 (rectificationId)。reList 为其中待整改的记录, 可一键整改。
 */
public class DevicePatrolFt extends Fragment {

    public List<DPData> items = new ArrayList<DPData>();
    public List<DPData> reList = new ArrayList<DPData>();

    private SharedTitleActivity ctx;
    private PullToRefreshListView plList;
    private DpMsgListViewAdapter<DPData> adapter;
    private int dpListType;
    private Integer year;
    private Integer month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = (SharedTitleActivity) getActivity();
        dpListType = getArguments().getInt("dplisttype", PatrolRecordData.enumDpListType.DP_LIST1.value());
        plList = new PullToRefreshListView(ctx);
        adapter = new DpMsgListViewAdapter<DPData>(ctx) {
            @Override
            public void setDatas(DPData data, MsgListViewHolder holder) {
                DpMsgListViewUtils.setUserView(ctx, holder, data.getCreateId(), ctx.getCoIdParam(), false);
                holder.tvContent.setText(data.getNote());
                holder.tvPart.setText(data.getPointName());
                DpMsgListViewUtils.setSmallView(data.getCreateDate() == null ? ""
                        : String.valueOf(data.getCreateDate()), null, holder);
                if (holder.llTag != null) {
                    holder.llTag.removeAllViews();
                    if (data.getNoteStatus() != null) {
                        holder.llTag.addView(DevicePatrolUtils.setTagView(ctx, DevicePatrolUtils.dpTagTypeInfo.status,
                                data, data.getNoteStatus()));
                    }
                }
            }
        };
        adapter.setItems(items);
        ListView listView = plList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DPData) {
                    Intent intent = new Intent(ctx, DpPatrolLogDetailsActivity.class);
                    intent.putExtra("DPData", (DPData) item);
                    startActivity(intent);
                }
            }
        });
        plList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                dpFtData(year, month);
            }
        });
        dpFtData(null, null);
        return plList;
    }

    /** 按年月重新加载 (为空时不限) */
    public void dpFtData(Integer year, Integer month) {
        dpFtData(year, month, dpListType);
    }

    public void dpFtData(Integer year, Integer month, int listType) {
        this.year = year;
        this.month = month;
        this.dpListType = listType;
        Bundle args = getArguments();
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_NOTE_LIST.order());
        params.put("listType", listType);
        if (StrUtil.notEmptyOrNull(args.getString("pjId"))) {
            params.put("pjId", args.getString("pjId"));
        }
        if (StrUtil.notEmptyOrNull(args.getString("rectificationId"))) {
            params.put("rectificationId", args.getString("rectificationId"));
        }
        DPData dpData = (DPData) args.getSerializable("DPData");
        if (dpData != null) {
            params.put("pointId", dpData.getPointId());
        }
        if (year != null) {
            params.put("year", year);
        }
        if (month != null) {
            params.put("month", month);
        }
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                GlobalUtil.loadComplete(plList, ctx, false);
                if (result.isSuccess()) {
                    items.clear();
                    reList.clear();
                    List<DPData> list = result.getDataArray(DPData.class);
                    if (list != null) {
                        items.addAll(list);
                        for (DPData data : list) {
                            if (data.getNoteStatus() != null && data.getNoteStatus() == PatrolData.noteStatusType.ABNORMAL.value()
                                    && data.getStatus() != null && data.getStatus() == DPData.dpStatusInfo.NORMAL.value()) {
                                reList.add(data);
                            }
                        }
                    }
                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                GlobalUtil.loadComplete(plList, ctx, false);
            }
        });
    }

    /** 一键整改: 把 reList 中的记录全部标为整改完成 */
    public void AllRectificationData() {
        StringBuilder noteIds = new StringBuilder();
        for (DPData data : reList) {
            if (noteIds.length() > 0) {
                noteIds.append(",");
            }
            noteIds.append(data.getNoteId());
        }
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_ALL_FINISH_RECTIFICATION.order());
        params.put("noteIds", noteIds.toString());
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    dpFtData(year, month);
                }
            }
        });
    }

    /** 评论成功后把评论加到对应记录; delete 为删除该评论 */
    public void replySuccess(DpReplyData reply, boolean delete) {
        int position = DevicePatrolUtils.findPositionById(items, reply.getNoteId());
        if (items.isEmpty() || !reply.getNoteId().equals(items.get(position).getNoteId())) {
            return;
        }
        DPData data = items.get(position);
        List<DpReplyData> replys = StrUtil.notEmptyOrNull(data.getReplyList())
                ? JSON.parseArray(data.getReplyList(), DpReplyData.class) : new ArrayList<DpReplyData>();
        if (delete && !replys.isEmpty()) {
            replys.remove(DevicePatrolUtils.findReplyPositionById(replys, reply.getReplyId()));
        } else if (!delete) {
            replys.add(reply);
        }
        data.setReplyList(JSON.toJSONString(replys));
        adapter.notifyDataSetChanged();
    }
}
