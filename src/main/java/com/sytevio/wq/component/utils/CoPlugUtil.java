/*
 * Static helpers that keep the local store of a company's or project's plugins and plugin
 * categories in step with the server, and answer queries against that store. getCompanyPlugAll
 * fetches categories with their plugs, replaces the stored rows for the requested scope, then
 * starts plugExclude and rebuilds the application's PlugConfig through initPlugs. Query methods
 * build SQL conditions with quote and read through the application's db util, most of them scoped
 * to the company id from SytevioApplication.getgMCoId(). getPlugDataFromId keeps results in
 * cachedPlugMap, which the methods that delete rows here clear. getCompanyPlugAllOther and
 * getCompanyPunchOther only record on/off flags in WPfMid.
 */
package com.sytevio.wq.component.utils;

import android.database.DatabaseUtils;
import android.support.annotation.NonNull;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BlendCompanyPlugData;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.CompanyPlugDataCategoty;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.PlugExcludeData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.CompanyPlugEnum;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CoPlugUtil {

    /**
     * Lookup cache for getPlugDataFromId, keyed by categoryNo + "_" + plugNo; it holds only rows
     * that were found and lives for the whole process, so it must be cleared whenever plug rows
     * are deleted or replaced.
     */
    private static Map<String, CompanyPlugData> cachedPlugMap = new HashMap<String, CompanyPlugData>();

    /**
     * Turns any value into a single-quoted SQL literal with embedded quotes doubled, so a's
     * becomes 'a''s'; a null value first becomes the text "null", giving the literal 'null' rather
     * than SQL NULL.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 上下文无项目id,查询公司提供的插件
     *
     * @return
     */
    public static List<CompanyPlugData> getCompanyPlugs() {

        // Company-level plugs only: rows tied to a project carry a pjId and are left out, as are
        // plugs with showPlug other than 1.
        String where = "coId=" + quote(SytevioApplication.getgMCoId()) + " and showPlug = 1 and pjId isnull";
        return SytevioApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(CompanyPlugData.class, where, "orderNum ASC");

    }

    /**
     * 查询指定公司的所有插件
     *
     * @return
     */
    public static boolean hasCompanyPlugsByCoId(String coId) {
        // True when at least one visible company-level plug row is stored for coId;
        // getCompanyPlugAll uses this to skip a non-forced fetch.
        String where = "coId=" + quote(coId) + " and showPlug = 1 and pjId isnull";
        return 0 < SytevioApplication.getInstance().getDbUtil().findCountBySql(CompanyPlugData.class, where);
    }

    /**
     * 查询指定项目的所有插件
     *
     * @return
     */
    public static boolean hasCompanyPlugsByPjId(String pjId) {
        // Same check scoped by project alone; the company id is not part of this condition.
        String where = "pjId=" + quote(pjId) + " and showPlug = 1";
        return 0 < SytevioApplication.getInstance().getDbUtil().findCountBySql(CompanyPlugData.class, where);
    }

    /**
     * 上下文无项目id,查询公司提供的插件基础分类
     *
     * @return
     */
    public static List<CompanyPlugData> getCompanyPlugsByCategory(String categoryNo) {
        // The trailing group by plugNo sits inside the condition text, so rows sharing a plugNo in
        // this category come back once; sortNumber breaks ties in orderNum.
        String where = "coId=" + quote(SytevioApplication.getgMCoId()) + " and categoryNo = " + quote(categoryNo) + " and showPlug = 1 and pjId isnull group by plugNo";
        return SytevioApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(CompanyPlugData.class, where, "orderNum ASC, sortNumber ASC");
    }

    /**
     * 上下文无项目id,查询公司提供的插件基础分类
     *
     * @return
     */
    public static List<CompanyPlugDataCategoty> getCompanyCategorys() {
        // Unlike plug queries there is no showPlug filter here: every company-level category row
        // for the current company is returned.
        String where = "coId=" + quote(SytevioApplication.getgMCoId()) + " and pjId isnull";
        return SytevioApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(CompanyPlugDataCategoty.class, where, "orderNum ASC");
    }

    /**
     * 检查某个插件是否显示
     *
     * @param plugNo
     * @return
     */
    public static boolean isPlugShow(String plugNo) {
        // Stays false when the db util is not available, so callers see the plug as hidden rather
        // than failing.
        boolean flag = false;
        CompanyPlugData tmp = null;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            // Matches any row of the current company, project-level rows included, since pjId is
            // not part of the condition.
            tmp = dbUtil.findByWhere(CompanyPlugData.class, "coId=" + quote(SytevioApplication.getgMCoId()) + " and showPlug = 1 and plugNo = " + quote(plugNo));
        }
        if (null != tmp) {
            flag = true;
        }
        return flag;
    }

    /**
     * 按分类和插件编号查询插件，查到的结果会缓存
     *
     * @param categoryNo
     * @param plugNo
     * @return
     */
    public static CompanyPlugData getPlugDataFromId(@NonNull String categoryNo, @NonNull String plugNo) {

        // Cache key joins both codes, e.g. categoryNo "c1" and plugNo "task" give "c1_task".
        String wrapKey = categoryNo + "_" + plugNo;
        CompanyPlugData companyPlugData;

        // A hit skips the database entirely, so a cached row stays in use until cachedPlugMap is
        // cleared.
        if (cachedPlugMap.containsKey(wrapKey)) {
            companyPlugData = cachedPlugMap.get(wrapKey);
        } else {
            SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            if (dbUtil != null) {
                // No company or project filter: the first visible row with this category and plug
                // number is used, whichever company owns it.
                companyPlugData = dbUtil.findByWhere(CompanyPlugData.class, " showPlug = 1 and categoryNo = " + quote(categoryNo) + " and plugNo = " + quote(plugNo));
                // Misses are not cached, so a plug absent now is looked up again on the next call.
                if (companyPlugData != null)
                    cachedPlugMap.put(wrapKey, companyPlugData);
            } else {
                companyPlugData = null;
            }
        }

        return companyPlugData;
    }

    /**
     * 查询公司(或指定项目)的插件数量
     *
     * @return
     */
    public static int getCompanyPlugsCount(String coId, String pjId) {
        // Counts rows whatever their showPlug value; with pjId empty or null it counts every row
        // of the company, project rows included, e.g. coId only gives coId='X' while coId plus
        // pjId P gives coId='X' and pjId='P'.
        String where = "coId=" + quote(coId);
        if (StrUtil.notEmptyOrNull(pjId)) {
            where += " and pjId=" + quote(pjId);
        }
        return SytevioApplication.getInstance().getDbUtil().findCountBySql(CompanyPlugData.class, where);
    }

    /**
     * Returns the given list as it is; no filtering is done here.
     */
    private static List<CompanyPlugData> getCompanyPlugsNotRepeat(List<CompanyPlugData> plugDataList) {
        return plugDataList;
    }

    /**
     * 从缓存中查询
     *
     * @return
     */
    private static List<CompanyPlugData> getFromPerfer() {
        // Reads the list stored in WPf under "company_plug"; a missing entry comes back as null
        // and is returned as such.
        List<CompanyPlugData> plugDatas = WPf.getInstance().getList("company_plug", CompanyPlugData.class);
        if (plugDatas != null) {
            boolean haveCurrent = false;
            for (CompanyPlugData companyPlugData : plugDatas) {
                if (companyPlugData.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())) {
                    haveCurrent = true;
                }
            }

            // The stored list is dropped unless it has at least one row of the current company,
            // compared ignoring case; when kept, rows of other companies stay in it.
            if (!haveCurrent) {
                plugDatas = null;
            }

        }
        return plugDatas;
    }

    /**
     * Public entry point that always works on the current company's id.
     */
    public static void getCompanyPlugAll(String pjIds, boolean force) {
        getCompanyPlugAll(SytevioApplication.getgMCoId(), pjIds, force);
    }

    /**
     * Unless force is set, the request is skipped when matching rows already exist locally: by
     * project when pjIds is given, otherwise by company.
     */
    private static void getCompanyPlugAll(final String coIds, final String pjIds, final boolean force) {
        boolean hava = false;
        // With force set, no local check is made and the server is always asked.
        if (!force) {
            if (StrUtil.notEmptyOrNull(pjIds)) {
                hava = hasCompanyPlugsByPjId(pjIds);
            } else {
                hava = hasCompanyPlugsByCoId(coIds);
            }
            if (hava) {
                if (L.D) {
                    L.i("本地有插件，不是强制获取，不获取");
                }
                return;
            } else if (L.D) {
                L.i("本地没有本企业的插件，需要获取");
            }
        }
        // Cleared before the request and again once this refresh has saved its rows.
        cachedPlugMap.clear();
        ServiceParams serviceParams = new ServiceParams(ComponentRequestType.COMPANY_PLUG_ALL.order());
        serviceParams.put("pjIds", pjIds);
        serviceParams.put("coIds", coIds);
        UserService.getDataFromServer(serviceParams, new ServiceRequester("" + ComponentRequestType.COMPANY_PLUG_ALL.order()) {
            @Override
            public void onResult(final ResultEx result) {
                if (result.isSuccess()) {
                    SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                    // The scope of rows removed before saving follows the arguments: null coIds
                    // wipes both tables, an empty pjIds removes only the company's company-level
                    // rows, and a given pjIds removes that project's rows whatever their coId.
                    if (null == coIds) {
                        dbUtil.clear(CompanyPlugDataCategoty.class);
                        dbUtil.clear(CompanyPlugData.class);
                    } else {
                        String where = "coId=" + quote(coIds);
                        if (StrUtil.isEmptyOrNull(pjIds)) {
                            where += " and pjId isnull";
                        } else {
                            where = "pjId = " + quote(pjIds) ;
                        }
                        dbUtil.deleteByWhere(CompanyPlugDataCategoty.class, where);
                        dbUtil.deleteByWhere(CompanyPlugData.class, where);
                    }
                    // sortNumber runs across every category of every returned block, so categories
                    // with 2 and 3 plugs give the plugs 1, 2 and then 3, 4, 5.
                    int order = 0;
                    List<BlendCompanyPlugData> dataArray = result.getDataArray(BlendCompanyPlugData.class);
                    for (BlendCompanyPlugData bData : dataArray) {
                        if (StrUtil.listNotNull(bData.getMenus())) {
                            // Categories are stored before their plugs, and each plug gets its
                            // parent's categoryNo before being saved so category queries can find
                            // it.
                            dbUtil.saveAll(bData.getMenus());
                            for (CompanyPlugDataCategoty myData : bData.getMenus()) {
                                if (StrUtil.listNotNull(myData.getPlugs())) {
                                    for (CompanyPlugData plugData : myData.getPlugs()) {
                                        order++;
                                        plugData.setSortNumber(order);
                                        plugData.setCategoryNo(myData.getCategoryNo());
                                    }
                                    dbUtil.saveAll(myData.getPlugs());
                                }
                            }
                        }
                    }

                    // Rows read into the cache while the request was in flight may be gone now,
                    // hence the second clear.
                    cachedPlugMap.clear();

                    // Listeners get a refresh event here only on forced fetches; plugExclude may
                    // post the same event on its own.
                    if (force) {
                        EventBus.getDefault().post(new RefreshEvent(62));
                    }

                    // Starts a second request that may delete stored "sale" plug rows after this
                    // one's rows are in place.
                    plugExclude();

                    // The current company's switches follow the plugs just saved.
                    initPlugs(getCompanyPlugs(), SytevioApplication.getgMCoId());
                }
            }
        });
    }

    /**
     * Deletes the stored plug row with this catePlugId and empties the lookup cache so
     * getPlugDataFromId cannot hand back the deleted row.
     */
    public static void deleteExcludePlug(String catePlugId) {
        String where = "catePlugId = " + quote(catePlugId);
        SytevioApplication.getInstance().getDbUtil()
                .deleteByWhere(CompanyPlugData.class, where);
        cachedPlugMap.clear();
    }

    /**
     * 获取插件黑名单
     */
    public static void plugExclude() {
        // The server's reply is a list of company ids; it decides which stored "sale" plug rows
        // survive.
        ServiceParams params = new ServiceParams(ComponentRequestType.COMPANY_PLUG_EXCLUDE.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    try {
                        List<PlugExcludeData> plugDataList = result.getDataArray(PlugExcludeData.class);
                        //找到所有返电插件列表
                        List<CompanyPlugData> companyPlugDatas = SytevioApplication.getInstance().getDbUtil().findAllByKeyWhere(CompanyPlugData.class, "plugNo = 'sale'");
                        if (StrUtil.listNotNull(companyPlugDatas)) {
                            for (CompanyPlugData companyPlugData : companyPlugDatas) {
                                // A row is deleted unless its coId equals, case-sensitively, a
                                // non-empty coId in the reply; e.g. a reply naming only company A
                                // keeps A's row and deletes B's, and an empty reply deletes them
                                // all.
                                boolean flag = true;
                                //判断是否需要删除返电插件
                                if (StrUtil.listNotNull(plugDataList)) {
                                    for (PlugExcludeData data : plugDataList) {
                                        if (data != null && companyPlugData != null && StrUtil.notEmptyOrNull(data.getCoId()) && StrUtil.notEmptyOrNull(companyPlugData.getCoId())){
                                            if(data.getCoId().equals(companyPlugData.getCoId())){
                                                flag = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if(flag){
                                    deleteExcludePlug(companyPlugData.getCatePlugId());
                                }
                            }
                            // Posted whenever any "sale" rows were stored, even if none was
                            // deleted.
                            EventBus.getDefault().post(new RefreshEvent(62));
                        }

                    } catch (Exception e) {
                        // Any failure while reading or deleting is printed and swallowed, leaving
                        // rows already deleted as they are.
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Scans the plugs returned for this request and stores on/off switches in WPfMid; nothing is
     * written to the plug tables.
     */
    public static void getCompanyPlugAllOther() {
        ServiceParams serviceParams = new ServiceParams(ComponentRequestType.COMPANY_PLUG_ALL_OTHER.order());
        UserService.getDataFromServer(serviceParams, new ServiceRequester("" + ComponentRequestType.COMPANY_PLUG_ALL_OTHER.order()) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {

                    List<CompanyPlugData> tmpDatas = result.getDataArray(CompanyPlugData.class);
                    // Both switches start false and are written after the loop, so a reply without
                    // red_packet or my_wallet turns them off, and an empty list turns both off.
                    boolean bHb = false;
                    boolean bQb = false;
                    if (StrUtil.listNotNull(tmpDatas)) {

                        if (StrUtil.listNotNull(tmpDatas)) {
                            for (CompanyPlugData tmp : tmpDatas) {

                                if (tmp.getPlugNo().equals("red_packet")) {
                                    bHb = true;
                                }
                                if (tmp.getPlugNo().equals("my_wallet")) {
                                    bQb = true;
                                }

                                if(tmp.getPlugNo().equals("close_atte_praise")){
                                    boolean bSz = true;
                                    // Per-company keys such as "key_sz_open" plus the coId are
                                    // only ever set to true here; a later reply without this plug
                                    // does not reset them.
                                    WPfMid.getInstance().put("key_sz_open" + tmp.getCoId(), bSz);
                                }

                                if(tmp.getPlugNo().equals("close_atte_time")){
                                    boolean bSt = true;
                                    WPfMid.getInstance().put("key_st_open" + tmp.getCoId(), bSt);
                                }

                                if(tmp.getPlugNo().equals("close_atte_rank")){
                                    boolean bSr = true;
                                    WPfMid.getInstance().put("key_sr_open" + tmp.getCoId(), bSr);
                                }

                            }
                        }
                    }

                    // These two keys are global, not per company, so the latest reply decides
                    // them.
                    WPfMid.getInstance().put("key_hb_open", bHb);
                    WPfMid.getInstance().put("key_qb_open", bQb);

                }
            }
        });

    }


    /**
     * Sends the same request type as getCompanyPlugAllOther, adding coId only when it is
     * non-empty, and updates just the per-company attendance switches.
     */
    public static void getCompanyPunchOther(String coId) {
        ServiceParams serviceParams = new ServiceParams(ComponentRequestType.COMPANY_PLUG_ALL_OTHER.order());
        // Without a coId the request goes out with no company parameter at all.
        if(StrUtil.notEmptyOrNull(coId)){
            serviceParams.put("coId", coId);
        }
        UserService.getDataFromServer(serviceParams, new ServiceRequester("" + ComponentRequestType.COMPANY_PLUG_ALL_OTHER.order()) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {

                    List<CompanyPlugData> tmpDatas = result.getDataArray(CompanyPlugData.class);
                    if (StrUtil.listNotNull(tmpDatas)) {

                        if (StrUtil.listNotNull(tmpDatas)) {
                            for (CompanyPlugData tmp : tmpDatas) {

                                // Like getCompanyPlugAllOther it can only set these keys to true,
                                // and it leaves key_hb_open and key_qb_open untouched; each write
                                // is also logged.
                                if(tmp.getPlugNo().equals("close_atte_praise")){
                                    boolean bSz = true;
                                    WPfMid.getInstance().put("key_sz_open" + tmp.getCoId(), bSz);
                                    L.e("key_sz_open" + tmp.getCoId() + "-" + bSz);
                                }

                                if(tmp.getPlugNo().equals("close_atte_time")){
                                    boolean bSt = true;
                                    WPfMid.getInstance().put("key_st_open" + tmp.getCoId(), bSt);
                                    L.e("key_st_open" + tmp.getCoId() + "-" + bSt);
                                }

                                if(tmp.getPlugNo().equals("close_atte_rank")){
                                    boolean bSr = true;
                                    WPfMid.getInstance().put("key_sr_open" + tmp.getCoId(), bSr);
                                    L.e("key_sr_open" + tmp.getCoId() + "-" + bSr);
                                }

                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Builds a fresh PlugConfig from the given rows and installs it on the application, replacing
     * any earlier one.
     */
    public static void initPlugs(List<CompanyPlugData> tmpDatas, String coId) {


        // With a null or empty list nothing happens, so the previously installed config stays in
        // effect.
        if (StrUtil.listNotNull(tmpDatas)) {

            ArrayList<CompanyPlugData> urlPlugs = new ArrayList<CompanyPlugData>();
            // Every switch starts off; only plug numbers found for this company turn one on, so a
            // plug missing from the list ends up disabled.
            PlugConfig config = new PlugConfig(false);

            for (CompanyPlugData tmp : tmpDatas) {

                // Rows belonging to other companies, compared ignoring case, are skipped entirely
                // and can neither set a switch nor be collected as URL plugs.
                if (tmp.getCoId().equalsIgnoreCase(coId)) {

                    if (tmp.getPlugNo().equals("weibo")) {
                        config.setWeibo(true);
                    } else if (tmp.getPlugNo().equals("meeting")) {
                        config.setMeeting(true);
                    } else if (tmp.getPlugNo().equals("task")) {
                        config.setTask(true);
                    } else if (tmp.getPlugNo().equals("project")) {
                        config.setProject(true);
                    } else if (tmp.getPlugNo().equals("sign")) {
                        config.setSign(true);
                    } else if (tmp.getPlugNo().equals("file")) {
                        config.setFile(true);
                    } else if (tmp.getPlugNo().equals("cost_project")) {
                        config.setCost_project(true);
                    } else if (tmp.getPlugNo().equals("create_company")) {
                        config.setCreate_company(true);
                    } else if (tmp.getPlugNo().equals("track")) {
                        config.setTrack(true);
                    } else if (tmp.getPlugNo().equals("guanhuai")) {
                        config.setGuanhuai(true);
                    } else if (tmp.getPlugNo().equals("notice")) {
                        config.setNotice(true);
                    } else if (tmp.getPlugNo().equals("approve")) {
                        config.setApprove(true);
                    } else if (tmp.getPlugNo().equals("customer_visit")) {
                        config.setCustomer_visit(true);
                    } else if (tmp.getPlugNo().equals("customer")) {
                        config.setCustomer(true);
                    } else if (tmp.getPlugNo().equals("stats")) {
                        config.setStats(true);
                    } else if (tmp.getPlugNo().equals("person")) {
                        config.setPerson(true);
                    } else if (tmp.getPlugNo().equals("sale")) {
                        config.setSale(true);
                    } else if (tmp.getPlugNo().equals("customer_linkman")) {
                        config.setCustomer_linkman(true);
                    } else if (tmp.getPlugNo().equals("patrol")) {
                        config.setPatrol(true);
                    } else if (tmp.getPlugNo().equals("consult")) {
                        config.setConsult(true);
                    } else if (tmp.getPlugNo().equals("machine")) {  // 机械设备
                        config.setMachine(true);
                    } else if (tmp.getPlugNo().equals("emergency")) {  // 应急预案
                        config.setEmergency(true);
                    } else if (tmp.getPlugNo().equals("danger_source")) {  // 危险源台帐
                        config.setDanger_source(true);
                    } else if (tmp.getPlugNo().equals("safety_education")) {  // 安全教育
                        config.setSafety_education(true);
                    } else if (tmp.getPlugNo().equals("safety_disclosure")) {  // 安全交底
                        config.setSafety_disclosure(true);
                    } else if (tmp.getPlugNo().equals("safety_complaint")) {  // 举报投诉
                        config.setSafety_complaint(true);
                    } else if (tmp.getPlugNo().equals("projectManage")) {
                        config.setProject_manage(true);
                    } else if (tmp.getPlugNo().equals("safetyStar")){
                        config.setSafetyStar(true);
                    } else if (tmp.getPlugNo().equals("behavioralRecord")){
                        config.setBehavioralRecord(true);
                    } else if (tmp.getPlugNo().equals("wifiEducation")){
                        config.setWifiEducation(true);
                    } else if (tmp.getPlugNo().equals("siteOpen")){
                        config.setSiteOpen(true);
                    } else if (tmp.getPlugNo().equals("visitorManage")){
                        config.setVisitorManage(true);
                    } else if (tmp.getPlugNo().equals("devicePatrol")){
                        config.setDevicePatrol(true);
                    } else if (tmp.getPlugNo().equals("videoMonitor")){
                        config.setVideoMonitor(true);
                    } else if (tmp.getPlugNo().equals("liftMonitor")){
                        config.setLiftMonitor(true);
                    } else if (tmp.getPlugNo().equals("tcMonitor")){
                        config.setTcMonitor(true);
                    } else if (tmp.getPlugNo().equals("envMonitor")){
                        config.setEnvMonitor(true);
                    } else if (tmp.getPlugNo().equals("vrEducation")){
                        config.setVrEducation(true);
                    } else if (tmp.getPlugNo().equals("fieldEducation")){
                        config.setFieldEducation(true);
                    } else if (tmp.getPlugNo().equals("spraySpray")){
                        config.setSpraySpray(true);
                    } else if (tmp.getPlugNo().equals("junkBank")){
                        config.setJunkBank(true);
                    } else if (tmp.getPlugNo().equals("hydropowerMonitoring")){
                        config.setHydropowerMonitoring(true);
                    } else if (tmp.getPlugNo().equals("foundationMonitoring")){
                        config.setFoundationMonitoring(true);
                    } else if (tmp.getPlugNo().equals("climbingMonitoring")){
                        config.setClimbingMonitoring(true);
                    } else if (tmp.getPlugNo().equals("attendance")) {
                        config.setAttendance(true);
                    } else if (tmp.getPlugNo().equals("irregularities")) {
                        config.setIrregularities(true);
                    }else if (tmp.getPlugNo().equals("personnelRegister")) {
                        config.setPersonnelRegister(true);
                    }else if (tmp.getPlugNo().equals("personLocation")) {
                        config.setPersonLocation(true);
                    }


                    // Checked apart from the plug-number chain, so a plug with a known number, or
                    // with none the chain knows, is still collected when its plugType equals the
                    // URL enum value.
                    if (null != tmp.getPlugType() && tmp.getPlugType().intValue() == CompanyPlugEnum.URL.value().intValue()) {
                        urlPlugs.add(tmp);
                    }

                }

            }

            // The URL plug list is always set, and is empty when no row of this company is of the
            // URL type.
            config.setUrl_plug(urlPlugs);

            SytevioApplication.getInstance().setPlugConfig(config);

            // Runs after the config is installed, and only when a "consult" plug was found for
            // this company.
            if (config.isConsult()) {
                RouterUtil.router().getNeedToMsg();
            }
        }
    }

}
