/*
 * Shows and edits one enterprise's profile: logo, name, number, city, super admin and the
 * contact-visibility setting. It also handles leaving, disbanding and handing over super admin.
 * initData first fills the views from the locally cached coInfo, then refreshes it from the
 * server. Edits collect in the shared EnterpriseInfoParams from getParamCompanyInfoData, and
 * modifyCompanyInfoDataToNet sends them and clears them after success. Child editors report back
 * through onActivityResult by request code; a new logo goes from crop to sendPic upload to the
 * modify request. coInfo is shared state that network callbacks, push notifications and the exit
 * paths all read and replace.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.change.assist.ContactShowView;
import cn.dorbetec.commonmodule.change.assist.EnterpriseInfoParams;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CoConfigData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.enums.ContactEnum;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.QrShowData;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.sendfile.UpFileParamData;
import com.sytevio.wq.modules.SharedModifySettingActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.setting.modify.ModifyEnterpriseUserNameActivity;
import com.sytevio.wq.modules.setting.modify.ModifyProvinceActivity;
import com.sytevio.wq.modules.setting.modify.ModifySytevioNameActivity;
import com.sytevio.wq.modules.wq.worksum.WorkSumAc;
import com.sytevio.wq.service.OnDismiss;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnDismiss so the contact-visibility view can call dismiss() once a choice is made;
 * that closes dialog 10010 and persists the choice.
 */
