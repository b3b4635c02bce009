package cn.dorbetec.commonmodule.msgcenter;

import android.database.DatabaseUtils;

import java.util.List;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.remotemsgmodule.data.MsgRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.sqlite.SqlBuilder;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;

/**
 * 会话列表（TalkListData）与消息中心（MsgCenterData）的读写：会话的新增更新、置顶、删除，
 * 消息中心的已读标记与未读计数。未读为 readed = 1。没有登录用户（库未打开）时什么也不做，计数为 0。
 */
public class TalkListUtil {

    private static TalkListUtil instance = new TalkListUtil();

    public static TalkListUtil getInstance() {
        return instance;
    }

    private static SytevioDbUtil db() {
        return SytevioApplication.getInstance().getDbUtil();
    }

    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // ---------- 会话列表 ----------

    public static TalkListData findTalkListByBId(String businessId, int businessType) {
        return findTalkListByBId(businessId, businessType, -1);
    }

    /** level 小于 0 时不限层级 */
    public static TalkListData findTalkListByBId(String businessId, int businessType, int level) {
        if (db() == null) {
            return null;
        }
        String where = "business_type = " + businessType + " and business_id = " + quote(businessId);
        if (level >= 0) {
            where += " and level = " + level;
        }
        return db().findByWhere(TalkListData.class, where);
    }

    /** 新增或更新一个会话，未读数不变（未读由消息中心统计） */
    public void upadteTalkList(TalkListData data) {
        saveTalkList(data, false);
    }

    /** 新增或更新一个会话，未读数加一 */
    public void upadteTalkListOne(TalkListData data) {
        saveTalkList(data, true);
    }

    public void upadteTalkListOne(TalkListData data, boolean addCount) {
        saveTalkList(data, addCount);
    }

    public void upadteTalkListOneBgy(TalkListData data) {
        saveTalkList(data, true);
    }

    private void saveTalkList(TalkListData data, boolean addCount) {
        if (db() == null || data == null) {
            return;
        }
        TalkListData old = findTalkListByBId(data.getBusiness_id(), data.getBusiness_type());
        int count = 0;
        if (old != null) {
            data.setId(old.getId());
            data.setSort_number(old.getSort_number());
            count = old.getCount() == null ? 0 : old.getCount();
        } else {
            data.setId(data.getBusiness_type() + "_" + data.getBusiness_id());
        }
        data.setCount(addCount ? count + 1 : count);
        if (data.getStatus() == null) {
            data.setStatus(1);
        }
        if (data.getLevel() == 0) {
            data.setLevel(MsgListLevelType.ONE.value());
        }
        if (data.getLevel() == MsgListLevelType.ONE.value() && StrUtil.isEmptyOrNull(data.getTitle())) {
            data.setTitle(MsgBusinessType.srtNameOfVaule(data.getBusiness_type()));
        }
        if (StrUtil.isEmptyOrNull(data.getTime())) {
            data.setTime(TimeUtils.getLongTime());
        }
        db().save(data);
        if (data.getLevel() == MsgListLevelType.TWO.value()) {
            saveLevelOne(data);
        }
    }

    /** 二级消息在消息页上的一级行（按业务类型一行）：内容、时间取最新的二级消息，点开是二级列表 */
    private void saveLevelOne(TalkListData child) {
        int type = child.getBusiness_type();
        TalkListData one = findTalkListByBId(String.valueOf(type), type, MsgListLevelType.ONE.value());
        if (one == null) {
            one = new TalkListData();
            one.setId(type + "_" + type);
            one.setBusiness_id(String.valueOf(type));
            one.setBusiness_type(type);
            one.setLevel(MsgListLevelType.ONE.value());
            one.setStatus(1);
            one.setTitle(MsgBusinessType.srtNameOfVaule(type));
        }
        one.setPjId(child.getPjId());
        one.setContent(child.getContent());
        one.setTime(child.getTime());
        db().save(one);
    }

    public void deleteTalkList(String id) {
        if (db() != null) {
            db().deleteByWhere(TalkListData.class, "id = " + quote(id));
        }
    }

    /** 置顶（排在已置顶的最前）或取消置顶 */
    public void topList(String id, boolean top) {
        if (db() == null) {
            return;
        }
        int sort = 0;
        if (top) {
            sort = db().findDbModelBySQL("select ifnull(max(sort_number+0),0) as max_sort from "
                    + SqlBuilder.getTableName(TalkListData.class)).getInt("max_sort") + 1;
        }
        db().updateWhere(TalkListData.class, "sort_number = " + sort, "id = " + quote(id));
    }

