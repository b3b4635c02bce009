/*
 * Sorts push message type codes and task status codes into module groups by comparing ints against
 * enum order() or value() codes. It also reads and updates local SQLite rows tied to those pushes.
 * Each database helper takes the shared database helper from the application singleton and does
 * nothing, or returns 0, when that helper is null. String values pass through sqlLiteral before
 * they are placed in SQL. The two count helpers gather unread totals for badges from the talk list
 * utility and from a static field on SyteVioActivity.
 */
package com.sytevio.wq.component.utils;

import android.database.DatabaseUtils;

import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;

import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.enums.push.WeboPushEnum;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;

/**
 * 公共模块 推送传入字段判断工具类
 *
 */
public class ModulePushUtil {
	/**
	 * 项目内拉人、删人、项目内转发、发布、编辑、重新启动、结束、删除、回执
	 */
	public static boolean isProjectType(int msgType) {
		// Returns true when msgType equals the order() code of any of the nine plain project push
		// kinds; the CC_ variants are not matched here.
		return msgType == ProjectPushEnum.PROJECT_MAN_ADD.order() || msgType == ProjectPushEnum.PROJECT_MAN_DELETE.order()
				|| msgType == ProjectPushEnum.PROJECT_MAN_TRANSFER.order()
				|| msgType == ProjectPushEnum.PROJECT_PUBLISH.order() || msgType == ProjectPushEnum.PROJECT_EDIT.order()
				|| msgType == ProjectPushEnum.PROJECT_RESTART.order() || msgType == ProjectPushEnum.PROJECT_FINISH.order()
				|| msgType == ProjectPushEnum.PROJECT_DELETE.order() || msgType == ProjectPushEnum.PROJECT_REPLY.order();
	}

	/**
	 * 项目内拉人、删人、项目内转发、发布、编辑、重新启动、结束、删除、回执
	 */
	public static boolean isCCProjectType(int msgType) {
		// Matches only the nine CC_ prefixed project codes, not the plain ones checked by
		// isProjectType.
		return msgType == ProjectPushEnum.CC_PROJECT_MAN_ADD.order()
				|| msgType == ProjectPushEnum.CC_PROJECT_MAN_DELETE.order()
				|| msgType == ProjectPushEnum.CC_PROJECT_MAN_TRANSFER.order()
				|| msgType == ProjectPushEnum.CC_PROJECT_PUBLISH.order() || msgType == ProjectPushEnum.CC_PROJECT_EDIT.order()
				|| msgType == ProjectPushEnum.CC_PROJECT_RESTART.order() || msgType == ProjectPushEnum.CC_PROJECT_FINISH.order()
				|| msgType == ProjectPushEnum.CC_PROJECT_DELETE.order() || msgType == ProjectPushEnum.CC_PROJECT_REPLY.order();
	}

	/**
	 * 是否重启/显示状态
	 */
	public static boolean isTakShowRestart(int status) {
		// Compares task status value() codes, not push order() codes, and is true only for the
		// complete and check states.
		return status == EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value()
				|| status == EnumData.TaskStatusEnum.TK_STATE_CHECK.value();
	}

	/**
	 * 微群内拉人、删人、微群内转发、发布、编辑、重新启动、结束、删除、回执
	 */
	public static boolean isDiscussType(int msgType) {
		// Eleven discuss push codes count here, including member add, remove and exit, and the
		// deletion of a reply.
		return msgType == DiscussPushEnum.PUBLISH_DISCUSS.order() || msgType == DiscussPushEnum.EDIT_DISCUSS.order()
				|| msgType == DiscussPushEnum.DEL_DISCUSS.order() || msgType == DiscussPushEnum.FINISH_DISCUSS.order()
				|| msgType == DiscussPushEnum.RESTART_DISCUSS.order() || msgType == DiscussPushEnum.REPLY_DISCUSS.order()
				|| msgType == DiscussPushEnum.DISCUSS_OUT_MEM.order() || msgType == DiscussPushEnum.DISCUSS_BACK.order()
				|| msgType == DiscussPushEnum.DISCUSS_DELETE_MEM.order() || msgType == DiscussPushEnum.DISCUSS_ADD_MEM.order()
				|| msgType == DiscussPushEnum.DEL_DISCUSSREPLY.order();
	}

	/**
	 * 新增、修改、任务人员增删、完成、重新启动、删除、新增、删除进展
	 */
	public static boolean isTaskType(int msgType) {
		// Covers eight task push codes, from publish through the deletion of a progress entry.
		return msgType == TaskPushEnum.PUBLISH_TASK.order() || msgType == TaskPushEnum.MODIFY_TASK.order()
				|| msgType == TaskPushEnum.ADD_TASK_MAN.order() || msgType == TaskPushEnum.TASK_COMPLETE.order()
				|| msgType == TaskPushEnum.TASK_RESTART.order() || msgType == TaskPushEnum.DELETE_TASK.order()
				|| msgType == TaskPushEnum.ADD_TASK_PROGRESS.order() || msgType == TaskPushEnum.DELETE_TASK_PROGRESS.order();
	}

	/**
	 * 微博新增、微博回复
	 */
	public static boolean isWeBoType(int msgType) {
		return msgType == WeboPushEnum.WEBO_ADD.order() || msgType == WeboPushEnum.WEBO_REPLY.order();
	}

	/**
	 * 公告新增
	 */
	public static boolean isNoticeType(int msgType) {
		// Unlike the other checks, this one compares against the general PushType enum.
		return msgType == PushType.PUBLISH_NOTICE.order();
	}

