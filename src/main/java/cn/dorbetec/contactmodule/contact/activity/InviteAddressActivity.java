/*
 * Lists the phone's address-book numbers in a contact list and lets the user invite the chosen
 * ones, either by an SMS carrying a server-issued invite link or by creating customer entries from
 * them. The view's loadData hook runs getAllMemmids, an asynchronous contacts-provider query. Its
 * completion handler either fills the static localContacts map (full load) or builds a filtered
 * list (search); both paths end in setMids and refreshDo on the view. In add-friend mode,
 * setAllContacts also reads saved LocalContactData from the local database, sends every contact to
 * the server in batches, and stores the replies by mobile in inSytevioContacts.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.adapter.InviteMidAdapter;
import cn.dorbetec.contactmodule.contact.adapter.SharedContactMidAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.LocalContactData;
import cn.dorbetec.contactmodule.contact.data.param.LocalContactParam;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.Link;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.InviteUrlData;
import com.sytevio.wq.data.enums.ComponentRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InviteAddressActivity extends SharedDetailTitleActivity  {
	
	/**
	 * Created on the first getContactView call and reused afterwards.
	 */
	private ContactView contactView;
	
	/**
	 * Maps a mobile number to its server data. It is filled from the database in setAllContacts
	 * and from server replies in saveToDb, and created lazily by getInSytevioContacts.
	 */
	private Map<String,LocalContactData> inSytevioContacts;
	
	/**
	 * Holds the most recently created activity; onDestroy clears it only if it still points to the
	 * one being destroyed.
	 */
	private static InviteAddressActivity instanse;
	
	/**
	 * Created by getAllMemmids. searchAddress reuses this handler, so a full load must have run
	 * before any search.
	 */
	private MyAsyncQueryHandler asyncQuery;
	
	/**
	 * Read from the intent extra, default false. In buttonInviteClick it chooses between creating
	 * customers (true) and sending an SMS invite (false).
	 */
	boolean addByContacts;
	/** 通讯录通讯列表 */
	public static Map<String, EnterpriseContact> localContacts = new LinkedHashMap<String, EnterpriseContact>();
	/**
	 * Same object as this; used inside the anonymous classes, where this refers to the inner
	 * object.
	 */
	private InviteAddressActivity ctx;
	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ctx = this;
		instanse = this;
		addByContacts = getIntent().getBooleanExtra("addByContacts", false);
		initView();
		// getContactView builds the view on first use, so the view setup in initView comes before
		// the data load.
		getContactView().initData();
		ViewUtils.hideView(ctx.sharedTitleView.getIvSer());
	}

	public void initView() {
		getContactView().initView();
		// The index bar is hidden in add-friend mode only.
		if(isAddFriend()){
			ViewUtils.hideView(getContactView().getIndexBar());
		}
		ViewUtils.hideView(sharedTitleView.getButtonRight());
		// Pull-to-refresh and load-more are both switched off; the list comes only from the
		// contacts query.
		getContactView().getPlContact().setMode(PullToRefreshBase.Mode.DISABLED);
		getContactView().getPlContact().setmListLoadMore(false);
		// Stores the view's intent data as the shared selection data. The overridden getIntentData
		// below may create that shared object itself.
		ContactApplicationLogic.getInstance().setmAtData(getContactView().getIntentData());
	}
	
	public boolean isAddFriend() {
		// True only when the coId parameter equals "-1", ignoring case; null gives false. For
		// example "-1" gives true and "12" gives false.
		return getCoIdParam() == null ? false : getCoIdParam().equalsIgnoreCase("-1");
	}
	
	public Map<String, LocalContactData> getInSytevioContacts() {
		if(inSytevioContacts==null) {
			inSytevioContacts = new LinkedHashMap<String, LocalContactData>();
		}
		return inSytevioContacts;
	}

	public ContactView getContactView() {
		if (contactView != null) return contactView;
		// Anonymous subclass that routes the ContactView hooks back into this activity.
		contactView = new ContactView(this) {
			
			@Override
			public void syncDo() {
				loadComplete();
			}
			
			@Override
			public void loadData() {
				getAllMemmids();
			}
			
			@Override
			public void initStartToView() {
				addSearchView();
			}
			
			@Override
			public void clearSearchDo() {
				// Search indexes are dropped. If no mids remain in memory the address book is
				// queried again; otherwise the adapter is refilled from the mids already held.
				getSearchIndexs().clear();
				if (StrUtil.listIsNull(getMids())) {
					if (L.D) {
						L.e("内存中已经没有之前的数据了，重新加载");
					}
					getAllMemmids();
				}
				else
					getMidAdapter().setItems(getHeadContacts(), getMids(), getIntentData());
			}
			
			@Override
			public SharedContactMidAdapter getMidAdapter() {
				if (midAdapter == null)
					midAdapter = new InviteMidAdapter(ctx, this);
				return midAdapter;
			}
			
			@Override
			protected void setFootView() {
			}
			
			@Override
			protected int getSType() {
				return SearchEnum.S_MEMBER.value();
			}
			
			@Override
			public ContactIntentData getIntentData() {
				// In add-friend mode with a non-empty coId, the base intent data is used.
				// Otherwise the shared data object is created if missing, and on every call it is
				// set to admin false and NshowSelf true.
				if(StrUtil.notEmptyOrNull(getCoIdParam())&&isAddFriend()){
					return super.getIntentData();
				}
				if (ContactApplicationLogic.getInstance().getmAtData() == null) {
					ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
				}
				ContactApplicationLogic.getInstance().getmAtData().setAdmin(false);
				ContactApplicationLogic.getInstance().getmAtData().setNshowSelf(true);
				return ContactApplicationLogic.getInstance().getmAtData();
			}
			
			@Override
			public void addSearchView(){
				// searchDo runs a provider query for the typed text. clearSearch rebuilds the list
				// from localContacts without querying again.
				serContact = new RoundSearchView(ctx, etSearch) {
					@Override
					public void searchDo() {
						searchAddress(serContact.getInputText());
					}
					
					@Override
					public void clearSearch() {
						super.clearSearch();
						setAllContacts();
					}
				};
			}
		};
		return contactView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getContactView().onResume();
	}

	/**
	 * 获取通讯录all memmids
	 */
	private void getAllMemmids() {
		// A new handler starts with its search flag false, so the result is treated as a full
		// load.
		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		// Column order matters: onQueryComplete reads index 1 as the name, 2 as the number and 3
		// as the sort key.
		String[] projection = { "_id", "display_name", "data1", "sort_key", "version", "last_time_contacted" };
		// 按照sort_key升序查詢
		asyncQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}
	
	/**
	 * 查询
	 * @param sText
	 */
	private void searchAddress(String sText) {
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = { "_id", "display_name", "data1", "sort_key" };
		String selection = null;
		String[] selectionArgs = null;
		// Empty text leaves the selection null, so every row comes back as a search result. The
		// text "Li" becomes the pattern "%Li%".
		if (sText.length() > 0) {
			selection = "display_name LIKE ?";
			selectionArgs = new String[] { "%" + sText + "%" };
		}
		// The flag stays true on this handler, so later completions on it are treated as searches
		// until getAllMemmids replaces the handler.
		asyncQuery.setSearch(true);
		asyncQuery.startQuery(0, null, uri, projection, selection, selectionArgs, "sort_key COLLATE LOCALIZED asc");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left title button and the back key both end in backDo.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight() ) {
			buttonInviteClick();
		} 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backDo();
	}
	
	private void backDo() {
		// Clears the shared transData and selection data so the next contact screen starts without
		// them.
		ContactApplicationLogic.transData = null;
		ContactApplicationLogic.getInstance().setmAtData(null);
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ctx);
		getContactView().onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContactView().onActivityResult(requestCode, resultCode, data);
	}

	public static InviteAddressActivity getInstanse() {
		return instanse;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instanse == this)
			instanse = null;
	}
	
	private String phoneInvite;
	
	/**
	 * Asks the server for an invite URL. On success with a non-empty URL, it builds the SMS text
	 * from the user's name, company name, URL and app name, then opens the SMS composer addressed
	 * to phoneInvite. Failures are silent.
	 */
	public void getInviteUrl() {
		ServiceParams serviceParams = new ServiceParams(ComponentRequestType.GET_INVITE_URL.order());
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					InviteUrlData data = resultEx.getDataObject(InviteUrlData.class);
					if (data != null && StrUtil.notEmptyOrNull(data.getInviteUrl())) {
						String shareContent = SytevioApplication.getInstance().getLoginUser().getmName() + "邀请你加入“" + getLoginUser().getCoName()
								+ "”，点击加入 " + data.getInviteUrl() + " 【" + getString(R.string.app_name) + "】";
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
						sendIntent.setData(Uri.parse("smsto:" + phoneInvite));
						sendIntent.putExtra("sms_body", shareContent);
						startActivity(sendIntent);
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		
		private boolean search;

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}
		
		public void setSearch(boolean search) {
			this.search = search;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			List<EnterpriseContact> selDatas = new ArrayList<EnterpriseContact>();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst(); // 游标移动到第一项
				// A full load clears localContacts only when the cursor has rows; an empty result
				// keeps the previous contacts.
				if(!search)
					localContacts.clear();
				for (int i = 0; i < cursor.getCount(); i++) {
					EnterpriseContact contact = new EnterpriseContact();
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					if (StrUtil.isEmptyOrNull(number))
						continue;
					// Spaces and dashes are removed, and a leading "+86" is cut off. For example,
					// "+86 123-4567" becomes "1234567".
					number = number.replace(" ", "").replace("-", "");
					if (number.startsWith("+86")) {
						contact.setmName(name);
						contact.setMobile(number.substring(3));
						contact.setPinyin(sortKey);
					} else {
						contact.setmName(name);
						contact.setMobile(number);
						contact.setPinyin(sortKey);
					}
					// The mid equals the normalised mobile number, so localContacts is keyed by
					// number. A repeated number overwrites the earlier row, leaving the last one
					// in sort order.
					contact.setMid(contact.getMobile());
					if(search)
						selDatas.add(contact);
					else
						localContacts.put(contact.getMid(), contact);
				}
			}
			if (cursor != null)
				cursor.close();
			if(search) {
				// Search results go straight into the view; a full load goes through
				// setAllContacts instead.
				getContactView().setMids(getContactView().buildMids(selDatas, true));
				getContactView().refreshDo();
			}
			else
				setAllContacts();
		}
	}
	
	public void setAllContacts() {
		List<EnterpriseContact> tmpItems = new ArrayList<EnterpriseContact>();
		List<LocalContactParam> localParams = new ArrayList<LocalContactParam>();
		if(isAddFriend()) {
			getInSytevioContacts().clear();
			// Loads up to 10000 saved rows whose mmid matches the current user's mid; saveToDb
			// writes the same key.
			List<LocalContactData> savedDatas = getDbUtil().findAllByKeyWhereNoCo(LocalContactData.class, String.format("mmid = '%s'", getMid()), 0, 10000);
			if(StrUtil.listNotNull(savedDatas)) {
				for(LocalContactData localContactData : savedDatas) {
					getInSytevioContacts().put(localContactData.getMobile(), localContactData);
				}
			}
		}
		for (EnterpriseContact contact : localContacts.values()) {
			tmpItems.add(contact);
			if(isAddFriend()) {
				LocalContactParam tmpParam = new LocalContactParam(contact.getmName(), contact.getMid(), null);
				localParams.add(tmpParam);
			}
		}
		if(isAddFriend())
			reqNetInfo(localParams);
		// The list is shown at once; server replies update it later through refreshDo in
		// getSytevioInfo.
		getContactView().setMids(getContactView().buildMids(tmpItems, false));
		getContactView().refreshDo();
	}
	
	/**
	 * 请求本地联系人在微群的信息
	 * @param localParams
	 */
	public void reqNetInfo(List<LocalContactParam> localParams) {
		// Sends batches of 50 as sublist views. With 120 params, maxPage is 3, giving ranges
		// [0,50), [50,100) and [100,120). With exactly 100, the third range [100,100) is empty and
		// still sent. Fewer than 50 go in one request.
		if(localParams.size()>=50) {
			int maxPage = (localParams.size()/50)+1;
			for(int i=0;i<maxPage;i++){
				 int startRow = i*50;
				 int endRow = (i+1)*50;
				 if(endRow>localParams.size()){
					 endRow = localParams.size();
				 }
				 List<LocalContactParam> tmpParams = localParams.subList(startRow, endRow);
				 getSytevioInfo(tmpParams);
			}
		} else {
			getSytevioInfo(localParams);
		}
	}
	
	/**
	 * 获取本地联系人微群信息
	 * @param localParams
	 */
	private void getSytevioInfo(List<LocalContactParam> localParams) {
		ServiceParams params = new ServiceParams(ContactRequestType.SYSC_LOCAL_CONTACT_INFO.order());
		// The batch is serialised to JSON and sent under "manMsg".
		String manStr = JSON.toJSONString(localParams);
		params.put("manMsg", manStr);
		UserService.getDataFromServer(false, params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx resultEx) {
				List<LocalContactData> items = resultEx.getDataArray(LocalContactData.class);
				List<EnterpriseContact> tmpSelect = new ArrayList<EnterpriseContact>();
				// The reply rows are stored and indexed before the view is redrawn.
				saveToDb(items);
				getContactView().refreshDo();
			}
		});
	}
	
	private void buttonInviteClick() {
		// The selection is read as a comma-separated list of mids, which are the normalised
		// numbers used as keys in localContacts.
		this.phoneInvite = ContactUtil.chooseManReslut(null);
		if (StrUtil.notEmptyOrNull(phoneInvite)) {
			if (L.D) {
				L.d(phoneInvite);
			}
			if (addByContacts) {
				if (StrUtil.notEmptyOrNull(phoneInvite)) {
					if (L.D) {
						L.d(phoneInvite);
					}
					String[] items = phoneInvite.split(",");
					Map<String, Link> linkMap = new HashMap<String, Link>();
					for (String tmp : items) {
						// Mids not found in localContacts are skipped.
						EnterpriseContact contact =  localContacts.get(tmp);
						if (contact == null)
							continue;
						Link link = new Link(contact.getmName(),contact.getMobile(),null,null,null,null,null);
						if (link != null && StrUtil.notEmptyOrNull(link.getLinkName())) {
							// Numbers are grouped by contact name. The first number keeps the
							// Link; each later number with the same name is appended to its
							// summary followed by "；". For example, two numbers A and B under one
							// name give a link with mobile A and summary "B；".
							if (linkMap.containsKey(link.getLinkName())) {
								Link mLink = linkMap.get(link.getLinkName());
								if (mLink != null) {
									String linkSummary = mLink.getLinkSummary();
									if (StrUtil.notEmptyOrNull(linkSummary))
										mLink.setLinkSummary(linkSummary + link.getLinkMobile() + "；");
									else
										mLink.setLinkSummary(link.getLinkMobile() + "；");
								}
							} else
								linkMap.put(link.getLinkName(), link);
						}
					}
					// One customer entry is created for each distinct name.
					for (String key : linkMap.keySet()) {
						Link tmpLink = linkMap.get(key);
						newCustomter(tmpLink);
					}
				}
			} else {
				getInviteUrl();
			}
		}
	}
	
	/**
	 * 保存至数据库
	 * @param items
	 */
	public void saveToDb(List<LocalContactData> items) {
		if(!StrUtil.listIsNull(items)) {
			for(LocalContactData localContactData : items) {
				// lmid joins the server mobileMid and the current user's mid with "|". mmid is the
				// key that setAllContacts queries by.
				localContactData.setLmid(localContactData.getMobileMid()+"|"+getMid());
				localContactData.setMmid(getMid());
				getDbUtil().save(localContactData, true);
				getInSytevioContacts().put(localContactData.getMobile(), localContactData);
			}
		}
	}
	
	private void newCustomter(Link link) {
		ContactRouterUtil.router().newCustomter(ctx, link);
	}
}
