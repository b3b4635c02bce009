/*
 * Keeps the module's local contact store in step with the server and answers lookups against it.
 * getFullContacts starts GetContactData, which clears the contact tables and downloads every list
 * through getLargeData, one 1000-row page at a time, while a loading dialog shows progress. After
 * that, syncContact, syncProjectMember and syncMembers fetch only the rows newer than the newest
 * stored modify_time. Lookups by mid try the shared LRU contact cache first, under keys mid,
 * mid|coId or mid@pjId, then the database. getCMByMid finally queues unknown mids for a batched
 * network fetch that waits about one second. The remaining methods build @-mention text, fill the
 * selected-people strip and open the picker activities, passing the selection through
 * ContactApplicationLogic's shared at-data, which result readers such as chooseManReslut read and
 * then clear.
 */
package cn.dorbetec.contactmodule.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.AuthEnum;
import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.commonmodule.jurisdiction.JurisdictionData;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.activity.ContactActivity;
import cn.dorbetec.contactmodule.contact.activity.InviteAddressActivity;
import cn.dorbetec.contactmodule.contact.adapter.ContactSelAdapter;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ArtData;
import cn.dorbetec.contactmodule.data.ContactConstants;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberTagData;
import cn.dorbetec.contactmodule.member.data.enums.FriendStatusType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.worker.activity.WorkMemberActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.sytevio.LruMemoryCache;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.utils.bitmap.DiscussShowData;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.dialog.SharedSmallDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.HorizontalListView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DownContactErr;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.service.CallSaveInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ContactUtil {

	/**
	 * Company lookup map keyed by coId. getCoInfoByCoId fills it lazily, and getCosFromNt empties
	 * it when the company list is refreshed. It stays null until getCoMaps is first called.
	 */
	private static Map<String, CompanyInfoData> coMaps;
	/**
	 * Project lookup map keyed by pjId. getProjectInfoByPjId fills it from rows saved with
	 * pjSaveType 1. The full download empties it when it fetches the project list again.
	 */
	private static Map<String, WorkerProject> projectMaps;
	/**
	 * Context passed to the last full download. pushChange sends its broadcast through it and uses
	 * the application context when it is null.
	 */
	private static Context context;
	/**
	 * Loading dialog of the running full download. It is static so that runSuccess and a failed
	 * getLargeData request can both dismiss it.
	 */
	private static Dialog dialog;
	/**
	 * Progress label inside the loading dialog; GetContactData.onProgressUpdate rewrites it.
	 */
	private static TextView tvShow;

	/**
	 * 重置工具类
	 */
	public static void resetContactUtil(){
		// Setting the maps to null after clearing them means the next getCoMaps or getProjectMaps
		// call starts from a new empty map.
		if(coMaps != null) {
			coMaps.clear();
			coMaps=null;
		}

		if(projectMaps != null) {
			projectMaps.clear();
			projectMaps=null;
		}
	}

	public static Map<String, CompanyInfoData> getCoMaps(){
		if(coMaps==null) coMaps=new HashMap<String, CompanyInfoData>();
		return coMaps;
	}

	public static Map<String, WorkerProject> getProjectMaps(){
		if(projectMaps==null) projectMaps=new HashMap<String, WorkerProject>();
		return projectMaps;
	}

	/**
	 * Returns true only when coId is non-empty, contact is non-null, and the contact's own coId is
	 * non-empty and exactly equal to coId (case matters). Every other case returns false.
	 */
	public static boolean judgeContactEnterprise(String coId, EnterpriseContact contact) {
		return StrUtil.notEmptyOrNull(coId) && contact != null ? StrUtil.notEmptyOrNull(contact.getCoId())?contact.getCoId().equals(coId):false : false;
	}

	/**
	 * The dialog is built before the static context is replaced. The string passed to execute is
	 * ignored by doInBackground.
	 */
	private static void getContact(Context ctx) {
		initDlg(ctx);
		context = ctx;
		GetContactData getData = new GetContactData();
		getData.execute("");
	}

	/**
	 * The dialog cannot be cancelled, so it stays open until dissmissDlg runs. It is built for any
	 * context but shown only when ctx is an Activity.
	 */
	private static void initDlg(Context ctx) {
		final LayoutInflater inflater = LayoutInflater.from(ctx);
		final View view = inflater.inflate(R.layout.view_dialog_loading, null);
		tvShow = (TextView) view.findViewById(R.id.loading_view_show);
		tvShow.setText("请稍后...");
		SharedSmallDialog.Builder builder = new SharedSmallDialog.Builder(ctx);
		dialog = builder.setContentView(view).create();
		dialog.setCancelable(false);
		if (ctx instanceof Activity) {
			dialog.show();
		}
	}

	/**
	 * Checks isShowing so it can be called more than once, for example by runSuccess after a
	 * failed getLargeData request has already dismissed the dialog.
	 */
	private static void dissmissDlg() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Runs the whole download on the background thread. Each saved row calls publishProgress,
	 * which onProgressUpdate turns into the dialog label on the UI thread.
	 */
	static class GetContactData extends AsyncTask<String, Integer, Void> {

		/**
		 * Company list from the first request; the per-company downloads loop over it.
		 */
		private List<CompanyInfoData> infoDatas;

		/**
		 * Company currently downloading, named in the progress label. It is set to null before the
		 * friend list request so the label switches to the friend-loading text.
		 */
		private CompanyInfoData currentInfoData;

		@Override
		protected Void doInBackground(String... params) {

			// Every contact table is cleared and the cache evicted before any request. A failed
			// download therefore leaves empty tables, not a mix of old and new rows.
			SytevioApplication.getInstance().getDbUtil().clear(EnterpriseContact.class);
			SytevioApplication.getInstance().getDbUtil().clear(MemberData.class);
			SytevioApplication.getInstance().getDbUtil().clear(DepartmentData.class);
			SytevioApplication.getInstance().getDbUtil().clear(PmDep.class);
			SytevioApplication.getInstance().getDbUtil().clear(JurisdictionData.class);
			SytevioApplication.getInstance().getDbUtil().clear(BgyDep.class);
			SytevioApplication.getInstance().getDbUtil().clear(WorkerProject.class);
			// Evicting here stops lookups from returning cached rows whose database rows were just
			// deleted.
			ContactApplicationLogic.getInstance().getContactCache().evictAll();
			ResultEx resultEx = null;
			ServiceParams serviceParams = new ServiceParams(ContactRequestType.FIND_ALL_CO_INFO.order());
			resultEx = UserService.getSyncInfo(serviceParams);
			// If the company list request fails, the tables stay cleared, the download is not
			// marked done, the dialog is closed and bitmap loading resumes.
			if (resultEx != null && resultEx.isSuccess()) {
				// The full list goes to setCos, including companies whose status the loop below
				// skips.
				infoDatas = resultEx.getDataArray(CompanyInfoData.class);
				ContactApplicationLogic.getInstance().setCos(infoDatas);
				// Saver shared by every list except worker projects: it writes each page in one
				// transaction and then empties the page list.
				CallSaveInterface saveInterface = new CallSaveInterface() {
					@Override
					public void callSaveData(List<? extends BaseData> tmpContacts, float percent, int overper, boolean wantCheck) {
						saveContactData(tmpContacts, percent, overper, wantCheck);
					}
				};
				//按公司保存的数据
				if (infoDatas != null && infoDatas.size() > 0) {
					// Companies are handled one after another on this thread. Each getLargeData
					// call returns only after every page of its request has been handled.
					for (CompanyInfoData companyInfoData : infoDatas) {
						// 只处理状态为1或3的公司
						if (companyInfoData.getStatus().equalsIgnoreCase("1") || companyInfoData.getStatus().equalsIgnoreCase("3")) {
							// Set before this company's requests so the progress label names it.
							currentInfoData = companyInfoData;
							if(!SytevioApplication.isBgy) {//非施工端获取公司的团队成员和组织结构
								getLargeData(companyInfoData.getCoId(), ContactRequestType.GET_ENTERPRISE_CONTACT.order(), EnterpriseContact.class,
										saveInterface);
								getLargeData(companyInfoData.getCoId(), ContactRequestType.CO_CONTACT_DEPARTMENT.order(), DepartmentData.class,
										saveInterface);
							}
							// Department lists are fetched for every company, in both builds.
							getLargeData(companyInfoData.getCoId(), ContactRequestType.BGY_WORKER_PROJECT_DEP_LIST.order(), BgyDep.class, saveInterface);

							// Worker projects get their own saver so each row is tagged isBgy 1
							// and pjSaveType 1 before saving. getProjectInfoByPjId only finds rows
							// with pjSaveType 1.
							ServiceParams requestParams = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_LIST.order(), 1000);
							requestParams.put("isAuthority",AuthEnum.ALLAUTH.value());
							getLargeData(companyInfoData.getCoId(), requestParams, WorkerProject.class, new CallSaveInterface() {
								@Override
								public void callSaveData(List<? extends BaseData> tmpContacts, float percent, int overper, boolean wantCheck) {
									if (!StrUtil.listIsNull(tmpContacts)) {
										WorkerProject workerProject;
										DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
										// One transaction per page puts up to 1000 inserts in a
										// single commit. A row that throws is printed and skipped;
										// the rest of the page is still saved.
										dbUtil.getDb().beginTransaction();
										int tmpSize = tmpContacts.size();
										for (int i = 0; i < tmpSize; i++) {
											workerProject = (WorkerProject) tmpContacts.get(i);
											workerProject.setIsBgy(1);
											workerProject.setPjSaveType(1);
											publishProgress((int) percent);
											if (L.D) {
												L.i(workerProject.toString());
											}
											try {
												dbUtil.save(workerProject, wantCheck);
											} catch (Exception ct) {
												ct.printStackTrace();
											}
										}
										dbUtil.getDb().setTransactionSuccessful();
										dbUtil.getDb().endTransaction();
										// overper is the percentage reached once this page is
										// saved. Clearing the list afterwards drops the page from
										// memory.
										publishProgress(overper);
										tmpContacts.clear();
									}
								}
							});
						}
					}
				}
				if(!SytevioApplication.isBgy) {//不是bgy端需要获取所有项目信息
					//获取所有项目信息
					ServiceParams serviceParamsPl = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order(), Integer.MAX_VALUE);
					serviceParamsPl.put("authType", "3");
					serviceParamsPl.setHasCoId(false);
					ResultEx tmpResultEx = UserService.getSyncInfo(serviceParamsPl);
					if (tmpResultEx != null) {
						List<WorkerProject> workerProjects = tmpResultEx.getDataArray(WorkerProject.class);
						if (StrUtil.listNotNull(workerProjects)) {
							// The project map is emptied so later lookups read the rows saved
							// here.
							getProjectMaps().clear();
							for (WorkerProject workerProject : workerProjects) {
								workerProject.setPjSaveType(1);
								SytevioApplication.getInstance().getDbUtil().save(workerProject, true);
							}
						}
					}
					// These three lists are requested with a null coId. getLargeData skips a
					// request only when its type is 801 and it has no company id, so these are
					// still sent.
					getLargeData(null, ContactRequestType.PM_MEMBERS.order(), EnterpriseContact.class, saveInterface);
					getLargeData(null, ContactRequestType.WORKER_WORKERS_SYNC.order(), WorkerData.class, saveInterface);
					// With no current company, the label shows the friend-loading text while the
					// friend list saves.
					currentInfoData = null;
					// FRIEND_LIST is the only request for which getLargeData saves the first page
					// with wantCheck true.
					getLargeData(null, ContactRequestType.FRIEND_LIST.order(), MemberData.class, saveInterface);
				}
				// In project mode the global project id is passed to the plugin and jurisdiction
				// requests; otherwise both get null.
				String pjIds = null;
				if (ContactApplicationLogic.isProjectMode()) {
					pjIds = ContactApplicationLogic.gWorkerPjId();
				}
				//获取公司插件
				CoPlugUtil.getCompanyPlugAll(pjIds, true);

				// Jurisdictions are requested once for the current company, not once per company.
				ServiceParams requestParams = new ServiceParams(ContactRequestType.ALL_JURISDICTION.order(), 1000);
				getLargeData(SytevioApplication.getgMCoId(), pjIds, requestParams, JurisdictionData.class, saveInterface);

				// Marking the download done lets syncContact and getMemberDataFromNet run and
				// makes later getFullContacts calls do nothing.
				CommonXUtil.markCoDownloadContact();

				// runSuccess broadcasts the change and closes the dialog. Bitmap loading, paused
				// by getFullContacts, resumes just after.
				ContactUtil.runSuccess();

				ReceiveMsgUtil.getMsgUnArrived(null);

				SytevioApplication.getInstance().getBitmapUtil().resume();
				ContactUtil.pushChange();
			} else {
				// Because the download is not marked done, the next getFullContacts call starts it
				// again.
				if (dialog != null)
					dialog.dismiss();
				SytevioApplication.getInstance().getBitmapUtil().resume();
			}
			return null;
		}

		/**
		 * Same loop as the worker-project saver, without tagging. The page's starting percent is
		 * published before each row, so the label holds that value until overper is published at
		 * the end.
		 */
		private void saveContactData(List<? extends BaseData> tmpContacts, float percent, int overper, boolean wantCheck) {
			if (!StrUtil.listIsNull(tmpContacts)) {
				DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
				dbUtil.getDb().beginTransaction();
				int tmpSize = tmpContacts.size();
				for (int i = 0; i < tmpSize; i++) {
					// percent arrives as a float and is truncated, e.g. 33.9 shows as 33.
					publishProgress((int) percent);
					try {
						dbUtil.save(tmpContacts.get(i), wantCheck);
					} catch (Exception ct) {
						ct.printStackTrace();
					}
				}
				dbUtil.getDb().setTransactionSuccessful();
				dbUtil.getDb().endTransaction();
				publishProgress(overper);
				tmpContacts.clear();
			}
		}

		/**
		 * The label shows "加载", the company name and the percent. Names longer than seven
		 * characters are cut to seven followed by "...", e.g. a ten-character name at 66 shows its
		 * first seven characters, "...", two spaces and "66%".
		 */
		@SuppressLint("SetTextI18n")
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (tvShow != null) {
				if(currentInfoData != null) {
					String coStr = currentInfoData.getCoName();
					if(StrUtil.notEmptyOrNull(coStr) && coStr.length() > 7) coStr = coStr.substring(0, 7) + "...";
					tvShow.setText("加载" + coStr + "  " + values[0] + "%");
				} else {
					tvShow.setText("正在加载好友");
				}
			}
		}

		protected void onPostExecute() {

		}
	}

	/**
	 * Called from the background thread at the end of the download. It broadcasts a PushData with
	 * message type GET_ENTERPRISE_CONTACT to the NotificationService action, flags the contact,
	 * member and enterprise screens for refresh, and closes the dialog.
	 */
	public static void runSuccess() {
		PushData data = new PushData();
		data.setMsgType(ContactRequestType.GET_ENTERPRISE_CONTACT.order());
		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		newIntent.putExtra("pushdata", data);
		SytevioApplication.ctx.sendBroadcast(newIntent);
		// The team greeting is only sent when CoConfig.zt is false.
		if (!CoConfig.zt) {
			sytevioTeamSay(SytevioApplication.ctx);
		}
		ContactApplicationLogic.addRf(RefreshKey.CONTACT);
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
		dissmissDlg();
	}

	/**
	 * 获取大数据量
	 * 
	 * @param coId
	 * @param itype
	 * @param cls
	 * @param callSaveInterface
	 */
	static void getLargeData(String coId, int itype, Class<? extends BaseData> cls, final CallSaveInterface callSaveInterface) {
		// The public overloads always use 1000-row pages and no project id.
		ServiceParams requestParams = new ServiceParams(itype, 1000);
		getLargeData(coId, null, requestParams, cls, callSaveInterface);
	}

	/**
	 * 获取大数据量
	 * 
	 * @param coId
	 * @param requestParams
	 * @param cls
	 * @param callSaveInterface
	 */
	static void getLargeData(String coId, ServiceParams requestParams, Class<? extends BaseData> cls, final CallSaveInterface callSaveInterface) {
		// Takes prepared params, so the caller can add fields such as isAuthority before paging
		// starts.
		getLargeData(coId, null, requestParams, cls, callSaveInterface);
	}

	/**
	 * Blocking paged download. It requests page 1, works out the page count from the returned
	 * total, passes each page to callSaveInterface, and requests pages 2 to n with the same params
	 * object. It returns only after the last page has been handled.
	 */
	private static void getLargeData(String coId, String pjId, ServiceParams requestParams, Class<? extends BaseData> cls, final CallSaveInterface callSaveInterface) {
		int itype = requestParams.getItype();
		// Paging always restarts at page 1, even when the params object was used before.
		requestParams.put("page", "1");

		requestParams.setHasCoId(false);
		requestParams.setmCoId(coId);
		if(StrUtil.notEmptyOrNull(pjId)){
			requestParams.put("pjId", pjId);
		}

		// 类型801的请求没有公司ID时不请求
		if((requestParams.getItype() != null && requestParams.getItype() == 801
				&& StrUtil.isEmptyOrNull(requestParams.getmCoId()))){
			return;
		}
		// Requests of type 3035 always get isAuthority set to ALLAUTH, the same value the
		// worker-project request sets for itself.
		if(requestParams.getItype() == 3035){
			requestParams.put("isAuthority",AuthEnum.ALLAUTH.value());
		}
		ResultEx resultEx = UserService.getSyncInfo(requestParams);
		if (resultEx != null && resultEx.isSuccess()) {
			List<? extends BaseData> tmpContacts = resultEx.getDataArray(cls);
			String total = resultEx.getTotal();
			// If the server sends no total, the first page's size is used, so only one page is
			// assumed. A missing list gives a total of "0".
			if (StrUtil.isEmptyOrNull(total)) {
				if (tmpContacts != null)
					total = tmpContacts.size() + "";
				else
					total = "0";
			}
			// parseInt throws NumberFormatException on a non-numeric total.
			int allCount = Integer.parseInt(total);

			// Ceiling division: a total of 2500 gives 2 + 1 = 3 pages, 2000 gives 2, and 0 gives 0
			// pages. With 0 pages only the first save below runs.
			int pages = allCount / 1000 + (allCount % 1000 == 0 ? 0 : 1);

			// per is one page's share of 100: with 3 pages it is (int)(100/3) = 33, the end
			// percentage reported for the first page.
			int per = (int)(1f / pages * 100);
			int overPer = per;
			if (L.D) {
				L.e(itype + "::" + 1000 + "一页," + "共有" + pages + "页，共" + allCount + "人");
			}
			if (callSaveInterface != null) {
				boolean wantCheck = false;
				// Only the friend list's first page is saved with wantCheck true; every later page
				// passes false.
				if (itype == ContactRequestType.FRIEND_LIST.order()) {
					wantCheck = true;
				}
				callSaveInterface.callSaveData(tmpContacts, 0, per, wantCheck);
			}
			if (pages == 1) {
				return;
			} else {
				// With 3 pages: i=1 starts at 33 and ends at 66, and i=2 starts at 66 and ends at
				// 100. The last page always ends at 100.
				for (int i = 1; i < pages; i++) {
					int j = i;
					// tmpParams is the same object as requestParams, so only the page value
					// changes from one request to the next.
					ServiceParams tmpParams = requestParams;
					tmpParams.put("page", (j + 1) + "");
					tmpParams.setHasCoId(false);
					tmpParams.setmCoId(coId);
					if(StrUtil.notEmptyOrNull(pjId)){
						tmpParams.put("pjId", pjId);
					}
					ResultEx tmpResultEx = UserService.getSyncInfo(tmpParams);
					// The cast to float matters: integer division of j by pages would be 0 for
					// every page before the last.
					int percent = (int) ((float)j / pages * 100);
					if (i != pages - 1) {
						overPer = (int)((float)(j + 1) / pages * 100);
					} else {
						overPer = 100;
					}
					if (tmpResultEx != null && tmpResultEx.isSuccess()) {
						List<? extends BaseData> resContacts = tmpResultEx.getDataArray(cls);
						if (callSaveInterface != null) {
							callSaveInterface.callSaveData(resContacts, percent, overPer, false);
						}
					} else {
						// A failed page is logged and skipped. The remaining pages are still
						// requested, and the failed page is not requested again.
						L.e("第" + j + "页" + "错误");
					}
				}
			}

		} else {
			// A null result logs an empty message.
			String errMsg;
			if (resultEx == null) {
				errMsg = "";
			} else {
				errMsg = resultEx.getMsg();
			}
			L.e("请求" + itype + "失败" + "::" + errMsg);
			// Closes the loading dialog. The caller is not told and goes on with its next request.
			dissmissDlg();
		}
	}

	/**
	 * 根据人员mid获取团队联系人
	 * 
	 * @param mid
	 * @return
	 */
	public static EnterpriseContact getContactByMid(String mid, String coId) {
		// Looks up the company contact under the key mid|coId, trying the cache first and dropping
		// rows whose status is not 1.
		return getContactByMid(mid, coId, true);
	}

	/**
	 * 根据人员mid获取团队联系人
	 * 
	 * @param mid
	 * @return
	 */
	public static EnterpriseContact getContactByMid(String mid, String coId, boolean wantCache) {
		return getContactByMid(mid, coId, wantCache, false);
	}

	/**
	 * Refreshes the company list asynchronously. If the user has no current company yet, the first
	 * company returned becomes current through ContactDataUtil.changeCoDo.
	 */
	public static void getCosFromNt() {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FIND_ALL_CO_INFO.order());
		UserService.getDataFromServer(false, serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					List<CompanyInfoData> companyInfos = resultEx.getDataArray(CompanyInfoData.class);
					ContactApplicationLogic.getInstance().setCos(companyInfos);
					// The company map is emptied so getCoInfoByCoId rebuilds it from the new list.
					getCoMaps().clear();
					if(StrUtil.listNotNull(companyInfos) && StrUtil.isEmptyOrNull(SytevioApplication.getgMCoId())){
						if(companyInfos.size() > 0) ContactDataUtil.changeCoDo(companyInfos.get(0));
						else ContactDataUtil.changeCoDo(null);
					}
				} else {
					ContactApplicationLogic.getInstance().setCos(null);
				}
			}
		});
	}

	/**
	 * Delegates with bProject false, so the key is mid|coId.
	 */
	public static EnterpriseContact getContactByMid(String mid, String coId, boolean wantCache, boolean wantLv) {
		return getContactByMid(mid, coId, wantCache, wantLv, false);
	}

	/**
	 * Tries the contact cache, then the database, under mid|noId, or mid@noId when bProject is
	 * set, and caches a database hit. A database row whose status is not 1 is only returned when
	 * wantLv or bProject is set.
	 */
	public static EnterpriseContact getContactByMid(String mid, String noId, boolean wantCache, boolean wantLv, boolean bProject) {
		if (StrUtil.isEmptyOrNull(mid)) {
			if (L.D) {
				L.e("mid 为空 ");
			}
			return null;
		}
		LruMemoryCache<String, SelData> memCache = ContactApplicationLogic.getInstance().getContactCache();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		EnterpriseContact contact = null;
		// Same format as the contact_id syncContact assigns before saving, e.g. mid "a1" and coId
		// "c9" give "a1|c9". A null noId gives "a1|null".
		String key = mid + "|" + noId;
		if(bProject){
			key = mid + "@" + noId;
		}
		// Only an EnterpriseContact counts. Any other type cached under this key is ignored and
		// the database is read.
		if (wantCache) {
			if (ContactConstants.DEBUG_CONTACT) {
				L.i("缓存获取 ：有noId Contact:" + mid);
			}
			SelData selData = memCache.get(key);
			if(selData instanceof EnterpriseContact)
				contact = (EnterpriseContact) selData;
		}
		if (contact == null) {
			if (dbUtil != null) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.i("DB获取 ：有noId Contact:" + mid);
				}
				// Reached on a cache miss or when wantCache is false, so wantCache false always
				// reads the database.
				contact = dbUtil.findById(key, EnterpriseContact.class);
				if (contact != null) {
					if(bProject){
						memCache.put(key, contact);
					}else if (!wantLv){
						if(contact.getStatus() == 1)
							memCache.put(key, contact);
						else
							contact = null;
					}else{
						memCache.put(key, contact);
					}
				}
			}
		}
		return contact;
	}

	/**
	 * 根据人员mid获取联系人
	 * 
	 * @param mid
	 * @return
	 */
	public static SelData getCMByMid(String mid, String coId) {
		// An empty mid returns null here. Otherwise the lookup uses anyCo false and wantLv true.
		return StrUtil.notEmptyOrNull(mid) ? getCMByMid(mid, coId, false, true) : null;
	}

	/**
	 * Project members share the contact table and cache with company contacts but use mid@pjId
	 * keys, and rows of any status are returned.
	 */
	public static EnterpriseContact getProjectMemberByMid(String mid, String pjId){
		return getContactByMid(mid, pjId, true, true, true);
	}

	/**
	 * Resolves a person by mid through a fixed chain and returns the first hit: worker in the
	 * current work project; then company contact, or friend when no company is given; then the
	 * first contact row of any company when anyCo is set; then cached friend; then invite-address
	 * local contact; finally the database again after queueing a network fetch.
	 */
	public static SelData getCMByMid(String mid, String coId, boolean anyCo, boolean wantLv) {
		SelData contact = null;
		if (StrUtil.isEmptyOrNull(mid)) {
			L.e("没有mid");
			return contact;
		}
		// "-1" becomes no company. Inside the next branch "-2" becomes the current company id.
		if (StrUtil.notEmptyOrNull(coId) && coId.equalsIgnoreCase( "-1")) {
			coId = null;
		}
		if (StrUtil.notEmptyOrNull(coId)) {
			if (coId.equalsIgnoreCase("-2")) {
				coId = SytevioApplication.getgMCoId();
			}
			// Workers are checked first, so a worker row wins over a contact with the same mid.
			contact = getWorkerByMid(mid);
			if(contact == null)
				contact = getContactByMid(mid, coId, true, wantLv);
			if (contact != null) {
				return contact;
			}
		} else {
			// With no company, this friend lookup skips the cache.
			contact = getWorkerByMid(mid);
			if(contact == null)
				contact = getMemberByMid(mid, false);
			if (contact != null) {
				return contact;
			}
		}
		// anyCo returns the first stored contact row for the mid, whatever its company or status.
		if (anyCo) {
			List<EnterpriseContact> workmate = getManyContactsByMid(mid);
			if (StrUtil.listNotNull(workmate)) {
				contact = workmate.get(0);
				return contact;
			}
		}

		// This friend lookup uses the cache. It runs even after the uncached lookup above returned
		// null.
		contact = getMemberByMid(mid);

		if (contact == null) {
			// localContacts of InviteAddressActivity is checked before anything goes to the
			// network.
			contact = InviteAddressActivity.localContacts.get(mid);
			if (contact == null) {
				// getMemberDataFromNet only queues the mid and returns. Its response is saved
				// asynchronously, so the read below sees only rows that were already stored.
				getMemberDataFromNet(mid);
				List<EnterpriseContact> workmate = getManyContactsByMid(mid);
				if (StrUtil.listNotNull(workmate)) {
					contact = workmate.get(0);
					return contact;
				} else {
					return null;
				}
			}
		}
		return contact;
	}

	/**
	 * Mids whose batch request has been sent. downloadContactsSingle adds them, and the callback
	 * removes them when the matching response arrives.
	 */
	static private List<String> requestMids;
	/**
	 * Mids waiting for the next batch. Being a LinkedHashSet, a mid queued twice is requested
	 * once, in the order first seen.
	 */
	static private Set<String> mids;

	/**
	 * Created on first use.
	 */
	static private List<String> getRequestMids() {
		if (requestMids == null)
			requestMids = new ArrayList<String>();
		return requestMids;
	}

	static public Set<String> getMids() {
		if (mids == null)
			mids = new LinkedHashSet<String>();
		return mids;
	}

	/**
	 * 从网络获取信息
	 * 
	 * @param mid
	 */
	public static void getMemberDataFromNet(String mid) {

		// Nothing is queued until a full download has been marked done.
		if (CommonXUtil.isCoDownloadContact()) {
			if (L.D) {
				L.i("添加队列," + mid);
			}
			getMids().add(mid);
			// lastTime is 0 until the first batch is sent, so the first mid always waits for the
			// one-second timer. Later, a call at least 1000 ms after the last batch sends
			// everything at once; otherwise the timer restarts. Example: a batch at t=0 and calls
			// at 300 and 800 ms move the timer to 1800 ms, but a call at 1200 ms sends
			// immediately.
			if (lastTime != 0 && System.currentTimeMillis() - lastTime >= 1000) {
				lastTime = System.currentTimeMillis();
				L.e("操过1s，请求数据");
				downloadContactsSingle(new ArrayList<String>(getMids()));
			} else {
				// Removing the callback first keeps at most one pending timer.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 1000);
			}
		}
	}

	/**
	 * Time in ms when the last batch was sent; 0 means none has been sent.
	 */
	private static long lastTime = 0;

	/**
	 * 分开请求的同步通讯录
	 * 
	 * @param strs
	 */
	private static void downloadContactsSingle(final ArrayList<String> strs) {
		// strs is a copy of the pending set, so removing from getMids() inside the loop does not
		// disturb the iteration.
		if (strs.size() == 0) {
			L.e("没有要请求的mid，返回");
			return;
		}
		StringBuilder buffer = new StringBuilder();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		for (String str : strs) {
			getMids().remove(str);
			// A DownContactErr row marks a mid whose request already got a response, so that mid
			// is not requested again.
			if (dbUtil != null && dbUtil.findById(str, DownContactErr.class) != null) {
				if (L.D) {
					L.e("已加载，不再加载");
				}
				continue;
			}
			// Mids go into the in-flight list as they are added to the batch.
			getRequestMids().add(str);
			// Builds a comma-separated list, e.g. "m1,m2,m3".
			if (buffer.length() == 0) {
				buffer.append(str);
			} else {
				buffer.append(",").append(str);
			}
		}
		if (buffer.length() == 0) {
			if (L.D) {
				L.i("没有要加载的，直接返回");
			}
			return;
		}
		final String reqMid = buffer.toString();
		L.e("请求的mids = " + reqMid);
		ServiceParams params = new ServiceParams(ContactRequestType.GET_MEMBER_INFO.order());
		params.put("mids", reqMid);
		params.setHasCoId(false);
		// The requester carries reqMid as its id so the callback can match this response to its
		// batch.
		UserService.getDataFromServer(params, new ServiceRequester(reqMid) {
			@Override
			public void onResult(ResultEx resultEx) {
				// A response whose id does not match reqMid is ignored completely.
				if (getId().equalsIgnoreCase(reqMid)) {
					// Every requested mid is recorded as loaded, whether or not the request
					// succeeded.
					String[] tmpMids = reqMid.split(",");
					for (String string : tmpMids) {
						getRequestMids().remove(string);
						saveLoadedMid(string);
					}
					if (resultEx.isSuccess()) {
						List<MemberData> members = resultEx.getDataArray(MemberData.class);
						SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
						if (StrUtil.listNotNull(members)) {
							for (MemberData memberData : members) {
								// friend_member_id is copied from member_id and the status set to
								// NONE before saving.
								memberData.setFriend_member_id(memberData.getMember_id());
								updateShowData(memberData.getMember_id());
								// NONE keeps isFriend false for these rows.
								memberData.setStatus(FriendStatusType.NONE.value());
								if (dbUtil != null) {
									dbUtil.save(memberData);
								}
							}
						}
					}
					// Posts RefreshEvent 4 whenever the response matched the batch, including
					// failed requests.
					EventBus.getDefault().post(new RefreshEvent(4));
				}
			}

			@Override
			public void onError(Integer errCode) {
			}
		});

	}

	/**
	 * Sets status '2' on every DiscussShowData row whose manIds contains the mid and removes those
	 * rows' images from the bitmap cache.
	 */
	private static void updateShowData(String mid) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// LIKE '%mid%' matches the mid anywhere inside manIds.
		String whereSql = "manIds like '%" + sqlValue(mid) + "%'";
		if (dbUtil != null) {
			// The update goes through ContactApplicationLogic's database helper, while the read
			// below uses the application's.
			ContactApplicationLogic.getInstance().getDbUtil().updateWhere(DiscussShowData.class, "status='2'", whereSql);
			List<DiscussShowData> discussShowDatas = dbUtil.findAllByWhere(DiscussShowData.class, whereSql);
			BitmapUtil bitmapUtil = SytevioApplication.getInstance().getBitmapUtil();
			if (StrUtil.listNotNull(discussShowDatas)) {
				for (DiscussShowData tmpDis : discussShowDatas) {
					bitmapUtil.clearCache(tmpDis.getImgKey());
				}
			}
		}
	}

	/**
	 * Doubles single quotes so the value stays inside a quoted SQL literal, e.g. a'b becomes a''b.
	 * Null stays null and is then concatenated as the text null.
	 */
	private static String sqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Saves a DownContactErr row for the mid; downloadContactsSingle uses it to skip that mid
	 * later. Empty mids are ignored.
	 */
	private static void saveLoadedMid(String mid) {
		if (!StrUtil.isEmptyOrNull(mid)) {
			DownContactErr contactErr = new DownContactErr(mid);
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				dbUtil.save(contactErr, true);
			}
		}
	}

	/**
	 * 根据人员mid获取好友身份
	 * 
	 * @param mid
	 * @return
	 */
	public static MemberData getMemberByMid(String mid) {
		// Delegates with the cache enabled.
		return getMemberByMid(mid, true);
	}

	/**
	 * 根据人员mid获取好友身份
	 * 
	 * @param mid
	 * @return
	 */
	private static MemberData getMemberByMid(String mid, boolean wantCache) {
		// Tries the cache under the mid itself, then the database. A database hit is cached under
		// its getsId() value.
		if (StrUtil.isEmptyOrNull(mid)) {
			return null;
		}
		LruMemoryCache<String, SelData> memCache = ContactApplicationLogic
				.getInstance().getContactCache();
		MemberData memberData = null;
		if (wantCache) {
			if (ContactConstants.DEBUG_CONTACT) {
				L.i("缓存获取：member：" + mid);
			}
			// Only a MemberData counts; any other type cached under the mid is ignored.
			SelData selData = memCache.get(mid);
			if(selData instanceof MemberData)
				memberData = (MemberData) selData;
		}
		if (memberData == null) {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.i("DB获取：member：" + mid);
				}
				memberData = dbUtil.findById(mid, MemberData.class);
				
				if (memberData != null) {
					// Rows of any status are returned and cached; isFriend checks the status
					// itself.
					memCache.put(memberData.getsId(), memberData);
				}
			}
		}
		return memberData;
	}

	/**
	 * Only answers in work-project mode. It prefers the worker row in the current global project
	 * and otherwise takes the first row with that mid in any project.
	 */
	public static WorkerData getWorkerByMid(String mid) {

		if (ContactView.isWorkPj() && !StrUtil.isEmptyOrNull(mid)) {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			WorkerData workerData = null;
			if(dbUtil != null) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.i("DB获取：worker：" + mid);
				}
				// findTopByWhere takes the first matching row.
				workerData = dbUtil.findTopByWhere(WorkerData.class, "mid = '" + sqlValue(mid) + "' and pjId = '" + sqlValue(ContactApplicationLogic.gWorkerPjId()) + "'");
				if(workerData == null)
					workerData = dbUtil.findTopByWhere(WorkerData.class, "mid = '" + sqlValue(mid) + "'");
			}
			return workerData;
		}
		return null;
	}
	/**
	 * Same two-step lookup as getWorkerByMid, but by wkId.
	 */
	public static WorkerData getWorkerByWkId(String wkId) {

		if (ContactView.isWorkPj() && !StrUtil.isEmptyOrNull(wkId)) {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			WorkerData workerData = null;
			if(dbUtil != null) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.i("DB获取：worker：" + wkId);
				}
				workerData = dbUtil.findTopByWhere(WorkerData.class, "wkId = '" + sqlValue(wkId) + "' and pjId = '" + sqlValue(ContactApplicationLogic.gWorkerPjId()) + "'");
				if(workerData == null)
					workerData = dbUtil.findTopByWhere(WorkerData.class, "wkId = '" + sqlValue(wkId) + "'");
			}
			return workerData;
		}
		return null;
	}

	/**
	 * Returns the friend row with status 4; sytevioTeamSay sends its message to this row's
	 * friend_member_id.
	 */
	public static MemberData getTeam() {
		MemberData team = SytevioApplication.getInstance().getDbUtil().findByWhere(MemberData.class, "status = 4");
		return team;
	}

	/**
	 * On a map miss it scans the company list and adds each company to the map up to and including
	 * the match. A match in third place leaves three entries; a coId not in the list returns null
	 * after adding every company.
	 */
	public static CompanyInfoData getCoInfoByCoId(String coId) {
		if(StrUtil.isEmptyOrNull(coId)) return null;
		CompanyInfoData info = getCoMaps().get(coId);
		if(info == null) {
			List<CompanyInfoData> coInfs = ContactApplicationLogic.getInstance().getCos();
			if (StrUtil.notEmptyOrNull(coId) && StrUtil.listNotNull(coInfs)) {
				for (CompanyInfoData coInfo : coInfs) {
					getCoMaps().put(coInfo.getCoId(), coInfo);
					if (coInfo.getCoId().equalsIgnoreCase(coId)) {
						info = coInfo;
						break;
					}
				}
			}
		}
		return info;
	}

	/**
	 * Only projects saved with pjSaveType 1 are found, and only hits are kept, so a missing
	 * project is looked up in the database on every call.
	 */
	public static WorkerProject getProjectInfoByPjId(String pjId) {
		if(StrUtil.isEmptyOrNull(pjId)) return null;
		WorkerProject info = getProjectMaps().get(pjId);
		if(info == null) {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				info = dbUtil.findByWhere(WorkerProject.class, "pjId='" + sqlValue(pjId) + "' and pjSaveType=1");
				if(info != null) {
					getProjectMaps().put(pjId, info);
				}
			}
		}
		return info;
	}
	/**
	 * Returns the department of district type whose id is the project's departmentId or its
	 * parentId.
	 */
	public static BgyDep getBgyDistrictByProject(WorkerProject workerProject){
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		BgyDep bgyDep = dbUtil.findByWhere(BgyDep.class, "departmentType = " + BgyDep.enumDepartmentType.DISTRICT.value() + " and departmentId in (" + workerProject.getDepartmentId() + "," + workerProject.getParentId() + ")");
		return bgyDep == null ? null : bgyDep;
	}

	/**
	 * Created when the class loads and bound to the main looper, so SytevioApplication.ctx must be
	 * set before ContactUtil is first used.
	 */
	static Handler handler = new Handler(SytevioApplication.ctx.getMainLooper());

	/**
	 * Timer task for getMemberDataFromNet: records the send time and sends every pending mid.
	 */
	static Runnable runnable = new Runnable() {

		@Override
		public void run() {
			lastTime = System.currentTimeMillis();
			downloadContactsSingle(new ArrayList<String>(getMids()));
			L.e("1s内没有数据，也要请求");
		}
	};

	/**
	 * Lets syncMembers run at most once per syncContact response. Each syncContact call resets it.
	 */
	private static boolean bsysmember = false;

	/**
	 * 同步联系人信息
	 * 
	 * @param coId
	 */
	public static void syncContact(final String coId) {
		bsysmember = false;
		// The incremental sync needs a finished full download, is skipped in the bgy build, and
		// needs a login user whose joinStatus is HAVE_JOIN.
		if (!CommonXUtil.isCoDownloadContact()) {
			L.e("还没有下载通讯录，先不同步");
			return;
		}
		if (SytevioApplication.isBgy) {
			L.e("bgy不同步通讯录");
			return;
		}

		LoginUserData userData = SytevioApplication.getInstance().getLoginUser();

		if (userData != null && JoinStatusEnum.HAVE_JOIN.value().equals(userData.getJoinStatus())) {

		} else {
			return;
		}

		// Sends the newest stored modify_time, across all companies when coId is empty, or "0"
		// when no row exists.
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.SYNC_CONTACT.order(), Integer.MAX_VALUE);
		SytevioDbUtil tmpDbUtil = SytevioApplication.getInstance().getDbUtil();
		if (tmpDbUtil != null) {
			EnterpriseContact contact;
			if (StrUtil.isEmptyOrNull(coId)) {
				contact = tmpDbUtil.findTopWithKeyNoCoIdNoPjId(EnterpriseContact.class, "modify_time");
			} else {
				contact = tmpDbUtil.findTopWithKeyNoPjId(EnterpriseContact.class, "modify_time", coId);
			}
			if (contact != null) {
				serviceParams.put("modifyTime", String.valueOf(contact.getModify_time()));
			} else {
				serviceParams.put("modifyTime", "0");
			}
			serviceParams.setHasCoId(false);
			serviceParams.setmCoId(coId);

			UserService.getDataFromServer(serviceParams, new ServiceRequester(ContactRequestType.SYNC_CONTACT.order() + "") {
				@Override
				public void onResult(ResultEx resultEx) {
					if (resultEx.isSuccess()) {
						List<EnterpriseContact> tmp = resultEx.getDataArray(EnterpriseContact.class);
						if (!StrUtil.listIsNull(tmp)) {
							for (EnterpriseContact enterpriseContact : tmp) {
								if (enterpriseContact != null) {
									updateShowData(enterpriseContact.getMid());
									// The first synced contact who is also a friend triggers one
									// friend-list sync; later friends in the same response do not.
									if (!bsysmember && isFriend(enterpriseContact.getMid())) {
										syncMembers();
										bsysmember = true;
									}
									// contact_id is rebuilt as mid|coId, the key getContactByMid
									// looks up, before saving. The person's cache entries are then
									// dropped so the next lookup reads the saved row.
									enterpriseContact.setContact_id(enterpriseContact.getMid() + "|" + enterpriseContact.getCoId());
									tmpDbUtil.save(enterpriseContact, true);
									refeshCache(enterpriseContact.getMid(), enterpriseContact.getCoId());
								}
							}
							// Listeners are told once per non-empty response, after every row has
							// been saved.
							pushChange();
						}
					}
				}
			});
		}
	}

	/**
	 * 获取公司的部门列表，替换本地该公司的部门
	 */
	public static void getCoDepartment(final String coId) {
		// Requests 100 rows with no page parameter. On success every local department of the
		// company is deleted and replaced by the returned list.
		ServiceParams params = new ServiceParams(ContactRequestType.CO_CONTACT_DEPARTMENT.order(), 100);
		params.setHasCoId(false);
		params.setmCoId(coId);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
				if (result.isSuccess() && dbUtil != null) {
					// The delete runs only on success, so a failed request keeps the old
					// departments.
					dbUtil.deleteByWhere(DepartmentData.class, "gCoId = '" + sqlValue(coId) + "'");
					dbUtil.saveAll(result.getDataArray(DepartmentData.class));
				}
			}
		});
	}


	/**
	 * 同步项目成员
	 * @param pjId
	 */
	public static void syncProjectMember(String pjId){
		// Delegates with force false, so only rows newer than the stored ones are requested.
		syncProjectMember(pjId, false);
	}
	/**
	 * 同步项目成员
	 * @param pjId
	 */
	public static void syncProjectMember(String pjId, boolean force){

		// Without a login user nothing is requested.
		LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
		if(userData ==null) return;
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.PM_MEMBERS.order(), Integer.MAX_VALUE);
		final SytevioDbUtil tmpDbUtil = SytevioApplication.getInstance().getDbUtil();
		if (tmpDbUtil != null) {
			EnterpriseContact contact = null;
			// Without a pjId, the request goes out only when a global project id exists, and it
			// then carries no pjId.
			if(StrUtil.notEmptyOrNull(pjId)) {
				serviceParams.put("pjId", pjId);
				// modifyTime comes from the newest row of this pjId with any projectMemberType.
				contact = tmpDbUtil.findTopWhereWithKey(EnterpriseContact.class,"projectMemberType notnull and pjId='" + sqlValue(pjId) + "'","modify_time");
			}
			else {
				if(ContactApplicationLogic.gWorkerPjId() != null){

				}else{
					L.e("没有全局项目ID，不同步");
					return;
				}
			}
			// With force, no modifyTime is sent, and on success the callback deletes every stored
			// row of this pjId before saving the response.
			if(!force) {
				if (contact != null) {
					serviceParams.put("modifyTime", String.valueOf(contact.getModify_time()));
				} else {
					serviceParams.put("modifyTime", "0");
				}
			}
			serviceParams.setHasCoId(false);

			UserService.getDataFromServer(serviceParams, new ServiceRequester(ContactRequestType.PM_MEMBERS.order() + "") {
				@Override
				public void onResult(ResultEx resultEx) {
					if (resultEx.isSuccess()) {
						// The delete uses pjId as passed; with an empty pjId it matches rows whose
						// pjId equals the text null or is empty.
						if(force){
							tmpDbUtil.deleteByWhere(EnterpriseContact.class, "pjId='"+sqlValue(pjId)+"'");
						}
						List<EnterpriseContact> tmp = resultEx.getDataArray(EnterpriseContact.class);
						if (!StrUtil.listIsNull(tmp)) {
							for (EnterpriseContact enterpriseContact : tmp) {
								if (enterpriseContact != null) {
									// The person's mid and mid@pjId cache entries are dropped
									// before the row is saved.
									refeshPjCache(enterpriseContact.getMid(), enterpriseContact.getPjId());
									tmpDbUtil.save(enterpriseContact, true);
								}
							}
							pushChange();
						}
					}
				}
			});
		}
	}


	/**
	 *
	 * 获取通讯录
	 *
	 * @param ctx
	 * @return true 需要获取通讯录 false不需要获取通讯录
	 */
	public static boolean getFullContacts(Context ctx) {
		// Returns true and starts the download, pausing bitmap loading until it ends, only when no
		// download has been marked done. Otherwise returns false and does nothing.
		boolean flag = false;
		if (!CommonXUtil.isCoDownloadContact()) {
			SytevioApplication.getInstance().getBitmapUtil().pause();
			ContactUtil.getContact(ctx);
			flag = true;
		}
		return flag;
	}

	public static Map<String, ArtData> atReslut(EditText etContent, String coId, String paramMid,
			Map<String, ArtData> choosePeople) {
		ContactIntentData returnData = ContactApplicationLogic.getInstance().getmAtData();
		// A null paramMid becomes empty so the contains and split calls below work.
		if(StrUtil.isEmptyOrNull(paramMid)) paramMid = "";
		if (choosePeople == null) {
			choosePeople = new HashMap<String, ArtData>();
		}
		StringBuffer tempInput = new StringBuffer();
		if (returnData != null && returnData.size() != 0) {
			if (returnData.size() != 0) {
				for (String mid : returnData.getSelMids()) {
					// contains is a substring test. Example: paramMid "a,b" with "b" selected;
					// replace(",b") leaves "a", then replace("b") leaves "a", so "a" is treated as
					// deselected.
					if(paramMid.contains(mid)){
						paramMid = paramMid.replace("," + mid, "");
						paramMid = paramMid.replace(mid, "");
					}else {
						// Keys containing "=" are packed department or tag ids; other packed types
						// are skipped here.
						if (mid.contains("=")) {
							if (isDep(mid)) {
								DepartmentData departmentData = returnData
										.getDepartMap().get(mid);
								if (departmentData == null) {
									L.e("添加部门@出错");
									continue;
								} else {
									// The display text "@name " is both the text added to the
									// field and the key in choosePeople.
									String depKey = getDepKey(departmentData);

									// A department already mentioned is not appended again.
									if (choosePeople.containsKey(depKey)) {
										if (L.D) {
											L.e("已经art了这个部门");
										}
									} else {
										ArtData artData = getDepAt(departmentData);
										if (artData != null) {
											choosePeople.put(depKey, artData);
											tempInput.append(depKey);
										}
									}
								}
							} else if (isTag(mid)) {
								MemberTagData tagData = returnData.getTagMap()
										.get(mid);
								if (tagData == null) {
									L.e("添加标签@出错");
									continue;
								} else {
									String depKey = getTagKey(tagData);

									if (choosePeople.containsKey(depKey)) {
										if (L.D) {
											L.e("已经art了这个标签");
										}
									} else {
										ArtData artData = getTagAt(tagData);
										if (artData != null) {
											choosePeople.put(depKey, artData);
											tempInput.append(depKey);
										}
									}
								}
							}
						} else {
							// The contact lookup allows any company and does not require status 1.
							if (StrUtil.notEmptyOrNull(mid)) {
								SelData selData = getCMByMid(mid, coId, true, false);
								// A mid whose length is not 32 is treated as a worker id. Its
								// WorkerData replaces the contact found above, even when the
								// worker lookup returns null.
								if (mid.length() != 32) {
									selData = WorkerData.getWorkerDataById(mid);
								}
								if (selData != null) {
									getContactAr(selData, tempInput,
											choosePeople);
								} else {
									L.e("错误，需要修改");
								}
							}
						}
					}
				}
			}

			// Whatever is left in paramMid was deselected. Its "@name " text is removed from the
			// field and from choosePeople.
			if(StrUtil.notEmptyOrNull(paramMid)){
				String mids[] = paramMid.split(",");

				if(mids.length > 0){
					for(String string : mids){
						if(!StrUtil.isEmptyOrNull(string)){

							if (string.contains("=")) {
								if (isDep(string)) {
									DepartmentData departmentData = returnData
											.getDepartMap().get(string);
									if (departmentData == null) {
										L.e("添加部门@出错");
										continue;
									} else {
										// Only deselected departments and people are removed here;
										// deselected tags are not.
										String depStr ="@"+departmentData.getDepartmentName() + " ";

										etContent.setText(etContent.getText().toString().replace(depStr, ""));
										choosePeople.remove(depStr);
									}
								}
							}else{
								SelData selData = getCMByMid(string, coId);
								if(selData != null && StrUtil.notEmptyOrNull(selData.getmName())){
									String selStr = "@" + selData.getmName() + " ";
									String tmpStr = etContent.getText().toString();
									etContent.setText(tmpStr.replace(selStr, ""));
									choosePeople.remove(selStr);
								}
							}
						}
					}
				}
			}

			// New mentions go at the end of the text, and the cursor moves after them.
			etContent.append(tempInput.toString());
			etContent.setSelection(etContent.getText().toString().length());
		}
		return choosePeople;
	}

	/**
	 * Appends one person's mention without reading the shared selection.
	 */
	public static Map<String, ArtData> atReslutForInspect(EditText etContent, SelData selData,
														 Map<String, ArtData> choosePeople) {
		if (choosePeople == null) {
			choosePeople = new HashMap<String, ArtData>();
		}
		StringBuffer tempInput = new StringBuffer();
		getContactAr(selData, tempInput, choosePeople);
		etContent.append(tempInput.toString());
		etContent.setSelection(etContent.getText().toString().length());
		return choosePeople;
	}

	/**
	 * 获取标签中的返回结果
	 *
	 * @param returnData
	 * @return
	 */
	public static ArrayList<MemberTagData> getTagReslut(ContactIntentData returnData) {
		// Collects the tag entries of the selection, skipping keys with no entry in the tag map.
		// Returns an empty list when nothing is selected.
		ArrayList<MemberTagData> tags = new ArrayList<MemberTagData>();
		if (returnData != null && returnData.size() != 0) {
			if (returnData.size() != 0) {

				for (String mid : returnData.getSelMids()) {
					if (mid.contains("=")) {
						if (isTag(mid)) {
							MemberTagData tagData = returnData.getTagMap()
									.get(mid);
							if (tagData == null) {
								continue;
							} else {
								tags.add(tagData);
							}
						}
					}
				}
			}

		}
		return tags;
	}


	private static void getContactAr(SelData selData, StringBuffer tempInput,
			Map<String, ArtData> choosePeople) {
		String name = "";
		if (selData != null) {
			name = selData.getmName();
			if (StrUtil.isEmptyOrNull(name)) {
				return;
			}
		}
		StringBuffer tempPerson = new StringBuffer();
		StringBuffer tempReal = new StringBuffer();
		tempPerson.append("@").append(name).append(" ");
		// The stored form holds the identifier from getAtStr, e.g. "@[Li:138...]" for a person
		// with only a mobile number.
		tempReal.append("@").append("[").append(name).append(":");
		tempReal.append(getAtStr(selData)).append("]");
		tempInput.append(tempPerson);
		ArtData artData = new ArtData(selData.getsId(), tempReal.toString());
		choosePeople.put(tempPerson.toString(), artData);
	}

	/**
	 * Department ids containing NODEP are written as 0 inside the mention text, while the ArtData
	 * id keeps the original department id packed with the department type.
	 */
	private static ArtData getDepAt(DepartmentData departmentData) {
		if (departmentData == null) {
			return null;
		}
		String depId = departmentData.getDepartmentId();

		if (StrUtil.notEmptyOrNull(depId) && depId.contains("NODEP")) {
			depId = "0";
		}

		StringBuffer tempReal = new StringBuffer();
		tempReal.append("@").append("[").append(departmentData.getDepartmentName())
				.append("：");
		tempReal.append(depId).append("]");
		return new ArtData(getPackedMid(SelTypeEnum.SEL_DEP.getType(),
				departmentData.getDepartmentId()), tempReal.toString());
	}

	private static String getDepKey(DepartmentData departmentData) {
		StringBuffer tempDep = new StringBuffer();
		tempDep.append("@").append(departmentData.getDepartmentName())
				.append(" ");

		return tempDep.toString();
	}

	private static String getTagKey(MemberTagData tagData) {
		StringBuffer tempDep = new StringBuffer();
		tempDep.append("@").append(tagData.getMember_tag()).append(" ");
		return tempDep.toString();
	}

	/**
	 * The stored form is "@[" + fixed label + tag name + "：" + tag id + "]", keyed by the packed
	 * tag id.
	 */
	private static ArtData getTagAt(MemberTagData tagData) {
		if (tagData == null) {
			return null;
		}
		StringBuffer tempReal = new StringBuffer();
		tempReal.append("@").append("[标签：").append(tagData.getMember_tag()).append("：");
		tempReal.append(tagData.getMember_tag_id()).append("]");
		return new ArtData(getPackedMid(SelTypeEnum.SEL_TAG.getType(),
				tagData.getMember_tag_id()), tempReal.toString());
	}


	/**
	 * 显示已选的参与人
	 *
	 * @param ctx
	 * @param coId
	 */
	public static void setPartIn(SharedTitleActivity ctx, String coId) {
		// Delegates with no search field and no click listener.
		setPartIn(ctx, null, coId);
	}

	public static void setPartIn(SharedTitleActivity ctx, EditText etSearch, String coId) {
		setPartIn(ctx, etSearch, coId, null);
	}

	/**
	 * Fills the strip R.id.hs_part_in of ctx from the shared at-data. When a search field is
	 * visible, it also moves the field right past the chosen entries.
	 */
	public static void setPartIn(SharedTitleActivity ctx, EditText etSearch, String coId, AdapterView.OnItemClickListener onItemClickListener) {
		ContactIntentData selectData = ContactApplicationLogic.getInstance().getmAtData();
		HorizontalListView hsView = (HorizontalListView) ctx.findViewById(R.id.hs_part_in);
		if (hsView != null) {
			ListAdapter contactSelAdapter = hsView.getAdapter();
			// The adapter is created once per list view and reused on later calls.
			if (contactSelAdapter == null) {
				contactSelAdapter = new ContactSelAdapter(ctx);
				hsView.setAdapter(contactSelAdapter);
				// Scrolls to the last entry of the new, still empty adapter.
				hsView.setSelection(contactSelAdapter.getCount() - 1);
			}
			// With no shared selection the strip is emptied.
			if (selectData == null) {
				((ContactSelAdapter) contactSelAdapter).setItems(null);
			} else {

				// The click listener is attached only when the selection is marked clickable;
				// otherwise any earlier listener stays.
				if (selectData.isClickable()) {
					hsView.setOnItemClickListener(onItemClickListener);
				}

				// The search icon shows only when nothing is selected. The left margin grows by
				// 40dp per selected entry, up to the screen width minus 72dp; e.g. 5 entries give
				// 200dp unless the screen is narrower than 272dp.
				if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
					int midSize = selectData.getSelMids().size();
					if (midSize > 0) {
						etSearch.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable draw = ctx.getResources().getDrawable(R.drawable.util_icon_ssuo);
						draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
						etSearch.setCompoundDrawablePadding(CommonXUtil.dip2px(6));
						etSearch.setCompoundDrawables(draw, null, null, null);
					}

					// 按已选人数右移搜索框，最多不超出屏幕
					int singleWith = CommonXUtil.dip2px(40);

					int mar = midSize * singleWith;

					// Device width is in pixels, the same unit dip2px returns, so the cap and the
					// margin can be compared.
					int max = DeviceUtil.getDeviceWidth()
							- CommonXUtil.dip2px(72);

					if (mar > max) {
						mar = max;
					}

					FrameLayout.LayoutParams etParams = (FrameLayout.LayoutParams) etSearch
							.getLayoutParams();
					// The margin is set on the existing layout params; the field picks it up at
					// its next layout pass.
					etParams.leftMargin = mar;
				}

				showSelContacts(ctx, (ContactSelAdapter) contactSelAdapter,
						hsView, selectData, coId);

			}
		}
	}

	/**
	 * Same as the overload above, but the caller supplies the list view instead of
	 * R.id.hs_part_in.
	 */
	public static void setPartIn(SharedTitleActivity ctx, HorizontalListView hsView, EditText etSearch, String coId, AdapterView.OnItemClickListener onItemClickListener) {
		ContactIntentData selectData = ContactApplicationLogic.getInstance().getmAtData();

		if (hsView != null) {
			ListAdapter contactSelAdapter = hsView.getAdapter();
			if (contactSelAdapter == null) {
				contactSelAdapter = new ContactSelAdapter(ctx);
				hsView.setAdapter(contactSelAdapter);
				hsView.setSelection(contactSelAdapter.getCount() - 1);
			}
			if (selectData == null) {
				((ContactSelAdapter) contactSelAdapter).setItems(null);
			} else {

				if (selectData.isClickable()) {
					hsView.setOnItemClickListener(onItemClickListener);
				}

				if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
					int midSize = selectData.getSelMids().size();
					if (midSize > 0) {
						etSearch.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable draw = ctx.getResources().getDrawable(R.drawable.util_icon_ssuo);
						draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
						etSearch.setCompoundDrawablePadding(CommonXUtil.dip2px(6));
						etSearch.setCompoundDrawables(draw, null, null, null);
					}

					// 按已选人数右移搜索框，最多不超出屏幕
					int singleWith = CommonXUtil.dip2px(40);

					int mar = midSize * singleWith;

					int max = DeviceUtil.getDeviceWidth() - CommonXUtil.dip2px(72);

					if (mar > max) {
						mar = max;
					}

					FrameLayout.LayoutParams etParams = (FrameLayout.LayoutParams) etSearch.getLayoutParams();
					etParams.leftMargin = mar;
				}

				showSelContacts(ctx, (ContactSelAdapter) contactSelAdapter, hsView, selectData, coId);
			}
		}
	}

	/**
	 * Takes the selection as an argument instead of reading the shared at-data, and uses
	 * R.drawable.icon_ssuo as the search icon.
	 */
	public static void getPeoplePartIn(SharedTitleActivity ctx, EditText etSearch, String coId, AdapterView.OnItemClickListener onItemClickListener, ContactIntentData selectData) {
		HorizontalListView hsView = (HorizontalListView) ctx.findViewById(R.id.hs_part_in);
		if (hsView != null) {
			ListAdapter contactSelAdapter = hsView.getAdapter();
			if (contactSelAdapter == null) {
				contactSelAdapter = new ContactSelAdapter(ctx);
				hsView.setAdapter(contactSelAdapter);
				hsView.setSelection(contactSelAdapter.getCount() - 1);
			}
			if (selectData == null) {
				((ContactSelAdapter) contactSelAdapter).setItems(null);
			} else {

				if (selectData.isClickable()) {
					hsView.setOnItemClickListener(onItemClickListener);
				}

				if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
					int midSize = selectData.getSelMids().size();
					if (midSize > 0) {
						etSearch.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable draw = ctx.getResources().getDrawable(R.drawable.icon_ssuo);
						draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
						etSearch.setCompoundDrawablePadding(CommonXUtil.dip2px(6));
						etSearch.setCompoundDrawables(draw, null, null, null);
					}

					// 按已选人数右移搜索框，最多不超出屏幕
					int singleWith = CommonXUtil.dip2px(40);

					int mar = midSize * singleWith;

					int max = DeviceUtil.getDeviceWidth()
							- CommonXUtil.dip2px(72);

					if (mar > max) {
						mar = max;
					}

					FrameLayout.LayoutParams etParams = (FrameLayout.LayoutParams) etSearch
							.getLayoutParams();
					etParams.leftMargin = mar;
				}

				showSelContacts(ctx, (ContactSelAdapter) contactSelAdapter,
						hsView, selectData, coId);
			}
		}
	}

	/**
	 * Same as the getPeoplePartIn above, but the caller supplies the list view.
	 */
	public static void getPeoplePartIn(SharedTitleActivity ctx, HorizontalListView hsView, EditText etSearch, String coId, AdapterView.OnItemClickListener onItemClickListener, ContactIntentData selectData) {

		if (hsView != null) {
			ListAdapter contactSelAdapter = hsView.getAdapter();
			if (contactSelAdapter == null) {
				contactSelAdapter = new ContactSelAdapter(ctx);
				hsView.setAdapter(contactSelAdapter);
				hsView.setSelection(contactSelAdapter.getCount() - 1);
			}
			if (selectData == null) {
				((ContactSelAdapter) contactSelAdapter).setItems(null);
			} else {

				if (selectData.isClickable()) {
					hsView.setOnItemClickListener(onItemClickListener);
				}

				if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
					int midSize = selectData.getSelMids().size();
					if (midSize > 0) {
						etSearch.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable draw = ctx.getResources().getDrawable(R.drawable.icon_ssuo);
						draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
						etSearch.setCompoundDrawablePadding(CommonXUtil.dip2px(6));
						etSearch.setCompoundDrawables(draw, null, null, null);
					}

					// 按已选人数右移搜索框，最多不超出屏幕
					int singleWith = CommonXUtil.dip2px(40);

					int mar = midSize * singleWith;

					int max = DeviceUtil.getDeviceWidth() - CommonXUtil.dip2px(72);

					if (mar > max) {
						mar = max;
					}

					FrameLayout.LayoutParams etParams = (FrameLayout.LayoutParams) etSearch.getLayoutParams();
					etParams.leftMargin = mar;
				}

				showSelContacts(ctx, (ContactSelAdapter) contactSelAdapter,
						hsView, selectData, coId);
			}
		}
	}

	/**
	 * Turns each selected key into a SelData for the strip. Packed departments, tags and work
	 * projects get placeholder entries; worker-prefixed keys and plain mids are looked up. Keys
	 * that resolve to nothing are dropped, and the view then scrolls to the last entry.
	 */
	public static void showSelContacts(SharedTitleActivity ctx, ContactSelAdapter adapter, HorizontalListView hsView, ContactIntentData selectData, String coId) {
		if (selectData == null || adapter == null || hsView == null) {
			return;
		} else {
			if (selectData.getSelMids() == null) {
				adapter.setItems(null);
			} else {
				List<SelData> tmpSelDatas = new ArrayList<SelData>();
				for (String str : selectData.getSelMids()) {
					// Keys containing "=" are packed ids; the rest are plain mids.
					if (str.contains("=")) {
						if (isDep(str)) {
							DepartmentData departmentData = selectData
									.getDepartMap().get(str);
							if (departmentData == null) {
								L.e("添加部门@出错");
								continue;
							} else {
								SelData selData = new SelData();
								selData.setmName(departmentData
										.getDepartmentName());
								// Placeholder logos: departments get "-1", tags "-2", projects
								// "-3" and groups "-4".
								selData.setmLogo("-1");
								selData.setPinyin(str);
								selData.setsId(str);
								selData.setsType(SelTypeEnum.SEL_DEP
										.getType());
								tmpSelDatas.add(selData);
							}
						} else if (isTag(str)) {
							MemberTagData tagData = selectData.getTagMap()
									.get(str);
							if (tagData == null) {
								L.e("添加标签@出错");
								continue;
							} else {
								SelData selData = new SelData();
								selData.setmName(tagData.getMember_tag());
								// Tag entries get no sId or sType, unlike department and project
								// entries.
								selData.setmLogo("-2");
								selData.setPinyin(str);
								tmpSelDatas.add(selData);
							}
						} else if (isWorkPj(str)) {
							WorkerProject workerProject = selectData.getWorkPjMap()
									.get(str);
							if (workerProject == null) {
								L.e("添加施工项目@出错");
								continue;
							} else {
								SelData selData = new SelData();
								selData.setmName(workerProject.getTitle());
								// A work project that is neither PROJECT nor GROUP keeps no logo.
								if(workerProject.getType() == WorkerProject.selType.PROJECT.value())
									selData.setmLogo("-3");
								else if(workerProject.getType() == WorkerProject.selType.GROUP.value())
									selData.setmLogo("-4");
								selData.setPinyin(str);
								selData.setsId(str);
								selData.setsType(SelTypeEnum.SEL_WORKPJ
										.getType());
								tmpSelDatas.add(selData);
							}
						}
						// Checked apart from the department, tag and project chain above.
						if(isWorker(str)){
							SelData sel = null;
							// "5=" and "7=" keys hold a mid after the two-character prefix and
							// "8=" keys a wkId; a "6=" key becomes a fixed whole-company entry
							// with logo "-3".
							if(str.startsWith("5=")) {
								sel = ContactUtil.getCMByMid(
										str.substring(2,
												str.length()), coId, true, false);
							} else if(str.startsWith("6=")) {
								sel = new SelData();
								sel.setmName("全公司");
								sel.setmLogo("-3");
							} else if(str.startsWith("7=")){
								sel = ContactUtil.getCMByMid(
										str.substring(2,
												str.length()), coId, true, false);
							} else if(str.startsWith("8=")){
								sel = ContactUtil.getWorkerByWkId(str.substring(2, str.length()));
							}
							if(sel != null) {
								tmpSelDatas.add(sel);
							} else {
								if(L.D) L.e("选择用户有没有的情况，出错，需处理");
							}
						}
					} else {
						// Plain mids are resolved through getCMByMid with anyCo set, so contacts
						// from any company count.
						SelData sel = ContactUtil.getCMByMid(
								str, coId, true, false);
						if(sel != null) {
							tmpSelDatas.add(sel);
						} else {
							if(L.D) L.e("选择用户有没有的情况，出错，需处理");
						}
					}
				}
				// setItems replaces the whole strip with the resolved list.
				adapter.setItems(tmpSelDatas);
				hsView.setSelection(adapter.getCount() - 1);
			}
		}
	}
	/**
	 * Fetches friends changed after the newest stored modify_time, or all friends when none is
	 * stored. It saves them, drops their cache entries, refreshes their images and posts a sticky
	 * RefreshEvent 27.
	 */
	public static void syncMembers() {

		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FRIEND_SYNC.order(), Integer.MAX_VALUE);
		serviceParams.setHasCoId(false);
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if(dbUtil != null) {
			// The newest row is searched across all companies.
			MemberData tmp = dbUtil.findTopWithKeyNoCoId(MemberData.class, "modify_time");
			if(tmp != null){
				serviceParams.put("modifyTime", String.valueOf(tmp.getModify_time()));
			}
		}
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					List<MemberData> tmp = resultEx.getDataArray(MemberData.class);
					if (StrUtil.listNotNull(tmp)) {
						SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
						if (dbUtil != null) {
							dbUtil.saveAll(tmp, true);
						}
						for (MemberData memberData : tmp) {
							refeshCache(memberData.getFriend_member_id());
							updateShowData(memberData.getFriend_member_id());
						}
						EventBus.getDefault().postSticky(new RefreshEvent(27));
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
			}
		});
	}

	/**
	 * 同意加好友
	 */
	public static void syncMembersMaybe() {
		// Syncs the friend list and flags the member and enterprise screens for refresh.
		if (L.D) {
			L.i("同意加好友或者收到对方同意加好友信息，同步好友列表");
		}
		syncMembers();
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
	}

	/**
	 * Uses the current company, so only the mid entry and the mid|currentCompany entry are
	 * dropped.
	 */
	public static void refeshCache(String mid) {
		refeshCache(mid, SytevioApplication.getgMCoId());

	}

	/**
	 * Renames the department on its stored contacts and drops their cache entries.
	 */
	public static void refeshDepCache(String depId, String coId,
									  String name) {
		// Returns early only when both depId and coId are empty; one empty value still runs the
		// update.
		if (StrUtil.isEmptyOrNull(depId) && StrUtil.isEmptyOrNull(coId)) {
			return;
		}
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			String depWhere = "department_id='" + sqlValue(depId) + "' and coId = '"
					+ sqlValue(coId) + "'";
			// 部门名称中的单引号需转义
			String safeName = name == null ? null : name.replace("'", "''");
			// The name is quote-escaped before being placed in the SET clause.
			dbUtil.updateWhere(EnterpriseContact.class, "department_name = '"
					+ safeName + "'", depWhere);
			List<EnterpriseContact> allContacts = dbUtil.findAllByWhere(
					EnterpriseContact.class, depWhere);
			if (StrUtil.listNotNull(allContacts)) {
				for (EnterpriseContact enterpriseContact : allContacts) {
					refeshCache(enterpriseContact.getMid(), coId);
				}
			}
		}
	}

	/**
	 * Drops the person's mid entry and the mid@pjId entry. With no pjId, it drops the entry for
	 * every project the person has in the database.
	 */
	public static void refeshPjCache(String mid, String pjId) {
		if (StrUtil.isEmptyOrNull(mid)) {
			return;
		}
		LruMemoryCache<String, SelData> memoryCache = ContactApplicationLogic.getInstance().getContactCache();
		// The plain mid key holds friend entries, so the friend lookup reads the database again
		// too.
		memoryCache.remove(mid);

		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

		if (StrUtil.isEmptyOrNull(pjId)) {
			List<EnterpriseContact> allContacts = dbUtil.findAllByWhere(
					EnterpriseContact.class, "mid='" + sqlValue(mid) + "' and pjId notnull");
			if (StrUtil.listNotNull(allContacts)) {
				for (EnterpriseContact enterpriseContact : allContacts) {
					memoryCache.remove(mid + "@" + enterpriseContact.getPjId());
				}
			}
		} else {
			memoryCache.remove(mid + "@" + pjId);
		}
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		ContactApplicationLogic.addRf(RefreshKey.CONTACT);
	}

	/**
	 * Drops the mid entry and the mid|coId entry. With no coId, it drops one entry per company row
	 * stored for this mid. Member and contact screens are flagged for refresh either way.
	 */
	public static void refeshCache(String mid, String coId) {
		if (StrUtil.isEmptyOrNull(mid)) {
			return;
		}
		LruMemoryCache<String, SelData> memoryCache = ContactApplicationLogic
				.getInstance().getContactCache();
		memoryCache.remove(mid);
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		
		if (StrUtil.isEmptyOrNull(coId)) {
			List<EnterpriseContact> allContacts = dbUtil.findAllByWhere(
					EnterpriseContact.class, "mid='" + sqlValue(mid) + "'");
			if (StrUtil.listNotNull(allContacts)) {
				for (EnterpriseContact enterpriseContact : allContacts) {
					memoryCache.remove(mid + "|" + enterpriseContact.getCoId());
				}
			}
		} else {
			memoryCache.remove(mid + "|" + coId);
		}
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		ContactApplicationLogic.addRf(RefreshKey.CONTACT);
	}



	/**
	 * A null type or SEL_CONTACT leaves the id bare. Any other type gives "type=id", the prefix
	 * form that isDep, isTag and the others test.
	 */
	public static String getPackedMid(Integer type, String id) {
		return type == null || type == SelTypeEnum.SEL_CONTACT.getType() ? id
				: type + "=" + id;
	}

	/**
	 * Empty keys are never departments.
	 */
	public static boolean isDep(String key) {

		return !StrUtil.isEmptyOrNull(key) ? key.startsWith(SelTypeEnum.SEL_DEP
				.getType() + "=") : false;
	}

	public static boolean isWorkPj(String key) {

		return !StrUtil.isEmptyOrNull(key) ? key.startsWith(SelTypeEnum.SEL_WORKPJ
				.getType() + "=") : false;
	}


	/**
	 * True for keys starting with one of four type prefixes: worker, all people, all workers or
	 * other worker.
	 */
	public static boolean isWorker(String key) {
		return !StrUtil.isEmptyOrNull(key) && (key.startsWith(SelTypeEnum.SEL_WORKER.getType() + "=") ||
				key.startsWith(SelTypeEnum.SEL_ALL_PEOPLE.getType() + "=") ||
				key.startsWith(SelTypeEnum.SEL_ALL_WORKER.getType() + "=") ||
				key.startsWith(SelTypeEnum.SEL_OTHER_WORKER.getType() + "="));
	}

	/**
	 * Only the all-people prefix counts here, although isWorker also accepts it.
	 */
	public static boolean isAllPeople(String key) {
		return !StrUtil.isEmptyOrNull(key) && (key.startsWith(SelTypeEnum.SEL_ALL_PEOPLE.getType() + "="));
	}

	public static boolean isAllWorker(String key) {
		return !StrUtil.isEmptyOrNull(key) && ( key.startsWith(SelTypeEnum.SEL_ALL_WORKER.getType() + "="));
	}

	/**
	 * The login user is never their own friend. Otherwise true only when a member row exists and
	 * its status equals NORMAL.
	 */
	public static boolean isFriend(String mid) {
		if(StrUtil.isEmptyOrNull(mid) || mid.equalsIgnoreCase(SytevioApplication.getInstance().getLoginUser().getMid()))
			return false;
		MemberData memberData =getMemberByMid(mid);
		return memberData != null && memberData.getStatus() != null && memberData.getStatus() == FriendStatusType.NORMAL.value();
	}

	/**
	 * Empty keys are never tags.
	 */
	public static boolean isTag(String key) {
		return !StrUtil.isEmptyOrNull(key) ? key.startsWith(SelTypeEnum.SEL_TAG
				.getType() + "=") : false;

	}

	/**
	 * Removes the tag and department prefixes wherever they occur in the key; other prefixes stay.
	 * An empty key becomes null.
	 */
	public static String getRealKey(String key) {

		if (StrUtil.isEmptyOrNull(key)) {
			key = null;
		} else if (key.contains("=")) {
			key = key
					.replace(SelTypeEnum.SEL_TAG.getType() + "=", "");
			key = key.replace(SelTypeEnum.SEL_DEP.getType() + "=", "");
		}
		return key;
	}


	/**
	 * Picks the identifier for a mention: number, then mobile, then email; an empty string when
	 * all three are empty.
	 */
	private final static String getAtStr(SelData selData) {
		if (selData != null) {
			if (StrUtil.notEmptyOrNull(selData.getNo())) {
				return selData.getNo();
			} else if (StrUtil.notEmptyOrNull(selData.getMobile())) {
				return selData.getMobile();
			} else if (StrUtil.notEmptyOrNull(selData.getEmail())) {
				return selData.getEmail();
			}
		}
		return "";
	}

	/**
	 * Posts sticky RefreshEvents 27 and 3, then broadcasts a LOCAL_SUM_SHOW PushData to the
	 * NotificationService action.
	 */
	public static void pushChange() {
		EventBus.getDefault().postSticky(new RefreshEvent(27));
		EventBus.getDefault().postSticky(new RefreshEvent(3));
		PushData pushData = new PushData();
		pushData.setMsgType(LocalPushType.LOCAL_SUM_SHOW.order());
		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		newIntent.putExtra("pushdata", pushData);
		// Uses the application context when no full download has set one.
		if (context == null) {
			context = SytevioApplication.ctx;
		}
		context.sendBroadcast(newIntent);
	}


	/**
	 * Opens MemberActivity with request code 3 to choose @-mention targets. The intent data is
	 * stored as the shared at-data so the result readers find it.
	 */
	public static final void atOthers(SharedDetailTitleActivity ctx,
									  ContactIntentData getedIntentData, boolean canTag) {

		if (getedIntentData == null) {
			getedIntentData = new ContactIntentData();
		}
		if (StrUtil.isEmptyOrNull(getedIntentData.getAtTitle())) {
			getedIntentData.setAtTitle("选择@联系人");
		}

		// Admin mode is turned off and the user's own entry is hidden, whatever the caller passed
		// in.
		getedIntentData.setAdmin(false);
		getedIntentData.setNshowSelf(true);

		getedIntentData.setbAt(true);

		if (!canTag) {
			getedIntentData.setPassType("tag"); // 不要分组按钮
		}

		// Must be set before the activity starts, because the picker and the result readers use
		// this shared object.
		ContactApplicationLogic.getInstance().setmAtData(getedIntentData);

		ctx.startToActivityForResult(MemberActivity.class,
				getedIntentData.getAtTitle(), getedIntentData.getSelCoId(),
				getedIntentData, 3);
	}

	/**
	 * 选择公司管理员
	 *
	 * @param ctx
	 * @param title
	 * @param requestCode
	 * @param coId
	 */
	public static void chooseAdmin(SharedTitleActivity ctx, String title, Integer requestCode, final String coId) {
		chooseAdmin(ctx, title, requestCode, coId, false);
	}
	/**
	 * 选择公司管理员
	 *
	 * @param ctx
	 * @param title
	 * @param requestCode
	 * @param coId
	 */
	public static void chooseAdmin(SharedTitleActivity ctx, String title, Integer requestCode, final String coId,boolean wantConfirm) {

		// Single-person picker: at most 1 person, no departments, pass type "tag". The title
		// defaults to R.string.title_choose_admin.
		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle(!StrUtil.notEmptyOrNull(title) ? ctx
				.getString(R.string.title_choose_admin) : title);
		intentData.setAdmin(true);
		intentData.setSelCoId(coId);
		intentData.setWantConfirm(wantConfirm);
		intentData.setPassType("tag");
		intentData.setCanSelDep(false);
		intentData.setMaxMan(1);
		ContactApplicationLogic.getInstance().setmAtData(intentData);


		int reqCode;
		// Uses 106 when no request code is given.
		if (requestCode == null)
			reqCode = 106;
		else
			reqCode = requestCode;

		ctx.startToActivityForResult(MemberActivity.class,
				intentData.getAtTitle(), intentData.getSelCoId(), intentData,
				reqCode);
	}

	/**
	 * Defaults are canDel false and nshowSelf true.
	 */
	public static void chooseOthers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode){
		chooseOthers(ctx, intentData, reqCode, false);
	}

	public static void chooseOthers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel){
		chooseOthers(ctx, intentData, reqCode, canDel, true);
	}


	/**
	 * Stores intentData as the shared at-data before starting MemberActivity, and uses the default
	 * title when the data has none.
	 */
	public static void chooseOthers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel, boolean nshowSelf){
		intentData.setCanDelete(canDel);
		intentData.setNshowSelf(nshowSelf);
		String s = StrUtil.notEmptyOrNull(intentData.getAtTitle()) ? intentData.getAtTitle() : "添加成员";

		ContactApplicationLogic.getInstance().setmAtData(intentData);
		L.e("配置参与人参数：" + intentData.toString());
		ctx.startToActivityForResult(MemberActivity.class, s,
				intentData.getSelCoId(), intentData, reqCode);
	}

	public static void chooseWokers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode){
		chooseWokers(ctx, intentData, reqCode, false);
	}

	public static void chooseWokers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel){
		chooseWokers(ctx, intentData, reqCode, canDel, true);
	}


	/**
	 * Same as chooseOthers but opens WorkMemberActivity, with no company id argument.
	 */
	public static void chooseWokers(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel, boolean nshowSelf){
		intentData.setCanDelete(canDel);
		intentData.setNshowSelf(nshowSelf);
		String s = StrUtil.notEmptyOrNull(intentData.getAtTitle()) ? intentData.getAtTitle() : "添加工人";

		ContactApplicationLogic.getInstance().setmAtData(intentData);
		L.e("配置参与人参数：" + intentData.toString());
		ctx.startToActivityForResult(WorkMemberActivity.class, s, intentData,
				reqCode);
	}

	/**
	 * Reads the picker result from the shared at-data and then clears it, so a second call returns
	 * null.
	 */
	public static String chooseManReslut(String paramMid) {

		ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
		if (returnData == null) {
			return null;
		}
		// The false argument is passed on unchanged to getParamMidStr.
		String s = returnData.getParamMidStr(paramMid, false);
		ContactApplicationLogic.getInstance().setmAtData(null);
		return s;
	}

	/**
	 * Like chooseManReslut, but returns the selected entries resolved for coId.
	 */
	public static List<SelData> chooseManResultArr(String paramMid, String coId) {

		ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
		if (returnData == null) {
			return null;
		}

		List<SelData> list = returnData.getParamSelDatas(paramMid, coId);

		ContactApplicationLogic.getInstance().setmAtData(null);
		return list;
	}

	/**
	 * Returns the sId of the chosen admin contact, or null. The shared at-data is cleared either
	 * way.
	 */
	public static String chooseOneReslut() {
		String principalMid = null;
		ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
		if(returnData !=null){
			SelData contact = returnData.getAdminContact();
			if(contact !=null){
				principalMid = contact.getsId();
			}
		}
		ContactApplicationLogic.getInstance().setmAtData(null);
		return principalMid;
	}


    /**
     * 获取部门中某一个公司可选中的人员
     * @param id 部门id
     * @param tmpSet
     * @param wantChild 是否分级显示子部门人员
     * @return
     */
	public static Set<String> getInDepContact(String id, Set<String> tmpSet, boolean wantChild) {
		// Adds to tmpSet the mids of active contacts (status 1) in a department, in contact order.
		// With wantChild, every department whose code starts with this department's code is
		// included.
		if(tmpSet == null){
			tmpSet = new LinkedHashSet<String>();
		}
		String depStr = SelTypeEnum.SEL_DEP.getRealId(id);
		// An id containing NODEP means contacts with no department: what remains after removing
		// NODEP is used as the company id, e.g. "NODEPc9" selects rows with no department in
		// company c9.
		if (StrUtil.notEmptyOrNull(depStr)
				&& depStr.contains("NODEP")) {
			depStr = depStr.replace("NODEP", "");
			depStr = "department_id IS NULL and coId ='" + sqlValue(depStr)
					+ "'";
		} else {
			depStr = "department_id = '" + sqlValue(depStr)
					+ "'";
		}

		// group by mid returns each person once, even when they have several rows matching the
		// filter.
		String depSqlStr = "select mid from enterprise_contact where  status = 1 and " + depStr + " group by mid ORDER BY " + GlobalUtil.getContactOrder() + " limit 1000000";

        if(wantChild){
            DepartmentData departmentData = getDepartFromDb(SelTypeEnum.SEL_DEP.getRealId(id));
            if(departmentData != null){
                // If the department is not in the database, the single-department query above is
                // used instead.
                depSqlStr = "select mid from enterprise_contact where status = 1 and code like '" + sqlValue(departmentData.getCode()) + "%' and coId ='" + sqlValue(departmentData.getCoId()) + "' group by mid ORDER BY " + GlobalUtil.getContactOrder() + " limit 1000000";
            }
        }
		L.e(depSqlStr);
		List<DbModel> indepStr = SytevioApplication.getInstance()
				.getDbUtil().findDbModelListBySQL(depSqlStr);
		if (StrUtil.listNotNull(indepStr)) {
			for (DbModel model : indepStr) {
				String mid = model.getString("mid");
				if (StrUtil.notEmptyOrNull(mid)) {
					tmpSet.add(mid);
				} else {
					L.e("没有找到联系人，错误");
				}
			}
		}
		return tmpSet;
	}


	/**
	 * Every contact row of the person, one per company or project; null when there is no database.
	 */
	public static List<EnterpriseContact> getManyContactsByMid(String mid) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		return dbUtil != null ? dbUtil.findAllWhere(EnterpriseContact.class, "mid = '" + sqlValue(mid) + "'") : null;
	}

	/**
	 * depId is used as the primary key of DepartmentData; null when there is no database.
	 */
	public static DepartmentData getDepartFromDb(String depId){
		DepartmentData departmentData = null;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		departmentData = dbUtil != null ? dbUtil.findById(depId, DepartmentData.class) : null;
		return departmentData;
	}

	/**
	 * Returns the login user as a SelData: the contact found by getCMByMid, otherwise one built
	 * from stored user info, otherwise one built from the login data.
	 */
	public static SelData getMe() {
		SelData eData;

		LoginUserData loginData = SytevioApplication.getInstance().getLoginUser();
		String mid = loginData.getMid();
		eData = getCMByMid(mid, SytevioApplication.getgMCoId());

		// Runs when nothing was found, or when the result is a MemberData and not an
		// EnterpriseContact. A result of any other type is kept unchanged.
		if ((eData == null || !(eData instanceof EnterpriseContact)) && (eData == null || eData instanceof MemberData)) {

			UserInfoData infoData = null;
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

			if (dbUtil != null) {
				infoData = dbUtil.findById(mid, UserInfoData.class);
			}

			// Stored user info replaces a MemberData found earlier.
			if (infoData != null) {
				eData = new EnterpriseContact(infoData.getmLogo(), infoData.getmName(), infoData.getMid());
				eData.setmNo(infoData.getmNo());
				eData.setMobile(infoData.getMobile());
				eData.setEmail(infoData.getEmail());
			}

			// When nothing at all was found, a user-info fetch is started and the login data fills
			// in. A MemberData found earlier is returned unchanged when no user info is stored.
			if (eData == null) {
				ContactUtil.getUseInfoFromNt(null);
				eData = new EnterpriseContact(loginData.getmLogo(), loginData.getmName(), loginData.getMid());
				eData.setmNo(loginData.getmNo());
			}
		}
		return eData;
	}


	/**
	 * Saves the fetched user info and passes the result to requester only on success. Errors are
	 * passed on as well.
	 */
	public static void getUseInfoFromNt(ServiceRequester requester) {
		ServiceParams params = new ServiceParams(ContactRequestType.GET_USER_INFO.order());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					UserInfoData tmpData = resultEx.getDataObject(UserInfoData.class);
					if (tmpData != null) {
						SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
						if (dbUtil != null) {
							dbUtil.save(tmpData, true);
						}
					}
					if (requester != null) {
						requester.onResult(resultEx);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				if (requester != null) {
					requester.onError(errCode);
				}
			}
		});

	}

	/**
	 * Sends one message to the team friend on first install or while the key_new_reg flag (default
	 * true) is set. Both are cleared before sending, so later calls send nothing.
	 */
	private static void sytevioTeamSay(Context context) {
		Boolean bNewMan = WPfMid.getInstance().get("key_new_reg", Boolean.class, true);
		if (SytevioApplication.getInstance().isFirstInstall || bNewMan) {
			WPfMid.getInstance().put("key_new_reg", false);
			SytevioApplication.getInstance().setFirstInstall(false);
			SytevioApplication.getInstance().getLoginUser().getMid();
			String friend_id = null;
			MemberData team = ContactUtil.getTeam();
			if (team != null) {
				friend_id = team.getFriend_member_id();
			}

			// Nothing is sent when no team row exists, but the flags stay cleared.
			if (!StrUtil.isEmptyOrNull(friend_id)) {
				ContactRouterUtil.router().buildKfMsgToSend(context,friend_id);
			}
		}
	}

	/**
	 * 能否加人
	 * @return
	 */
	public static boolean isMemPower(boolean isPower) {
			SytevioApplication.getInstance();
			if (ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())) {
				return true;
			}
			
		return true;
	}


	/**
	 * 选择项目经理
	 *
	 * @param ctx
	 * @param title
	 * @param requestCode
	 * @param pjId
	 */
	public static void chooseProjectAdmin(SharedTitleActivity ctx, String title, Integer requestCode, final String pjId) {
		// A project admin pick always asks for confirmation.
		chooseProjectSingle(ctx, title, requestCode,pjId,true);
	}

	/**
	 * 选择单个项目成员
	 *
	 * @param ctx  上下文
	 * @param title
	 * @param requestCode
	 * @param pjId 项目ID
	 * @param wantConfirm 是否需要确认
	 */
	public static void chooseProjectSingle(SharedTitleActivity ctx, String title, Integer requestCode, final String pjId, boolean wantConfirm) {
		 chooseProjectSingle(ctx, title, requestCode, pjId, wantConfirm, null);
	}


	/**
	 * Builds a single-person picker limited to project members. ContactDataUtil's project query
	 * supplies the mids that may be chosen, hiddenMids are passed along, and ContactActivity opens
	 * with request code 106 when none is given.
	 */
	public static void chooseProjectSingle(SharedTitleActivity ctx, String title, Integer requestCode, final String pjId, boolean wantConfirm, ArrayList<String> hiddenMids) {

		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle(!StrUtil.notEmptyOrNull(title) ? ctx
				.getString(R.string.title_choose_admin) : title);
		intentData.setAdmin(true);
		intentData.setSelCoId(pjId);
		intentData.setWantConfirm(wantConfirm);
		intentData.setCanSelDep(false);
		intentData.setContactType(ContactType.PROJECT_MEMBER.value());
		intentData.setMaxMan(1);
		intentData.setHiddenMids(hiddenMids);
		ArrayList<String> ars = new ArrayList<String>();
		// The query runs on ctx's database helper before the activity opens, so the selectable
		// list reflects the rows stored now.
		String sSql = ContactDataUtil.getProjectContactQuery(intentData, pjId, null);
		List<DbModel> modelMids = ctx.getDbUtil().findDbModelListBySQL(sSql);

		if(StrUtil.listNotNull(modelMids)){
			for (DbModel model : modelMids) {
				ars.add(model.getString("mid"));
			}
		}
		// An empty query result passes an empty list, not null.
		intentData.setCanSelctMids(ars);//待选择的人员
		int reqCode;
		if (requestCode == null)
			reqCode = 106;
		else
			reqCode = requestCode;

		ctx.startToActivityForResult(ContactActivity.class,
				intentData.getAtTitle(), intentData.getSelCoId(), intentData,
				reqCode);
	}

	/**
	 * 添加参与人员
	 * @param ctx
	 * @param intentData
	 * @param reqCode
	 * @param canDel
	 * @param nshowSelf
	 */
	public static void chooseOthersFriends(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel, boolean nshowSelf){
		intentData.setCanDelete(canDel);
		intentData.setNshowSelf(nshowSelf);
		// Strip items are not clickable. The company argument is null, and the shared at-data is
		// not set here.
		intentData.setClickable(false);
		String s = StrUtil.notEmptyOrNull(intentData.getAtTitle()) ? intentData.getAtTitle() : "添加成员";
		L.e("配置参与人参数：" + intentData.toString());
		ctx.startToActivityForResult(ContactActivity.class, s, null, intentData, reqCode);
	}


	/**
	 * 项目成员添加人员
	 *
	 * @param ctx
	 * @param intentData
	 * @param reqCode
	 * @param canDel
	 * @param nshowSelf
	 */
	public static void chooseProjectMember(SharedTitleActivity ctx, ContactIntentData intentData, int reqCode, boolean canDel, boolean nshowSelf) {
		// Unlike chooseOthers, this does not set the shared at-data, and it opens ContactActivity.
		intentData.setCanDelete(canDel);
		intentData.setNshowSelf(nshowSelf);
		String s = StrUtil.notEmptyOrNull(intentData.getAtTitle()) ? intentData.getAtTitle() : "添加成员";
		L.e("配置参与人参数：" + intentData.toString());
		ctx.startToActivityForResult(ContactActivity.class, s, intentData.getSelCoId(), intentData, reqCode);
	}


	/**
	 * 管理员
	 * @param pjId
	 * @return
	 */
	public static boolean judgeManager(String pjId) {
		return true;
	}
}
