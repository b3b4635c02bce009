/*
 * Shows one worker's profile from a WorkerData passed in the intent extras and keeps it current
 * from the server. onCreate reads the extra, swaps in the locally stored copy with the same wkId
 * when one exists, renders it, then requests details. onResume requests again, so the first
 * opening sends two detail requests. A changed server record triggers a violation-count request,
 * after which the record is saved locally and the view re-rendered. The phone row opens a call/SMS
 * dialog and the violation row opens the violation list.
 */
package cn.dorbetec.contactmodule.worker.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerRoleStatusEnum;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class WorkerDetailActivity extends SharedDetailTitleActivity {
	/**
	 * Shared by rendering, click handling and both server callbacks; each callback replaces or
	 * mutates it before calling initData.
	 */
	private WorkerData workerData;
	private CommonImageView ivAvatar;
	private Dialog phoneEventDialog;
	/**
	 * Number captured when the phone row is clicked; the dialog's call and SMS buttons use this
	 * value rather than re-reading workerData.
	 */
	private String photoNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_detail);
		sharedTitleView.getRlBanner().setVisibility(View.GONE);
		initView();
		
		// Without the extra, nothing is rendered and no request is made.
		if (this.workerData != null) {
			if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
				WorkerData tmp = WorkerData.getWorkerDataById(workerData.getWkId());
				if (tmp != null) {
					workerData = tmp;
				}
			}
			initData();
			getWorkerInfo();
		}

	}

	private void initView() {
		sharedTitleView.initTopBanner("人员详情");
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// If the "KEY_BASE_DATA" extra is absent, workerData stays null.
			this.workerData = (WorkerData) extra.getSerializable("KEY_BASE_DATA");
		}
		ViewUtils.bindClickListenerOnViews(this, this, R.id.trPhone, R.id.trBreaker);
		// Built once here and reused on every phone-row click.
		this.phoneEventDialog = DialogUtil.initPhoneDialog(this, this);

	}

	/**
	 * 初始化物件数据
	 */
	private void initData() {
		if (this.workerData != null) {
			this.setContactView(this.workerData);
		}
	}

	private void setContactView(WorkerData data) {
		// A record without wkId leaves every field at its layout default.
		if (data != null && !StrUtil.isEmptyOrNull(data.getWkId())) {
			this.ivAvatar = (CommonImageView) findViewById(R.id.ivAvatar);

			if (ivAvatar != null && StrUtil.notEmptyOrNull(data.getmLogo())) {

				getBitmapUtil().loadRound(ivAvatar, data.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());

			} else {
				getBitmapUtil().loadRound(ivAvatar, ImageDownloader.Scheme.DRAWABLE.wrap("" + R.drawable.people), null);

			}
			this.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			if (data.getSex() != null) {
				this.findViewById(R.id.ivSex).setVisibility(View.VISIBLE);
				// The sex code is matched against the enum orders; any other value hides the icon,
				// as does null.
				if (data.getSex() == GenderEnum.MALE.order()) {
					((ImageView) this.findViewById(R.id.ivSex)).setImageResource(R.drawable.icon_me_man);
				} else if (data.getSex() == GenderEnum.FEMALE.order()) {
					((ImageView) this.findViewById(R.id.ivSex)).setImageResource(R.drawable.icon_me_woman);
				} else {
					this.findViewById(R.id.ivSex).setVisibility(View.GONE);
				}
			} else {
				this.findViewById(R.id.ivSex).setVisibility(View.GONE);
			}

			// 实名卡编号
			if (StrUtil.notEmptyOrNull(data.getTimecard())) {
				ViewUtils.showViews(this, R.id.tvCard);
				ViewUtils.setTextView(this, R.id.tvCard, "实名卡：" + data.getTimecard());
			} else {
				ViewUtils.hideViews(this, R.id.tvCard);
			}
			// 姓名
			if (StrUtil.notEmptyOrNull(data.getName())) {
				ViewUtils.showViews(this, R.id.tvName);
				ViewUtils.setTextView(this, R.id.tvName, data.getName());
			} else {
				ViewUtils.hideViews(this, R.id.tvName);
			}
			// 年龄
			if (StrUtil.notEmptyOrNull(data.getAge())) {
				// The divider is shown and hidden together with the age.
				ViewUtils.showViews(this, R.id.tvAge, R.id.divLine);
				ViewUtils.setTextView(this, R.id.tvAge, data.getAge() + "岁");
			} else {
				ViewUtils.hideViews(this, R.id.tvAge, R.id.divLine);
			}
			// 企业名称
			if (StrUtil.notEmptyOrNull(data.getCooperatorName())) {
				ViewUtils.showViews(this, R.id.tvCoName);
				ViewUtils.setTextView(this, R.id.tvCoName, data.getCooperatorName());
			} else {
				ViewUtils.hideViews(this, R.id.tvCoName);
			}
			// 班组
			if (StrUtil.notEmptyOrNull(data.getGroupName())) {
				ViewUtils.showViews(this, R.id.tvGroupName);
				ViewUtils.setTextView(this, R.id.tvGroupName, data.getGroupName());
			} else {
				ViewUtils.hideViews(this, R.id.tvGroupName);
			}
			// 职位
			Integer roldId = data.getRoleId();
			// A missing role defaults to WORKER, so the position normally shows "worker"; an id
			// that valueOf cannot map leaves position null and hides the row.
			if (roldId == null) {
				roldId = WorkerRoleStatusEnum.WORKER.value();
			}
			WorkerRoleStatusEnum roleStatusEnum = WorkerRoleStatusEnum.valueOf(roldId);
			String position = null;
			if (roleStatusEnum != null) {
				position = roleStatusEnum.strName();
			}
			if (StrUtil.notEmptyOrNull(position)) {
				ViewUtils.showViews(this, R.id.tvPosition);
				ViewUtils.setTextView(this, R.id.tvPosition, position);
			} else {
				ViewUtils.hideViews(this, R.id.tvPosition);
			}

			// 电话
			if (StrUtil.notEmptyOrNull(data.getMobile())) {
				ViewUtils.showViews(this, R.id.tvPhone);
				ViewUtils.setTextView(this, R.id.tvPhone, data.getMobile());
			} else {
				ViewUtils.hideViews(this, R.id.tvPhone);
			}
			// 进入项目时间
			if (data.getEntryTime() != null) {
				ViewUtils.showViews(this, R.id.tvTime);
				// The entry time is turned into a string because the formatter takes text.
				ViewUtils.setTextView(this, R.id.tvTime, TimeUtils.getBirthdayYMD(data.getEntryTime() + ""));
			} else {
				ViewUtils.hideViews(this, R.id.tvTime);
			}
			// 户籍地址
			if (StrUtil.notEmptyOrNull(data.getCensusRegister())) {
				CommonModuleUtil.doubleTextPre(this, (TextView) findViewById(R.id.tvAddr), data.getCensusRegister());
				ViewUtils.showViews(this, R.id.tvAddr);
				ViewUtils.setTextView(this, R.id.tvAddr, data.getCensusRegister());
			} else {
				ViewUtils.hideViews(this, R.id.tvAddr);
			}
			// 身份证号
			if (StrUtil.notEmptyOrNull(data.getIdCard())) {
				ViewUtils.showViews(this, R.id.tvNo);
				ViewUtils.setTextView(this, R.id.tvNo, data.getIdCard());
			} else {
				ViewUtils.hideViews(this, R.id.tvNo);
			}
			// 违章次数
			if (data.getCount() != null) {
				ViewUtils.showViews(this, R.id.tvBreaker);
				ViewUtils.setTextView(this, R.id.tvBreaker, data.getCount() + "次违规");
			} else {
				ViewUtils.hideViews(this, R.id.tvBreaker);
			}

		}
	}

	@Override
	protected void onClickDo(View v) {
		if (v == sharedTitleView.getButtonLeft()) {
			setResult(RESULT_OK);
			finish();
		}
		// This is checked even if the left-button branch above already called finish.
		if (v.getId() == R.id.trPhone) {
			if (workerData != null) {
				// Read at click time, so a number refreshed by the server since rendering is the
				// one offered.
				photoNumber = workerData.getMobile();
				if (StrUtil.notEmptyOrNull(photoNumber)) {
					this.phoneEventDialog.show();
				}
			}
		} else if (v.getId() == 10004) {
			// 电话对话框中的拨号按钮
			DeviceUtil.goCallUI(this, photoNumber);
			phoneEventDialog.dismiss();
		} else if (v.getId() == 10005) {
			// 电话对话框中的短信按钮
			DeviceUtil.sms(this, photoNumber);
			phoneEventDialog.dismiss();
		} else if (v.getId() == R.id.trBreaker) {
			if (workerData != null) {
				ContactRouterUtil.router().toWorkerBreakManListActivity(this, workerData);
			}
		}

	}

	/**
	 * 获取当前人员信息
	 */
	private void getWorkerInfo() {
		ServiceParams sp = new ServiceParams(Integer.valueOf(ContactRequestType.WORKER_WORKER_DETAILS.order()));
		sp.put("wkId", workerData.getWkId());
		// An empty project id falls back to the application-wide worker project id.
		if (StrUtil.notEmptyOrNull(workerData.getPjId())) {
			sp.put("pjId", workerData.getPjId());
		} else {
			sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		sp.setHasCoId(true);
		UserService.getDataFromServer(sp, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WorkerData tmp = result.getDataObject(WorkerData.class);
					// The record is replaced, and the count fetched, only when the toString forms
					// differ ignoring case; an unchanged record ends the chain here without a save
					// or re-render.
					if (tmp != null && !workerData.toString().equalsIgnoreCase(tmp.toString())) {
						workerData = tmp;
						getBreakTimes();
					}
				}
			}
		});
	}

	private void getBreakTimes() {
		ServiceParams sp = new ServiceParams(Integer.valueOf(ContactRequestType.WORKER_BREAK_SUM.order()));
		sp.put("mid", getMid());
		// Depends on the record just replaced in getWorkerInfo, so this must run after that
		// callback.
		sp.put("mCoid", workerData.getCoId());
		sp.put("wkId", workerData.getWkId());
		UserService.getDataFromServer(sp, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					String tmp = result.getCount();
					if (StrUtil.notEmptyOrNull(tmp)) {
						// A non-numeric count throws NumberFormatException inside this callback;
						// an empty one keeps the previous count.
						workerData.setCount(Integer.parseInt(tmp));
					}
					// The local key joins worker and project ids, e.g. wkId "12" and pjId "7" give
					// "12|7"; a null pjId yields "12|null".
					workerData.setWk_id(workerData.getWkId() + "|" + workerData.getPjId());
					// 更新本地数据
					getDbUtil().update(workerData);
					// Re-rendering after the save shows the new count and any changed fields.
					initData();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (workerData != null) {
			// Refreshes on each return to the screen, e.g. after the violation list.
			getWorkerInfo();
		}
	}

}
