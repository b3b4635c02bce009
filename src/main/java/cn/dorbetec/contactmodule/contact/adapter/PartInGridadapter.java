/*
 * Shows a grid of member cells from a list of SelData, each with name, logo and, for
 * EnterpriseContact entries, a role badge. In edit mode getCount may add up to two extra cells
 * after the members, and setData draws them by position: contacts.size() gets the add or limit
 * image and contacts.size() + 1 gets project_man_re_bg. getCount and setData must agree on this
 * layout, since both read contacts, conEdit, bCanAdd and maxMan. setCheck is an empty hook that
 * subclasses can use to mark a cell as chosen.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.activity.DepartmentModifyActivity;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.List;

public class PartInGridadapter extends BaseAdapter {

	protected LayoutInflater inflater; // 得到一个LayoutInflater用来导入布局
	private SharedDetailTitleActivity ctx;
	/**
	 * May be set to null through setContacts, which getCount and setData both handle.
	 */
	protected List<? extends SelData> contacts = new ArrayList<SelData>();
	protected boolean showDelete = false;
	/**
	 * Null means there is no limit on the number of members.
	 */
	private Integer maxMan;
	private boolean bBtDel = true;
	private boolean bCanAdd = true; // 是否能加号或减号
	private boolean bShowAdminLabel = true;
	private boolean conEdit = true;
	private boolean isBlackText = false;
	private String cid;

	public PartInGridadapter(SharedDetailTitleActivity c) {
		this.ctx = c;
		inflater = LayoutInflater.from(c);
	}
	
	public PartInGridadapter(SharedDetailTitleActivity c, String cid) {
		this.ctx = c;
		inflater = LayoutInflater.from(c);
		this.cid = cid;
	}

	public PartInGridadapter(SharedDetailTitleActivity c, String cid, boolean isBlackText) {
		this.ctx = c;
		this.isBlackText = isBlackText;
		inflater = LayoutInflater.from(c);
		this.cid = cid;
	}

	public PartInGridadapter(SharedDetailTitleActivity c, boolean conEdit) {
		this.ctx = c;
		inflater = LayoutInflater.from(c);
		this.conEdit = conEdit;
	}

	public void setContacts(List<? extends SelData> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// addCount counts the extra cells after the members.
		int tmpCount = 0;
		int addCount = 0;
		// With no cid, the first extra cell is added only in edit mode.
		if (StrUtil.isEmptyOrNull(cid) && conEdit) {
			conEdit = true;
			addCount = 1;
		} else {
			// With a cid, the first extra cell is added only in DepartmentModifyActivity, for a
			// user that judgeCanAdmin accepts, and only while there is no at data; this branch
			// also switches conEdit on, so later calls render in edit mode.
			if (ctx instanceof DepartmentModifyActivity) {
				if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {
					// 如果存在at数据就不需要再显示首位的+号
					if (ContactApplicationLogic.getInstance().getmAtData() == null) {
						conEdit = true;
						addCount = 1;
					}
				}
			}
		}
		if (conEdit) {// 编辑
			if (this.contacts != null) {
				// The second extra cell is added only when bBtDel is set and the list has at least
				// one member.
				if (bBtDel) {
					if (this.contacts.size() == 0){
					} else {
						addCount += 1;
					}
				}
				tmpCount = this.contacts.size() + addCount;
			} else {
				tmpCount += addCount;
			}
		} else {// 查看
			if (this.contacts == null) {
				tmpCount = 0;
			} else {
				tmpCount = this.contacts.size();
			}

		}

		// Hides one extra cell once the list reaches maxMan; e.g. no cid, edit mode, bBtDel, 3
		// members: count is 3 + 2 = 5, and with maxMan 3 it drops to 4.
		if (getMaxMan() != null && contacts != null) {
			if (getMaxMan() == this.contacts.size() && conEdit && addCount > 0) {
				tmpCount--;
				addCount--;
			}
		}
		
		// With bCanAdd off, one more extra cell is removed, leaving at most one after the members.
		if (!bCanAdd && conEdit && addCount > 0) tmpCount--;
		
		return tmpCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the contact, so callers must read members from contacts
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemViewHolder holder;
		if (convertView == null) {
			holder = new MemViewHolder();
			convertView = inflater.inflate(R.layout.cell_gvmen, null);
			holder.ivMemIcon = (CommonImageView) convertView
					.findViewById(R.id.ivMemIcon);
			holder.tvMemName = (TextView) convertView
					.findViewById(R.id.ivMemName);
			holder.ivDelete = (CommonImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.cbChoose = (CheckBox) convertView.findViewById(R.id.ivChoose);
			holder.ivAdminLabel = (CommonImageView) convertView.findViewById(R.id.iv_admin_label);
			// The text color is set only when a view is inflated, so setBlackText affects only
			// views created afterwards.
			if (isBlackText) {
				holder.tvMemName.setTextColor(ctx.getResources().getColor(R.color.black));
			} else {
				holder.tvMemName.setTextColor(ctx.getResources().getColor(R.color.font_notice));
			}
			convertView.setTag(holder);
		} else {
			holder = (MemViewHolder) convertView.getTag();
		}
		setData(position, holder);

		return convertView;
	}

	protected void setData(int position, MemViewHolder holder) {

		// With a null list the recycled view keeps whatever it showed before.
		if (contacts != null) {
			if (this.showDelete) {
				ViewUtils.showView(holder.ivDelete);
			} else
				ViewUtils.hideView(holder.ivDelete);

			if (!bCanAdd) {// 不能加减

				// With bCanAdd off, the single remaining extra cell sits at contacts.size() and
				// always shows project_man_re_bg.
				if (position == contacts.size()) {
					holder.tvMemName.setText("");
					ctx.getBitmapUtil().load(holder.ivMemIcon, Scheme.DRAWABLE.wrap(""+R.drawable.project_man_re_bg), null);
					ViewUtils.hideViews(holder.ivDelete, holder.ivAdminLabel, holder.cbChoose, holder.ivArrow);
				} else {
					if (!conEdit && contacts.size() == position + 1) {
						ViewUtils.hideView(holder.ivArrow);
					} else {
						ViewUtils.showView(holder.ivArrow);
					}
					setCommonSel(position, holder);
				}

			} else {

				if (position == contacts.size()) {
					holder.tvMemName.setText("");

					ViewUtils.hideViews(holder.ivDelete, holder.ivAdminLabel, holder.cbChoose, holder.ivArrow);

					int res = R.drawable.man_add_bg;
					// When the list is at maxMan, the cell at contacts.size() shows
					// project_man_re_bg in place of the add image; with 3 members and maxMan 3
					// that is position 3, the last of the 4 cells.
					if (getMaxMan() != null) {
						if (getMaxMan() == contacts.size()) {
							res = R.drawable.project_man_re_bg;
						}
					}
					ctx.getBitmapUtil().load(holder.ivMemIcon, Scheme.DRAWABLE.wrap(""+res), null);
				} else if (position == contacts.size() + 1) {
					holder.tvMemName.setText("");
					ctx.getBitmapUtil().load(holder.ivMemIcon, Scheme.DRAWABLE.wrap(""+R.drawable.project_man_re_bg), null);
					ViewUtils.hideViews(holder.ivDelete, holder.ivAdminLabel, holder.cbChoose, holder.ivArrow);
				} else {

					// In view mode the arrow is hidden only on the last member cell, e.g. position
					// 2 of 3 members.
					if (!conEdit && contacts.size() == position + 1) {
						ViewUtils.hideView(holder.ivArrow);
					} else {
						ViewUtils.showView(holder.ivArrow);
					}

					setCommonSel(position, holder);
				}
			}

		}
	}

	protected void setCommonSel(int position, MemViewHolder holder) {
		SelData projectMan = contacts.get(position);
		if (projectMan != null) {
			if (projectMan != null) {
				holder.tvMemName.setText(projectMan.getmName());
				// Members without a logo get the default people drawable.
				if (StrUtil.notEmptyOrNull(projectMan.getmLogo())) {
					ctx.getBitmapUtil().load(holder.ivMemIcon, projectMan.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ctx.getBitmapUtil().load(holder.ivMemIcon, Scheme.DRAWABLE.wrap(""+com.sytevio.wq.R.drawable.people), null);
				}
				if (projectMan instanceof EnterpriseContact) {
					EnterpriseContact contact = (EnterpriseContact)projectMan;
					// The badge is shown only for the three admin roles and only when
					// bShowAdminLabel is on; a null role or any other role hides it.
					if (contact.getRole_id() != null && bShowAdminLabel) {
						int role = contact.getRole_id();
						if (role == RoleStatusEnum.ADMIN.value()) {
							ctx.getBitmapUtil().load(holder.ivAdminLabel, Scheme.DRAWABLE.wrap(""+R.drawable.bg_bu), null);
							ViewUtils.showView(holder.ivAdminLabel);
						}else if (role == RoleStatusEnum.BUSI_ADMIN.value()) {
							ctx.getBitmapUtil().load(holder.ivAdminLabel, Scheme.DRAWABLE.wrap(""+R.drawable.bg_qi), null);
							ViewUtils.showView(holder.ivAdminLabel);
						} else if (role == RoleStatusEnum.SUPER_ADMIN.value()) {
							ctx.getBitmapUtil().load(holder.ivAdminLabel, Scheme.DRAWABLE.wrap(""+R.drawable.bg_chao), null);
							ViewUtils.showView(holder.ivAdminLabel);
						} else {
							ViewUtils.hideView(holder.ivAdminLabel);
						}
					} else {
						ViewUtils.hideView(holder.ivAdminLabel);
					}
				}
			}
		}
		// Runs for every member cell, even when its entry is null, so subclass overrides must
		// accept a null projectMan.
		setCheck(holder, projectMan);
	}

	/**
	 * 选人时设置勾选的状态，非选人不需要
	 * 
	 * @param holder
	 * @param projectMan
	 */
	public void setCheck(MemViewHolder holder, SelData projectMan) {

	}

	public class MemViewHolder {
		public CommonImageView ivMemIcon, ivDelete, ivAdminLabel, ivArrow;
		public TextView tvMemName;
		public CheckBox cbChoose;
	}

	public boolean isShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	public Integer getMaxMan() {
		return maxMan;
	}

	/**
	 * Unlike setContacts and setShowDelete, these setters do not call notifyDataSetChanged, so the
	 * caller must refresh the grid after changing them.
	 */
	public void setMaxMan(Integer maxMan) {
		this.maxMan = maxMan;
	}

	public boolean isbBtDel() {
		return bBtDel;
	}

	public void setbBtDel(boolean bBtDel) {
		this.bBtDel = bBtDel;
	}

	public boolean isbCanAdd() {
		return bCanAdd;
	}

	public void setbCanAdd(boolean bCanAdd) {
		this.bCanAdd = bCanAdd;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public boolean isbShowAdminLabel() {
		return bShowAdminLabel;
	}

	public void setbShowAdminLabel(boolean bShowAdminLabel) {
		this.bShowAdminLabel = bShowAdminLabel;
	}

	public boolean isConEdit() {
		return conEdit;
	}

	public void setConEdit(boolean conEdit) {
		this.conEdit = conEdit;
	}

	public boolean isBlackText() {
		return isBlackText;
	}

	public void setBlackText(boolean blackText) {
		isBlackText = blackText;
	}
}
