/*
 * Module configuration singleton that ContactModuleIntercepter registers with ModuleHandler,
 * describing this module's local database tables and request types. createTable creates one table
 * per data class, clearTable empties the same classes, and clearCoTable deletes one company's rows
 * by matching the gCoId column. getRequestInfo turns a numeric request code into a
 * RequestInterface by trying MsgRequestType before ContactRequestType. The lifecycle hooks do
 * nothing, and qrReturnResult returns null for every scan.
 */
package cn.dorbetec.contactmodule;

import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.commonmodule.hb.RedPacketRefundMsg;
import cn.dorbetec.commonmodule.hb.notifi.CashPacketComeData;
import cn.dorbetec.commonmodule.hb.notifi.CashPacketRemoveData;
import cn.dorbetec.commonmodule.jurisdiction.JurisdictionData;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.contact.data.CoConfigData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactReason;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.LocalContactData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.ReplyHeightData;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberReqData;
import cn.dorbetec.contactmodule.member.data.MemberTagData;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.remotemsgmodule.data.MsgRequestType;

import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.qr.QRScanData;
import com.sytevio.wq.service.ModuleConfigInterface;
import com.sytevio.wq.service.RequestInterface;

public class ContactModuleConfig implements ModuleConfigInterface {

	/**
	 * The constructor is private and the instance lives in a holder class. The JVM initialises the
	 * holder once, on the first getInstance call, without explicit locking.
	 */
	private ContactModuleConfig() {

	}

	public static final ContactModuleConfig getInstance() {
		return ContactModuleLazyHolder.INSTANCE;
	}

	private static class ContactModuleLazyHolder {
		private static final ContactModuleConfig INSTANCE = new ContactModuleConfig();
	}

	/**
	 * No module-specific work is needed at creation or reset, so both hooks are empty.
	 */
	public void onCreateModule() {

	}

	public void resetModule() {

	}

	/**
	 * The class list here must stay in step with clearTable and clearCoTable; a new data class has
	 * to be added to all three.
	 */
	public void createTable(DbUtil dbUtil) {

		// contact
		dbUtil.CreatTable(ContactReason.class);
		dbUtil.CreatTable(MemberTagData.class);
		dbUtil.CreatTable(LocalContactData.class);
        dbUtil.CreatTable(MemberReqData.class);

		dbUtil.CreatTable(EnterpriseContact.class);
		dbUtil.CreatTable(CompanyInfoData.class);
		dbUtil.CreatTable(DepartmentData.class);
		dbUtil.CreatTable(CoConfigData.class);
        dbUtil.CreatTable(MemberData.class);
        dbUtil.CreatTable(WorkerData.class);
        dbUtil.CreatTable(CustormBidingData.class);
		dbUtil.CreatTable(WorkerProject.class);
		dbUtil.CreatTable(WorkerGroup.class);
		dbUtil.CreatTable(WorkerJoin.class);
        dbUtil.CreatTable(JoinMoreData.class);
		dbUtil.CreatTable(ReplyHeightData.class);
		dbUtil.CreatTable(CashPacketComeData.class);
		dbUtil.CreatTable(CashPacketRemoveData.class);
		dbUtil.CreatTable(RedPacketRefundMsg.class);
        dbUtil.CreatTable(PmDep.class);
        dbUtil.CreatTable(JurisdictionData.class);
        dbUtil.CreatTable(BgyDep.class);

        // The message center is refreshed only after every table exists.
        TalkListUtil.getInstance().refreshMsgCenter("");
	}

	/**
	 * Removes all rows of every table that createTable created, regardless of company.
	 */
	public void clearTable(DbUtil dbUtil) {

		dbUtil.clear(ContactReason.class);
		dbUtil.clear(MemberTagData.class);
        dbUtil.clear(LocalContactData.class);
        dbUtil.clear(MemberReqData.class);

		dbUtil.clear(EnterpriseContact.class);
		dbUtil.clear(CompanyInfoData.class);
		dbUtil.clear(DepartmentData.class);
		dbUtil.clear(CoConfigData.class);
		dbUtil.clear(MemberData.class);
        dbUtil.clear(WorkerData.class);
        dbUtil.clear(CustormBidingData.class);
		dbUtil.clear(WorkerProject.class);
		dbUtil.clear(WorkerGroup.class);
		dbUtil.clear(WorkerJoin.class);
        dbUtil.clear(JoinMoreData.class);
        dbUtil.clear(ReplyHeightData.class);
		dbUtil.clear(CashPacketComeData.class);
		dbUtil.clear(CashPacketRemoveData.class);
		dbUtil.clear(RedPacketRefundMsg.class);
        dbUtil.clear(PmDep.class);
        dbUtil.clear(JurisdictionData.class);
        dbUtil.clear(BgyDep.class);
	}
	
	public void clearCoTable(DbUtil dbUtil, String coId) {
		// escape quotes so coId stays a string literal in the where clause
		if (coId != null) coId = coId.replace("'", "''");
		// contact
		dbUtil.deleteByWhere(ContactReason.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(MemberTagData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(LocalContactData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(MemberReqData.class, "gCoId='" + coId + "'");

		dbUtil.deleteByWhere(EnterpriseContact.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(CompanyInfoData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(DepartmentData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(CoConfigData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(MemberData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(WorkerData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(CustormBidingData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(WorkerJoin.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(WorkerProject.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(WorkerGroup.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(JoinMoreData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(ReplyHeightData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(RedPacketRefundMsg.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(CashPacketComeData.class, "gCoId='" + coId + "'");
		dbUtil.deleteByWhere(CashPacketRemoveData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(PmDep.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(JurisdictionData.class, "gCoId='" + coId + "'");
        dbUtil.deleteByWhere(BgyDep.class, "gCoId='" + coId + "'");
	}

	/**
	 * This module does not handle QR scan results.
	 */
	public Boolean qrReturnResult(SharedDetailTitleActivity ctx, QRScanData result, String sourceResult) {
		return null;
	}

	public RequestInterface getRequestInfo(int value) {

        // A code defined in both enums resolves to the message type, because MsgRequestType is
        // tried first; the result is null when neither enum knows the code.
        RequestInterface requestInterface = MsgRequestType.valueOf(value);
        if(requestInterface == null){
            requestInterface = ContactRequestType.valueOf(value);
        }
		return requestInterface;
	}

}
