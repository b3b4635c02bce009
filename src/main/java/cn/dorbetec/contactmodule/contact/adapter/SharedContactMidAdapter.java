/*
 * Feeds a contact list view whose rows are ready SelData entries followed by string keys, and each
 * key is turned into a worker, project member, enterprise member or department record when its row
 * is drawn. getView recycles a ContactViewHolder, scales the avatar by the app-wide size factor
 * and hands off to setData, which resolves the row and then fills in the name, department line,
 * role badge, avatar, checkbox and alphabet banner. Selection state comes from the shared at-data
 * in ContactApplicationLogic. The owning ContactView supplies intent data, the current company or
 * project id and the fast-scroll index maps. setItems and row binding both read that ContactView,
 * so it must be set before the list is shown.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewHolder;
import cn.dorbetec.contactmodule.contact.assist.ConstructionContactView;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.contactmodule.data.ContactConstants;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerRoleStatusEnum;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SharedContactMidAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Keys shown after headCos. A key containing "=" is handled as a department only when
	 * ContactUtil.isDep accepts it; any other key is looked up as a member or worker id.
	 */
	private List<String> midDatas = new ArrayList<String>();
	/**
	 * While false, wantShow returns false for every row, so rows show the arrow instead of a
	 * checkbox.
	 */
	boolean showCheck=false;
	/**
	 * Comma-separated ids read from the at-data in setItems; showCheck uses them to lock
	 * checkboxes when deletion is not allowed.
	 */
	protected String paramMid="";
	protected SharedTitleActivity ctx;
	/**
	 * Rows placed in front of midDatas, so list positions 0 to size-1 map here.
	 */
	private List<SelData> headCos = new ArrayList<SelData>();
	/**
	 * When true, rows show a divider and skip showPinyin. It is only ever assigned true here, so
	 * it stays on across later setItems calls.
	 */
	private boolean canSeleted=false;
	private ContactView contactView;
	/**
	 * Chooses how plain string keys are resolved: worker ids for WORKER, project members for the
	 * two project types, and enterprise members otherwise.
	 */
	private int contactType = ContactType.ENTERPRISE.value();
	private ConstructionContactView constructionContactView ;

	/**
	 * Leaves contactType at its ENTERPRISE default.
	 */
	protected SharedContactMidAdapter(SharedTitleActivity paramActivity, ContactView contactView) {
		this.ctx = paramActivity;
		this.contactView = contactView;

	}

	public SharedContactMidAdapter(SharedTitleActivity paramActivity, ContactView contactView, int contactType) {
		this.ctx = paramActivity;
		this.contactView = contactView;
		this.contactType = contactType;

	}

	/**
	 * Leaves contactView unset, so getContactView returns null until setContactView is called.
	 */
	public SharedContactMidAdapter(SharedTitleActivity paramActivity, ConstructionContactView constructionContactView, int contactType) {
		this.ctx = paramActivity;
		this.constructionContactView = constructionContactView;
		this.contactType = contactType;

	}


	public int getMidDataSize() {
		return midDatas == null ? 0 : midDatas.size();
	}

	/**
	 * Replaces both lists, then refreshes the view. A null items list empties the list already
	 * held instead of replacing it, so that same list object is cleared in place. canSeleted turns
	 * on when the intent data lists selectable ids. paramMid is refreshed only when at-data
	 * exists; otherwise it keeps its earlier value.
	 */
	public void setItems(List<SelData> paramCtx, List<String> items, ContactIntentData intentData) {
		if (items != null) {
			this.midDatas = items;
		} else {
			this.midDatas.clear();
		}

		if (paramCtx == null)
			this.headCos.clear();
		else {
			this.headCos = paramCtx;
		}

		if(getContactView().getIntentData()!=null
				&& StrUtil.listNotNull(getContactView().getIntentData().getCanSelctMids())){
			canSeleted=true;
		}

		if(ContactApplicationLogic.getInstance().getmAtData()!=null){
			paramMid= ContactApplicationLogic.getInstance().getmAtData().getParamMidStr("",false );
		}

		notifyDataSetChanged();
	}

	public void setShowCheck(boolean showCheck){
		this.showCheck=showCheck;
	}


	@Override
	public int getCount() {
		// Head rows come first, then key rows; for example 2 heads and 5 keys give 7 rows.
		return  headCos.size() + midDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions below headCos.size() read heads; with 2 heads, position 3 reads midDatas index
		// 1.
		return position <= (headCos.size() - 1) ? headCos.get(position) : midDatas.get(position - headCos.size());
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the lists change.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ContactViewHolder holder = null;
		// Only a newly inflated view looks up its child views and caches them in the tag; a
		// recycled view reuses the cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_contact, null);
			holder = new ContactViewHolder();
			holder.ivIcon = (PushCountView) convertView.findViewById(R.id.iv_contact);
			holder.tvBanner = (TextView) convertView.findViewById(R.id.tv_asc_banner);
			holder.rlCell = (RelativeLayout) convertView.findViewById(R.id.rlCell);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvContactDep = (TextView) convertView.findViewById(R.id.tv_contact_dep);
			holder.tvRightTitle = (TextView) convertView.findViewById(R.id.tvRightTitle);
			holder.cbContact = (CheckBox) convertView.findViewById(R.id.cb_contact);
			holder.ivArrow = (CommonImageView) convertView.findViewById(R.id.iv_arrow);
			holder.vDv = convertView.findViewById(R.id.v_dv);
			holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
			holder.btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
			
			// Set once per inflated view, because this background does not depend on the row.
			holder.ivIcon.getTvCount().setBackgroundResource(R.drawable.tab_unread_small_bg);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		
		float proSize = ContactApplicationLogic.getProSize();
		// A factor of exactly 1 keeps the layout sizes. Any other factor rebuilds them; 1.5 gives
		// a 54 dp icon, a 60 dp frame, a 15 dp top margin and 7.5 dp right and bottom margins
		// before conversion to pixels.
		if (proSize != 1) {
			int width = CommonXUtil.dip2px(36 * proSize);
			int headWidth = CommonXUtil.dip2px(40 * proSize);
			int allMarfgin = CommonXUtil.dip2px(5 * proSize);
			int marfgin = CommonXUtil.dip2px(10 * proSize);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, marfgin, allMarfgin, allMarfgin);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.ivIcon.setLayoutParams(layoutParams);
			holder.ivIcon.getIvIcon().setLayoutParams(new RelativeLayout.LayoutParams(width, width));
			
			holder.ivIcon.getmLayout().setLayoutParams(new RelativeLayout.LayoutParams(headWidth, headWidth));
			
		}
		
		// Content is filled on every call, for new and recycled views alike.
		setData(position, holder);
		
		
		return convertView;
	}

	/**
	 * 设置基本的数据
	 * 
	 * @param position
	 * @param holder
	 */
	protected void setData(int position, ContactViewHolder holder) {
		SelData contact = null;
		Object obj = getItem(position);

		// The count badge is hidden before the row type is known; showIcon later resets its count.
		ViewUtils.hideView(holder.ivIcon.getTvCount());

		if (obj instanceof MemberData) {
			contact = (MemberData) obj;

		} else if (obj instanceof EnterpriseContact) {
			contact = (EnterpriseContact) obj;
		} else if (obj instanceof WorkerData) {
			contact = (WorkerData) obj;
		} else if (obj instanceof String) {
			// String keys are resolved again each time the row is drawn; nothing caches the
			// result.
			String str = (String) obj;
			String coId=getContactView().getCurCoId();
			//部门选择
			if(str.contains("=")){
				// A department row gets its name and id from the database record for the real key.
				// Its logo "-1" makes showIconDo draw the department icon.
				if(ContactUtil.isDep(str)){
					contact=new EnterpriseContact();
					DepartmentData departmentData=ContactUtil.getDepartFromDb(ContactUtil.getRealKey(str));
					if(departmentData!=null){
						contact.setmName(departmentData.getDepartmentName());
						((EnterpriseContact) contact).setMid(departmentData.getDepartmentId());
						contact.setmLogo("-1");
					}else{
						// "1=0" becomes the unassigned-department row with mid "0". Any other
						// unknown department key leaves an empty EnterpriseContact with no name
						// set, so the row is drawn blank rather than through the null-contact
						// branch.
						if(str.equals("1=0")){
							contact.setmName("未分配部门");
							((EnterpriseContact) contact).setMid("0");
							contact.setmLogo("-1");
						}
						L.e("错误啦，需要改改");

					}
				}
			}else{
				//劳务人员选择
				if(StrUtil.notEmptyOrNull(str) && contactType == ContactType.WORKER.value()){
					// A "breakMan" pass type switches the adapter into canSeleted mode while a
					// worker row is bound.
					if(getContactView().getIntentData()!=null &&  getContactView().getIntentData().getPassType().equals("breakMan")){
						canSeleted = true;
					}
					contact = WorkerData.getWkById(str);
				}else if(StrUtil.notEmptyOrNull(str) && this.isProjectContact()){
					contact = ContactUtil.getProjectMemberByMid(str,getContactView().getCurPjId());
				}else{
					contact = ContactUtil.getCMByMid(str, coId,false,true);
				}
			}
		}

		showDataDo(position, holder, contact);
	}

	/**
	 * A null contact, such as a key containing "=" that isDep rejects, gets a blank name, no
	 * drawable, hidden department line and checkbox, and the default people avatar.
	 */
	private void showDataDo(int position, ContactViewHolder holder, SelData contact) {
		
		if (contact != null) {
			String str = contact.getmName();
			holder.tvContactName.setText(str);
			ViewUtils.hideView(holder.tvContactDep);
			
			//查看是自己还是别的联系人
			showOthers(holder,contact) ;
			
			// 头像相关
			showIcon(holder, contact);
			// In canSeleted mode only the divider is shown and the letter-banner logic does not
			// run.
			if(canSeleted){
				ViewUtils.showView(holder.vDv);

			}else{
				showPinyin(position, holder, contact);

			}
			// 左边的选择框
			showCheck(holder, contact);
		} else {
			holder.tvContactName.setText("");
			holder.tvContactName.setCompoundDrawables(null, null, null, null);
			ViewUtils.hideView(holder.tvContactDep);
			ViewUtils.hideView(holder.cbContact);
			ctx.getBitmapUtil().load(holder.ivIcon.getIvIcon(), ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.people), null);
		}
	}

	
	protected void showIcon(ContactViewHolder holder, SelData contact) {
		// The badge view is recycled with the row, so its count is reset on each bind.
		holder.ivIcon.setCount("0");
		
		showIconDo(holder, contact);

	}

	protected void showOthers(ContactViewHolder holder, SelData contact ) {
		// Enterprise and worker rows use the normal cell with a department line and a role badge
		// to the right of the name.
		if (contact instanceof EnterpriseContact || contact instanceof WorkerData) {
			ViewUtils.hideView(holder.tvMore);
			ViewUtils.showView(holder.rlCell);
			
			showDepart(holder, contact);
			showAdmin(holder, contact);

		} else {
			if (contact instanceof MemberData && ((MemberData) contact).isCoInfo()) {
				MemberData member = (MemberData) contact;
				// In project mode, a company-info row that has more entries swaps the cell for the
				// "more" view. The check-mark drawable marks the row whose friend member id
				// matches the current project id, ignoring case. In enterprise mode the current
				// company id is matched instead.
				if (ContactApplicationLogic.currentMode().intValue() == LoginUserData.ModeType.PROJECT.value()) {
					if (member.isCoInfoMore()) {
						ViewUtils.showView(holder.tvMore);
						ViewUtils.hideView(holder.rlCell);
					} else {
						ViewUtils.hideView(holder.tvMore);
						ViewUtils.showView(holder.rlCell);
					}
					
					boolean wantShow = ((MemberData) contact).getFriend_member_id().equalsIgnoreCase(ContactApplicationLogic.gWorkerPjId());
					
					if (wantShow) {
						
						// setCompoundDrawables draws nothing without bounds, so bounds come from
						// the drawable's minimum size. The padding is 8 dp in pixels; at density 3
						// that is 24 px.
						holder.tvContactName.setCompoundDrawables(null, null, null, null);
						Drawable working = this.ctx.getResources().getDrawable(R.drawable.icon_yixuan);
						working.setBounds(0, 0, working.getMinimumWidth(), working.getMinimumHeight());
						holder.tvContactName.setCompoundDrawables(null, null, working, null);
						holder.tvContactName.setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));
				
					} else {
						holder.tvContactName.setCompoundDrawables(null, null, null, null);
					}
					
				} else {

					ViewUtils.hideView(holder.tvMore);
					ViewUtils.showView(holder.rlCell);

					boolean wantShow = ((MemberData) contact).getFriend_member_id().equalsIgnoreCase(ContactApplicationLogic.getgMCoId());

					if(wantShow){
						holder.tvContactName.setCompoundDrawables(null, null, null, null);
						Drawable working = this.ctx.getResources().getDrawable(R.drawable.icon_yixuan);
						working.setBounds(0, 0, working.getMinimumWidth(), working.getMinimumHeight());
						holder.tvContactName.setCompoundDrawables(null, null, working, null);
						holder.tvContactName.setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));

					}else{
						holder.tvContactName.setCompoundDrawables(null, null, null, null);
					}
				}

			} else {
				holder.tvContactName.setCompoundDrawables(null, null, null, null);
				ViewUtils.hideView(holder.tvMore);
				ViewUtils.showView(holder.rlCell);
			}
			holder.tvContactDep.setVisibility(View.GONE);
			ViewUtils.hideView(holder.tvContactDep);
			
		}
		
		
		if (contact instanceof WorkerData) {
			// Worker rows show their time card on the right, and tapping it opens the change-card
			// dialog for this worker. The listener is rebound on every bind, so a recycled view
			// acts on its current row.
			holder.tvRightTitle.setVisibility(View.VISIBLE);
			
			String timeCard = ((WorkerData)contact).getTimecard();
			if(StrUtil.notEmptyOrNull(timeCard)){
				holder.tvRightTitle.setText(timeCard);
			}else{
				holder.tvRightTitle.setText("");
			}
			holder.tvRightTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WorkerData workerData  = (WorkerData)contact;
					contactView.initChangeCardDlg(workerData);
				}
			});
			
		}else{
			holder.tvRightTitle.setVisibility(View.GONE);
			holder.tvRightTitle.setVisibility(View.GONE);
		}
	}
	

	//显示部门
	private void showDepart(ContactViewHolder holder, SelData contact) {
		
		// For a worker the line reads cooperator then group in full-width brackets: "A" and "B"
		// give "A（B）", and a group alone gives "（B）". A project team member with no team id shows
		// the team role name; every other enterprise contact shows its department name. An empty
		// result hides the line.
		if (contact instanceof EnterpriseContact || contact instanceof WorkerData) {
			String depName = "";
			if(contact instanceof WorkerData){
				WorkerData item = (WorkerData)contact;
				if(StrUtil.notEmptyOrNull(item.getCooperatorName())){
					depName=item.getCooperatorName();
				}
				
				if(StrUtil.notEmptyOrNull(item.getGroupName())){
					depName += "（"+item.getGroupName()+ "）";
				}
			}else{
				if(this.isProjectContact()){
					EnterpriseContact tmpContact = (EnterpriseContact)contact;
					if(tmpContact.getProjectMemberType() == ProjectRoleTypeEnum.TEAM.value()){
						if(StrUtil.notEmptyOrNull(tmpContact.getTeamId())){
							depName = ((EnterpriseContact) contact).getDepartment_name();
						}else{
							depName = ProjectRoleTypeEnum.TEAM.strName();
						}
					}else{
						depName = ((EnterpriseContact) contact).getDepartment_name();
					}
					
				}else{
					depName = ((EnterpriseContact) contact).getDepartment_name();
				}
			}

			if (StrUtil.notEmptyOrNull(depName)) {
				holder.tvContactDep.setVisibility(View.VISIBLE);
				holder.tvContactDep.setText(depName);

			} else {
				holder.tvContactDep.setVisibility(View.GONE);
			}
		} else {
			holder.tvContactDep.setVisibility(View.GONE);
		}
	}

	private boolean isProjectContact(){
		if(contactType == ContactType.PROJECT_MEMBER.value() || contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
			return true;
		}
		return false;
	}
	

	/**
	 * Maps the role to a badge drawable, with -1 meaning no badge, in which case any right
	 * drawable is cleared.
	 */
	private void showAdmin(ContactViewHolder holder, SelData contact) {

		if (contact instanceof EnterpriseContact || contact instanceof WorkerData) {
			int adminRes = -1;
			if(contact instanceof WorkerData){
				// The role id is boxed and may be null, so it is checked before unboxing into an
				// int.
				if(((WorkerData)contact).getRoleId()!=null){
					int roldId = ((WorkerData)contact).getRoleId();
					if(roldId==WorkerRoleStatusEnum.GROUP_LEADER.value()){
						adminRes=R.drawable.icon_banzuzhang;
					}else if(roldId==WorkerRoleStatusEnum.MANAGER.value()){
						adminRes=R.drawable.icon_jingli;
					}
				}
			}
			else{
				
				if(this.isProjectContact()){
					// Project members are ranked by member type instead of the enterprise role id.
					int roldId = ((EnterpriseContact)contact).getProjectMemberType();
					if(roldId==ProjectRoleTypeEnum.MANAGER.value()){
						adminRes=R.drawable.role_4;
					}else if(roldId==ProjectRoleTypeEnum.CHARGE.value()){
						adminRes=R.drawable.role_3;
					}
					
				}else{
					if (((EnterpriseContact) contact).getRole_id() != null) {
						int roldId = ((EnterpriseContact) contact).getRole_id();
						if(roldId==RoleStatusEnum.ADMIN.value()){
							adminRes=R.drawable.role_2;
						}else if(roldId==RoleStatusEnum.SUPER_ADMIN.value()){
							adminRes=R.drawable.role_3;
						}else if(roldId==RoleStatusEnum.BUSI_ADMIN.value()){
							adminRes=R.drawable.role_4;
						}
					}
				}
			}
			if(adminRes!=-1){
				Drawable working = this.ctx.getResources().getDrawable(adminRes);
				working.setBounds(0, 0, working.getMinimumWidth(), working.getMinimumHeight());
				holder.tvContactName.setCompoundDrawables(null, null, working, null);
				holder.tvContactName.setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));	
			}else{
				holder.tvContactName.setCompoundDrawables(null, null, null, null);
			}
		} 
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	protected void showIconDo(ContactViewHolder holder, SelData contact) {
		CommonImageView ivIcon = holder.ivIcon.getIvIcon();// 头像
		ivIcon.setTag(contact.getsId());
		// 默认头像
		if (contact.isbHead()) {
			ctx.getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap(contact.getmLogo()), null);
		} else {
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
				// "-1" is the department marker set in setData.
				if (contact.getmLogo().equalsIgnoreCase("-1") ) {
					ctx.getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.department_icon), null);

				} else {
					// Remote logos load as very small thumbnails. Worker photos are fitted whole
					// and other photos are cropped to fill.
					if (contact instanceof WorkerData) {
						ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
					} else {
						ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
					
					ctx.getBitmapUtil().load(ivIcon, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}
			}else{
				// With no logo, company-info members get the enterprise placeholder and all other
				// rows get the people placeholder.
				int resId = R.drawable.people;
				
				if(contact instanceof MemberData){
					if(((MemberData)contact).isCoInfo()){
						resId = R.drawable.enterprise_default;
					}else{
						resId = R.drawable.people;
					}
				}else{
					resId = R.drawable.people;
				}
				ctx.getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap("" + resId), null);
			}
		}
	}

	/**
	 * Returns true only while showCheck is on and the row is not a head row. Company-info members
	 * are also excluded, and any other SelData type never gets a checkbox.
	 */
	public boolean wantShow(SelData contact ) {
		boolean wantShow = false;
		
		if(contact instanceof MemberData){
			if (showCheck && !contact.isbHead() && !((MemberData) contact).isCoInfo()) {
				wantShow = true;
			}
		}else if(contact instanceof WorkerData){
			if (showCheck && !contact.isbHead()) {
				wantShow = true;
			}
		}else if(contact instanceof EnterpriseContact){
			if(showCheck && !contact.isbHead()){
				wantShow=true;
			}
		}
		
		return wantShow;
	}
	
	void showCheck(ContactViewHolder holder,SelData contact ) {
		
		// A checkbox row hides the arrow. A row without one shows the arrow and hides the
		// checkbox.
		if (wantShow(contact)) {
			if (contact.getChecked() != null) {
				holder.cbContact.setChecked(contact.getChecked());
			} else {
				holder.cbContact.setChecked(false);
			}
			ViewUtils.hideView(holder.ivArrow);
			ViewUtils.showView(holder.cbContact);
			
			if(ContactApplicationLogic.getInstance().getmAtData()!=null){
				
				// An id found in the at-data is checked and also written back to the contact as
				// checked; other ids are shown unchecked.
				if(ContactApplicationLogic.getInstance().getmAtData().contains(contact.getsId())) {
					holder.cbContact.setChecked(true);
					contact.setChecked(true);
				}else{
					holder.cbContact.setChecked(false);
				}
				// When deletion is not allowed, ids already in paramMid are locked checked so they
				// cannot be unselected. paramMid is matched per comma-separated id.
				if(!ContactApplicationLogic.getInstance().getmAtData().isCanDelete() ){
					if((","+paramMid+",").contains(","+contact.getsId()+",")){
						holder.cbContact.setEnabled(false);
					}else{
						holder.cbContact.setEnabled(true);

					}
				}else{
					holder.cbContact.setEnabled(true);
				}

			}else{
				// With no at-data, every checkbox is shown unchecked and enabled.
				holder.cbContact.setChecked(false);
				holder.cbContact.setEnabled(true);
			}
			
			
		} else {
			ViewUtils.showView(holder.ivArrow);
			ViewUtils.hideView(holder.cbContact);
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 获取拼音字符串的首字母，非字母时返回#
	 * 
	 * @param str
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		String sortStr = "#";
		if (str == null) {
			return sortStr;
		}
		if (str.trim().length() == 0) {
			return sortStr;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// Matched against a single character, so this amounts to an ASCII-letter test.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			sortStr = (c + "").toUpperCase();
		} else {
			sortStr = "#";
		}

		return sortStr;
	}

	/**
	 * 显示字母索引的时候，需要判断，当前条目的索引值跟上一条目的索引值是否一样，如果不一样的时候，显示索引值，如果需要，设置索引提示条
	 * 
	 * @param position
	 *            当前条目的位置
	 * @param holder
	 * @param contact
	 *            当前条目的数据源
	 */
	void showPinyin(int position, ContactViewHolder holder, SelData contact) {
		String coStr = "我的企业";
		if (ContactApplicationLogic.currentMode().intValue() == LoginUserData.ModeType.PROJECT.value()) {
			coStr = "我的项目";
		}
		String str = "#";
		String preStr = "#";

		// At position 0 a head row keeps "#". From position 1 on, the letter is recomputed from
		// the pinyin whether or not the row is a head row.
		if (!contact.isbHead()) {
			str = getAlpha(contact.getPinyin());
		}
		// 判断是否是企业或项目的详细信息
		if (contact instanceof MemberData && ((MemberData) contact).isCoInfo()) {
			str = coStr;
		}
		if (position - 1 >= 0) {
			SelData preContact = null;
			Object objPre = getItem(position - 1);
			if (objPre instanceof EnterpriseContact) {
				preContact = (EnterpriseContact) objPre;
			} else if (objPre instanceof MemberData) {
				preContact = (MemberData) objPre;
			} else if (objPre instanceof WorkerData) {
				preContact = (WorkerData) objPre;
			}else if (objPre instanceof String) {
				String str1 = (String) objPre;
				if(StrUtil.notEmptyOrNull(str1) && contactType == ContactType.WORKER.value()){
					preContact = WorkerData.getWkById(str1);
				}else if(StrUtil.notEmptyOrNull(str1) && this.isProjectContact()){
					preContact = ContactUtil.getProjectMemberByMid(str1,getContactView().getCurPjId());
				}else{
					preContact = ContactUtil.getCMByMid(str1, getContactView().getCurCoId(),false,true);

				}
			}

			str = getAlpha(contact.getPinyin());
			if (contact instanceof MemberData && ((MemberData) contact).isCoInfo() )
			{
				str = coStr;
			}
			// If the previous row cannot be resolved, preStr stays "#", so a current "#" row gets
			// no banner.
			if (preContact != null) 
			{
				preStr = getAlpha(preContact.getPinyin());
				if (preContact instanceof MemberData && ((MemberData) preContact).isCoInfo()) 
				{
					preStr = coStr;
				}
			} else 
			{
				L.e("错误啦，需要修改");
			}

		}
		//设置字母索引头
		if (position == (getContactView().getHeadContacts().size()) ) {
			ViewUtils.showView(holder.tvBanner);
			ViewUtils.hideView(holder.vDv);
			holder.tvBanner.setText(str);
		} else if (!preStr.equalsIgnoreCase(str)) {
			ViewUtils.showView(holder.tvBanner);
			ViewUtils.hideView(holder.vDv);
			holder.tvBanner.setText(str);
		} else {
			ViewUtils.hideView(holder.tvBanner);
			ViewUtils.showView(holder.vDv);
		}
	}

	/**
	 * @return the contactView
	 */
	public ContactView getContactView() 
	{
		return contactView;
	}

	/**
	 * @param contactView
	 *            the contactView to set
	 */
	public void setContactView(ContactView contactView)
	{
		this.contactView = contactView;
	}

	/**
	 * 在索引条拖动的时候，得到当前字母所在的索引位置
	 * 
	 * @param sectionPosition
	 * @return
	 */
	@Override
	public int getPositionForSection(int sectionPosition) 
	{
		
		// Stays -1 when the section has no mapped position.
		int position = -1;
		
		if(null != getContactView().getSearchIndexs() && getContactView().getSearchIndexs().size() != 0)
		{
			// 使用自定义的搜索字母表
		
			Integer listviewPosition = getContactView().getSearchIndexs().get(sectionPosition);
			if(null == listviewPosition)
			{
				if(ContactConstants.DEBUG_CONTACT)
				{
					L.e("没有找到对应的快速索引位置，返回-1");
				}
				
			}
			else
			{
				if(ContactConstants.DEBUG_CONTACT)
				{
					L.e("找到对应的快速索引位置");
				}
				
				// The custom index holds adapter positions, so the list's header count is added;
				// index 5 with 2 headers gives 7. The common index is returned unchanged.
				int headerCount = getContactView().getLvContact().getHeaderViewsCount();
				position = listviewPosition + headerCount;
			}
		}
		else
		{
			// 使用系统的搜索字母表
			Integer listviewPosition = getContactView().getCommonIndexs().get(sectionPosition);
			if (null != listviewPosition)
			{
				position = listviewPosition;
			}
		}

		return position;
	}
}
