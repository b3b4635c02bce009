/*
 * Handles worker-join pushes: it fills a message-center entry from a WorkerJoin payload and,
 * depending on the message type, rebuilds local worker data. Every type except WORKER_JOIN_REQ
 * clears the stored WorkerData and reloads worker members for the entry's coId. A WORKER_JOIN_MSG
 * that arrives while the cached project list is empty also fetches the project structure, sets the
 * team role to worker and reloads company plugins.
 */
package cn.dorbetec.contactmodule.msg.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * @ClassName: WorkerJoinMsgRefreshUtil
 * @Description: 工人加入刷新工具类
 */
public class WorkerJoinMsgRefreshUtil implements MsgRefreshProtocol {
    private WorkerJoinMsgRefreshUtil(){}
    private static class WorkerJoinMsgRefreshUtilHolder {
        private static final WorkerJoinMsgRefreshUtil INSTANCE = new WorkerJoinMsgRefreshUtil();
    }
    public static WorkerJoinMsgRefreshUtil getInstance() {
        return WorkerJoinMsgRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData, TalkListData talkListData) {
        WorkerJoin workerJoin = (WorkerJoin) baseData;
        msgCenterData.setId(gmsgId);
        msgCenterData.setMid(workerJoin.getMid());
        // 如果通知内容为空则不设置
        if (StrUtil.notEmptyOrNull(warnData.getWarn())) {
            msgCenterData.setContent(warnData.getWarn());
        }
        // source holds the full payload string, while supContent is blanked.
        msgCenterData.setSource(workerJoin.toString());
        msgCenterData.setSupContent("");
        msgCenterData.setGmtCreate(TimeUtils.getLongTime());
        msgCenterData.setItype(msgItype);
        msgCenterData.setBusiness_type(MsgBusinessType.MC_WORKER.value());

        // Join requests leave cached worker data alone, and all other types rebuild it. coId is
        // read from the caller's object, because refresh never sets it.
        if (msgItype != ContactPushEnum.WORKER_JOIN_REQ.order()) {
            // 删除worker数据再重新获取工人信息
            SytevioApplication.getInstance().getDbUtil().clear(WorkerData.class);
            ContactDataUtil.initWorkerMember(msgCenterData.getCoId());
        }
        // This runs after the reload above, so for this case worker data is cleared and reloaded a
        // second time, in order after the getCosFromNt call.
        if (msgItype == ContactPushEnum.WORKER_JOIN_MSG.order() && StrUtil.listIsNull(ContactApplicationLogic.getInstance().getCos())) {
            // 同步工程组织架构
            ContactUtil.getCosFromNt();
            // 删除worker数据再重新获取工人信息
            SytevioApplication.getInstance().getDbUtil().clear(WorkerData.class);
            LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
            // Only a logged-in user with no team role is changed; a role that is already set stays
            // on the user object.
            if (loginUserData != null && loginUserData.getTeamRoleId() == null) {
                // 当前登录角色为空时设为工人
                loginUserData.setTeamRoleId(LoginUserData.teamRoleType.WORKER.value());
            }
            // The application-wide role is set to worker every time, even when the user object
            // kept another role.
            SytevioApplication.setTeamRoleId(LoginUserData.teamRoleType.WORKER.value());
            ContactDataUtil.initWorkerMember(msgCenterData.getCoId());
            // Reloads all company plugins; what the null and true arguments mean is decided by
            // CoPlugUtil.
            CoPlugUtil.getCompanyPlugAll(null, true);
        }
    }
}
