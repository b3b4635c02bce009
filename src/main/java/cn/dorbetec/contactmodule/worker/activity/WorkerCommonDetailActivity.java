/*
 * Shows a worker's detail card and, for a join application, lets the user approve or refuse it.
 * onCreate reads one of two inputs from the launching intent. A WorkerData record is forwarded to
 * WorkerDetailActivity, merged with any locally cached copy and refreshed from the server. A
 * WorkerJoin application is instead copied into a fresh WorkerData. setContactView fills the
 * layout from the shared workerData field; approval or refusal goes through postJoin, and on
 * success joinAfter rewrites the stored message-center record's status, posts refresh events and
 * closes the screen.
 */
package cn.dorbetec.contactmodule.worker.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;
import cn.dorbetec.contactmodule.worker.data.WorkerRoleStatusEnum;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class WorkerCommonDetailActivity extends SharedDetailTitleActivity {

	/**
	 * Mobile number captured when the phone row is tapped; the call and SMS branches of onClickDo
	 * read it later, so it must be set before the dialog's buttons act.
	 */
	private String photoNumber;
	private Dialog phoneEventDialog;
    
    /**
     * Record every view-filling method reads; it is replaced when a cached or server copy is
     * found, and setContactView reads it directly rather than through its parameter.
     */
    private WorkerData workerData;
    /**
     * Set only on the join path; postJoin and joinAfter read its company id, status and
     * message-center id.
     */
    private WorkerJoin workerJoin;
    
    /**
     * True only when the screen was opened with a WorkerJoin, which shows the ID-card row and the
     * approve/refuse bar.
     */
    private boolean isJoin = false;
    /**
     * Worker's member id, used to look up a contact number and as the chat target; stays null on
     * the join path.
     */
    private String mid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_workercommon_detail);
            // Runs before the extras are read so the title banner and phone dialog exist whatever
            // data arrives.
            initView();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
            	workerData = (WorkerData) extras.getSerializable("KEY_BASE_DATA");
            }
            
            if(workerData != null) {
            	// The record is handed to WorkerDetailActivity and this screen asks to close, but
            	// finish() does not return, so the rest of this branch still runs.
            	Intent newIntent = new Intent(this, WorkerDetailActivity.class);
            	newIntent.putExtra("KEY_BASE_DATA", workerData);
            	startActivity(newIntent);
            	finish();
            	
            	if (StrUtil.notEmptyOrNull(workerData.getMid())) {
            		mid = workerData.getMid();
            		if (StrUtil.notEmptyOrNull(mid) && !CommonXUtil.isEnterpriseExternalStaff()) {
            			ViewUtils.showViews(this, R.id.button_contact_send);
            		}
            	}
            	
            	// A cached record found by wkId replaces the passed one; the passed logo is kept
            	// only when the cached copy has none, so a logo is never lost by the swap.
            	if(StrUtil.notEmptyOrNull(workerData.getWkId())) {
                    WorkerData tmp = WorkerData.getWorkerDataById(workerData.getWkId());
                    if(tmp != null) {
                    	if(StrUtil.notEmptyOrNull(workerData.getmLogo())) {
                    		if(StrUtil.isEmptyOrNull(tmp.getmLogo()))
                    			tmp.setmLogo(workerData.getmLogo());
                    	}
                    	workerData = tmp;
                    }
            	}
                
                // Asynchronous; the cached data is drawn first by initData below and redrawn if
                // the server copy differs.
                getWorkerInfo();
            } else {
            	// Join path: the application fields are copied one by one so the same
            	// setContactView code can draw them.
            	workerJoin = (WorkerJoin)extras.getSerializable("workerJoin");
            	if(workerJoin != null) {
            		isJoin = true;
            		workerData = new WorkerData();
            		workerData.setIdCard(workerJoin.getIdCard());
            		workerData.setMobile(workerJoin.getMobile());
            		workerData.setPjTitle(workerJoin.getPjTitle());
            		workerData.setCooperatorName(workerJoin.getCpName());
            		workerData.setGroupName(workerJoin.getgName());
            		workerData.setSex(workerJoin.getSex());
            		workerData.setJoinId(workerJoin.getJoinId());
            		workerData.setPfName(workerJoin.getPfName());
            		workerData.setmName(workerJoin.getName());
            		workerData.setSex(workerJoin.getSex());
            		workerData.setmNo(workerJoin.getmNo());
            	}
            }
            
            // Bound after both branches so the send button works whenever it was made visible
            // above.
            ViewUtils.bindClickListenerOnViews(this, this, R.id.button_contact_send);
            initData();
    }

   
    private void initView() {
        sharedTitleView.initTopBanner("详细资料");
        ViewUtils.bindClickListenerOnViews(this, this, R.id.trPhone);
        // The dialog is built once here and only shown or dismissed later in onClickDo.
        phoneEventDialog = DialogUtil.initPhoneDialog(this, this);
    }

    private void initData() {
    	if(workerData != null)
    		setContactView(workerData);
    }
    
    private void setContactView(WorkerData data) {
    	if(data != null) {
    		CommonImageView ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
    		String mLogo = "";
    		String mName = "";
    		String mNo = "";
            if (StrUtil.notEmptyOrNull(workerData.getmLogo())) {
            	mLogo = workerData.getmLogo();
            }
            if (StrUtil.notEmptyOrNull(workerData.getmName())) {
            	mName = workerData.getmName();
            }
            if (StrUtil.notEmptyOrNull(workerData.getmNo())) {
            	mNo = workerData.getmNo();
            }
            
            
    		// The contact's number is only a fallback: it is used when the worker record itself
    		// carries no mNo and a contact exists for this mid in the current company.
    		if(StrUtil.notEmptyOrNull(mid)) {
    			SelData contact = null;
            	if (StrUtil.notEmptyOrNull(mid))
            		contact = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
            	if (contact != null && StrUtil.notEmptyOrNull(contact.getmNo()) && StrUtil.isEmptyOrNull(mNo)) {
            		mNo = contact.getmNo();
    			}
    				
    		}
            
            
            int adminRes = 0;
            
            // Any non-null role id shows the role label in the role_4 colour; the label text comes
            // from WorkerRoleStatusEnum for that id, and a null id hides the label.
            Integer roldId = workerData.getRoleId();
    		
    		if(roldId !=null) {
    			adminRes = R.color.role_4;
    		}
    		
    		TextView tvRole = (TextView) findViewById(R.id.tvRole);
    		if(adminRes!=0) {
    			tvRole.setVisibility(View.VISIBLE);
    			tvRole.setBackgroundColor(getResources().getColor(adminRes));
    			tvRole.setText(WorkerRoleStatusEnum.valueOf(roldId).strName());
    		} else
    			tvRole.setVisibility(View.GONE);
            
            // With no logo a default people image is shown instead of loading a thumbnail.
            if(ivAvatar!=null && StrUtil.notEmptyOrNull(mLogo)) {
    			getBitmapUtil().load(ivAvatar, mLogo, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
    		} else {
    			ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
    		}
            TextView tvName = (TextView) findViewById(R.id.tv_contact_name);
            if(StrUtil.notEmptyOrNull(mName))
            	tvName.setText(mName);
            
            // The number is shown with the title string as prefix; with none, the text is cleared
            // and the view hidden so stale text cannot show.
            if(StrUtil.notEmptyOrNull(mNo)) {
            	ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, getString(R.string.text_sytevio_title) + mNo);
            	ViewUtils.showViews(this, R.id.tv_contact_sytevio_num);
            } else {
            	ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, "");
            	ViewUtils.hideViews(this, R.id.tv_contact_sytevio_num);
            }
            
            // Only the male and female orders get an icon; a null sex or any other value hides it.
            if (workerData.getSex() != null) {
				findViewById(R.id.ivSex).setVisibility(View.VISIBLE);
				if (workerData.getSex().intValue() == GenderEnum.MALE.order()) {
					((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nan);
				} else if (workerData.getSex().intValue() == GenderEnum.FEMALE.order()) {
					((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nv);
				} else {
					findViewById(R.id.ivSex).setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.ivSex).setVisibility(View.GONE);
			}
            
            // The whole ID-card row is hidden for normal workers; on the join path only the value
            // view depends on whether an ID card exists.
            if(!isJoin)
            	ViewUtils.hideViews(this, R.id.trIdCard);
            else {
            	if(StrUtil.notEmptyOrNull(data.getIdCard())) {
            		ViewUtils.showViews(this, R.id.tvNo);
                	ViewUtils.setTextView(this, R.id.tvNo, data.getIdCard());
                } else {
                	ViewUtils.hideViews(this, R.id.tvNo);
                }
            }
            
            // Each optional field follows the same rule: shown with its text when non-empty,
            // hidden otherwise.
            if(StrUtil.notEmptyOrNull(data.getMobile())) {
            	ViewUtils.showViews(this, R.id.tvPhone);
            	ViewUtils.setTextView(this, R.id.tvPhone, data.getMobile());
            } else {
            	ViewUtils.hideViews(this, R.id.tvPhone);
            }
            
            if(StrUtil.notEmptyOrNull(data.getPjTitle())) {
            	ViewUtils.showViews(this, R.id.tvPjTitle);
            	ViewUtils.setTextView(this, R.id.tvPjTitle, data.getPjTitle());
            } else {
            	ViewUtils.hideViews(this, R.id.tvPjTitle);
            }
            
            if(StrUtil.notEmptyOrNull(data.getCooperatorName())) {
            	ViewUtils.showViews(this, R.id.tvCoName);
            	ViewUtils.setTextView(this, R.id.tvCoName, data.getCooperatorName());
            } else {
            	ViewUtils.hideViews(this, R.id.tvCoName);
            }
            
            if(StrUtil.notEmptyOrNull(data.getGroupName())) {
            	ViewUtils.showViews(this, R.id.tvGroupName);
            	ViewUtils.setTextView(this, R.id.tvGroupName, data.getGroupName());
            } else {
            	ViewUtils.hideViews(this, R.id.tvGroupName);
            }
            
            if(StrUtil.notEmptyOrNull(data.getPfName())) {
            	ViewUtils.showViews(this, R.id.tvWorkerCateage);
            	ViewUtils.setTextView(this, R.id.tvWorkerCateage, data.getPfName());
            } else {
            	ViewUtils.hideViews(this, R.id.tvWorkerCateage);
            }
            
           if(isJoin) {
        	   LinearLayout llJoin = (LinearLayout)findViewById(R.id.llJoin);
        	   TextView buttonPass = (TextView)findViewById(R.id.buttonPass);
        	   TextView buttonRefuse = (TextView)findViewById(R.id.buttonRefuse);
        	   // The approve/refuse bar appears only while the application is still in NORMAL
        	   // status, so a decided application cannot be decided again here.
        	   if(workerJoin.getStatus() == WorkerJoin.joinStatusType.NORMAL.value()) {
            	   llJoin.setVisibility(View.VISIBLE);
               } else {
            	   llJoin.setVisibility(View.GONE);
               }
        	   
        	   // Approval sends no reason; refusal first asks for one through joinDialog.
        	   buttonPass.setOnClickListener(new View.OnClickListener() {
	   				@Override
	   				public void onClick(View v) {
	   					postJoin(false, "");
	   				}
	   			});
               
               buttonRefuse.setOnClickListener(new View.OnClickListener() {
	   				@Override
	   				public void onClick(View v) {
	   					joinDialog();
	   				}
	   			});
           }
    	}
    }

    @Override
	protected void onClickDo(View v) {
    	// Not followed by a return, so the id checks below still run for the left button.
    	if(v == sharedTitleView.getButtonLeft()) {
    		setResult(RESULT_OK);
    		finish();
    	}
    	
        if (v.getId() == R.id.trPhone) {
        	if(workerData != null) {
    			photoNumber = workerData.getMobile();
    			// The dialog opens only when a number exists, which keeps photoNumber non-empty
    			// for the call and SMS branches.
    			if(StrUtil.notEmptyOrNull(photoNumber))
    				phoneEventDialog.show();
    		}
        } else if (v.getId() == 10004) {
			// Uses the number captured on the earlier phone-row click, then closes the dialog.
			DeviceUtil.goCallUI(this, photoNumber);
		    phoneEventDialog.dismiss();
        } else if (v.getId() == 10005) {
			// Same number as the call branch, sent to the SMS screen instead.
			DeviceUtil.sms(this, photoNumber);
			phoneEventDialog.dismiss();
		} else if (v.getId() == R.id.button_contact_send) {
			buttonSendClick();
		}   
    }
    
    private void buttonSendClick() {
 		// Opens a chat with the worker's member id and closes this screen.
 		ContactRouterUtil.router().toTalk(this, mid);
 		finish();
 	}
    
    // Fetches the worker details from the server and caches them if they changed
	private void getWorkerInfo() {
		// Requires workerData to hold wkId and pjId; it is called only after workerData has been
		// set in onCreate.
		ServiceParams serviceParams = new ServiceParams(Integer.valueOf(ContactRequestType.WORKER_WORKER_DETAILS.order()));
		serviceParams.put("wkId", workerData.getWkId());
		serviceParams.put("pjId", workerData.getPjId());
		serviceParams.setHasCoId(true);
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WorkerData tmp = result.getDataObject(WorkerData.class);
					if (tmp != null) {
						// Compares the string forms ignoring case, so a save and redraw happen
						// only when some field differs.
						if (!workerData.toString().equalsIgnoreCase(tmp.toString())) {
							workerData = tmp;
							// Builds the cache key from both ids, for example wkId "12" and pjId
							// "7" give "12|7", so one worker in two projects keeps two rows.
							tmp.setWk_id(tmp.getWkId()+"|"+tmp.getPjId());
							getDbUtil().save(tmp);
							initData();
						}
					}
				}
			}
		});
	}
	
	private void joinDialog() {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// Inflated without a parent because the dialog builder takes the view as its content.
		View view = mInflater.inflate(R.layout.view_join_input, null);
		final EditText etInput = (EditText) view.findViewById(R.id.etJoinReason);
		final String title = "拒绝理由";
		builder.setTitle(title);
		etInput.setHint("请输入"+title);
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The reason is trimmed; an empty reason still refuses, and postJoin then leaves
				// out the remark.
				postJoin(true, etInput.getText().toString().trim());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setContentView(view);
		builder.create().show();
	}
	
	private void postJoin(final boolean isRefuse, final String joinReason) {
		ServiceParams params = new ServiceParams(Integer.valueOf(ContactRequestType.WORKER_JOIN_CHECK.order()));
		params.put("joinId", workerData.getJoinId());
		// The server expects the status as a string, REFUSE when refusing and PASS otherwise.
		params.put("status", isRefuse? ""+WorkerJoin.joinStatusType.REFUSE.value(): ""+WorkerJoin.joinStatusType.PASS.value());
		if(StrUtil.notEmptyOrNull(joinReason))
			params.put("remark", joinReason);
		// The default company id is left out; the application's own company id is sent instead
		// when present.
		params.setHasCoId(false);
		if(workerJoin != null && StrUtil.notEmptyOrNull(workerJoin.getCoId())) {
			params.setmCoId(workerJoin.getCoId());
		}
		
		UserService.getDataFromServer(true, params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Posted before joinAfter so listeners refresh even though this screen then
					// closes.
					EventBus.getDefault().post(new RefreshEvent(46));
					joinAfter(isRefuse);
				} 
			}
			
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// On error the server has not recorded the decision, so the local message keeps
				// its status and the screen stays open for another try.
			}
		});
	}
	
	private void joinAfter(final boolean isRefuse) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// The application is also stored as the source text of a message-center record; that copy
		// is updated so the message list shows the decision.
		MsgCenterData data = dbUtil.findById(workerJoin.getMcId(), MsgCenterData.class);
		if(data != null && StrUtil.notEmptyOrNull(data.getSource())) {
			WorkerJoin tmp = WorkerJoin.fromString(WorkerJoin.class, data.getSource());
			if(tmp != null) {
				// Parsed from the stored text, given the new status and written back, leaving its
				// other fields unchanged.
				tmp.setStatus(isRefuse? WorkerJoin.joinStatusType.REFUSE.value(): WorkerJoin.joinStatusType.PASS.value());
    	    	data.setSource(tmp.toString());
    	    	dbUtil.save(data);
    	    	EventBus.getDefault().post(new RefreshEvent(4));
			}
		}
		
		// Runs even when no stored message or source is found, so a successful decision always
		// closes the screen.
		finish();
	}
    
    
}
