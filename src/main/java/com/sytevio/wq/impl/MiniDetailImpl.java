/*
 * Builds the request for one business record's detail, and handles the server's answer by storing
 * the record locally and refreshing its entry in the conversation list. getMiniDetailParam turns a
 * message business type into a request type plus the one id key the server expects.
 * getMiniDetailSuccess routes the response on that same business type to a private handler. Most
 * handlers parse the response into a type-specific class, find the TalkListData entry by business
 * id and type, patch its title, avatar or content, then save through the application's
 * SytevioDbUtil. Types that match no branch give null parameters and a no-op success call.
 */
package com.sytevio.wq.impl;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.detail.DetailData;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;

/**
 * Stateless helper: every method reads the database helper and the talk-list lookup from their own
 * singletons at call time, so this class keeps no data between calls.
 */
public class MiniDetailImpl {

    /**
     * Private so the only instance is the one the holder class creates.
     */
    private MiniDetailImpl() {
    }

    /**
     * Holder idiom: the JVM initialises MiniDetailImpHolder, and so INSTANCE, on the first call,
     * once and thread-safely, without locking.
     */
    public static MiniDetailImpl getInstance() {
        return MiniDetailImpHolder.INSTANCE;
    }

    /**
     * Returns null when business_type matches no branch, so callers must check before sending.
     * Several types share a key or a request: PROJECT and CC_PROJECT both send "pjId" but with
     * different request types, and all three CS_PROJECT variants send "pjId" with the same CS
     * project detail request.
     */
    public ServiceParams getMiniDetailParam(String id, int business_type) {
        ServiceParams params = null;
        if (business_type == ModuleMsgBusinessType.TASK.value()) {
            params = new ServiceParams(RequestType.MINI_DETAILS_TASK.order());
            params.put("tkId", id);
        } else if (business_type == ModuleMsgBusinessType.DISCUSS.value()) {
            params = new ServiceParams(RequestType.MINI_DETAILS_DISCUSS.order());
            params.put("dId", id);
        } else if (business_type == ModuleMsgBusinessType.PROJECT.value()) {
            params = new ServiceParams(RequestType.MINI_DETAILS_PROJECT.order());
            params.put("pjId", id);
        } else if (business_type == ModuleMsgBusinessType.CC_PROJECT.value()) {
            params = new ServiceParams(RequestType.MINI_DETAILS_CCPROJECT.order());
            params.put("pjId", id);
        } else if (business_type == ModuleMsgBusinessType.APPROVAL.value()) {
            params = new ServiceParams(RequestType.MINI_APPROVAL_DETAIL.order());
            params.put("aId", id);
        } else if (business_type == ModuleMsgBusinessType.CS_CONTRACT.value() || business_type == ModuleMsgBusinessType.CS_CONTRACT_DYNAMIC.value()) {// 合同
            params = new ServiceParams(RequestType.CS_CONTRACT_DETAIL_DATA.order());
            params.put("contractId", id);
        }
        else if (business_type == ModuleMsgBusinessType.CS_PROJECT_RECORD.value() || business_type == ModuleMsgBusinessType.CS_PROJECT.value()
          ||  business_type == ModuleMsgBusinessType.CS_PROJECT_PLAN.value()){// 监理
            params = new ServiceParams(RequestType.CS_PROJECT_DETAIL_DATA.order());
            params.put("pjId", id);
        }else if (business_type == ModuleMsgBusinessType.COMPLAINT_PUSH.value()) {// 投诉
            params = new ServiceParams(RequestType.COMPLAINT_ONE.order());
            params.put("safetyComplaintId", id);
        } else if (business_type == ModuleMsgBusinessType.DISCLOSURE_PUSH.value()
        ) {// 交底
            params = new ServiceParams(RequestType.DISCLOSURE_OFDETAILS.order());
            params.put("disclosureId", id);
        }
        // Only one key is ever put, the id under the name the chosen request expects.
        return params;
    }

