package com.sytevio.wq.modules.work.irregularities.enums;

import com.sytevio.wq.modules.work.irregularities.project.data.BuildindListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规记录的时间筛选: time 为传给服务端的 date, 空串表示全部时间
 */
public enum TimeEnum {

    ALL("", "全部"),
    SMOKING("1", "近7天"),
    MONTH("2", "近一月"),
    THREE_MONTH("3", "近三月");

    private String time;

    private String name;

    TimeEnum(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    /** 时间下拉列表: 每项 id 为 time, 名称为 mdgName */
    public static List<BuildindListData> getDate() {
        List<BuildindListData> list = new ArrayList<>();
        for (TimeEnum e : values()) {
            BuildindListData data = new BuildindListData();
            data.setId(e.time);
            data.setMdgName(e.name);
            list.add(data);
        }
        return list;
    }
}
