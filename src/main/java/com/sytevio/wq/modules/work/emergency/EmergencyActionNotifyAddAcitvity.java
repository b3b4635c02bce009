/*
 * Screen for writing an emergency SMS notice: on creation it loads the stored phone numbers and
 * message text from the server, and builds one editable row per number inside llPhoneCell. Each
 * EmergencyPhoneData in phoneList holds its own row view and EditText, so adding or deleting a row
 * changes both the list and the container. Pressing the right title button copies each row's typed
 * text back into its item, then postData joins the numbers and sends them with the message.
 * getDetailsWorkProject can replace the message with a template built from the project title and
 * its admin member's name and mobile.
 */
package com.sytevio.wq.modules.work.emergency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionNotifyData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyPhoneData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应急短信通知 添加页面
 */
public class EmergencyActionNotifyAddAcitvity extends SharedDetailTitleActivity {
	/**
	 * This activity, used as the Context when inflating phone rows.
	 */
	private SharedDetailTitleActivity ctx;
	private EditText etContent;
	private LinearLayout llPhoneCell;
	/**
	 * Items appear in the same order as the rows in llPhoneCell; getData replaces this whole list
	 * when the server returns phones.
	 */
	private List<EmergencyPhoneData> phoneList = new ArrayList<EmergencyPhoneData>();
	/**
	 * Last response of the EMERGENCY_SMS_PHONES request; stays null until that request succeeds
	 * with data.
	 */
	private EmergencyActionNotifyData notifyData;
	private TextView tvAddPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oke_ac_notify);
		
		ctx = this;
		
		// The "保存" button is recognised in onClick by its id, topbanner_button_string_right.
		sharedTitleView.initTopBanner("添加措施", "保存");
		
		etContent = (EditText) findViewById(R.id.etContent);
		llPhoneCell = (LinearLayout) findViewById(R.id.llPhoneCell);
		tvAddPhone = (TextView) findViewById(R.id.tvAddPhone);
		
		tvAddPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank item is appended first and its row is built from the last element, so
				// the new row is bound to that item for later delete and save.
				phoneList.add(new EmergencyPhoneData());
				llPhoneCell.addView(initPhoneOne(phoneList.get(phoneList.size() - 1)));
			}
		});
		
		// The load is asynchronous; if its answer carries phones, phoneList is replaced and the
		// rows are rebuilt from the parsed list.
		getData();
	}
	
	/**
	 * Clearing first keeps rows from doubling when the list is shown again.
	 */
	private void initPhoneCell() {
		llPhoneCell.removeAllViews();
		for (EmergencyPhoneData phone : phoneList) {
			llPhoneCell.addView(initPhoneOne(phone));
		}
	}
	
	/**
	 * Inflates one row with no parent, pre-fills a stored number, and binds the row and its
	 * EditText to the item so save and delete can find them later.
	 */
	private View initPhoneOne(final EmergencyPhoneData phone) {
		View mView = LayoutInflater.from(ctx).inflate(R.layout.oke_ac_notify_addphone, null);
		final TextView tvDelete = (TextView) mView.findViewById(R.id.tvDelete);
		final EditText etContent = (EditText) mView.findViewById(R.id.etContent);
		if (phone != null) {
			if (StrUtil.notEmptyOrNull(phone.getPhone())) {
				etContent.setText(phone.getPhone());
			}
			// Keeping the EditText lets onClick read what the user typed; keeping the row lets
			// delete remove exactly this view from the container.
			phone.setPhoneContent(etContent);
			phone.setView(mView);
		}
		// The tag carries the item, so the delete handler removes that object from phoneList and
		// its stored row from llPhoneCell.
		tvDelete.setTag(phone);
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EmergencyPhoneData tmpPhone = (EmergencyPhoneData) tvDelete.getTag();
				phoneList.remove(tmpPhone);
				llPhoneCell.removeView(tmpPhone.getView());
			}
		});
		
		return mView;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			if (StrUtil.listNotNull(phoneList)) {
				// postData only reads getPhone, so each row's current text must be copied into its
				// item before sending.
				for (EmergencyPhoneData phone : phoneList) {
					EditText editText = phone.getPhoneContent();
					if (editText != null) {
						phone.setPhone(editText.getText().toString());
					}
				}
			}
			
			postData();
		}
	}
	
	private void postData() {
		// A fresh parameter set is built on every save.
		EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_SMS_ADD.order());
		ArrayList<String> phoneStrList = new ArrayList<String>();
		if (StrUtil.listNotNull(phoneList)) {
			for (EmergencyPhoneData phone : phoneList) {
				phoneStrList.add(phone.getPhone());
			}
		}
		
		// The numbers are joined by CommonXUtil.strListToStr; "phones" is left out when that
		// result is empty, for example when there are no rows.
		String phones = CommonXUtil.strListToStr(phoneStrList);
		if (StrUtil.notEmptyOrNull(phones)) {
			params.put("phones", phones);
		}
		// The message is always sent, even when empty.
		params.put("comment", etContent.getText().toString());
		
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx resultEx) {
				// Only success closes the screen; on failure the user's input stays on screen.
				if (resultEx.isSuccess()) {
					finish();
				}
			}
		});
	}
	
	private void getData() {
		EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_SMS_PHONES.order());
		
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					// A null data object means there is nothing to pre-fill, so the screen stays
					// as it is.
					notifyData = resultEx.getDataObject(EmergencyActionNotifyData.class);
					if (notifyData == null) {
						return;
					}
					
					if (StrUtil.notEmptyOrNull(notifyData.getComment())) {
						etContent.setText(notifyData.getComment());
					}
					
					if (StrUtil.notEmptyOrNull(notifyData.getPhoneList())) {
						// The phone list comes as a JSON array string and is parsed into new
						// EmergencyPhoneData items, which have no rows until initPhoneCell binds
						// them.
						phoneList =
								JSON.parseArray(notifyData.getPhoneList(), EmergencyPhoneData.class);
						
						if (StrUtil.listNotNull(phoneList)) {
							initPhoneCell();
						}
					}
					
				}
			}
		});
	}
	
	// 获取所在项目详细信息
	public void getDetailsWorkProject() {
		// 设置请求参数
		ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
		// The project id comes from ContactApplicationLogic.
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					WorkerProject workerProject = resultEx.getDataObject(WorkerProject.class);
					
					// 获取项目负责人
					WorkerProjectMember worker;
					SelData manager = null;
					
					if (workerProject != null) {
						
						// 获取项目管理员
						if (StrUtil.listNotNull(workerProject.getManList())) {
							for (Iterator<WorkerProjectMember> iterator =
									workerProject.getManList().iterator(); iterator.hasNext();) {
								worker = iterator.next();
								// The first member whose type equals PJ_ADMIN becomes the manager;
								// members with a null type are skipped, and break stops at the
								// first match.
								if (worker.getType() != null
										&& worker.getType().intValue() == WorkerProjectMember.manType.PJ_ADMIN.value()) {
									manager = worker;
									break;
								}
							}
						}
						
						// Example: title "A", contact name "B", mobile "123" gives
						// "紧急情况：【A】项目部安全生产事故。项目经理：B，联系电话：123"; with no manager or contact, the
						// text ends after "项目经理：".
						StringBuilder sbSms = new StringBuilder();
						sbSms.append("紧急情况：【");
						if (workerProject != null && StrUtil.notEmptyOrNull(workerProject.getTitle())) {
							sbSms.append(workerProject.getTitle());
						}
						sbSms.append("】项目部安全生产事故。项目经理：");
						if (manager != null && StrUtil.notEmptyOrNull(manager.getsId())) {
							// The manager's sId is looked up among contacts of the company given
							// by getgMCoId; the name and phone are added only when a contact is
							// found.
							EnterpriseContact contact =
									ContactUtil.getContactByMid(manager.getsId(), SytevioApplication.getgMCoId());
							if (contact != null) {
								if (StrUtil.notEmptyOrNull(contact.getName())) {
									sbSms.append(contact.getName());
								}
								
								sbSms.append("，联系电话：");
								
								if (StrUtil.notEmptyOrNull(contact.getMobile())) {
									sbSms.append(contact.getMobile());
								}
							}
						}
						
						// Replaces whatever the user has typed in the message box.
						etContent.setText(sbSms.toString());
					}
					
				}
			}
		});
		
	}
}
