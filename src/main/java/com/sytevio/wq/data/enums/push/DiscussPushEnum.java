/*
 * Maps each micro-meeting push code to a ModifyEnum change category and a payload class; a
 * receiver resolves the code with valueOf(int), then reads order(), type() and cls() through
 * PushClsProtocal.
 */
package com.sytevio.wq.data.enums.push;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussJoinData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * 微会议推送信息类型
 */
public enum DiscussPushEnum implements PushClsProtocal {

    PUBLISH_DISCUSS (904, ModifyEnum.ITEM_NEW.order(), DiscussData.class),//发布微会议
    EDIT_DISCUSS (905, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//修改微会议
    /**
     * Reply pushes (906 and 908) carry DiscussProgress and the two join-request pushes carry
     * DiscussJoinData; every other constant uses DiscussData.
     */
    REPLY_DISCUSS (906, ModifyEnum.ITEM_NEW.order(), DiscussProgress.class),//回复微会议
    DEL_DISCUSS (907, ModifyEnum.ITEM_DELETE.order(), DiscussData.class),//删除微会议
    DEL_DISCUSSREPLY (908, ModifyEnum.ITEM_MODIFY.order(), DiscussProgress.class),//删除微会议回复
    FINISH_DISCUSS (909, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//完成微会议
    RESTART_DISCUSS (910, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//重新开始微会议
    DISCUSS_ADD_MEM (916, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//微会议添加成员
    DISCUSS_DELETE_MEM (917, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//微会议删除成员
    DISCUSS_OUT_MEM (918, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//微会议踢成员
    /**
     * Both join-request codes use ITEM_TEMP, the only constants here not marked as new, modify or
     * delete.
     */
    DISCUSS_APPLY_FOR (919, ModifyEnum.ITEM_TEMP.order(), DiscussJoinData.class),//微会议申请加入
    DISCUSS_APPLY_FOR_RESULT (920, ModifyEnum.ITEM_TEMP.order(), DiscussJoinData.class),//微会议申请加入处理结果
    EXIT_DISCUSS (925, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//微会议退出
    DISCUSS_TRANS_MEN (931, ModifyEnum.ITEM_MODIFY.order(), DiscussData.class),//微会议转移负责人
    DISCUSS_BACK (932, ModifyEnum.ITEM_NEW.order(), DiscussData.class) //微会议提醒
    ;

    /**
     * Codes skip numbers (911 to 915, 921 to 924, 926 to 930 are absent), so a code cannot be
     * derived from ordinal().
     */
    private Integer value;
    private Integer type;
    private Class<? extends BaseData> cls;

    DiscussPushEnum(Integer value, Integer type, Class<? extends BaseData> cls) {
        this.value = value;
        this.type = type;
        this.cls = cls;
    }

    @Override
    public Class<? extends BaseData> cls() {
        return this.cls;
    }

    @Override
    public int order() {
        return this.value;
    }

    @Override
    public int type() {
        return this.type;
    }

    /**
     * Linear scan over values() returning the constant whose push code equals value, e.g. 919
     * gives DISCUSS_APPLY_FOR; codes are unique, so at most one matches, and an unknown code gives
     * null.
     */
    public static DiscussPushEnum valueOf(int value) {
        for (DiscussPushEnum dpe : DiscussPushEnum.values()) {
            if (dpe.order() == value) {
                return dpe;
            }
        }
        return null;
    }

}
