/*
 * Plugs the construction work module into the app's module system as one lazily created instance.
 * It creates, empties and per-company purges the seven local tables the module owns. It hands QR
 * scan results and request-type lookups on to module-specific handlers. createTable and clearTable
 * both finish by calling InspectItemBase.getItemsData() once the tables have changed, and
 * clearTable's own comment calls this a cache reset. The public static fields hold role and
 * project state that is read through the class, not through the instance.
 */
package com.sytevio.wq.modules.work;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;

import com.sytevio.utils.L;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.qr.QRScanData;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.ReportData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyData;
import com.sytevio.wq.modules.work.impl.ConstructionScanHander;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.data.InspectJoinProject;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;
import com.sytevio.wq.service.ModuleConfigInterface;
import com.sytevio.wq.service.RequestInterface;

public class ConstructionConfig implements ModuleConfigInterface {

    /**
     * These flags start false and nothing in this class changes them, so their values depend
     * entirely on code outside it.
     */
    public static boolean isMMCompany = false;//是否是机械加工单位
    public static boolean isMMAdmin = false;//是否是机械加工管理员
    public static boolean isPiAdmin = false;//是否是检查管理员
    public static boolean isInProject = false;
    public static String gWorkerPjName;//工人返回作业点名称
    public static String gMachineId;

    /**
     * Holder-class idiom: the JVM builds INSTANCE once, when getInstance() first touches the
     * holder, and class initialisation makes that creation thread-safe without explicit locking.
     */
    private static class WqClientLazyHolder {
        private static final ConstructionConfig INSTANCE = new ConstructionConfig();
    }

    /**
     * The private constructor makes getInstance() the only way to obtain the object.
     */
    private ConstructionConfig() {
    }

    public static ConstructionConfig getInstance() {
        return WqClientLazyHolder.INSTANCE;
    }

    @Override
    public void onCreateModule() {

    }

    @Override
    public void resetModule() {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        // The only check here is that the database helper exists. If it is missing, an error is
        // logged and nothing else happens. No table is reset.
        if (null == dbUtil) L.e("数据库工具类为空！！");

    }

    /**
     * Looks up a conversation-list row by the business type's numeric value and creates one only
     * when none exists. The new row takes the type's name as its title, msg as its content and the
     * current time. An existing row is left as it is, so if a row for value 5 already exists, a
     * new msg for type 5 is dropped.
     */
    private void buildTalkList(MsgBusinessType type, String msg) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        TalkListData talkListData = dbUtil.findByWhere(TalkListData.class,
                "business_type =" + type.value());
        if (talkListData == null) {
            talkListData = new TalkListData();
            talkListData.setBusiness_type(type.value());
            talkListData.setTitle(type.strName());
            talkListData.setContent(msg);
            talkListData.setTime(TimeUtils.getLongTime());
            dbUtil.save(talkListData);
        }
    }

    @Override
    public void createTable(DbUtil dbUtil) {
        // The same seven entity classes appear in createTable, clearTable and clearCoTable. A
        // table added to the module has to be added to all three.
        dbUtil.CreatTable(InspectData.class);
        dbUtil.CreatTable(InspectReply.class);
        dbUtil.CreatTable(InspectJoinProject.class);
        dbUtil.CreatTable(EmergencyData.class);
        dbUtil.CreatTable(MachineManClassData.class);
        dbUtil.CreatTable(InspectItemBase.class);
        dbUtil.CreatTable(ReportData.class);

        // Runs only after every table is in place. clearTable makes the same call to reset the
        // cache.
        InspectItemBase.getItemsData();
    }

    @Override
    public void clearTable(DbUtil dbUtil) {
        // Removes every row of each table whatever company it belongs to, unlike clearCoTable,
        // which filters by company.
        dbUtil.clear(InspectData.class);
        dbUtil.clear(InspectReply.class);
        dbUtil.clear(InspectJoinProject.class);
        dbUtil.clear(EmergencyData.class);
        dbUtil.clear(MachineManClassData.class);
        dbUtil.clear(InspectItemBase.class);
        dbUtil.clear(ReportData.class);

        InspectItemBase.getItemsData();//重置我们的缓存
    }

    @Override
    public void clearCoTable(DbUtil dbUtil, String coId) {
        // Deletes only the rows whose gCoId matches coId. The id is wrapped in single quotes, so
        // coId 123 produces the condition gCoId='123'.
        dbUtil.deleteByWhere(InspectData.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(InspectReply.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(InspectJoinProject.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(EmergencyData.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(MachineManClassData.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(InspectItemBase.class, "gCoId=" + "'" + coId + "'");
        dbUtil.deleteByWhere(ReportData.class, "gCoId=" + "'" + coId + "'");
    }

    @Override
    public Boolean qrReturnResult(SharedDetailTitleActivity ctx, QRScanData data, String sourceResult) {
        // Forwards the scan to the construction scan handler singleton and returns its Boolean
        // unchanged.
        return ConstructionScanHander.getInstance().qrReturnResult(ctx, data, sourceResult);
    }

    @Override
    public RequestInterface getRequestInfo(int value) {
        // Turns the numeric request code into the matching ConstructionRequestType, which serves
        // as the RequestInterface.
        return ConstructionRequestType.valueOf(value);
    }
}
