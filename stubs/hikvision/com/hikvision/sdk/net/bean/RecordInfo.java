// Stand-in for Hikvision's RecordInfo: the recorded segments a query found and the URL that plays them.
package com.hikvision.sdk.net.bean;

import java.util.List;

public class RecordInfo {
    private final List<RecordSegment> segmentList;
    private final String segmentListPlayUrl;

    public RecordInfo(List<RecordSegment> segmentList, String segmentListPlayUrl) {
        this.segmentList = segmentList;
        this.segmentListPlayUrl = segmentListPlayUrl;
    }

    public List<RecordSegment> getSegmentList() {
        return segmentList;
    }

    public String getSegmentListPlayUrl() {
        return segmentListPlayUrl;
    }
}
