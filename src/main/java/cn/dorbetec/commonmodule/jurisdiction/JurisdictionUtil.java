/*
 * Fetches the permission list from the server, stores it as JurisdictionData rows in the local
 * database, and splits the returned function codes into the application-wide company and project
 * permission sets. Every fetch goes through getJurisdictionData, which sends an ALL_JURISDICTION
 * request with optional company and project ids and handles the reply asynchronously in a
 * callback. initJurisdictionData either fetches for the current contact's company and project, or
 * rebuilds the sets from stored rows and falls back to a full sync when none are stored. The
 * isJurisdiction checks only look up a stored row by key, so they reflect whatever the last
 * successful fetch saved.
 */
package cn.dorbetec.commonmodule.jurisdiction;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class JurisdictionUtil {

    private static Map<String, Boolean> juriMap = new HashMap<>();

    public static void getAll(String coId, String pjId) {
        getJurisdictionData(null, coId, pjId);
    }


    public static void synchronizationData() {
        // The newest stored row by gmtModify gives the sync time; with an empty table it is null,
        // which makes the callback clear the table before saving.
        JurisdictionData topData = SytevioApplication.getInstance().getDbUtil().findTopWithKeyNoCoId(JurisdictionData.class, "gmtModify");
        String modifyTime;
        if (topData != null) {
            modifyTime = topData.getGmtModify();
        } else {
            modifyTime = null;
        }
        // Empty ids mean neither mCoId nor pjId is added to the request.
        getJurisdictionData(modifyTime, "", "");
    }

    /**
     * A permission is granted exactly when a row with the built key exists locally; no server call
     * is made.
     */
    public static boolean isJurisdiction(String coId, String pjId, String funCode, String menuId) {
        String key = JurisdictionData.buildKey(coId, pjId, funCode, menuId);
        JurisdictionData jurisdictionData = SytevioApplication.getInstance().getDbUtil().findById(key, JurisdictionData.class);
        return jurisdictionData != null;
    }

    public static boolean isJurisdiction(String coId, String pjId, String funCode) {
        String key = JurisdictionData.buildKey(coId, pjId, funCode);
        JurisdictionData jurisdictionData = SytevioApplication.getInstance().getDbUtil().findById(key, JurisdictionData.class);
        return jurisdictionData != null;
    }


    public static void initJurisdictionData() {
        initJurisdictionData(false);
    }

    /**
     * With isDb true the sets are filled from stored rows, adding to whatever they already hold
     * without resetting them; a null dbUtil leaves them untouched.
     */
    public static void initJurisdictionData(boolean isDb) {
        if (!isDb) {
            getJurisdictionData(null, ContactApplicationLogic.getgMCoId(), ContactApplicationLogic.gWorkerPjId());
        } else {
            SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            if (dbUtil != null) {
                List<JurisdictionData> jurisdictionDatas = dbUtil
                        .findAllByCo(JurisdictionData.class);
                if (StrUtil.listNotNull(jurisdictionDatas)) {
                    for (JurisdictionData data : jurisdictionDatas) {
                        // Any funType other than the COMPANY value is treated as a project
                        // permission.
                        if (data.getFunType().equals(
                                JurisdictionData.funType.COMPANY.value())) {
                            SytevioApplication.permissionCompany.add(data.getFunCode());
                        } else {
                            SytevioApplication.permissionProject.add(data.getFunCode());
                        }
                    }
                } else {
                    synchronizationData();
                }
            }
        }

    }

    /**
     * gmtModify is not sent to the server; it only decides whether the callback clears stored rows
     * before reading the reply.
     */
    private static void getJurisdictionData(final String gmtModify, String coId, String pjId) {
        ServiceParams params = new ServiceParams(ContactRequestType.ALL_JURISDICTION.order());
        if (StrUtil.notEmptyOrNull(coId)) {
            params.put("mCoId", coId);
        }
        if (StrUtil.notEmptyOrNull(pjId)) {
            params.put("pjId", pjId);
        }
        UserService.getDataFromServer(true, params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // On success both sets are replaced by new empty sets first, so a successful reply
                // with no rows leaves both sets empty.
                if (result.isSuccess()) {
                    SytevioApplication.permissionCompany = new HashSet<String>();
                    SytevioApplication.permissionProject = new HashSet<String>();
                    SytevioDbUtil dbUtil = SytevioApplication.getInstance()
                            .getDbUtil();

                    // A null or "0" time means a full load, so stale rows go even if the reply is
                    // empty.
                    if (gmtModify == null || gmtModify.equalsIgnoreCase("0")) {
                        dbUtil.clear(JurisdictionData.class);
                    }
                    List<JurisdictionData> jurisdictionDatas = result
                            .getDataArray(JurisdictionData.class);
                    if (StrUtil.listNotNull(jurisdictionDatas)) {
                        // A non-empty reply replaces the whole table regardless of gmtModify, so
                        // the earlier clear only matters when the reply holds no rows.
                        dbUtil.clear(JurisdictionData.class);
                        dbUtil.saveAll(jurisdictionDatas);

                        for (JurisdictionData data : jurisdictionDatas) {
                            if (data.getFunType().equals(
                                    JurisdictionData.funType.COMPANY
                                            .value())) {
                                SytevioApplication.permissionCompany.add(data
                                        .getFunCode());
                            } else {
                                SytevioApplication.permissionProject.add(data
                                        .getFunCode());
                            }
                        }
                    }
                }
            }
        });
    }
}
