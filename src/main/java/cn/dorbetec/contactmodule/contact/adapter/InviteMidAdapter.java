/*
 * Renders contact rows for the invite screen, where each list item resolves either to a contact or
 * to nothing. getView inflates or reuses a row and passes it to setData, which resolves the item
 * and hands it to showEntepriseDatas. When the owning activity is in add-friend mode, that method
 * looks up the contact's mobile number in the activity's map of local contact data and sets the
 * action button's label, style and click behaviour from the entry's status. Otherwise the
 * department line and the button are hidden. Clicks are dispatched by the button's current label.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewHolder;
import cn.dorbetec.contactmodule.contact.activity.InviteAddressActivity;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.LocalContactData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.LocalContactEnum;
import cn.dorbetec.contactmodule.member.activity.MemberAddSerAvtivity;
import cn.dorbetec.contactmodule.member.activity.MemberReqAc;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class InviteMidAdapter extends SharedContactMidAdapter {
	
	/**
	 * Kept as the concrete activity type because rows need isAddFriend(), getInSytevioContacts(),
	 * getLoginUser() and getBitmapUtil(), not just a Context.
	 */
	private InviteAddressActivity ctx ;
	
	/**
	 * Keeps its own typed reference to the activity as well as passing it to the superclass, so
	 * rows can query add-friend mode and load images through it.
	 */
	public InviteMidAdapter(InviteAddressActivity ctx, ContactView contactView) {
		super(ctx, contactView);
		this.ctx = ctx ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactViewHolder holder;
		if (convertView == null) {

			// The layout is chosen only when a row is first inflated. A recycled row keeps the
			// layout it was created with, so a change of mode only reaches rows inflated
			// afterwards.
			if (this.ctx.isAddFriend()) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_contact_large, null);
			} else {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_contact, null);
			}

			holder = new ContactViewHolder();
			holder.ivIcon = (PushCountView) convertView.findViewById(R.id.iv_contact);
			holder.tvBanner = (TextView) convertView.findViewById(R.id.tv_asc_banner);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvContactDep = (TextView) convertView.findViewById(R.id.tv_contact_dep);
			holder.cbContact = (CheckBox) convertView.findViewById(R.id.cb_contact);
			holder.ivArrow = (CommonImageView) convertView.findViewById(R.id.iv_arrow);
			holder.vDv = convertView.findViewById(R.id.v_dv);
			holder.btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
			// The badge background is set once per inflated row, because recycled rows keep it.
			holder.ivIcon.getTvCount().setBackgroundResource(R.drawable.tab_unread_small_bg);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so setData must reset every view it changes.
		setData(position, holder);
		return convertView;
	}

	@Override
	protected void setData(int position, ContactViewHolder holder) {

		// Items are either EnterpriseContact objects or member id strings looked up in the current
		// company. Any other type, or an id with no match, leaves contact null, and the row is
		// then cleared below.
		Object obj = getItem(position);
		SelData contact = null;
		if (obj instanceof EnterpriseContact) {
			contact = (EnterpriseContact) obj;
		} else if (obj instanceof String) {
			contact = ContactUtil.getCMByMid((String) obj, getContactView().getCurCoId());
		}

		showEntepriseDatas(position, holder, contact);

	}

	private void showEntepriseDatas(int position,
			final ContactViewHolder holder,SelData contact) {
		if (contact != null) {
			holder.tvContactName.setText(contact.getmName());
			// Every row starts with the default people icon. In add-friend mode a local logo, when
			// present, is loaded over it further down.
			holder.ivIcon.setCount("0");
			holder.ivIcon.getIvIcon().setImageResource(R.drawable.people);
			if (this.ctx.isAddFriend()) {
				// The map is keyed by mobile number. A miss means the number has no local entry,
				// and the row falls through to the invite label below.
				LocalContactData localData = this.ctx.getInSytevioContacts().get(contact.getMobile());
				// Final copy for the click listener, which needs the entry's member id for the add
				// and accept actions.
				final LocalContactData fData = localData;
				if (localData != null) {
					ViewUtils.showView(holder.tvContactDep);
					holder.tvContactDep.setText(ctx.getString(R.string.sytevio_str_dot) + localData.getName());
					if (StrUtil.notEmptyOrNull(localData.getmLogo())) {
						ctx.getBitmapUtil().load(holder.ivIcon.getIvIcon(), localData.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
					}
					// Each status branch sets text, padding, colour, enabled state, gravity and
					// background together, because a recycled button carries all of these over
					// from its previous row. Disabled labels (awaiting verification, already
					// added) are right-aligned with no right padding on a transparent background.
					// Actionable labels get 25dp right padding, centred text and a blue or grey
					// button. NOT_REQ and IS_BLOCK both show the add action.
					if (localData.getfStatus() == LocalContactEnum.IN_REQ.value()) {
						holder.btnAdd.setText("等待验证");
						holder.btnAdd.setGravity(Gravity.RIGHT);
						holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
								holder.btnAdd.getPaddingTop(), 0, holder.btnAdd.getPaddingBottom());
						holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.grey));
						holder.btnAdd.setEnabled(false);
						holder.btnAdd.setBackgroundResource(android.R.color.transparent);

					} else if (localData.getfStatus() == LocalContactEnum.REQED.value()) {
						holder.btnAdd.setText("接受");
						holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
								holder.btnAdd.getPaddingTop(), CommonXUtil.dip2px(25.0F),
								holder.btnAdd.getPaddingBottom());
						holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.white));
						holder.btnAdd.setEnabled(true);
						holder.btnAdd.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);
						holder.btnAdd.setBackgroundResource(R.drawable.btn_new_blue);
					} else if (localData.getfStatus() == LocalContactEnum.IS_FRIEND.value()) {
						holder.btnAdd.setText("已添加");
						holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.grey));
						holder.btnAdd.setGravity(Gravity.RIGHT);
						holder.btnAdd.setEnabled(false);
						holder.btnAdd.setBackgroundResource(android.R.color.transparent);
						holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
								holder.btnAdd.getPaddingTop(), 0, holder.btnAdd.getPaddingBottom());
					} else if (localData.getfStatus() == LocalContactEnum.NOT_REQ.value() || localData.getfStatus() == LocalContactEnum.IS_BLOCK.value()) {
						holder.btnAdd.setText("添加");
						holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
								holder.btnAdd.getPaddingTop(), CommonXUtil.dip2px(25.0F),
								holder.btnAdd.getPaddingBottom());
						holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.white));
						holder.btnAdd.setEnabled(true);
						holder.btnAdd.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);
						holder.btnAdd.setBackgroundResource(R.drawable.btn_new_blue);
					} else if (localData.getfStatus() == LocalContactEnum.NOT_IN_SYTEVIO.value()) {
						holder.btnAdd.setText("邀请");
						holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
								holder.btnAdd.getPaddingTop(), CommonXUtil.dip2px(25.0F),
								holder.btnAdd.getPaddingBottom());
						holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.black));
						holder.btnAdd.setEnabled(true);
						holder.btnAdd.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);
						holder.btnAdd.setBackgroundResource(R.drawable.btn_new_grey);
					}

				} else {
					ViewUtils.hideView(holder.tvContactDep);
					holder.btnAdd.setText("邀请");
					holder.btnAdd.setPadding(holder.btnAdd.getPaddingLeft(),
							holder.btnAdd.getPaddingTop(), CommonXUtil.dip2px(25.0F),
							holder.btnAdd.getPaddingBottom());
					holder.btnAdd.setTextColor(ctx.getResources().getColor(R.color.black));
					holder.btnAdd.setEnabled(true);
					holder.btnAdd.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);
					holder.btnAdd.setBackgroundResource(R.drawable.btn_new_grey);

				}
				ViewUtils.showView(holder.btnAdd);
				// The listener branches on the label text, not on the status, so the strings
				// compared here must match the ones set above exactly. A disabled button never
				// fires it.
				holder.btnAdd.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View paramView) {
						if (paramView instanceof Button)
							if ((((Button) paramView).getText().toString()
									.equalsIgnoreCase("邀请"))) {
								// The invitation is the invite_pre string followed by the
								// logged-in user's getmNo() value. ACTION_SENDTO with an smsto:
								// URI opens an SMS app addressed to the contact's mobile, and the
								// text is prefilled through the sms_body extra.
								String inviteStr = ctx.getString(R.string.invite_pre)
										+ ctx.getLoginUser().getmNo();
								Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
								sendIntent.setData(Uri.parse("smsto:" + contact.getMobile()));
								sendIntent.putExtra("sms_body", inviteStr);
								ctx.startActivity(sendIntent);
							} else if ((((Button) paramView).getText().toString()
									.equalsIgnoreCase("添加"))) {
								// As in the accept case, the add label is only set where a local
								// entry was found, so fData is non-null here.
								MemberAddSerAvtivity.joinDialog(ctx, fData.getMobileMid());
							} else if ((((Button) paramView).getText().toString()
									.equalsIgnoreCase("接受"))) {
								// fData is non-null here too: the accept label is only set where
								// localData was found. Accepting passes the contact's request.
								MemberReqAc.checkApply(ctx, fData.getMobileMid());
							}

					}
				});

			} else {
				// Outside add-friend mode the row is a plain contact entry, with neither the
				// department line nor the action button.
				ViewUtils.hideView(holder.tvContactDep);
				ViewUtils.hideView(holder.btnAdd);
			}
			
			showPinyin(position, holder, contact);
			showCheck(holder, contact);
			// The button is made visible again after showCheck, so in add-friend mode it shows for
			// every non-null contact.
			if (this.ctx.isAddFriend())
				ViewUtils.showView(holder.btnAdd);
		} else {
			// An unresolved item still takes up a row, so the row is blanked: empty name, default
			// icon, and no department line, checkbox or button.
			holder.tvContactName.setText("");
			holder.ivIcon.getIvIcon().setImageResource(R.drawable.people);
			ViewUtils.hideViews(holder.tvContactDep, holder.cbContact, holder.btnAdd);
		}
	}
	
	/**
	 * Checkboxes appear only while the showCheck flag is set, and never on head entries. contact
	 * must be non-null, since it is dereferenced here.
	 */
	@Override
	public boolean wantShow(SelData contact) {
		return showCheck && !contact.isbHead();
	}

}