    /**
     * Call with the same id and business_type that built the request, since the type alone decides
     * which class the response body is parsed into. An unmatched type returns without touching the
     * database.
     */
    public void getMiniDetailSuccess(String id, int business_type, ResultEx resultEx) {
        if (business_type == ModuleMsgBusinessType.TASK.value()) {
            getTaskSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.DISCUSS.value()) {
        	getDiscussSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.PROJECT.value()) {
        	getProjectSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.CC_PROJECT.value()) {
        	getCCProjectSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.APPROVAL.value()) {
        	getApprovalSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.CS_PROJECT.value() || business_type == ModuleMsgBusinessType.CS_PROJECT_RECORD.value()
          ||  business_type == ModuleMsgBusinessType.CS_PROJECT_PLAN.value()) {// 监理
        	getCsProjectSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.CS_CONTRACT.value() || business_type == ModuleMsgBusinessType.CS_CONTRACT_DYNAMIC.value()) {// 合同
        	getCsContractSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.COMPLAINT_PUSH.value()) {// 投诉
        	getComplaintSuccess(id,business_type, resultEx);
        } else if (business_type == ModuleMsgBusinessType.DISCLOSURE_PUSH.value()
        ) {// 交底
        	getDisclosureSuccess(id,business_type, resultEx);

        }
    }

