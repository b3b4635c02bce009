package com.sytevio.wq.modules.work.approval.approvalUtil;

import com.sytevio.wq.modules.work.approval.data.ClassificationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批中费用归属(一级部门/费用类型)字典的缓存, 由各审批 Handler 取回后填入
 */
public class FirstLevelDepartmentUtil {

    public static List<ClassificationData> classificationDataList = new ArrayList<ClassificationData>();

    /** 按字典 id 取显示值, 未缓存时原样返回 id */
    public static String getDictValueById(String dictId) {
        for (ClassificationData data : classificationDataList) {
            if (data.getDictId() != null && data.getDictId().equals(dictId)) {
                return data.getDictValue();
            }
        }
        return dictId;
    }
}