    /** 消息页上“消息中心”一行：有新内容时更新内容和时间，未读数取消息中心的未读 */
    public void refreshMsgCenter(String content) {
        if (db() == null) {
            return;
        }
        int type = MsgBusinessType.MSG_CENTER.value();
        TalkListData data = findTalkListByBId(String.valueOf(type), type);
        if (data == null) {
            data = new TalkListData();
            data.setId(type + "_" + type);
            data.setBusiness_id(String.valueOf(type));
            data.setBusiness_type(type);
            data.setLevel(MsgListLevelType.ONE.value());
            data.setStatus(1);
            data.setTitle(MsgBusinessType.MSG_CENTER.strName());
            data.setTime(TimeUtils.getLongTime());
        }
        if (StrUtil.notEmptyOrNull(content)) {
            data.setContent(content);
            data.setTime(TimeUtils.getLongTime());
        }
        data.setCount(mcCount());
        db().save(data);
    }

    // ---------- 消息中心已读 ----------

    /** 标记某个业务对象（supId）的消息为已读，"readAll" 为全部 */
    public void mcRead(String supId) {
        if (db() != null) {
            db().updateWhere(MsgCenterData.class, "readed = 0",
                    "readAll".equals(supId) ? "readed = 1" : "readed = 1 and supId = " + quote(supId));
        }
    }

    /** 按消息 id 标记已读；supId 不为空时再标记该业务对象的全部消息 */
    public void mcRead(String supId, List<String> ids) {
        if (db() == null) {
            return;
        }
        if (StrUtil.listNotNull(ids)) {
            StringBuilder in = new StringBuilder();
            for (String id : ids) {
                in.append(in.length() == 0 ? "" : ",").append(quote(id));
            }
            db().updateWhere(MsgCenterData.class, "readed = 0", "id in (" + in + ")");
        }
        if (StrUtil.notEmptyOrNull(supId)) {
            mcRead(supId);
        }
    }

    public void mcReadbBusinessType(int businessType) {
        mcReadbBusinessType(businessType, null);
    }

    public void mcReadbBusinessType(int businessType, String where) {
        if (db() != null) {
            db().updateWhere(MsgCenterData.class, "readed = 0", "readed = 1 and business_type = " + businessType
                    + (StrUtil.isEmptyOrNull(where) ? "" : " and " + where));
        }
    }

    /** 二级列表中一项的消息全部已读，会话的未读数清零 */
    public void readAllLevelTwoList(TalkListData data) {
        if (db() == null || data == null) {
            return;
        }
        db().updateWhere(MsgCenterData.class, "readed = 0", "readed = 1 and business_type = "
                + data.getBusiness_type() + " and supId = " + quote(data.getBusiness_id()));
        db().updateWhere(TalkListData.class, "count = 0", "id = " + quote(data.getId()));
    }

    /** 告诉服务端这些消息（sendNo，逗号分隔）已读 */
    public void netRead(String sendNos) {
        if (StrUtil.isEmptyOrNull(sendNos)) {
            return;
        }
        ServiceParams params = new ServiceParams(MsgRequestType.REPORT_MSG_READ.order());
        params.put("sendNos", sendNos);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
            }
        });
    }

    // ---------- 未读计数 ----------

    private int unRead(String where) {
        return db() == null ? 0 : db().findCountBySql(MsgCenterData.class, "readed = 1" + where);
    }

    /** 消息中心的未读数（不计不进消息中心的业务类型） */
    public Integer mcCount() {
        return mcCountBusinessType(false, MsgListHandler.getInstance().getNotInMsgCenterBusinessType(), null);
    }

    /** 某业务类型（及某个业务对象）的未读数 */
    public Integer msgListUnReadCount(int businessType, String supId) {
        return unRead(" and business_type = " + businessType
                + (supId == null ? "" : " and supId = " + quote(supId)));
    }

    /** itype 在 itypes 中且满足 where 的未读数 */
    public Integer mcWhereCount(int[] itypes, String where) {
        return unRead(" and itype in (" + join(itypes) + ")" + (StrUtil.isEmptyOrNull(where) ? "" : " and " + where));
    }

    /** 业务类型在（in 为 false 时不在）types 中的未读数 */
    public int mcCountBusinessType(boolean in, int[] types, String where) {
        return mcCountBusinessType(in, join(types), where);
    }

    /** types 为逗号分隔的业务类型 */
    public int mcCountBusinessType(boolean in, String types, String where) {
        String typeWhere = StrUtil.isEmptyOrNull(types) ? ""
                : " and business_type " + (in ? "in" : "not in") + " (" + types + ")";
        return unRead(typeWhere + (StrUtil.isEmptyOrNull(where) ? "" : " and " + where));
    }

    private static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(value);
        }
        return sb.toString();
    }

}