    /**
     * Unlike the other handlers, this one also moves the list entry's time to now, and it may fill
     * in a preview line.
     */
    private void getComplaintSuccess(String _id,int business_type, ResultEx resultEx) { //投诉

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        ComplaintData complaintData = resultEx.getDataObject(ComplaintData.class);
        if (complaintData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id, business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(complaintData.getTitle()))
                    tmp.setTitle(complaintData.getTitle());
                // No other handler changes the entry's time, so only complaint details stamp the
                // list entry with the moment of refresh.
                tmp.setTime(TimeUtils.getLongTime());
                // Content is written only while blank, so a preview already on the entry is kept.
                // For example, a creator name "Li" gives "Li发起了投诉".
                if (StrUtil.isEmptyOrNull(tmp.getContent()) && StrUtil.notEmptyOrNull(complaintData.getCreateName())) {
                    tmp.setContent(complaintData.getCreateName() + "发起了投诉");
                }
                dbUtil.update(tmp);
            }
            // The complaint is stored even when no list entry exists for this id and type.
            dbUtil.save(complaintData);
        }
    }

    /**
     * Reuses the discussion flow for a safety disclosure: it derives an avatar from the member
     * ids, may fill the creator into memberId and the preview, then saves and builds show data.
     */
    private void getDisclosureSuccess(String _id,int business_type, ResultEx resultEx) { // 交底

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        SafeDisclosureData discussData = resultEx.getDataObject(SafeDisclosureData.class);
        if (discussData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            String manIds = discussData.getManIds();
            String prinId = "";
            // The first id in the comma list becomes prinId, and memberId only when the response has
            // none. For example, "12,34" gives memberId "12". With no id list prinId stays empty.
            if (StrUtil.notEmptyOrNull(manIds)) {
                String[] mans = manIds.split(",");
                if (mans.length > 0) {
                    prinId = mans[0];
                    if (StrUtil.isEmptyOrNull(discussData.getMemberId()))
                        discussData.setMemberId(prinId);
                }

            }
            if (tmp != null) {
                // Avatar is the single id, or the whole comma list when there are several. For
                // example "12" gives "12", "12,34" gives "12,34", and a missing list gives an
                // empty string.
                if (StrUtil.isEmptyOrNull(manIds) || !(manIds.contains(","))) {
                    tmp.setAvatar(prinId);
                } else {
                    tmp.setAvatar(manIds);
                }
                if (StrUtil.notEmptyOrNull(discussData.getTitle()))
                    tmp.setTitle(discussData.getTitle());
                // The preview is filled only when blank and only when the member id resolves to a
                // known contact. If the contact is not found, content stays empty.
                if (StrUtil.isEmptyOrNull(tmp.getContent()) && StrUtil.notEmptyOrNull(discussData.getMemberId())) {
                    WorkerData workerData = ContactUtil.getWorkerByMid(discussData.getMemberId());
                    if (workerData != null)
                        tmp.setContent(workerData.getName()+"发起了交底");
                }
                dbUtil.update(tmp);
            }
            // The disclosure is saved whether or not a list entry was found, and after memberId
            // may have been filled from the id list.
            dbUtil.save(discussData, true);
            // The saved disclosure object is then passed to the discussion display builder.
            DiscussShowHandle.buildShowData(discussData);
        }
    }

    /**
     * Title and avatar are replaced only by non-empty values, so a sparse response leaves the
     * entry's existing ones in place.
     */
    private void getTaskSuccess(String _id,int business_type, ResultEx resultEx) { //任务

        TaskData taskData = resultEx.getDataObject(TaskData.class);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (taskData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(taskData.getTitle()))
                    tmp.setTitle(taskData.getTitle());
                if (StrUtil.notEmptyOrNull(taskData.getPrinId()))
                    tmp.setAvatar(taskData.getPrinId());
                dbUtil.update(tmp);
            }
            dbUtil.save(taskData, true);
        }
    }

    /**
     * Same avatar rule as the disclosure handler, but here the first id is written back as prinId
     * instead of memberId.
     */
    private void getDiscussSuccess(String _id,int business_type, ResultEx resultEx) { // 讨论

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        DiscussData discussData = resultEx.getDataObject(DiscussData.class);
        if (discussData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            String manIds = discussData.getManIds();
            String prinId = "";
            if (StrUtil.notEmptyOrNull(manIds)) {
                String[] mans = manIds.split(",");
                if (mans.length > 0) {
                    prinId = mans[0];
                }

            }
            if (tmp != null) {

                if (StrUtil.isEmptyOrNull(manIds) || !(manIds.contains(","))) {
                    tmp.setAvatar(prinId);
                } else {
                    tmp.setAvatar(manIds);
                }

                // The title is always set: a blank title, or one equal to "未命名" in any letter
                // case, becomes exactly "未命名".
                if (StrUtil.notEmptyOrNull(discussData.getTitle()) && !discussData.getTitle().equalsIgnoreCase("未命名"))
                    tmp.setTitle(discussData.getTitle());
                else
                    tmp.setTitle("未命名");

                dbUtil.update(tmp);
            }
            // prinId is overwritten even when it is the empty string, so a discussion with no ids
            // is stored with an empty principal.
            discussData.setPrinId(prinId);
            dbUtil.save(discussData, true);
            DiscussShowHandle.buildShowData(discussData);
        }
    }

    /**
     * Same as the task handler but reads the project title; the full project record is saved even
     * without a list entry.
     */
    private void getProjectSuccess(String _id,int business_type, ResultEx resultEx) { //项目

        ProjectData projectData = resultEx.getDataObject(ProjectData.class);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (projectData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(projectData.getProjectTitle()))
                    tmp.setTitle(projectData.getProjectTitle());
                if (StrUtil.notEmptyOrNull(projectData.getPrinId()))
                    tmp.setAvatar(projectData.getPrinId());
                dbUtil.update(tmp);
            }
            dbUtil.save(projectData, true);
        }
    }


    /**
     * The detail response is not stored as is. Its fields are copied into a CsFtChaXunData row,
     * and that row is saved.
     */
    private void getCsProjectSuccess(String _id,int business_type, ResultEx resultEx) { //监理项目

        DetailData projectData = resultEx.getDataObject(DetailData.class);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (projectData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(projectData.getTitle()))
                    tmp.setTitle(projectData.getTitle());
                dbUtil.update(tmp);
            }


            CsFtChaXunData data = new CsFtChaXunData();
            data.seteDate(projectData.geteDate());
            data.setTitle(projectData.getTitle());
            // The company id is turned into text by string concatenation before it is stored.
            data.setCoId(""+projectData.getCoId());
            data.setcId(projectData.getcId());
            data.setPjId(projectData.getPjId());
            data.setClassifyName(projectData.getClassifyName());


            // Member ids are joined with commas in list order. For example, members 7 and 9 give
            // "7,9". When the list is empty or null, mans is left unset.
            if (StrUtil.listNotNull(projectData.getMans())) {
                StringBuilder buffer = new StringBuilder();
                for (ProjectMan man : projectData.getMans()) {
                    if (buffer.length() == 0)
                        buffer.append(man.getMember_id());
                    else
                        buffer.append(",").append(man.getMember_id());
                }
                data.setMans(buffer.toString());
            }

            data.setStatus(projectData.getStatus());
            dbUtil.save(data,true);
        }
    }


    /**
     * Writes the contract twice: it updates or creates the matching contract list row, and it
     * saves a fresh detail copy.
     */
    private void getCsContractSuccess(String _id,int business_type, ResultEx resultEx) { //合同

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        CsContractData projectData = resultEx.getDataObject(CsContractData.class);
        if (projectData == null) {
            return;
        }
        // single quotes are doubled so the id cannot break out of the SQL literal
        String contractId = String.valueOf(projectData.getContractId()).replace("'", "''");
        // Looking up the existing list row by contract id lets the save below update that row
        // instead of adding a second row for the same contract.
        CsContractListData contractData = dbUtil.findByWhere(CsContractListData.class,"contractId ='"+contractId+"'");
        // The list entry is updated before either contract row is saved. A blank contract name
        // leaves its title as it was.
        TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
        if (tmp != null) {
            if (StrUtil.notEmptyOrNull(projectData.getContractName()))
                tmp.setTitle(projectData.getContractName());

            dbUtil.update(tmp);
        }
        // A new row is created only when no stored row has this contract id.
        if (contractData  == null){
            contractData = new CsContractListData();

        }
        //contractListData
        contractData.seteDate(projectData.geteDate());
        contractData.setContractName(projectData.getContractName());
        contractData.setContractId(projectData.getContractId());
        contractData.setContractCost(projectData.getContractCost());
        contractData.setgCoId(projectData.getgCoId());
        contractData.setCoId(projectData.getCoId());
        contractData.setMemberId(projectData.getMemberId());
        contractData.setStatus(projectData.getStatus());
        contractData.setContractNo(projectData.getContractNo());
        contractData.setMans(projectData.getMans());
        contractData.setContractUnitName(projectData.getContractUnitName());
        contractData.setLinkPhone(projectData.getLinkPhone());
        contractData.setContractUnitName(projectData.getContractUnitName());



        // The detail copy is built new from the response, not loaded from the database, with the
        // group company id turned into text.
        CsContractData data = new CsContractData();
        data.seteDate(projectData.geteDate());
        data.setContractName(projectData.getContractName());
        data.setgCoId(""+projectData.getgCoId());
        data.setcId(projectData.getcId());
        data.setContractId(projectData.getContractId());
        data.setSigningDate(projectData.getSigningDate());
        data.setMans(projectData.getMans());
        data.setContractUnitName(projectData.getContractUnitName());
        data.setLinkAddress(projectData.getLinkAddress());
        data.setLinkPhone(projectData.getLinkPhone());
        data.setLinkMan(projectData.getLinkMan());
        data.setImportantTerms(projectData.getImportantTerms());
        data.setContractDepartmentId(projectData.getContractDepartmentId());

        data.setContractCost(projectData.getContractCost());

        data.setContractNo(projectData.getContractNo());
        data.setContractEndDate(projectData.getContractEndDate());
        data.setStatus(projectData.getStatus());

        // The detail copy is saved first, then the list row; both use the same save flag.
        dbUtil.save(data,true);
        dbUtil.save(contractData ,true);
    }


    /**
     * Mirrors the project handler for copied (CC) projects, using CCProjectData for both the list
     * patch and the saved record.
     */
    private void getCCProjectSuccess(String _id,int business_type, ResultEx resultEx) { //抄送项目

        CCProjectData projectData = resultEx.getDataObject(CCProjectData.class);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (projectData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(projectData.getProjectTitle()))
                    tmp.setTitle(projectData.getProjectTitle());
                if (StrUtil.notEmptyOrNull(projectData.getPrinId()))
                    tmp.setAvatar(projectData.getPrinId());
                dbUtil.update(tmp);
            }
            dbUtil.save(projectData, true);
        }
    }

    /**
     * Does not save the approval from the response. It only copies the status onto an approval
     * already stored under the same aId, and does nothing more when none is stored. The avatar
     * comes from cId.
     */
    private void getApprovalSuccess(String _id,int business_type, ResultEx resultEx) { //审批

        ApprovalData projectData = resultEx.getDataObject(ApprovalData.class);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (projectData != null) {
            TalkListData tmp = TalkListUtil.getInstance().findTalkListByBId(_id,business_type);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(projectData.getTitle()))
                    tmp.setTitle(projectData.getTitle());
                if (StrUtil.notEmptyOrNull(projectData.getcId()))
                    tmp.setAvatar(projectData.getcId());
                dbUtil.update(tmp);
            }
            // Loading the stored approval by id and changing only aStatus keeps every other stored
            // field as it was.
            ApprovalData savedData = dbUtil.findById(projectData.getaId(), ApprovalData.class);
            if (savedData != null) {
                savedData.setaStatus(projectData.getaStatus());
                dbUtil.update(savedData);
            }
        }
    }

    /**
     * Not loaded until getInstance first reads INSTANCE, which delays creating the singleton until
     * then.
     */
    private static class MiniDetailImpHolder {
        private static final MiniDetailImpl INSTANCE = new MiniDetailImpl();
    }

}
