/*
 * Lists join requests and lets the viewer accept or refuse them. Only ContactReason items are
 * rendered. Each request type (department, project department, group) decides which role options
 * appear and how its status number reads as pending, joined or refused. The role checkboxes write
 * adapter-wide flags rather than per-row state, and acceptProject reads those flags when either
 * button sends a decision to the server. On success it rewrites the cached message-center record
 * for that request, posts refresh events and closes the hosting activity.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.contact.data.ContactReason;
import cn.dorbetec.contactmodule.contact.data.ContactReason.enumBusType;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin.joinStatusType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedCommonDialog.Builder;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinMoreAdapter<T> extends BaseAdapter {
	private SharedDetailTitleActivity ctx;
	private List<T> itmems;
	/**
	 * These role flags are shared by every row and are not stored per item, so the values last
	 * toggled in any row are the ones sent with any accept or refuse. isChecked backs the llAdmin
	 * option and isManageChecked backs the llManage option. acceptProject maps them to the role
	 * parameters of the request type.
	 */
	private boolean isChecked = false;
	private boolean isManageChecked = false;
	
	public JoinMoreAdapter(SharedDetailTitleActivity ctx) {
		this.ctx = ctx;
	}

	/**
	 * Replaces the list reference and redraws. A null list is allowed and shows as empty.
	 */
	public void setItmems(List<T> itmems) {
		this.itmems = itmems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itmems != null ? itmems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itmems != null ? itmems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactNewViewHolder holder;
		if (convertView != null) {
			holder = (ContactNewViewHolder) convertView.getTag();
		} else {
			holder = new ContactNewViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_join_more, null);
			
			holder.ivAvatar = (CommonImageView) convertView.findViewById(R.id.iv_contact_new);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_new_name);
			holder.tvJoinReason = (TextView) convertView.findViewById(R.id.tvJoinReason);
			holder.tvRefuseReason = (TextView) convertView.findViewById(R.id.tvRefuseReason);
			holder.tvJoinStatus = (TextView) convertView.findViewById(R.id.tvJoinStatus);
			holder.btnSure = (Button) convertView.findViewById(R.id.btnSure);
			holder.btnRefuse = (Button) convertView.findViewById(R.id.btnRefuse);
			
			holder.llAdmin = (LinearLayout) convertView.findViewById(R.id.llAdmin);
			holder.tvAdmin = (TextView) convertView.findViewById(R.id.tvAdmin);
			// Stores the layout's default label in the tag. Rows recycled from a group request,
			// which replace the text, can then restore it.
			holder.tvAdmin.setTag(holder.tvAdmin.getText());
			holder.llManage = (LinearLayout) convertView.findViewById(R.id.llManage);
			holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
			holder.cbChooseManage = (CheckBox) convertView.findViewById(R.id.cbChooseManage);
			convertView.setTag(holder);
		}
		setData(position, holder);
		return convertView;
	}

	/**
	 * Keeps the two role options mutually exclusive: if both flags end up true, the one not just
	 * clicked is cleared. For example, with manage already on, tapping the admin option sets
	 * isChecked to true, then isManageChecked is cleared, and the row shows only the admin box
	 * ticked. setData never sets these boxes, so other rows keep whatever ticks they last showed.
	 */
	private void initCheck(final ContactNewViewHolder holder,boolean isAdmin){
		if(isChecked && isManageChecked){
			if(isAdmin){
				isManageChecked = false;
			}else{
				isChecked = false;
			}
		}
		holder.cbChoose.setChecked(isChecked);
		holder.cbChooseManage.setChecked(isManageChecked);
	}
	private void setData(final int index, final ContactNewViewHolder holder) {
		// Items of any other type leave the row exactly as it was bound before.
		if(getItem(index) instanceof ContactReason){
			final ContactReason contact = (ContactReason) getItem(index);
			if (contact != null) {
				// The role options depend on the request type. Department shows only the first
				// option, project department shows both, and group shows the first option with its
				// own label.
				if(contact.getBusType() == enumBusType.DEP.value()){
					holder.tvAdmin.setText((CharSequence) holder.tvAdmin.getTag());
					holder.llAdmin.setVisibility(View.VISIBLE);
					holder.llManage.setVisibility(View.GONE);
				}else if(contact.getBusType() == enumBusType.PROJECT_DEP.value()){
					holder.tvAdmin.setText((CharSequence) holder.tvAdmin.getTag());
					holder.llAdmin.setVisibility(View.VISIBLE);
					holder.llManage.setVisibility(View.VISIBLE);
				}else if(contact.getBusType() == enumBusType.GROUP.value()){
					holder.tvAdmin.setText("设为班组长");
					holder.llAdmin.setVisibility(View.VISIBLE);
					holder.llManage.setVisibility(View.GONE);
				}
				// A status that marks the request as handled hides the role options whatever the
				// type. Status 1 on project and group requests is still pending.
				if(contact.getStatus() != null && (contact.getBusType() == enumBusType.DEP.value() || contact.getStatus().intValue() != 1)){
					holder.llAdmin.setVisibility(View.GONE);
					holder.llManage.setVisibility(View.GONE);
				}
				holder.llAdmin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isChecked = !isChecked;
						initCheck(holder,true);
					}
				});
				holder.llManage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						isManageChecked = !isManageChecked;
						initCheck(holder,false);
					}
				});
			}

			if (contact != null) {
				if (StrUtil.notEmptyOrNull(contact.getmLogo()))
					SytevioApplication.getInstance().getBitmapUtil().load(holder.ivAvatar, contact.getmLogo(),(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
				else
					holder.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
				if (StrUtil.notEmptyOrNull(contact.getmName())) {
					holder.tvName.setText(contact.getmName());
				} else {
					holder.tvName.setText("");
				}
				if (StrUtil.notEmptyOrNull(contact.getJoinReason())) {
					holder.tvJoinReason.setVisibility(View.VISIBLE);
					holder.tvJoinReason.setText(contact.getJoinReason());
				} else {
					holder.tvJoinReason.setVisibility(View.GONE);
				}
				// Defaults for a pending request. They are restored on every bind because the
				// views are recycled.
				holder.tvJoinStatus.setText("");
				holder.tvJoinStatus.setVisibility(View.GONE);
				holder.btnSure.setVisibility(View.VISIBLE);
				holder.btnRefuse.setVisibility(View.VISIBLE);
				// Department requests use 1 for joined and 2 for refused, and any non-null status
				// hides the buttons. The other types use 1 for pending, 2 for joined and 3 for
				// refused. A status outside these values still hides the buttons, but leaves the
				// status line visible and empty.
				if(contact.getBusType() == enumBusType.DEP.value()){
					if (contact.getStatus() != null) {
						holder.tvJoinStatus.setVisibility(View.VISIBLE);
						if (contact.getStatus().intValue() == 1) 
							{holder.tvJoinStatus.setText("已加入");holder.llAdmin.setVisibility(View.GONE);}
						if (contact.getStatus().intValue() == 2) 
							holder.tvJoinStatus.setText("已拒绝");
						holder.btnSure.setVisibility(View.GONE);
						holder.btnRefuse.setVisibility(View.GONE);
					}
				}else{
					if (contact.getStatus() != null && contact.getStatus().intValue() != 1) {
						holder.tvJoinStatus.setVisibility(View.VISIBLE);
						if (contact.getStatus().intValue() == 2) 
							{holder.tvJoinStatus.setText("已加入");holder.llAdmin.setVisibility(View.GONE);}
						if (contact.getStatus().intValue() == 3) 
							holder.tvJoinStatus.setText("已拒绝");
						holder.btnSure.setVisibility(View.GONE);
						holder.btnRefuse.setVisibility(View.GONE);
					}
				}
				holder.btnSure.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty reason means acceptProject adds no refuseReason parameter.
						acceptProject(contact,false,"");
					}
				});
				holder.btnRefuse.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						refuseDialogProject(contact);
					}
				});
			}
		}
	}
	
	/**
	 * Asks for an optional refusal reason. Confirming sends the refusal with the trimmed text, and
	 * cancelling only closes the dialog.
	 */
	private void refuseDialogProject(final ContactReason contact){
		Builder builder = new Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.view_refuse_input,
				null);
		final EditText etInput = (EditText) view.findViewById(R.id.etRefuseReason);
	
		builder.setTitle("拒绝理由");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				acceptProject(contact,true,etInput.getText().toString().trim());
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		final SharedCommonDialog inputDialog = builder.create();
		inputDialog.show();
		
	}
	/**
	 * Builds the request for the contact's type. Department requests send status 1 to accept and 2
	 * to refuse, while project and group requests send 2 and 3, which match the values setData
	 * reads. Role flags are sent as 1 for set and 2 for unset, taken from the adapter-wide flags.
	 * refuseReason is sent only when its text is non-empty.
	 */
	private void acceptProject(final ContactReason contact,final boolean isRefuse,String refuseStr) {
		if (contact != null) {
			ServiceParams params = null;
			if(contact.getBusType() == enumBusType.DEP.value()){
				params = new ServiceParams(ContactRequestType.JOIN_CHECK_SUB_CO.order());
				params.put("isDepartmentManager", isChecked ? "1":"2");
				params.put("status", isRefuse ? "2":"1");
			}else if(contact.getBusType() == enumBusType.PROJECT_DEP.value()){
				params = new ServiceParams(ContactRequestType.INSPECT_JOIN_PJ_CHECK.order());
				params.put("isProjectManager", isManageChecked ? "1":"2");
				params.put("isProjectLeader", isChecked ? "1":"2");
				params.put("status", isRefuse ? "3":"2");
			}else if(contact.getBusType() == enumBusType.GROUP.value()){
				params = new ServiceParams(ContactRequestType.JOIN_CHECK_GROUP.order());
				params.put("isGrouperManager", isChecked ? "1":"2");
				params.put("status", isRefuse ? "3":"2");
			}
			params.put("joinId", contact.getJoinId());
			if(StrUtil.notEmptyOrNull(refuseStr)){
				params.put("refuseReason", refuseStr);
			}
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()){
						try {
							// Finds the cached message-center record for this request by join id
							// and itype. Single quotes in the id are doubled, as SQL string
							// literals require.
							MsgCenterData data = ctx.getDbUtil().findByWhere(MsgCenterData.class, "id = '" + String.valueOf(contact.getJoinId()).replace("'", "''") + "'" + " and itype = " + contact.getItype());
							if(data != null && StrUtil.notEmptyOrNull(data.getSource())){
								JoinMoreData tmp = JoinMoreData.fromString(JoinMoreData.class, data.getSource());
								if (tmp != null) {
									tmp.setJoinReason(refuseStr);
									
									if(contact.getBusType() == enumBusType.DEP.value()){
										// department joins use status values one lower than the shared enum
										tmp.setStatus((isRefuse ? joinStatusType.REFUSE.value() : joinStatusType.PASS.value()) - 1);
									}else if(contact.getBusType() == enumBusType.PROJECT_DEP.value() || contact.getBusType() == enumBusType.GROUP.value()){
										tmp.setStatus(isRefuse ? joinStatusType.REFUSE.value() : joinStatusType.PASS.value());
									}
									// The record's source is replaced with the serialized update
									// and saved. Refresh event 4 is posted only when this happens.
									data.setSource(tmp.toString());
									ctx.getDbUtil().save(data);
									EventBus.getDefault().post(new RefreshEvent(4));
								}
							}
						} catch (Exception e) {
							// A failure in the local update is only logged, so the refresh below
							// and the closing of the activity still follow.
							e.printStackTrace();
						}
						// Posted after any successful server result, even when no cached record
						// was found, and then the hosting activity closes. A failed result leaves
						// the screen open with nothing changed.
						EventBus.getDefault().post(new RefreshEvent(58));
						ctx.finish();
					}
				}
			});
		}
	}

	/**
	 * Holds the views of one row. It is created once per inflated view and kept in that view's
	 * tag.
	 */
	class ContactNewViewHolder {
		public CommonImageView ivAvatar;
		public TextView tvName;
		public TextView tvJoinReason;
		public TextView tvJoinStatus;
		public TextView tvRefuseReason;
		public Button btnSure;
		public Button btnRefuse;
		public TextView tvAdmin;
		public CheckBox cbChoose;
		public CheckBox cbChooseManage;
		public LinearLayout llManage;
		public LinearLayout llAdmin;
	}

}