	/**
	 * 删除进展
	 */
	public static boolean deleteProgress(int msgType, MsgWarnData warnData) {
		// Stays false unless both conditions below hold.
		boolean isDel = false;
		// Only task progress additions and project replies are examined; any other type returns
		// false without touching warnData.
		if (msgType == TaskPushEnum.ADD_TASK_PROGRESS.order() || msgType == ProjectPushEnum.PROJECT_REPLY.order()) {
			// The marker substring in the warn text is what turns an add or reply into a delete,
			// e.g. a warn of "X:撤回了一条消息" returns true; warnData and its warn text must be non-null
			// on this path.
			if (warnData.getWarn().contains(":撤回了一条消息")) {
				isDel = true;
			}
		}
		return isDel;
	}

	/**
	 * 修改消息未读 状态
	 * 
	 * @param sendType
	 *            消息标记类型
	 */
	public static void modifyMsg(String msgNo, String sendType) {
		// When the application has no database helper, the update is skipped without any error.
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {
			// The row is looked up first so the update runs only when a message with this
			// globalMsgId exists; msgNo is quoted, so abc becomes 'abc' and a null msgNo becomes
			// the literal 'null'.
			MsgData tempMsg = dbUtil.findByWhere(MsgData.class, "globalMsgId = " + sqlLiteral(msgNo));
			if (null != tempMsg) {
				// sendType goes into the SET clause unquoted, so it must already be a valid SQL
				// value such as a number.
				dbUtil.updateBySql(MsgData.class, "send_status = " + sendType + " where globalMsgId = " + sqlLiteral(msgNo));
			}
		}
	}

	/**
	 * 修改投诉建议消息未读 状态
	 * 
	 * @param sendType
	 *            消息标记类型
	 */
	public static void modifyComplainMsg(String msgNo, String sendType) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {
			// Same lookup-then-update flow as modifyMsg, but on the complaint message table mapped
			// by ComplaintMsgData.
			ComplaintMsgData tempMsg = dbUtil.findByWhere(ComplaintMsgData.class, "globalMsgId = " + sqlLiteral(msgNo));
			if (null != tempMsg) {
				dbUtil.updateBySql(ComplaintMsgData.class, "send_status = " + sendType + " where globalMsgId = "
						+ sqlLiteral(msgNo));
			}
		}
	}

	/**
	 * 获取某通知下未读通知的数量
	 * 
	 * @param clId
	 *            是当前发出通知下的id， 通知、微博、公告是第一条的globalMsgId 任务、微盘是没有的（globalMsgId不唯一）
	 */
	public static Integer noticeClCount(String clId) {
		// Starts at 0, which is also the result when the helper, the row or the column read is
		// unavailable.
		Integer count = 0;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {
			// Counts notice_list rows with readed=1 for the current company id and the given clId;
			// both ids are quoted through sqlLiteral.
			DbModel dbModel = dbUtil.findDbModelBySQL("SELECT ifnull(count(*),0)  as count FROM notice_list WHERE readed=1 AND gCoId  = "
					+ sqlLiteral(SytevioApplication.getgMCoId()) + " AND clId = " + sqlLiteral(clId));
			if (null != dbModel) {
				try {
					// A failed column read is passed to the shared exception handler, and the
					// count stays 0.
					count = dbModel.getInt("count");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}
		return count;
	}

	/**
	 * @return 从表里查询到的最后一条消息的发送时间
	 */
	public static Long getLastSendTime(String where) {
		Long lastTime = 0L;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {
			// The caller supplies the WHERE body text as-is; sendTime+0 makes SQLite compare
			// numerically, so '1000' beats '999' instead of losing to it as it would in a text
			// comparison.
			DbModel dbModel = dbUtil.findDbModelBySQL("SELECT max(sendTime+0) as lastTime FROM tb_talk WHERE " + where);
			if (null != dbModel) {
				try {
					// Any read failure is reported and leaves lastTime at 0, the same value
					// returned when no helper is available.
					lastTime = dbModel.getLong("lastTime");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}
		return lastTime;
	}

	/**
	 * @return 从表里查询到的最后一条投诉建议的发送时间
	 */
	public static Long getLastComplaintSendTime(String where) {
		Long lastTime = 0L;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {
			// Identical to getLastSendTime except that it scans tb_complaint_talk.
			DbModel dbModel = dbUtil.findDbModelBySQL("SELECT max(sendTime+0) as lastTime FROM tb_complaint_talk WHERE " + where);
			if (null != dbModel) {
				try {
					lastTime = dbModel.getLong("lastTime");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}
		return lastTime;
	}

	/**
	 * 消息未读数
	 */
    public static int msgCount() {
        // Counts unread messages across the business types that MsgListHandler keeps out of the
        // message center, passing false and null as the other arguments.
        return TalkListUtil.getInstance().mcCountBusinessType(false,
                MsgListHandler.getInstance().getNotInMsgCenterBusinessType(), null);
    }

	/**
	 * 标题栏未读数
	 */
	public static int[] bottomCount() {

		// There are four badge slots in a fixed order: index 0 is the message list, 1 and 2 are
		// always 0, and 3 is the work center.
		int[] msgCount = new int[4];

		// Read from a static field on SyteVioActivity, so slot 0 reflects whatever value that
		// class last stored.
		int msgUnRead = SyteVioActivity.msgListNewCount;
		msgCount[0] = msgUnRead;

		msgCount[1] = 0;
		msgCount[2] = 0;

		// Counts only the MC_WORK_CENTER business type, passing true where msgCount passes false.
		int wcUnRead = TalkListUtil.getInstance().mcCountBusinessType(true,
				new int[] { ModuleMsgBusinessType.MC_WORK_CENTER.value() }, null);
		msgCount[3] = wcUnRead;

		return msgCount;
	}

	private static String sqlLiteral(Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any inner quote, e.g. O'Neil
		// becomes 'O''Neil'; String.valueOf turns null into 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