public class SettingEnterpriseInfoActivity extends SharedDetailTitleActivity implements OnDismiss {

	
	/**
	 * Request code for the name editor, matched in onActivityResult next to the literal codes 102
	 * and 104 and the codes checked in refreshHeadPic.
	 */
	private final static int REQUESTCODE_MODIFY_ENTERPRISR_NAME = 103;
	/**
	 * Created lazily by getParamCompanyInfoData and reused, so it holds only pending edits; a null
	 * field means that field is not being changed.
	 */
	private EnterpriseInfoParams paramEnterpriseInfo;
	private SettingEnterpriseInfoActivity ctx;
	private CommonImageView ivAvatar;
	/**
	 * Built once in initView and shown from the first item of the title popup.
	 */
	private Dialog exitCoDlg;
    /**
     * Created lazily and then reused, so the checked state survives closing and reopening dialog
     * 10010.
     */
    private ContactShowView contactView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting_enterpriseinfo);
		this.ctx = this;
		setbReceivePushNotification(true);
		sharedTitleView.initTopBanner("企业信息", R.drawable.selector_btn_details);
		// initView runs before initData so ivAvatar and exitCoDlg exist when the views are filled;
		// setCompanyInfoDataView skips the logo load if ivAvatar is still null.
		this.initView();
		this.initData();
	}

	private void initView() {
		exitCoDlg = DialogUtil.exitCoDialog(ctx, this);
		ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		// Every listed row and the logo image route their clicks to this activity's onClick.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.tablerow_enterpriseinfo_avatar,
				R.id.tablerow_enterpriseinfo_username,
				R.id.tablerow_contact_show,
				R.id.tablerow_enterpriseinfo_sytevio,
				R.id.tablerow_enterpriseinfo_city, R.id.tablerow_exit_co,
				R.id.tablerow_co_admin, R.id.tablerow_disband_co,R.id.tablerow_contact_statistics,R.id.tablerow_enterpriseinfo_code, R.id.iv_avatar);
		// The statistics row is visible only when the plug config reports stats as enabled.
		PlugConfig config = SytevioApplication.getInstance().getPlugConfig();
		if (!config.isStats()) {
			ViewUtils.hideViews(ctx, R.id.tablerow_contact_statistics);
		}else{
			ViewUtils.showViews(ctx, R.id.tablerow_contact_statistics);
		}
		// External staff never see the enterprise QR code row; for everyone else it keeps its
		// layout visibility.
		if(CommonXUtil.isEnterpriseExternalStaff()){
			ViewUtils.hideViews(ctx, R.id.tablerow_enterpriseinfo_code);
		}
	}

	/**
	 * Cached company record. getCompanyInfoDataFromNet and receivePushNotifi may replace it, and
	 * getCoInfo loads it lazily when it is still null.
	 */
	private CompanyInfoData coInfo;
	/**
	 * Contact-visibility settings, cached in WPf under "key_cofing_header" plus the company id and
	 * also written through the DB helper in setContact().
	 */
	private CoConfigData coConfigData;
	
	private void initData() {

		// If no local record exists, no view is filled and getCompanyInfoDataFromNet returns
		// early, so the screen stays empty.
		coInfo = ContactUtil.getCoInfoByCoId(this.getCoIdParam());
		if (coInfo != null) {
			coConfigData = WPf.getInstance().get("key_cofing_header"+coInfo.getCoId(), CoConfigData.class, new CoConfigData());
			if (coConfigData != null) {
				this.setContact(coConfigData.getContact_show());
			}
			
		}
		
		
		if (coInfo != null) {
			this.setCompanyInfoDataView(coInfo);
		}

		// Cached values are shown at once; the server copy replaces them asynchronously when it
		// arrives.
		this.getCompanyInfoDataFromNet();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Sends only if at least one of city id, full name, logo or short name is pending; coNo alone
	 * does not trigger a send. On success the login user and company list are updated, the pending
	 * fields are cleared, and member and enterprise views are flagged for refresh. Otherwise the
	 * pending fields stay and go out with the next edit.
	 */
	private void modifyCompanyInfoDataToNet() {

		if (this.getParamCompanyInfoData() == null) {
			return;
		}

		if (this.getParamCompanyInfoData().getCityId() == null
				&& this.getParamCompanyInfoData().getFullName() == null
				&& this.getParamCompanyInfoData().getCoLogo() == null
				&& this.getParamCompanyInfoData().getCoName() == null) {
			return;
		}
		UserService.getDataFromServer(this.getParamCompanyInfoData(),
				new ServiceRequester(ctx) {

					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							saveCompanyInfoData();
							resetCompanyInfoDataParam();
							ContactApplicationLogic.addRf(RefreshKey.MEMBER);
							ContactApplicationLogic
									.addRf(RefreshKey.ENTERPRISE_INFO);
						}
					}
				});
	}

	/**
	 * Returns the one shared params object and rebinds its company id on every call. It uses
	 * coInfo's id when that is non-empty, else the global current company id. Fields set by one
	 * editor therefore persist across calls until resetCompanyInfoDataParam clears them.
	 */
	public EnterpriseInfoParams getParamCompanyInfoData() {
		if (paramEnterpriseInfo == null) {
			paramEnterpriseInfo = new EnterpriseInfoParams(
					ContactRequestType.MODIFY_ENTERPRISE_INFO.order());
		}
		paramEnterpriseInfo.setHasCoId(false);
		if ((null != coInfo)
				&& StrUtil.notEmptyOrNull(coInfo.getCoId())) {
			paramEnterpriseInfo.setmCoId(coInfo.getCoId());
		} else {
			paramEnterpriseInfo.setmCoId(SytevioApplication.getgMCoId());
		}
		return paramEnterpriseInfo;
	}

	/**
	 * Managed dialogs by id: 1001 is the avatar dialog, 1005 the upload progress dialog, and 10010
	 * the contact-visibility dialog that wraps getContactView(). Any other id falls through to the
	 * superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 1001) {
			dialog = DialogUtil.initAvatarDialog(SettingEnterpriseInfoActivity.this,
					this);
		} else if (id == 1005) {
			dialog = DialogUtil.commonLoadingDialog(SettingEnterpriseInfoActivity.this,
					getString(R.string.dialog_upload));
			// Not cancelable, so the back key cannot close the progress dialog while an upload is
			// running.
			dialog.setCancelable(false);
		}else if (id == 10010) {
			dialog = DialogUtil.initContactDialog(SettingEnterpriseInfoActivity.this, listener, getContactView());
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}
	/**
	 * The contact dialog's own button only closes it; the choice is saved only through dismiss()
	 * called by the contact view.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

	/**
	 * super.onClick runs first. The first chain handles the title buttons and the logo image; the
	 * second chain matches row ids on its own, so each click is tested against both chains.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left title button also sends any pending edits through modifyCompanyInfoDataToNet.
		if (v == sharedTitleView.getButtonLeft()) {
			modifyCompanyInfoDataToNet();
		} else if (v == sharedTitleView.getButtonRight()) {
			showTopPop(v, this.getCoInfo());
		} else if (v.getId() == R.id.iv_avatar) {
			// The last argument is true only for the super admin. An empty logo is replaced by the
			// "storage_people_picture" key before the picture is shown.
			if(ContactDataUtil.judgeSuperAdmin(getCoIdParam())){
				PictureUtil.showAndChangePicture(this, 
						StrUtil.isEmptyOrNull(this.getCoInfo().getCoLogo()) ? "storage_people_picture"
								: this.getCoInfo().getCoLogo(), CropTypeEunm.CO_AVATAR.value(),true);
			}else{
				PictureUtil.showAndChangePicture(this, 
						StrUtil.isEmptyOrNull(this.getCoInfo().getCoLogo()) ? "storage_people_picture"
								: this.getCoInfo().getCoLogo(), CropTypeEunm.CO_AVATAR.value(),false);
			}
		}
		if (v.getId() == R.id.tablerow_enterpriseinfo_avatar) {
			// The cropped image is read back in refreshHeadPic from the CO_AVATAR crop path, then
			// displayed and uploaded.
			SelectMediaUtils.addPicWithCrop(ctx, CropTypeEunm.CO_AVATAR.value());
		} else if (v.getId() == R.id.tablerow_enterpriseinfo_username) {
			this.modifyUsername();
		} else if (v.getId() == R.id.tablerow_enterpriseinfo_sytevio) {
			this.modifySytevioName();
		} else if (v.getId() == R.id.tablerow_enterpriseinfo_city) {
			this.modifyAddress();
		}else if (v.getId() == R.id.tablerow_contact_show) {
            this.showDialog(10010);
        } else if (v.getId() == R.id.tablerow_exit_co) {
		} else if (v.getId() == 1007) {
			exitCoDlg.dismiss();
			this.exitCoDo();
		} else if (v.getId() == R.id.tablerow_co_admin) {
			// Only the super admin may hand over the role. The member picker returns with request
			// code 101, and refreshHeadPic passes the chosen id to transSuperAdminDo.
			if (ContactDataUtil.judgeSuperAdmin(this.getCoIdParam()) ) {
				ContactUtil.chooseAdmin(this, "转交给", 101, getCoIdParam(), true);
			}

		} else if (v.getId() == R.id.tablerow_disband_co) {
		} else if (v.getId() == R.id.tablerow_enterpriseinfo_code) {
		    // Looks the company up again rather than using coInfo. The QR data carries the logo,
		    // name, a caption with the company number, the QR request type and the company id
		    // under "mCoid".
		    CompanyInfoData companyInfo = ContactUtil.getCoInfoByCoId(getCoIdParam());
            if (companyInfo == null) {
                L.toastShort("请加入或创建企业~");
            } else {
                String title = "企业二维码";
                Class<CoQRActivity> c = CoQRActivity.class;
                Map<String, String> reqMap = new HashMap<String, String>();
                reqMap.put("mCoid", companyInfo.getCoId());
                QrShowData showData = new QrShowData(companyInfo.getCoLogo(), companyInfo.getCoName(), "企业ID：" + companyInfo.getCoNo(), ContactRequestType.QR_URL_COINFO
                        .order(), reqMap);
                startToActivity(c, title, showData);
            }
		}else if (v.getId() == R.id.tablerow_contact_statistics) {
			startToActivity(WorkSumAc.class);
		}
		
	}

	/**
	 * Any button closes the dialog, but only the positive button calls disbandCo.
	 */
	public void disbandConfirm() {
		DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					disbandCo();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		};

		Dialog mDialog = DialogUtil.initCommonDialog(this, mOnClickListener,
				"解散后所有同事都将自动退出该企业，"
				+ "确定解散当前企业吗?");

		mDialog.show();
	}

	/**
	 * Popup positions map to actions: 0 leaves the company, 1 disbands it. Item 1 is added only
	 * when the role id equals the SUPER_ADMIN value as a string, so position 1 cannot be clicked
	 * otherwise.
	 */
	private void showTopPop(View v, CompanyInfoData infoData) {
		TitlePopup titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.addAction(new TitleItem(this, "退出当前企业", null));
		if (null != infoData && StrUtil.notEmptyOrNull(infoData.getRoleId())) {
			if (infoData.getRoleId().equalsIgnoreCase(RoleStatusEnum.SUPER_ADMIN.value() + ""))
				titlePopup.addAction(new TitleItem(this, "解散企业", null));
		}
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(TitleItem item, int position) {
				switch (position) {
				case 0:
					exitCoDlg.show();
					break;
				case 1:
					disbandConfirm();
					break;
				default:
					break;
				}
			}
		});
		titlePopup.show(v);
	}

	/**
	 * Targets getCoIdParam() explicitly. The callback clears that company's local tables, updates
	 * the company list via exitSuccess, and finishes with RESULT_OK.
	 */
	private void disbandCo() {
		final ServiceParams params = new ServiceParams(ContactRequestType.DISBAND_COMPANY.order());
		params.setHasCoId(false);
		params.setmCoId(this.getCoIdParam());
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				// Tables are cleared before exitSuccess, which reads coInfo and therefore needs it
				// to be non-null.
				DBHelper.clearCoTable(getCoIdParam());
				exitSuccess();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Hands super admin to member mid; an empty id is ignored. After the call, the current user
	 * and coInfo are demoted to employee, smid records the new admin, and the screen is redrawn.
	 * The two EnterpriseContact rows then get their role_id swapped.
	 */
	private void transSuperAdminDo(final String mid) {
		if (StrUtil.isEmptyOrNull(mid)) {
			return;
		}
		final ServiceParams params = new ServiceParams(ContactRequestType.TRANS_SUPER_ADMIN.order());
		params.put("memberId", mid);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
				loginUserData.setRoleId(RoleStatusEnum.EMPLOYEE.value()+"");
				SytevioApplication.getInstance().setLoginUser(loginUserData);
				ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
				// The company map is cleared and reloaded from the network so no stale role
				// survives there.
				ContactUtil.getCoMaps().clear();
				ContactUtil.getCosFromNt();
				// coInfo is removed and re-added around the role change so the application list
				// holds the updated record.
				ContactApplicationLogic.getInstance().removeCo(coInfo);
				coInfo.setRoleId(RoleStatusEnum.EMPLOYEE.value()+"");
				coInfo.setSmid(mid);
				ContactApplicationLogic.getInstance().addCo(coInfo);
				setCompanyInfoDataView(coInfo);

				// Contact ids join member and company with "|". For example, mid "m1" and company
				// "c9" give contact_id='m1|c9'.
				String midWhere = "contact_id='" + mid + "|" + getCoIdParam() + "'";
				String meWhere = "contact_id='" + getMid() + "|"
						+ getCoIdParam() + "'";
				getDbUtil().updateWhere(EnterpriseContact.class,
						"role_id=" + RoleStatusEnum.SUPER_ADMIN.value(), midWhere);
				getDbUtil().updateWhere(EnterpriseContact.class,
						"role_id=" + RoleStatusEnum.EMPLOYEE.value(), meWhere);
				// The caches of both members are refreshed so role lookups match the updated rows.
				ContactUtil.refeshCache(mid, getCoIdParam());
				ContactUtil.refeshCache(getMid(), getCoIdParam());
			}
		});
	}

	/**
	 * On first use, the view is registered as an OnDismiss source and starts checked at option 2
	 * when there is no config, otherwise at the stored value.
	 */
	public ContactShowView getContactView() {
        if (contactView == null) {
            contactView = new ContactShowView(this);
            contactView.setDismiss(this);
            if (coConfigData == null) {
                contactView.setChecked(2);
            } else {
                contactView.setChecked(coConfigData.getContact_show());
            }

        }
        return contactView;
    }

    /**
     * Copies the chosen option into the config and updates the label. With no coId, the config is
     * tagged with the global current company id and saved as a new row; otherwise the row is
     * updated. It is then cached in WPf for coInfo's company, and the change is pushed.
     */
    private void setContact() {

        if (coConfigData == null) {
            coConfigData = new CoConfigData();
        }
        coConfigData.setContact_show(contactView.getChecd());
        this.setContact(contactView.getChecd());
        if (StrUtil.isEmptyOrNull(coConfigData.getCoId())) {
            coConfigData.setCoId(SytevioApplication.getgMCoId());
            this.getDbUtil().save(coConfigData);
        } else {

            this.getDbUtil().update(coConfigData);
        }
        if (coInfo != null) {
        	WPf.getInstance().put("key_cofing_header"+coInfo.getCoId(), coConfigData);
        }
        
        ContactUtil.pushChange();
    }

    /**
     * The value is a ContactEnum code. null clears the label, and a code for which valueOf returns
     * null leaves the label unchanged.
     */
    private void setContact(final Integer gender) {
        if (gender != null) {
            ContactEnum genderEnum = ContactEnum.valueOf(gender);
            if (genderEnum != null) {
                ViewUtils.setTextView(this, R.id.tv_contact_show, genderEnum.strName());
            }
        }else{
        	ViewUtils.setTextView(this, R.id.tv_contact_show, "");
        }
    }

	/**
	 * Without coInfo nothing is sent. A status of "2" sends cancelApply instead of the exit
	 * request.
	 */
	private void exitCoDo() {
		if(coInfo == null){
			L.e("企业信息数据报空！");
			return;
		}
		if(StrUtil.notEmptyOrNull(coInfo.getStatus()) && coInfo.getStatus().equalsIgnoreCase("2")){
			this.cancelApply(coInfo);
			return;
		}
		final ServiceParams serviceParams = new ServiceParams(ContactRequestType.EXIT_CUR_CO.order());
		serviceParams.put("mCoId", coInfo.getCoId());
		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				// Only a successful exit clears that company's tables, updates the company list
				// and finishes with RESULT_OK.
				if(result.isSuccess()){
					DBHelper.clearCoTable(serviceParams.getmCoId());
					exitSuccess();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
	/**
	 * Sends both the company id and the company number. On success the company's tables are
	 * cleared, it is removed from the company map, and the screen finishes like a normal exit.
	 */
	private void cancelApply(final CompanyInfoData infoData){
		final ServiceParams serviceParams = new ServiceParams(ContactRequestType.CANCEL_APPLY.order());
		serviceParams.put("mCoId", infoData.getCoId());
		serviceParams.put("coNo", infoData.getCoNo());
		UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()){
					DBHelper.clearCoTable(infoData.getCoId());
					ContactUtil.getCoMaps().remove(infoData);
					exitSuccess();
					setResult(RESULT_OK);
					finish();
				}
				
			}
		});
		
		
	}

	/**
	 * Disables the editable rows and the admin row, and hides the four icons shown beside them.
	 */
	private void setConnotModify() {
		findViewById(R.id.tablerow_enterpriseinfo_avatar).setEnabled(false);
		findViewById(R.id.tablerow_enterpriseinfo_username).setEnabled(false);
		findViewById(R.id.tablerow_enterpriseinfo_sytevio).setEnabled(false);
		findViewById(R.id.tablerow_enterpriseinfo_city).setEnabled(false);
		findViewById(R.id.tablerow_co_admin).setEnabled(false);

		ViewUtils.hideViews(ctx, R.id.iv_logo, R.id.iv_username, R.id.iv_weqianum, R.id.iv_city);
	}

	/**
	 * Result code 104 returns "addressname" for the label and "cid" for the pending city id.
	 */
	private void modifyAddress() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("enterprise", "..");
		map.put("title", getString(R.string.setting_enterpriseinfo_city));
		startToActivityForResult(ModifyProvinceActivity.class, map,
				104);
	}

	/**
	 * Passes the currently displayed name, and the full name when coInfo exists; the result comes
	 * back under REQUESTCODE_MODIFY_ENTERPRISR_NAME.
	 */
	private void modifyUsername() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("title", getString(R.string.setting_userinfo_username));

		map.put("name",
				ViewUtils.getTextView(this, R.id.tv_username));
		if (coInfo != null) {
			map.put("fullname", coInfo.getFullName());
		}
		startToActivityForResult(ModifyEnterpriseUserNameActivity.class, map,
				REQUESTCODE_MODIFY_ENTERPRISR_NAME);
	}

	/**
	 * The modification count is passed only when non-empty. "sytevio_flag" is always "1", and the
	 * result returns with code 102.
	 */
	private void modifySytevioName() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("title", getString(R.string.setting_enterpriseinfo_wequanum));
		map.put("sytevio",
				ViewUtils.getTextView(this, R.id.tv_weqianum));
		map.put("enterprise", "..");

		if (coInfo != null) {
			if(StrUtil.notEmptyOrNull(coInfo.getmNoCount())){
				map.put("sytevio_count", coInfo.getmNoCount());
			}
		}

		map.put("sytevio_flag", "1");
		startToActivityForResult(ModifySytevioNameActivity.class, map,
				102);
	}

	/**
	 * Skips companies with status "2" as well as a missing coInfo.
	 */
	private void getCompanyInfoDataFromNet() {
		
		if (null == coInfo) {
			return ;
		}
		if(StrUtil.notEmptyOrNull(coInfo.getStatus()) && coInfo.getStatus().equalsIgnoreCase("2")) return;
		
		final ServiceParams params = new ServiceParams(ContactRequestType.GET_ENTERPRISE_INFO.order());
		params.setHasCoId(false);
		params.setmCoId(coInfo.getCoId());
		UserService.getDataFromServer(params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {

					CompanyInfoData companyInfoData = result
							.getDataObject(CompanyInfoData.class);
					// The local role and status are copied onto the server object before it
					// replaces coInfo, so permission checks keep using the locally known role.
					companyInfoData.setRoleId(coInfo.getRoleId());
					companyInfoData.setStatus(coInfo.getStatus());
					coInfo = companyInfoData;
					setCompanyInfoDataView(companyInfoData);

				}
			}
		});
	}

	/**
	 * Empty fields set their label to "" so old values do not remain after a redraw.
	 */
	private void setCompanyInfoDataView(CompanyInfoData infoData) {

		if (null == infoData) {
			if (L.D) {
				L.e("CompanyInfoData is null");
			}
			return;
		}

		String avatar = infoData.getCoLogo();
		if (StrUtil.notEmptyOrNull(avatar) && ivAvatar != null) {
			this.getBitmapUtil().load(ivAvatar, avatar, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
		}

		String name = infoData.getCoName();
		if (StrUtil.notEmptyOrNull(name)) {
			ViewUtils.setTextView(this, R.id.tv_username, name);
		}else {
			ViewUtils.setTextView(this, R.id.tv_username, "");
		}

		String sytevioNum = infoData.getCoNo();
		if (StrUtil.notEmptyOrNull(sytevioNum)) {
			ViewUtils.setTextView(this, R.id.tv_weqianum, sytevioNum);
		}else {
			ViewUtils.setTextView(this, R.id.tv_weqianum, "");
		}

		if(null != coInfo){
			boolean canModify = false;
			// When judgeSytevioModify returns 2 or more, the number row is disabled. Below that it
			// is enabled only when the login user's role id is "3", otherwise it is left as it
			// was. The permission check below may disable it again.
			int modify = SharedModifySettingActivity.judgeSytevioModify(coInfo.getmNoCount());
			if(modify >= 2){
				findViewById(R.id.tablerow_enterpriseinfo_sytevio).setEnabled(canModify);	
			}else {
				if(SytevioApplication.getInstance().getLoginUser().getRoleId().equals("3")){
					findViewById(R.id.tablerow_enterpriseinfo_sytevio).setEnabled(true);
				}
			}
			
		}
		
		String cityName = infoData.getCityName();
		if (StrUtil.notEmptyOrNull(cityName)) {
			ViewUtils.setTextView(this, R.id.tv_city, cityName);
		}else {
			ViewUtils.setTextView(this, R.id.tv_city, "");
		}

		// The admin name is shown only when that member is found in the local contacts for this
		// company.
		if (StrUtil.notEmptyOrNull(infoData.getSmid())) {
			EnterpriseContact adminInfo = ContactUtil.getContactByMid(infoData.getSmid(), getCoIdParam());
			if (adminInfo != null)
				ViewUtils.setTextView(this, R.id.tv_co_admin, adminInfo.getmName());
		}

		// only super and business admins may edit the enterprise info
		if (!StrUtil.notEmptyOrNull(infoData.getRoleId())
				|| (!(infoData.getRoleId().equalsIgnoreCase(RoleStatusEnum.SUPER_ADMIN
					.value() + ""))  
					&& !(infoData.getRoleId().equalsIgnoreCase(RoleStatusEnum.BUSI_ADMIN.value()+ "")))) {
			this.setConnotModify();
			ViewUtils.hideViews(this, R.id.tablerow_disband_co);
		}

	}

	/**
	 * For RESULT_OK with data, the editor results are applied and sent. refreshHeadPic then runs
	 * for every OK result, even without data. For RESULT_CANCELED it runs only when the picture
	 * pager set bChange, and the flag is reset so a later cancel does not repeat it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (null != data) {
				if (requestCode == REQUESTCODE_MODIFY_ENTERPRISR_NAME) {
					String name = data.getStringExtra("name");
					String fullName = data.getStringExtra("fullname");

					ViewUtils.setTextView(this, R.id.tv_username, name);

					// Both the pending params and coInfo get the new names, so the screen and the
					// later saveCompanyInfoData agree.
					getParamCompanyInfoData().setCoName(name);
					getParamCompanyInfoData().setFullName(fullName);

					if (coInfo != null) {
						coInfo.setCoName(name);
						coInfo.setFullName(fullName);
					}
					this.modifyCompanyInfoDataToNet();
				} else if (requestCode == 102) {
					String sytevio = data.getStringExtra("sytevio");
					ViewUtils.setTextView(this, R.id.tv_weqianum, sytevio);

					if (coInfo != null) {
						// A missing count extra is stored as "0".
						String mNoCount = String.valueOf(data.getIntExtra("sytevio_count", 0));
						coInfo.setmNoCount(mNoCount);
					}

					// Code 102 sets no params field, so this call sends only when earlier edits
					// are still pending.
					this.modifyCompanyInfoDataToNet();

				} else if (requestCode == 104) {
					String province = data.getStringExtra("addressname");
					int id = data.getIntExtra("cid", 0);
					ViewUtils.setTextView(this, R.id.tv_city, province);
					// A missing "cid" extra becomes the string "0".
					getParamCompanyInfoData().setCityId(id + "");

					this.modifyCompanyInfoDataToNet();
				}
			}
			this.refreshHeadPic(requestCode);
			break;
		case RESULT_CANCELED:

			if (PicturePagerActivity.bChange) {
				this.refreshHeadPic(requestCode);
				PicturePagerActivity.bChange = false;
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For code 311 or SHOW_AND_CHANGE_HEAD_PIC, the crop path is wrapped as a file URI and its
	 * cache entry is cleared so the same path reloads the new image. The image is then shown and
	 * uploaded. Code 101 carries the member picker result into the role handover.
	 */
	public void refreshHeadPic(int requestCode) {
		if (requestCode == 311
				|| requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC) {//点了确定按钮返回
			String avaStr = SelectMediaUtils.getCropPath(CropTypeEunm.CO_AVATAR.value());
			String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr);
			SytevioApplication.getInstance().getBitmapUtil().clearCache(realStr);
			SytevioApplication.getInstance().getBitmapUtil().load(ivAvatar, realStr, null);
			sendPic(avaStr);
		} else if (requestCode == 101) {//选完成员
			this.transSuperAdminDo(ContactUtil.chooseOneReslut());
		}
	}

	/**
	 * Only COMPANY_MODIFY pushes are handled: the record is reloaded from the local DB by company
	 * id and redrawn if found.
	 */
	@Override
	public void receivePushNotifi(PushData count) {
		super.receivePushNotifi(count);
		if (null != count) {
			if (count.getMsgType() == ContactPushEnum.COMPANY_MODIFY.order()) {
				coInfo = this.getDbUtil().findById(this.getCoIdParam(), CompanyInfoData.class);
				if (coInfo != null) {
					this.setCompanyInfoDataView(coInfo);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Copies a pending logo or name into the login user. coInfo is re-added at the index it was
	 * removed from, so the company list keeps its order.
	 */
	private void saveCompanyInfoData() {
		if (StrUtil.notEmptyOrNull(getParamCompanyInfoData().getCoLogo())) {
			getLoginUser().setCoLogo(getParamCompanyInfoData().getCoLogo());
		}
		if (StrUtil.notEmptyOrNull(getParamCompanyInfoData().getCoName())) {
			getLoginUser().setCoName(getParamCompanyInfoData().getCoName());
		}
		int index = ContactApplicationLogic.getInstance().removeCo(coInfo);
		ContactApplicationLogic.getInstance().addCo(coInfo, index);
		
		SytevioApplication.getInstance().setLoginUser(getLoginUser());
	}

	/**
	 * Clears every pending field, including coNo, so a later send does not repeat this edit.
	 */
	private void resetCompanyInfoDataParam() {
		getParamCompanyInfoData().setCityId(null);
		getParamCompanyInfoData().setFullName(null);
		getParamCompanyInfoData().setCoLogo(null);
		getParamCompanyInfoData().setCoName(null);
		getParamCompanyInfoData().setCoNo(null);
	}

    @Override
    public void dismiss() {
        // The dialog is closed before the choice is persisted, and setContact reads the checked
        // value from contactView.
        this.dismissDialog(10010);
        this.setContact();
    }
    
    /**
     * Uploads the file at path as a JPEG. Exceptions such as a missing file are caught and
     * printed. On success the returned URL is set on both the params and coInfo, then sent as a
     * logo change.
     */
    private void sendPic(final String path) {

		try {
			final ServiceParams params = new ServiceParams(ContactRequestType.UPLOAD_ENTERPRISE_PIC.order());
			InputStream inputStream = new FileInputStream(new File(path));
			params.put("uploadFile", inputStream, StrUtil.getPhotoFileName(), "image/jpeg");
			params.put("fileType", AttachType.PICTURE.value() + "");

			UserService.getDataFromServerForUpFile(true, params,
					new ServiceRequester(ctx) {

						@Override
						public void onResult(ResultEx result) {
							if (result.isSuccess()) {
								UpFileParamData upFile = result.getDataObject(UpFileParamData.class);
								if (upFile != null) {
									getParamCompanyInfoData().setCoLogo(upFile.getUrl());
									coInfo.setCoLogo(upFile.getUrl());
									modifyCompanyInfoDataToNet();
								}
							}
						}
						@Override
						public void onError(Integer errCode) {
							super.onError(errCode);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Falls back to a local lookup by company id when coInfo has not been loaded yet.
     */
    public CompanyInfoData getCoInfo() {
    	if (null == this.coInfo) {
    		this.coInfo = ContactUtil.getCoInfoByCoId(getCoIdParam());
		}
		return this.coInfo;
	}

	/**
	 * Removes the company and refreshes the message center. If it was the active company, the app
	 * switches to the first remaining one, or to null when none remain; otherwise only members are
	 * flagged for refresh. An empty company list also flags the member refresh.
	 */
	protected void exitSuccess() {
		ContactApplicationLogic.getInstance().removeCo(coInfo);
		TalkListUtil.getInstance().refreshMsgCenter(null);

		if (this.coInfo.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())) {
			if(StrUtil.listNotNull(ContactApplicationLogic.getInstance().getCos())){
				CompanyInfoData firstInfo = ContactApplicationLogic.getInstance().getCos().get(0);
				ContactDataUtil.changeCoDo(firstInfo);
			}else{
				ContactDataUtil.changeCoDo(null);
			}
			
		} else {
			ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		}

		if (ContactApplicationLogic.getInstance().getCos().size() == 0) {
			ContactApplicationLogic.addRf(RefreshKey.MEMBER);
		}
	}
}
