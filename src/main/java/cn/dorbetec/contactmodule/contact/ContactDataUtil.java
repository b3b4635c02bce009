/*
 * Static helpers for the contact module that do four jobs: turn comma-separated id strings into
 * lists of ids or SelData records and back, build SQLite WHERE clauses and full queries for
 * contacts, friends, project members and workers, test the current user's role in a company, and
 * switch the active organisation. Most helpers read shared state instead of taking it as
 * arguments: the database handle, login user, current company id and team role from
 * SytevioApplication, plus intent data, project mode and the worker project id from
 * ContactApplicationLogic. changeCoDo is the main flow. It evicts caches, sets the new company id,
 * starts the remote syncs, rewrites the login user, and finally calls getWorkerPj, whose two
 * server callbacks fill in the worker project and team role later. Query builders escape quoted
 * values through escapeSql, but extra clauses passed as othWhere are inserted as given.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Context;

import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.msg.SharedGTMsgReceiver;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberTagData;
import cn.dorbetec.contactmodule.member.data.enums.FriendStatusType;
import cn.dorbetec.contactmodule.worker.WorkerUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields, so results depend on the application singletons at call time. Apart from
 * inSet, every method is static.
 */
public class ContactDataUtil {

	/**
	 * 传MID id获得联系人
	 * @param mids
	 * @return
	 */
	public static List<SelData> getMansByMids(String mids) {
		// Returns null, not an empty list, when there is no database or mids is null or empty.
		// Otherwise the list can still be empty if no id resolves. Example: "a,,b" splits into
		// "a", "", "b"; the empty piece is skipped, and "a" and "b" are each looked up in the
		// company from SytevioApplication.getgMCoId(). Ids that find no record are dropped.
		List<SelData> contacts = new ArrayList<>();
		// The handle is only tested for null. The lookups themselves go through
		// ContactUtil.getCMByMid.
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			contacts = null;
		} else {
			if (StrUtil.isEmptyOrNull(mids)) {
				contacts = null;
			} else {
				// A string without commas is treated as one id, which gives the same result as
				// splitting it would.
				if (mids.contains(",")) {
					String[] tmp = mids.split(",");
					for (String id : tmp) {
						if (StrUtil.notEmptyOrNull(id)) {
							SelData selData = ContactUtil.getCMByMid(id, SytevioApplication.getgMCoId());
							if (selData != null) {
								contacts.add(selData);
							}
						}
					}
				} else {
					SelData selData = ContactUtil.getCMByMid(mids, SytevioApplication.getgMCoId());
					if (selData != null) {
						contacts.add(selData);
					}
				}
			}
		}
		return contacts;
	}
	/**
	 * 传MID id获得mid列表
	 * @param mids
	 * @return
	 */
	public static ArrayList<String> getMansListByMids(String mids) {
		// Splits the string but does not resolve the ids, so "m1,,m2" gives [m1, m2] in input
		// order. Returns null for no database or empty input, just like getMansByMids.
		ArrayList<String> contacts = new ArrayList<>();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			contacts = null;
		} else {
			if (StrUtil.isEmptyOrNull(mids)) {
				contacts = null;
			} else {
					if (mids.contains(",")) {
					String[] tmp = mids.split(",");
					for (String id : tmp) {
						if (StrUtil.notEmptyOrNull(id)) {
							contacts.add(id);
						}
					}
				} else {
					contacts.add(mids);
				}
			}
		}
		return contacts;
	}

	/**
	 * 传MID id获得联系人
	 * @param mids
	 * @return
	 */
	public static List<SelData> getManContactsByMids(String mids) {
		// Follows the same steps as getMansByMids: null for no database or empty input, and
		// unresolved ids are dropped.
		List<SelData> contacts = new ArrayList<>();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			contacts = null;
		} else {
			if (StrUtil.isEmptyOrNull(mids)) {
				contacts = null;
			} else {
				if (mids.contains(",")) {
					String[] tmp = mids.split(",");
					for (String id : tmp) {
						if (StrUtil.notEmptyOrNull(id)) {
							SelData selData = ContactUtil.getCMByMid(id, SytevioApplication.getgMCoId());
							if (selData != null) {
								contacts.add(selData);
							}
						}
					}
				} else {
					SelData selData = ContactUtil.getCMByMid(mids, SytevioApplication.getgMCoId());
					if (selData != null) {
						contacts.add(selData);
					}
				}
			}
		}
		return contacts;
	}

	/**
	 * 从选择的List里面获取联系人ID
	 * @param mans
	 * @return
	 */
	public static ArrayList<String> getManListBySelList(List<SelData> mans) {
		// Never returns null. Null entries and entries with an empty sId are dropped, and the
		// order of the rest is kept.
		ArrayList<String> ret = new ArrayList<>();
		if (StrUtil.listNotNull(mans)) {
			for (SelData data : mans) {
				if (data != null && StrUtil.notEmptyOrNull(data.getsId())) {
					ret.add(data.getsId());
				}
			}
		}

		return ret;
	}

	/**
	 * 获得联系人显示组
	 * @param mans
	 * @return
	 */
	public static String getManBySel(List<SelData> mans) {
		// Returns null when there is no database or listNotNull rejects the list. Example: names
		// "Li", "", "Wang" build "Li,Wang,", and the trailing comma is cut to give "Li,Wang". If
		// every name is empty, the result is "" rather than null.
		String ret = null;
		StringBuilder sbInfo = new StringBuilder();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			ret = null;
		} else {
			if (StrUtil.listNotNull(mans)) {
				for (SelData data : mans) {
					if (data != null && StrUtil.notEmptyOrNull(data.getmName())) {
						sbInfo.append(data.getmName()).append(",");
					}
				}
				ret = sbInfo.toString();
				// Since endsWith has just confirmed it, lastIndexOf points at the final character,
				// so only the trailing separator is removed.
				if (StrUtil.notEmptyOrNull(ret) && ret.endsWith(",")) {
					ret = ret.substring(0, ret.lastIndexOf(","));
				}
			}
		}
		return ret;
	}

	/**
	 * 获得选中人员的MID参数
	 * @param mans
	 * @return
	 */
	public static String getManParamBySel(List<SelData> mans) {
		// Works like getManBySel but joins sId values, which gives the comma-separated mid
		// parameter sent in requests.
		String ret = null;
		StringBuilder sbInfo = new StringBuilder();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			ret = null;
		} else {
			if (StrUtil.listNotNull(mans)) {
				for (SelData data : mans) {
					if (data != null && StrUtil.notEmptyOrNull(data.getsId())) {
						sbInfo.append(data.getsId()).append(",");
					}
				}
				ret = sbInfo.toString();
				if (StrUtil.notEmptyOrNull(ret) && ret.endsWith(",")) {
					ret = ret.substring(0, ret.lastIndexOf(","));
				}
			}
		}
		return ret;
	}

	/**
	 * 传ID找名字
	 * @param mId
	 * @return
	 */
	public static String getContactNameById(String mId) {
		// Returns "" rather than null when there is no database or no record is found.
		String ret = "";
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			// The key "mid|coId" matches the contact_id that initWorkerMember writes. A null mId
			// is concatenated as "null|coId" and simply finds nothing.
			EnterpriseContact contact = dbUtil.findById(mId + "|" + ContactApplicationLogic.getgMCoId(), EnterpriseContact.class);
			if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
				ret = contact.getmName();
			}
		}
		return ret;
	}

	/**
	 * 查询参数MID
	 * @param contacts
	 * @return String
	 */
	public static String getParamMidStr(List<SelData> contacts) {
		// Entries are not filtered, so an sId of null is written as the text "null". An empty list
		// gives "", and [a, b, c] gives "a,b,c".
		String result;
		if (StrUtil.listNotNull(contacts)) {
			StringBuilder midBuffer = new StringBuilder();
			for (SelData tmp : contacts) {
				// The separator decision depends on the buffer length, not on the loop index. So
				// if the first sId is "", the next one gets no leading comma: ["", "b"] gives "b".
				if (midBuffer.length() == 0) {
					midBuffer.append(tmp.getsId());
				} else {
					midBuffer.append(",").append(tmp.getsId());
				}
			}
			result = midBuffer.toString();
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * 传MIDs返回部门信息
	 * @param mids
	 * @return
	 */
	public static ArrayList<String> getDepInfo(String mids) {
		// Each department id is packed with the SEL_DEP selection type through
		// ContactUtil.getPackedMid. Returns null for no database or empty input.
		ArrayList<String> contacts = new ArrayList<>();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			contacts = null;
		} else {
			if (StrUtil.isEmptyOrNull(mids)) {
				contacts = null;
			} else {
				if (mids.contains(",")) {
					String[] tmp = mids.split(",");
					for (String id : tmp) {
						if (StrUtil.notEmptyOrNull(id)) {
							// 部门ID有可能为NODEP，如果有，转换成为0，为无部门
							String memberId;
							// Uses contains rather than equals, so any id that merely includes
							// NODEP is also mapped to department 0.
							if (id.contains("NODEP")) {
								memberId = "0";
							} else {
								memberId = id;
							}
							String depName = ContactUtil.getPackedMid(SelTypeEnum.SEL_DEP.getType(), memberId);
							contacts.add(depName);
						}
					}
				} else {
					String memberId;
					if (mids.contains("NODEP")) {
						memberId = "0";
					} else {
						memberId = mids;
					}
					String depName = ContactUtil.getPackedMid(SelTypeEnum.SEL_DEP.getType(), memberId);
					contacts.add(depName);
				}
			}
		}

		return contacts;
	}

	/**
	 * 刷新好友标签数据
	 */
	public static void getTagList() {
		// On success, the callback empties the local MemberTagData table before saving. An empty
		// tag list from the server therefore leaves no tags stored, while a failed request leaves
		// the old tags untouched.
		ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_TAGS_LIST.order(), 1000);
		params.setHasCoId(false);
		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<MemberTagData> tags = result.getDataArray(MemberTagData.class);
					SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
					// 先把所有标签信息清空
					dbUtil.clear(MemberTagData.class);
					if (StrUtil.listNotNull(tags)) {
						dbUtil.saveAll(tags);
					}
				}
			}

		});
	}

	/**
	 * 查询参数MID
	 * @param contacts
	 * @return String
	 */
	public static String getParamMidFromStr(List<String> contacts) {
		// Works like getParamMidStr but for plain id strings, including the same handling of an
		// empty first element. Null or empty input gives "".
		String result;
		if (StrUtil.listNotNull(contacts)) {
			StringBuilder midBuffer = new StringBuilder();
			for (String tmp : contacts) {
				if (midBuffer.length() == 0) {
					midBuffer.append(tmp);
				} else {
					midBuffer.append(",").append(tmp);
				}
			}
			result = midBuffer.toString();
		} else {
			result = "";
		}
		return result;
	}


	/**
	 * 把标签列表转化为query查询的标签id
	 * @param tag
	 * @return
	 */
	public static String getParamTagsStr(Collection<MemberTagData> tag) {
		// The id order follows the collection's iterator, so a HashSet argument gives no fixed
		// order. Example: tags with ids 3 and 7 give "3,7" or "7,3".
		String result;
		if (tag != null && tag.size() > 0) {
			StringBuilder stringBuffer = new StringBuilder();
			for (MemberTagData tmp : tag) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append(tmp.getMember_tag_id());
				} else {
					stringBuffer.append(",").append(tmp.getMember_tag_id());
				}
			}
			result = stringBuffer.toString();
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * 把标签列表转化为名称返回
	 * @param tag
	 * @return
	 */
	public static String getTagNameStr(Collection<MemberTagData> tag) {
		// Joins the member_tag names the same way getParamTagsStr joins the ids. Empty or null
		// input gives "".
		String result;
		if (tag != null && tag.size() > 0) {
			StringBuilder stringBuffer = new StringBuilder();
			for (MemberTagData tmp : tag) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append(tmp.getMember_tag());
				} else {
					stringBuffer.append(",").append(tmp.getMember_tag());
				}
			}
			result = stringBuffer.toString();
		} else {
			result = "";
		}

		return result;
	}

	/**
	 * 判断数据是否在集合里面
	 * @param tagIds
	 * @param tag
	 * @return
	 */
	public boolean inSet(Set<MemberTagData> tagIds, MemberTagData tag) {
		// Matches on member_tag_id rather than object equality, so two separate MemberTagData
		// objects with the same id count as found. The scan is linear and stops at the first
		// match.
		boolean found = false;
		if (tag != null && StrUtil.listNotNull(tagIds)) {
			for (MemberTagData tmp : tagIds) {
				if (tmp.getMember_tag_id().equals(tag.getMember_tag_id())) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	/**
	 * 标签JSON转为名称字符串
	 * @param tag
	 * @return
	 */
	public static String tagListToStr(String tag) {
		// Null or empty input gives null, but a JSON array with no tags gives "". Example: an
		// array holding tags named A and B is parsed by fastjson and joined to "A,B".
		StringBuilder tagBuffer = new StringBuilder();
		String result;
		if (StrUtil.isEmptyOrNull(tag)) {
			result = null;
		} else {
			List<MemberTagData> tagAll = JSONArray.parseArray(tag, MemberTagData.class);
			if (StrUtil.listNotNull(tagAll)) {
				for (MemberTagData tmp : tagAll) {
					if (tagBuffer.length() == 0) {
						tagBuffer.append(tmp.getMember_tag());
					} else {
						tagBuffer.append(",").append(tmp.getMember_tag());
					}
				}
			}
			result = tagBuffer.toString();
		}
		return result;
	}

	/**
	 * 查询参数MID
	 * @param tag_mans
	 * @return List<String>
	 */
	public static List<String> getTagManMids(String tag_mans) {
		// Parses a JSON array of mid strings with fastjson. Empty or null input gives null rather
		// than an empty list.
		if (StrUtil.isEmptyOrNull(tag_mans)) {
			return null;
		} else {
			return JSON.parseArray(tag_mans, String.class);
		}
	}

	/**
	 * 判断是否是超级管理员
	 * @param currentCoId
	 * @return boolean
	 */
	public static boolean judgeSuperAdmin(String currentCoId) {
		// The company's roleId is a string. Integer.parseInt throws NumberFormatException for null
		// or non-numeric text, and that path returns false. Only SUPER_ADMIN and BUSI_ADMIN give
		// true.
		boolean result = false;
		if (currentCoId != null) {
			CompanyInfoData infoData = ContactUtil.getCoInfoByCoId(currentCoId);

			if (infoData != null) {
				Integer roldId;
				try {
					roldId = Integer.parseInt(infoData.getRoleId());
				} catch (NumberFormatException e) {
					return result;
				}

				if (roldId.intValue() == RoleStatusEnum.SUPER_ADMIN.value() || roldId.intValue() == RoleStatusEnum.BUSI_ADMIN.value()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 判断是否有管理权限
	 * @param currentCoId
	 * @return boolean
	 */
	public static boolean judgeCanAdmin(String currentCoId) {
		// Same parsing as judgeSuperAdmin, but ADMIN also counts. An unknown company or an
		// unparseable role gives false.
		boolean result = false;
		if (currentCoId != null) {
			CompanyInfoData infoData = ContactUtil.getCoInfoByCoId(currentCoId);

			if (infoData != null) {
				Integer roldId;
				try {
					roldId = Integer.parseInt(infoData.getRoleId());
				} catch (NumberFormatException e) {
					return result;
				}

				if (roldId.intValue() == RoleStatusEnum.SUPER_ADMIN.value() || roldId.intValue() == RoleStatusEnum.BUSI_ADMIN.value() ||
						roldId.intValue() == RoleStatusEnum.ADMIN.value()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 判断是否在企业外
	 * @return boolean
	 */
	public static boolean judgeInEnterprise() {
		// The result is true when there is no login user or the join status is not HAVE_JOIN. In
		// other words, true means the user has not joined the current company.
		LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
		if (userData == null || !userData.getJoinStatus().equals(JoinStatusEnum.HAVE_JOIN.value())) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是小管理员
	 * @param currentCoId
	 * @return boolean
	 */
	public static boolean judgeMiniAdmin(String currentCoId) {
		boolean result = false;
		if (currentCoId != null) {
			CompanyInfoData infoData = ContactUtil.getCoInfoByCoId(currentCoId);

			if (infoData != null) {
				Integer roldId;
				try {
					roldId = Integer.parseInt(infoData.getRoleId());
				} catch (NumberFormatException e) {
					return result;
				}

				if (roldId.intValue() == RoleStatusEnum.ADMIN.value()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 刷新主界面底部msg数量
	 */
	public static void refreshBottom(Context ctx) {
		SharedGTMsgReceiver.getSharedMsgReceiverInstance().bottomMsgInit(ctx, 1);
	}

	/**
	 * 根据搜索创建WHERE模式
	 * @param sType
	 * @param key
	 * @return
	 */
	public static String getSerKey(int sType, String key) {
		// Delegates with a null company id.
		return  getSerKey(sType, key, null);
	}

	/**
	 * 根据搜索创建WHERE模式
	 * @param sType
	 * @param key
	 * @return
	 */
	public static String getSerKey(int sType, String key, String paramCoId) {
		// Returns null when sType matches no SearchEnum value or key is empty. Each search type
		// builds its own condition on its own table's columns, and most branches put the ORDER BY
		// inside the returned text, so callers must not append further conditions after it.
		String where = null;
		SearchEnum serEnum = SearchEnum.valueOf(sType);
		if (serEnum != null && !StrUtil.isEmptyOrNull(key)) {
			// 转义单引号，避免拼接进SQL时出错
			key = key.replace("'", "''");
			ContactIntentData intentData = ContactApplicationLogic.getInstance().getmAtData();
			// Friends are matched on name, summary, pinyin or email. When the intent asks to hide
			// the user, the login mid is excluded through friend_member_id.
			if (sType == SearchEnum.S_MEMBER.value()) {
				where = "status = 1 and" + " (mName like '%" + key + "%' or summary like '%" + key + "%' or pinyin like '%" + key + "%' or email like '%" + key + "%') ORDER BY " + GlobalUtil.getMemberOrder();
				if (intentData != null && intentData.isNshowSelf()) {
					where = "status = 1 and friend_member_id <> '" + escapeSql(SytevioApplication.getInstance().getLoginUser().getMid()) + "' and" +
							" (mName like '%" + key + "%' or summary like '%" + key + "%' or pinyin like '%" + key + "%' or email like '%" + key + "%') ORDER BY " + GlobalUtil.getMemberOrder();
				}
			} else if (sType == SearchEnum.S_CONTACT.value()) {
				// endSql collects the self and hidden-member exclusions. Example: with self hidden
				// and hiddenMids [x], it becomes " status = 1 and mid <> 'me' and mid <> 'x' ",
				// and then the LIKE group and ORDER BY are appended.
				String endSql = "";
				if (intentData != null) {
					if (intentData.isNshowSelf()) {
						endSql = " status = 1 and mid <> '" + escapeSql(SytevioApplication.getInstance().getLoginUser().getMid()) + "'";
					}
					if (StrUtil.listNotNull(intentData.getHiddenMids())) {
						// The status prefix is added only if the self-exclusion has not already
						// started the clause, so "status = 1" appears once.
						StringBuilder hidStr = new StringBuilder(StrUtil.isEmptyOrNull(endSql) ? " status = 1" : "");
						for (String str : intentData.getHiddenMids()) {
							hidStr.append(" and mid <> '").append(escapeSql(str)).append("' ");
						}
						endSql += hidStr;
					}
					if (StrUtil.isEmptyOrNull(endSql)) {
						endSql = " status = 1 and" + " (mName like '%" + key + "%' or abbName like '%" + key + "%' or pinyin like '%" + key
								+ "%' or email like '%" + key + "%') ORDER BY " + GlobalUtil.getContactOrder(true);
					} else {
						endSql = endSql + " and (mName like '%" + key + "%' or abbName like '%" + key + "%' or pinyin like '%" + key
								+ "%' or email like '%" + key + "%') ORDER BY " + GlobalUtil.getContactOrder(true);
					}
				}
				// Covers the case where intentData is null, so only the status filter and the LIKE
				// group apply.
				if (StrUtil.isEmptyOrNull(endSql)) {
					endSql = " status = 1 and (mName like '%" + key + "%' or abbName like '%" + key + "%' or pinyin like '%" + key
							+ "%' or email like '%" + key + "%') ORDER BY " + GlobalUtil.getContactOrder(true);
				}

				// In project mode, rows are scoped by the worker project id. Otherwise they are
				// limited to rows with no pjId in the current company. endSql always starts with a
				// space, so the text after "and" stays separated.
				if (ContactApplicationLogic.isProjectMode()) {
					where = "pjId = '" + escapeSql(ContactApplicationLogic.gWorkerPjId()) + "' and" + endSql;
				} else {
					where = "pjId ISNULL and coId = '" + escapeSql(SytevioApplication.getgMCoId()) + "' and" + endSql;
				}

			} else if (sType == SearchEnum.S_TALKLIST.value()) {
				where = "( title like '%" + key + "%' or content like '%" + key + "%'" + " ) ORDER BY sort_number+0 DESC, time+0 DESC, id DESC";
			} else if (sType == SearchEnum.S_WORKER.value()) {
				where = "status = 1 and" + " (name like '%" + key + "%' or groupName like '%" + key + "%' or pinyin like '%" + key + "%' or cooperatorName like '%" + key + "%') ";
				// Worker search. The current user's own worker row in the active worker project
				// and company decides the narrowing: a team MANAGER sees only their cpId, a LEADER
				// only their gId, and other roles see everyone. The appended "and ..." sits right
				// after the ") " that ends the base clause.
				LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
				String mid = "";
				if (loginUserData != null && StrUtil.notEmptyOrNull(loginUserData.getMid())) {
					mid = loginUserData.getMid();
				}
				SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
				if (dbUtil != null) {
					WorkerData meWorker = dbUtil.findTopByWhere(
							WorkerData.class, "mid = '" + escapeSql(mid) + "' and pjId = '" + escapeSql(ContactApplicationLogic.gWorkerPjId()) + "' and coId='" + escapeSql(SytevioApplication.getgMCoId()) + "'");
					if (meWorker != null) {
						// The team role is set by getWorkerPj's WORKER_PROJECT callback. While it
						// is still null, no narrowing is applied.
						if (SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() == LoginUserData.teamRoleType.MANAGER.value()) {
							where += "and cpId = '" + escapeSql(meWorker.getCpId()) + "'";
						} else if (SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() == LoginUserData.teamRoleType.LEADER.value()) {
							where += "and gId = '" + escapeSql(meWorker.getgId()) + "'";
						}
					}
				}
				where = where + " ORDER BY " + GlobalUtil.getMemberOrder();
			}

			// The finished clause is logged only in debug builds.
			if (L.D) {
				L.e("搜索 where [" + where + "]");
			}
		}

		return where;
	}

	/**
	 * 获得加入的公司
	 * @return
	 */
	public static List<CompanyInfoData> getJoinCoInfos() {
		// Keeps the order of ContactApplicationLogic's company list.
		List<CompanyInfoData> joinedCompany = new ArrayList<>();
		for (CompanyInfoData coInfo : ContactApplicationLogic.getInstance().getCos()) {
			// Statuses "1" and "3" both count as joined, matching their mapping to joined in
			// modifyLoginUserData.
			if (coInfo.getStatus().equalsIgnoreCase("1") || coInfo.getStatus().equalsIgnoreCase("3")) {
				joinedCompany.add(coInfo);
			}
		}
		return joinedCompany;
	}

	/**
	 * 获得上班中的项目信息
	 * @return
	 */
	public static List<WorkerProject> getJoinProjects() {
		// Reads from offset 0 with a page size of 4.
		return getJoinProjects(0, 4);
	}

	/**
	 * 获得上班中的项目信息
	 * @return
	 */
	public static List<WorkerProject> getJoinProjects(int start, int size) {
		// Reads rows with pjSaveType=1 through the NoCo lookup, which takes no company argument.
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		List<WorkerProject> pjDatas = dbUtil.findAllByKeyWhereNoCo(WorkerProject.class, "pjSaveType=1", start, size);
		return pjDatas;
	}

	/**
	 * 获得联系人查询前的准备
	 * @param intentData
	 * @param coId
	 * @param othWhere
	 * @return
	 */
	public static String getContactWhere(ContactIntentData intentData, String coId, String othWhere) {
		// An empty othWhere becomes "" so it can be concatenated. It is appended raw and must
		// bring its own leading "and".
		if (StrUtil.isEmptyOrNull(othWhere)) {
			othWhere = "";
		}
		String cWhere = " pjId isnull and status in(1,3) and coId = '" + escapeSql(coId) + "' " + othWhere;
		if (intentData != null) {
			if (intentData.isNshowSelf()) {
				// Replacing the base clause here drops othWhere. It is appended again after the
				// hidden-member exclusions.
				cWhere = " pjId isnull and status in(1,3) and coId = '" + escapeSql(coId) + "' and mid <> '" + escapeSql(ContactApplicationLogic.getInstance().getLoginUser().getMid()) + "' ";
			}
			if (StrUtil.listNotNull(intentData.getHiddenMids())) {
				StringBuilder hidStr = new StringBuilder();
				for (String str : intentData.getHiddenMids()) {
					hidStr.append(" and mid <> '").append(escapeSql(str)).append("' ");
				}
				cWhere += hidStr;
			}
			cWhere += othWhere;
		}
		return cWhere;
	}

	/**
	 * 获得联系人查询前的准备
	 * @param intentData
	 * @param pjId
	 * @param othWhere
	 * @return
	 */
	private static String getProjectContactWhere(ContactIntentData intentData, String pjId, String othWhere) {
		// The project variant scopes only by pjId and has no status or company filter. Otherwise
		// it builds exclusions the same way as getContactWhere.
		if (StrUtil.isEmptyOrNull(othWhere)) {
			othWhere = "";
		}
		String cWhere = " pjId = '" + escapeSql(pjId) + "' " + othWhere;
		if (intentData != null) {
			if (intentData.isNshowSelf()) {
				cWhere = " pjId = '" + escapeSql(pjId) + "' and mid <> '" + escapeSql(ContactApplicationLogic.getInstance().getLoginUser().getMid()) + "' ";
			}
			if (StrUtil.listNotNull(intentData.getHiddenMids())) {
				StringBuilder hidStr = new StringBuilder();
				for (String str : intentData.getHiddenMids()) {
					hidStr.append(" and mid <> '").append(escapeSql(str)).append("' ");
				}
				cWhere += hidStr;
			}

			cWhere += othWhere;
		}
		return cWhere;
	}

	/**
	 * 初始化劳务班组信息
	 * @param ctx
	 */
	public static void initWorkerData(Context ctx) {
		// Checks only the current worker project and shows no dialog.
		initWorkerData(ctx, false, false);
	}

	/**
	 * 初始化劳务班组信息
	 * @param ctx
	 */
	public static void initWorkerData(Context ctx, boolean isAllPj) {
		// Shows no dialog. isAllPj widens the local check to every project.
		initWorkerData(ctx, isAllPj, false);
	}

	/**
	 * 初始化劳务班组信息
	 * @param ctx
	 * @param isShowDlg
	 * @param isAllPj
	 */
	private static void initWorkerData(Context ctx, boolean isAllPj, boolean isShowDlg) {
		// Any locally cached worker row, either in the current worker project or in any project
		// when isAllPj is set, makes the code do the sync through WorkerUtil.sysWorker. With no
		// cached rows it does the full load through WorkerUtil.getWorker instead. "1=1" matches
		// every row.
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		WorkerData workerData;
		if (isAllPj) {
			workerData = dbUtil.findTopWhereWithKey(WorkerData.class, "1=1", "mDate");
		} else {
			workerData = dbUtil.findTopWhereWithKey(WorkerData.class, "pjId = '" + escapeSql(ContactApplicationLogic.gWorkerPjId()) + "'", "mDate");
		}
		if (workerData != null) {
			WorkerUtil.sysWorker(isAllPj);
		} else {
			WorkerUtil.getWorker(ctx, isAllPj, isShowDlg);
		}
	}


	/**
	 * 全选模式的查询
	 * @param intentData
	 * @param coId
	 * @param othWhere
	 * @return
	 */
	public static String getContactQuery(ContactIntentData intentData, String coId, String othWhere) {
		// Builds a query returning mid, pinyin and abbName for select-all. Example: coId c1 with
		// no intent data gives "... where  pjId isnull and status in(1,3) and coId = 'c1'  ORDER
		// BY ... limit 1000000".
		String contactSql = "select mid, pinyin, abbName from enterprise_contact ";
		String cWhere = getContactWhere(intentData, coId, othWhere);
		contactSql = contactSql + " where " + cWhere + " ORDER BY " + GlobalUtil.getContactOrder() + " limit 1000000";
		if (L.D) {
			L.e("查询联系人条件为：" + contactSql);
		}

		return contactSql;
	}

	/**
	 * 全选模式的项目查询
	 * @param intentData
	 * @param pjId
	 * @param othWhere
	 * @return
	 */
	public static String getProjectContactQuery(ContactIntentData intentData, String pjId, String othWhere) {
		// Same shape as getContactQuery, but uses the pjId-scoped clause from
		// getProjectContactWhere.
		String contactSql = "select mid, pinyin, abbName from enterprise_contact ";
		String cWhere = getProjectContactWhere(intentData, pjId, othWhere);
		contactSql = contactSql + " where " + cWhere + " ORDER BY " + GlobalUtil.getContactOrder() + " limit 1000000";
		if (L.D) {
			L.e("查询联系人条件为：" + contactSql);
		}

		return contactSql;
	}

	/**
	 * 全选模式友情人员的查询
	 * @param intentData
	 * @return
	 */
	public static String getMemQuery(ContactIntentData intentData) {
		// friend_member_id is aliased as mid so the rows line up with the contact queries. A null
		// intent selects status 1 or 4, while a present intent selects status 1 only and
		// optionally excludes the user.
		String memberSql = "select friend_member_id as mid, pinyin from member_data ";
		if (intentData != null) {
			if (intentData.isNshowSelf()) {
				memberSql = memberSql + " where status = 1 and friend_member_id <> '" + escapeSql(SytevioApplication.getInstance().getLoginUser().getMid()) + "' ORDER BY "
						+ GlobalUtil.getMemberOrder() + " limit 1000000";
			} else {
				memberSql = memberSql + " where status = 1 ORDER BY " + GlobalUtil.getMemberOrder() + " limit 1000000";
			}
		} else {
			memberSql = memberSql + " where status in(1,4) ORDER BY " + GlobalUtil.getMemberOrder() + " limit 1000000";
		}

		if (L.D) {
			L.e("查询好友条件为：" + memberSql);
		}

		return memberSql;
	}

	/**
	 * 全选模式友情人员的查询
	 * @param intentData
	 * @return
	 */
	public static String getMemQuery(ContactIntentData intentData, String othWhere) {
		// The default " 1=1 " keeps "and " + othWhere valid when no extra condition is given.
		if (StrUtil.isEmptyOrNull(othWhere)) {
			othWhere = " 1=1 ";
		}
		String memberSql = "select friend_member_id as mid, pinyin from member_data ";
		if (intentData != null) {
			if (intentData.isNshowSelf()) {
				memberSql = memberSql + " where status = 1 and " + othWhere + " and friend_member_id <> '" + escapeSql(SytevioApplication.getInstance().getLoginUser().getMid())
						+ "' ORDER BY " + GlobalUtil.getMemberOrder() + " limit 1000000";
			} else {
				memberSql = memberSql + " where status = 1 and " + othWhere + " ORDER BY " + GlobalUtil.getMemberOrder() + " limit 1000000";
			}
		} else {
			memberSql = memberSql + " where status in(1,4) and " + othWhere + " ORDER BY " + GlobalUtil.getMemberOrder() + " limit 1000000";
		}

		if (L.D) {
			L.e("查询好友条件为：" + memberSql);
		}

		return memberSql;
	}

	/**
	 * 获得劳务人员的查询方式
	 * @param pjId
	 * @param coId
	 * @return
	 */
	public static String getWorkerQuery(String pjId, String coId) {
		// Lists active workers of one project and company. The manager and leader narrowing works
		// as in the worker branch of getSerKey, but here it also requires the cpId or gId to be
		// non-empty; otherwise the whole project is listed.
		String contactSql = "select wkId, pinyin, name, timecard, roleId  from worker_data ";
		String cWhere = "pjId = '" + escapeSql(pjId) + "'  and  status = 1 and  coId='" + escapeSql(coId) + "'";
		LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
		String mid = "";
		if (loginUserData != null && StrUtil.notEmptyOrNull(loginUserData.getMid())) {
			mid = loginUserData.getMid();
		}
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			WorkerData meWorker = dbUtil.findTopByWhere(WorkerData.class, "mid = '" + escapeSql(mid) + "' and pjId = '" + escapeSql(pjId) + "' and coId='" + escapeSql(coId) + "'");
			if (meWorker != null) {
				if (SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() == LoginUserData.teamRoleType.MANAGER.value()
						&& StrUtil.notEmptyOrNull(meWorker.getCpId())) {
					cWhere += "and cpId = '" + escapeSql(meWorker.getCpId()) + "'";
				} else if (SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() == LoginUserData.teamRoleType.LEADER.value() && StrUtil.notEmptyOrNull(meWorker.getgId())) {
					cWhere += "and gId = '" + escapeSql(meWorker.getgId()) + "'";
				}
			}
		}

		// getWorkOrder(false) supplies the ORDER BY.
		contactSql = contactSql + " where " + cWhere + " ORDER BY " + GlobalUtil.getWorkOrder(false) + " limit 1000000";
		if (L.D) {
			L.e("查询联系人条件为：" + contactSql);
		}

		return contactSql;
	}

	/**
	 * 初始化项目人员数据
	 */
	public static void initWorkerMember(String coId) {
		// Runs only when the plugin config reports isPerson and the user is enterprise external
		// staff. The server list then replaces the stored contacts for that company.
		PlugConfig config = ContactApplicationLogic.getInstance().getPlugConfig();
		if (config.isPerson()) {
			if (CommonXUtil.isEnterpriseExternalStaff()) {
				ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PJ_MEMBER.order(), 10000);
				// When a company id is given, it is sent explicitly instead of relying on the
				// default company flag.
				if (StrUtil.notEmptyOrNull(coId)) {
					params.setHasCoId(false);
					params.setmCoId(coId);
				}

				UserService.getDataFromServer(params, new ServiceRequester() {

					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							List<EnterpriseContact> tmp = result.getDataArray(EnterpriseContact.class);
							if (StrUtil.listNotNull(tmp)) {
								SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
								if (dbUtil != null) {
									// Old rows for the company are deleted only when coId is
									// known, and only if the response held at least one member.
									// Each saved row then gets the contact_id "mid|coId" that
									// getContactNameById looks up.
									if (StrUtil.notEmptyOrNull(coId)) {
										dbUtil.deleteByWhere(EnterpriseContact.class, "gCoId='" + escapeSql(coId) + "'");
									}

									for (EnterpriseContact contact : tmp) {
										contact.setContact_id(contact.getMid() + "|" + coId);
										dbUtil.save(contact);
									}
								}
							}
							// Reached on every successful response, even one with no members.
							ContactUtil.runSuccess();
						}
					}
				});
			}
		}
	}

	/**
	 * 初始化项目人员数据
	 */
	public static void initWorkerMember() {
		// Uses the company id held by ContactApplicationLogic.
		initWorkerMember(ContactApplicationLogic.getgMCoId());
	}

	/**
	 * 切换组织对应的动作
	 * @param toCpData
	 */
	public static void changeCoDo(CompanyInfoData toCpData) {
		// Marks member and enterprise data for refresh. A null target is replaced by an empty
		// CompanyInfoData, so later getters return nulls instead of throwing.
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);

		if (toCpData == null) {
			toCpData = new CompanyInfoData();
			toCpData.setgCoId(null);
			if (L.D) {
				L.e("没有组织信息，虚构一个");
			}
		}
		// Cached objects are evicted before the WPf instance is dropped, so values from the
		// previous organisation are not carried over.
		if (WPf.getInstance().getCachedObjs() != null) {
			WPf.getInstance().getCachedObjs().evictAll();
		}
		WPf.setInstance(null);

		NotificationHelper.clearNotificationById();
		// The company id must be set before the syncs below and before modifyLoginUserData,
		// because they read getgMCoId.
		SytevioApplication.setgMCoId(toCpData.getCoId());
		// When the target has no gCoId, as with the placeholder, the contact, department, punch
		// and plugin syncs are skipped. Worker members and the login user are still updated.
		if (toCpData.getgCoId() != null) {
			ContactUtil.syncContact(toCpData.getCoId());
			ContactUtil.getCoDepartment(toCpData.getCoId());
			// Requests punch details starting from the beginning of today, as given by
			// TimeUtils.getTimesMorning.
			ContactRouterUtil.router().getPunchDetail(TimeUtils.getTimesMorning(), true, null, true);

			// In project mode, plugins are loaded for the current worker project. Otherwise pjIds
			// stays null.
			String pjIds = null;
			if (ContactApplicationLogic.isProjectMode()) {
				pjIds = ContactApplicationLogic.gWorkerPjId();
			}
			CoPlugUtil.getCompanyPlugAll(pjIds, false);
		}

		// Runs even without a gCoId. initWorkerMember itself checks the plugin config and the
		// staff type.
		initWorkerMember(toCpData.getCoId());

		CommonXUtil.markCoDownloadContact();
		// Must follow setgMCoId, because the change log inside reports
		// SytevioApplication.getgMCoId().
		modifyLoginUserData(toCpData);

		modifyModuleConfig(toCpData);

		// Posts the refresh event only after the login user and module config have been rewritten.
		EventBus.getDefault().post(new RefreshEvent(39));

		// 非项目模式下获得项目负责人信息
		if (!ContactApplicationLogic.isProjectMode()) {
			getWorkerPj();
		}
	}

	/**
	 * 获得项目负责人信息
	 */
	public static void getWorkerPj() {
		// 先清除上一个组织的gWorkerPjId
		ContactApplicationLogic.setgWorkerPjId(null);
		// The previous project is cleared before the requests, so a failed request leaves no stale
		// project from the old organisation.
		WPf.getInstance().put(CommonHks.worker_project, null);

		// Asks for projects with action type ON. The two requests are independent, and their
		// callbacks can arrive in either order.
		ServiceParams paramsPj = new ServiceParams(ContactRequestType.PM_LIST_SEARCH.order(), 1000);
		paramsPj.put("type", WorkerProject.enumActionType.ON.value());
		UserService.getDataFromServer(paramsPj, new ServiceRequester() {
			@Override
			public void onResult(ResultEx r) {
				if (r.isSuccess()) {
					// Only the first project is used. It is stored in WPf, and its pjId becomes
					// the worker project id only if non-empty.
					List<WorkerProject> tmpArr = r.getDataArray(WorkerProject.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// 取第一个项目
						WorkerProject pmProject = tmpArr.get(0);
						if (pmProject != null) {
							WPf.getInstance().put(CommonHks.worker_project, pmProject);
						}
						if (pmProject != null && StrUtil.notEmptyOrNull(pmProject.getPjId())) {
							ContactApplicationLogic.setgWorkerPjId(pmProject.getPjId());
						}
					}
				}
			}
		});

		// Sent with the company id. The result only sets the team role used by the worker queries.
		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT.order());
		params.setHasCoId(true);
		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result) {
				// When the project has a pjId but no teamRoleId, the role is reset to 0. Without a
				// pjId, the previous role stays.
				if (result.isSuccess()) {
					WorkerProject workerProject = result.getDataObject(WorkerProject.class);
					if (workerProject != null && StrUtil.notEmptyOrNull(workerProject.getPjId())) {
						if (workerProject.getTeamRoleId() != null) {
							SytevioApplication.setTeamRoleId(workerProject.getTeamRoleId());
						} else {
							SytevioApplication.setTeamRoleId(0);
						}
					}
				}
			}
		});
	}

	/**
	 * 模块配置信息
	 * @param toCpData
	 */
	private static void modifyModuleConfig(CompanyInfoData toCpData) {
		// The module config change is left entirely to the router.
		ContactRouterUtil.router().changCoModifyModuleConfig(toCpData);
	}

	/**
	 * 修改登录用户信息
	 * @param toCpData
	 */
	private static void modifyLoginUserData(CompanyInfoData toCpData) {
		// A missing roleId is stored as "" rather than null.
		LoginUserData loginUser = SytevioApplication.getInstance().getLoginUser();
		loginUser.setCoId(toCpData.getCoId());
		loginUser.setCoName(toCpData.getCoName());
		loginUser.setCoLogo(toCpData.getCoLogo());
		if (StrUtil.notEmptyOrNull(toCpData.getRoleId())) {
			loginUser.setRoleId(toCpData.getRoleId());
		} else {
			loginUser.setRoleId("");
		}
		// Status values other than 1, 2 and 3 leave the join status unchanged. An empty status
		// skips both the join update and the change log.
		if (StrUtil.notEmptyOrNull(toCpData.getStatus())) {
			// 状态1、3记为已加入，状态2记为认证中
			if (toCpData.getStatus().equals("3") || toCpData.getStatus().equals("1")) {
				loginUser.setJoinStatus("1");
			} else if (toCpData.getStatus().equals("2")) {
				loginUser.setJoinStatus("2");
			}
			// The change log is reported for every non-empty status except "2", using the company
			// id that changeCoDo has already set.
			if (!toCpData.getStatus().equals("2")) {
				ContactRouterUtil.router().reporteChangeLog(SytevioApplication.getgMCoId());
			}
		}
		// The updated user is written back so that later getLoginUser calls see it.
		SytevioApplication.getInstance().setLoginUser(loginUser);
	}

	/**
	 * 判断是否是WQ团队
	 * @param mid
	 * @return
	 */
	public static boolean judgeWqTeam(String mid) {
		// Looks the mid up with a null company id. Only a MemberData whose status equals WQTEAM
		// gives true, so enterprise contacts always give false.
		boolean result = false;
		if (StrUtil.notEmptyOrNull(mid)) {
			SelData contact = ContactUtil.getCMByMid(mid, null);
			if (contact != null && contact instanceof MemberData) {
				MemberData tmp = (MemberData) contact;
				if (tmp.getStatus() != null && tmp.getStatus() == FriendStatusType.WQTEAM.value()) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 获得标签人员
	 * @param tag_ids
	 * @return
	 */
	public static ArrayList<String> getMansMidByTagIds(String tag_ids) {
		// Each tag id is read from the local MemberTagData table, and its member_tag_mans JSON
		// array is appended. Duplicates are kept: tags t1 = [a, b] and t2 = [b] give [a, b, b].
		// Unknown tag ids are skipped, and empty input or no database gives null.
		ArrayList<String> mids = new ArrayList<>();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil == null) {
			mids = null;
		} else {
			if (StrUtil.isEmptyOrNull(tag_ids)) {
				mids = null;
			} else {
				if (tag_ids.contains(",")) {
					String[] tmp = tag_ids.split(",");
					for (String id : tmp) {
						if (StrUtil.notEmptyOrNull(id)) {
							MemberTagData tag = dbUtil.findById(id, MemberTagData.class);
							if (tag != null && StrUtil.notEmptyOrNull(tag.getMember_tag_mans())) {
								List<String> strs = JSON.parseArray(tag.getMember_tag_mans(), String.class);
								mids.addAll(strs);
							}
						}
					}
				} else {
					MemberTagData tag = dbUtil.findById(tag_ids, MemberTagData.class);
					if (tag != null && StrUtil.notEmptyOrNull(tag.getMember_tag_mans())) {
						List<String> strs = JSON.parseArray(tag.getMember_tag_mans(), String.class);
						mids.addAll(strs);
					}
				}
			}
		}

		return mids;
	}

	/**
	 * 获得自己的签名
	 * @return
	 */
	public static String getMySign() {
		// Reads the user's own friend row by login mid. Returns null when there is no database, no
		// user or no row.
		String sign = null;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
		if (dbUtil != null && userData != null) {
			MemberData me = dbUtil.findByWhere(MemberData.class, "friend_member_id = '" + escapeSql(userData.getMid()) + "'");
			if (me != null) {
				sign = me.getMember_sign();
			}
		}
		return sign;
	}

	/**
	 * 项目成员查询
	 * @param intentData
	 * @param pjId
	 * @param othWhere
	 * @return
	 */
	public static String getProjectMemQuery(ContactIntentData intentData, String pjId, String othWhere) {
		// The default "1=1" keeps the appended "and" valid.
		if (StrUtil.isEmptyOrNull(othWhere)) {
			othWhere = "1=1";
		}
		String memberSql = "";
		// An empty pjId only logs and returns "", so callers get no query text.
		if (StrUtil.isEmptyOrNull(pjId)) {
			L.e("pjId 为空，错误请求，需要处理----------------------");
		} else {
			// This table filters on status = 0, unlike the status 1 used for member_data.
			memberSql = "select mid, pinyin from p_member_data where  status = 0 and pjId = '" + escapeSql(pjId) + "'";
			if (intentData != null) {
				if (intentData.isNshowSelf()) {
					memberSql = memberSql + " and " + othWhere + " and mid <> '" + escapeSql(SytevioApplication.getInstance().getLoginUser().getMid()) + "' ORDER BY "
							+ getProjectMemberOrder() + " limit 1000000";
				} else {
					memberSql = memberSql + " and " + othWhere + " ORDER BY " + getProjectMemberOrder() + " limit 1000000";
				}
			} else {
				memberSql = memberSql + " and " + othWhere + " ORDER BY " + getProjectMemberOrder() + " limit 1000000";
			}

			if (L.D) {
				L.e("查询项目好友条件为：" + memberSql);
			}
		}

		return memberSql;
	}

	/**
	 * 返回排序方式
	 * @return
	 */
	public static String getProjectMemberOrder() {
		// In SQLite, text that is not a number counts as 0 in arithmetic. So pinyin "zhang" gives
		// 'z' - 1 = -1, while "3abc" gives 2. Names that start with a letter therefore sort before
		// those starting with digits 2 to 9, and ties fall back to pinyin compared without case.
		return " CAST (substr(pinyin, 1, 1) - 1 AS int), pinyin COLLATE NOCASE ";
	}

	/**
	 * 转义单引号，用于拼接进SQL字符串常量
	 * @param value
	 * @return
	 */
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text "null", so escapeSql(null) gives "null" and
		// "a'b" gives "a''b". The result is meant to go between single quotes.
		return String.valueOf(value).replace("'", "''");
	}

}
