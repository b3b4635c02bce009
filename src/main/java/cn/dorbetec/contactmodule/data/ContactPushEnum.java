/*
 * Maps each integer push code to a ModifyEnum order and to the BaseData subclass for its payload,
 * and implements PushClsProtocal so generic push handling can query them. A caller turns an
 * incoming code into a constant with valueOf(int) and then reads cls() and type(). All 26 codes
 * are distinct, so each code resolves to exactly one constant.
 */
package cn.dorbetec.contactmodule.data;

import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberReqData;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.OutMsgData;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * Push 消息暂存的数据类
 * @desp 数据类
 * ContactPushEnum.java
 */
public enum ContactPushEnum implements PushClsProtocal {

	JOIN_COMPANY_CHECK(803,ModifyEnum.ITEM_TEMP.order(),EnterpriseContact.class),				// 加入公司 - 管理员验证消息
	JOIN_COMPANY(361 , ModifyEnum.ITEM_TEMP.order(), EnterpriseContact.class),
	SYS_FRIEND(1307, ModifyEnum.ITEM_TEMP.order(), MemberData.class),
	NEED_SYNC_CONTACT(802,ModifyEnum.ITEM_TEMP.order(),EnterpriseContact.class),
	/**
	 * The only constant with a null payload class, so cls() returns null here and any caller that
	 * instantiates or parses by cls() has to check for it.
	 */
	COMPANY_PLUG_ALL(388,ModifyEnum.ITEM_TEMP.order(),null),
	
	FRIEND_REQ(3002,ModifyEnum.ITEM_TEMP.order(),OutMsgData.class),
	FRIEND_ALL(3003,ModifyEnum.ITEM_TEMP.order(),OutMsgData.class),
	PUBLISH_OUT_NOTIFY(3001,ModifyEnum.ITEM_TEMP.order(),OutMsgData.class),
	
	MEMBER_MODIFY(302 , ModifyEnum.ITEM_MODIFY.order() , EnterpriseContact.class),
	DEPARTMENT_ADD(320 , ModifyEnum.ITEM_NEW.order() , DepartmentData.class),
	DEPARTMENT_MODIFY(321 , ModifyEnum.ITEM_MODIFY.order() , DepartmentData.class),
	DEPARTMENT_DELETE(322 , ModifyEnum.ITEM_DELETE.order() , DepartmentData.class),
	DEPARTMENT_CONTACT_UPDATE(323 , ModifyEnum.ITEM_TEMP.order() , EnterpriseContact.class),
	
	COMPANY_MODIFY(355,ModifyEnum.ITEM_MODIFY.order(),CompanyInfoData.class),
	
	FRIEND_APPLY_FOR(1301 , ModifyEnum.ITEM_TEMP.order() , MemberReqData.class),			// 申请好友	
	FRIEND_APPLY_OK(1303 , ModifyEnum.ITEM_TEMP.order() , MemberReqData.class),				// 已经通过好友验证	-- 消息中心用
	FRIEND_APPLY_FOR_RESULT(1306 , ModifyEnum.ITEM_TEMP.order() , MemberReqData.class), 	// 已经通过好友验证  -- auth
	
	WORKER_JOIN_REQ(2210,ModifyEnum.ITEM_NEW.order(),WorkerJoin.class),
	WORKER_JOIN_MSG(2211,ModifyEnum.ITEM_NEW.order(),WorkerJoin.class),
	WORKER_EXIT_MSG(2212,ModifyEnum.ITEM_NEW.order(),WorkerJoin.class),
	
	INSPECT_JOIN_PROJECT_CHECK(2223,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class),
	INSPECT_JOIN_PROJECT_CHECK_RET(2224,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class),
	
	JOIN_SUB_CO(2225,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class),
	JOIN_SUB_CO_CHECK(2226,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class),

	JOIN_GROUP(2227,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class),
	JOIN_GROUP_CHECK(2228,ModifyEnum.ITEM_NEW.order(),JoinMoreData.class);
	
	

	/**
	 * The push code passed first to the constructor, and returned by order(), despite that
	 * method's name.
	 */
	private Integer value;

	/**
	 * The ModifyEnum order passed second to the constructor; type() returns it, unboxed.
	 */
	private Integer type;
	
	private Class<? extends BaseData> cls;
	
	private ContactPushEnum(Integer value , Integer type , Class<? extends BaseData> cls) {
		this.value = value;
		this.type = type;
		this.cls = cls;
	}
	
	public Class<? extends BaseData> cls() {
		return this.cls;
	}
	
	/**
	 * Unboxes the push code. For example, DEPARTMENT_DELETE.order() returns 322, while its type()
	 * gives ModifyEnum.ITEM_DELETE.order().
	 */
	public int order() {
		return value;
	}
	
	public int type() {
		return this.type;
	}
	
	/**
	 * Overloads the built-in valueOf(String), and an int argument selects this version. It scans
	 * values() in declaration order and returns the first constant whose code matches: 322 returns
	 * DEPARTMENT_DELETE, and an unlisted code such as 999 returns null, so callers must check for
	 * null.
	 */
	public static ContactPushEnum valueOf(int value) {
		for (ContactPushEnum cpe : values()) {
			if(cpe.order() == value)
				return cpe;
		}
		return null;
	}
}
