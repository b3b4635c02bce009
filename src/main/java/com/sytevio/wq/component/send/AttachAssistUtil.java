package com.sytevio.wq.component.send;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.send.WaitUpFileData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次发送（sendId）里已上传的附件：上传成功后 WaitUpFileData.upfile 存着附件的 JSON，url 是文件 id。
 */
public class AttachAssistUtil {

    private static List<AttachmentData> getUploaded(List<WaitUpFileData> files) {
        List<AttachmentData> list = new ArrayList<AttachmentData>();
        for (WaitUpFileData file : files) {
            if (StrUtil.notEmptyOrNull(file.getUpfile())) {
                list.add(BaseData.fromString(AttachmentData.class, file.getUpfile()));
            }
        }
        return list;
    }

    private static List<WaitUpFileData> getFiles(int sendId) {
        return SytevioApplication.getInstance().getDbUtil()
                .findAllByWhereOrderByAsc(WaitUpFileData.class, "sendId = " + sendId, "id");
    }

    private static String joinUrls(List<AttachmentData> list) {
        StringBuilder sb = new StringBuilder();
        for (AttachmentData data : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(data.getUrl());
        }
        return sb.toString();
    }

    /**
     * 已上传文件的 id，逗号分隔
     */
    public static String getFileUrl(int sendId) {
        return joinUrls(getUploaded(getFiles(sendId)));
    }

    /**
     * 按参数名分组的文件 id：分组发送（saveSendFile 传 Map）时参数名记在 WaitUpFileData.name
     */
    public static Map<String, String> getFileUrlMap(int sendId) {
        Map<String, List<AttachmentData>> groups = new LinkedHashMap<String, List<AttachmentData>>();
        for (WaitUpFileData file : getFiles(sendId)) {
            if (StrUtil.notEmptyOrNull(file.getUpfile())) {
                if (!groups.containsKey(file.getName())) {
                    groups.put(file.getName(), new ArrayList<AttachmentData>());
                }
                groups.get(file.getName()).add(BaseData.fromString(AttachmentData.class, file.getUpfile()));
            }
        }
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<AttachmentData>> entry : groups.entrySet()) {
            map.put(entry.getKey(), joinUrls(entry.getValue()));
        }
        return map;
    }

    /**
     * 已上传附件的 JSON 列表
     */
    public static String getFileUrls(Integer sendId) {
        return JSON.toJSONString(getUploaded(getFiles(sendId)));
    }

    public static List<AttachmentData> getPicUrls(Integer sendId) {
        List<AttachmentData> pics = new ArrayList<AttachmentData>();
        for (AttachmentData data : getUploaded(getFiles(sendId))) {
            if (GlobalUtil.isShowPic(data)) {
                pics.add(data);
            }
        }
        return pics;
    }
}
