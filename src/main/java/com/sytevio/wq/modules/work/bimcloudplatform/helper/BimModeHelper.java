package com.sytevio.wq.modules.work.bimcloudplatform.helper;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimModeData;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BimModeHelper {


    /**
     * 过滤需要更新的项目模块
     *
     * @param targetAppId: 特处理的appId           如3,115,123    同时配套项目模块名称或配置  参考BimModeTypeEnum
     * @param allMode：      全量数据
     * @param netModes：  更新的项目模块
     * @return 特处理模块中重复出现的subPjId集合，没有时为null
     */
    //更新项目模块
    public Set<String> checkChildProMode(int[] targetAppId, List<BimModeData> allMode, List<BimModeData> netModes) {
        // pjIds is shared across all target appIds, so the same subPjId under two different target
        // apps also counts as a repeat. allMode is appended to here, never cleared. Example:
        // target {3}, and netModes holds appId 3 with subPjId a, a, b, then appId 5 with subPjId
        // a. allMode gains the first a, then b, then the appId 5 entry, and the result is {a}.
        Set<String> pjIds = new LinkedHashSet<String>();
        Set<String> prentPjid = new LinkedHashSet<String>();
        if (targetAppId == null || targetAppId.length == 0 || StrUtil.listIsNull(netModes)) {
            // With no target apps or no new modes, allMode is replaced by netModes whenever both
            // lists are given; otherwise it stays untouched. In both cases no duplicate set is
            // produced.
            if (allMode != null && netModes != null) {
                allMode.clear();
                allMode.addAll(netModes);
            }
            return null;
        }

        for (BimModeData bimModeData : netModes) {
            if (isHaveChildMode(bimModeData.getAppId(), targetAppId)) {
                if (pjIds.add(bimModeData.getSubPjId())) {
                    allMode.add(bimModeData);
                } else {
                    prentPjid.add(bimModeData.getSubPjId());
                }

            } else {
                allMode.add(bimModeData); //不特处理直接全部处理
            }
        }
        // An empty duplicate set is returned as null, so callers only need a null check.
        return StrUtil.listNotNull(prentPjid) ? prentPjid : null;
    }


    // 判断appId是否在需特处理的appId中
    public boolean isHaveChildMode(int appId, int[] targetAppId) {
        boolean isHave = false;
        // A null or empty target list means no appId gets special handling.
        if (targetAppId == null || targetAppId.length == 0) {
            return isHave;
        }
        for (int i = 0; i < targetAppId.length; i++) {
            if (appId == targetAppId[i]) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    // 从数据库中获取项目的子模块
    public List<BimModeData> getBimChildModeList(String projectId, String subPjId, SytevioDbUtil dbUtil) {
        List<BimModeData> list = null;
        if (dbUtil == null) {
            return list;
        }
        String strWhere = "";
        // Without subPjId, every module of the project for the current company is returned; with
        // it, only that sub-project's modules. Both are ordered by id ascending.
        if (StrUtil.isEmptyOrNull(subPjId)) {
            strWhere = "pjId = '" + projectId + "' and gCoId = '" + SytevioApplication.getgMCoId() + "' ";
        } else {
            strWhere = "subPjId = '" + subPjId + "' and pjId = '" + projectId + "' and gCoId = '" + SytevioApplication.getgMCoId() + "' ";
        }
        list = dbUtil.findAllByWhereOrderByAsc(BimModeData.class, strWhere, "id");
        return list;
    }

    /**
     * BIM模块集合
     */
    public enum BimModeTypeEnum {

        /**
         * value is the appId that valeOf matches on, and the checkChildProMode doc names these
         * values as targetAppId entries. Only BIM5D and IBIM carry a second icon in dirIds.
         */
        BIM_TUJIAN_COUNT(3, R.drawable.icon_tujian, null),
        BIM_ANJIAN_COUNT(115, R.drawable.icon_anzhuang, null),
        BIM_HIBIM(122, R.drawable.icon_hibim, null),
        BIM_BIM5D(123, R.drawable.icon_document_bim5d, R.drawable.icon_bim5d),
        BIM_IBIM(128, R.drawable.icon_document_ibim, R.drawable.icon_ibim),
        BIM_MOBAN(294, R.drawable.icon_moban, null),
        BIM_JIAOSHOUJIA(295, R.drawable.icon_jiaoshoujia, null),
        BIM_SHIGONG(299, R.drawable.icon_shigong, null),
        BIM_CLOUD_PLATFORM(230, R.drawable.icon_big_pbim, null);
        /**
         * The value.
         */
        private int value;

        /**
         * The icon resource id.
         */
        private int resId;

        /**
         * The dir ids.
         */
        private Integer dirIds;

        /**
         * Instantiates a new BIM mode type enum.
         *
         * @param value    the value
         * @param picId    the icon resource id
         * @param fileIds  the dir ids
         */
        BimModeTypeEnum(int value, int picId, Integer fileIds) {
            this.value = value;
            this.resId = picId;
            this.dirIds = fileIds;
        }

        /**
         * Gets the value.
         *
         * @return the value
         */
        public int getValue() {
            return value;
        }

        /**
         * Sets the value.
         *
         * @param value the new value
         */
        public void setValue(int value) {
            // This changes the shared constant for the whole process, and valeOf then matches on
            // the new value.
            this.value = value;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        /**
         * Gets the dir ids.
         *
         * @return the dir ids
         */
        public Integer getDirIds() {
            return dirIds;
        }

        /**
         * Sets the dir ids.
         *
         * @param dirIds the new dir ids
         */
        public void setDirIds(Integer dirIds) {
            this.dirIds = dirIds;
        }

        /**
         * Finds the enum by value.
         *
         * @param value the value
         * @return the matching enum, BIM_CLOUD_PLATFORM if none matches
         */
        public static BimModeTypeEnum valeOf(int value) {
            // Unknown values fall back to BIM_CLOUD_PLATFORM instead of null, so callers always
            // get an icon.
            BimModeTypeEnum[] bmtes = BimModeTypeEnum.values();
            for (BimModeTypeEnum bmte : bmtes) {
                if (bmte.getValue() == value) {
                    return bmte;
                }
            }
            return BIM_CLOUD_PLATFORM;
        }
    }

}
