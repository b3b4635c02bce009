/*
 * Shows one project's details and lets the user create or edit it: name, admin, state, owning
 * company, address, map point and cover image. When the fragment has no arguments it builds a new
 * project for the current member and company; otherwise it shows the project passed under
 * "PARAM_PROJECT_DETAIL". initDetailsData seeds the shared modifyParams from the project. Clicks,
 * dialogs, the map and onActivityResult then change the text views and the selection fields, and
 * buildSmallParam merges them back into modifyParams. postData saves that request as a
 * WaitSendData row, attaches any picked images and hands it to AttachService. The host must be a
 * SharedDetailTitleActivity.
 */
package cn.dorbetec.commonmodule.change;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.assist.CombineProEditParams;
import cn.dorbetec.commonmodule.change.assist.MyMapView;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.data.PmLocus;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.QrShowData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.ImageListActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.locate.MiddleIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener, so every row bound through
 * ViewUtils.bindClickListenerOnViews reaches onClick, which dispatches by view id.
 */
public class ProjectDetailsFt extends BaseFt implements android.view.View.OnClickListener {

	/**
	 * Set by the cast in initBaseView; the fragment uses it for the title bar, database, bitmap
	 * loading and activity launching, so any other host fails with ClassCastException.
	 */
	private SharedDetailTitleActivity ctx;
	
	private TextView tvPjName, tvPjId, tvPjAdmin, tvPjState, tvPjCompany, tvPjAddress;
	
	/**
	 * Replaced by initData and initDetailsData; in create mode initBaseView builds it with the
	 * current member id, company id and company name.
	 */
	public WorkerProject workerProject;
	
	private MapView mMapView = null;
	
	private BaiduMap mMapController;
	
	protected Dialog mBgDialog;
	
	private ImageView ivProBj;
	
	private GetMyLocation myLocation;
	private MiddleIcon miView;
	private Dialog pjStateDialog;
	
	/**
	 * Index chosen in the state dialog, null until the user picks one; buildSmallParam sends
	 * pjState + 1 as the status, so picking index 1 sends status 2.
	 */
	private Integer pjState = null;
	
	/**
	 * Changed only through isCanEdit; initData passes the current value, so a project loaded from
	 * arguments starts read-only unless initDetailsData is later called with true.
	 */
	private boolean canEdit = false;
	
	/**
	 * Selections made on this screen that override project values when the request is built:
	 * paramDpId from the company chooser (null means the base company), memberId from the admin
	 * chooser, projectLogo as the local path of the picked cover, and licenseImg as returned by
	 * the more screen.
	 */
	private String paramDpId, memberId, projectLogo, licenseImg;
	
	/**
	 * Labels in status order: status s is shown as enumPjState[s - 1], and dialog index i is sent
	 * as status i + 1.
	 */
	final String[] enumPjState = new String[] {WorkerProject.enumActionType.ON.strName(), WorkerProject.enumActionType.FINISH.strName(), WorkerProject.enumActionType.RECOVERY.strName(),
			WorkerProject.enumActionType.DELETED.strName(), WorkerProject.enumActionType.REAL_DELETED.strName()};

	/**
	 * True only when the fragment was opened without arguments; buildSmallParam then sends PM_ADD
	 * instead of PM_EDIT.
	 */
	private boolean bNew = false;
	
	/**
	 * Collects every request field across this screen and the more screen; when the more screen
	 * returns edited params, it is replaced by a new instance.
	 */
	private CombineProEditParams modifyParams = new CombineProEditParams();
	
	/**
	 * The inherited view is kept across re-creation: it is detached from its old parent because a
	 * view can have only one parent, and initBaseView runs only on the first inflation, so field
	 * values and bound listeners survive.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view != null) {

			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.cb_pro_details, null);
			initBaseView();
		}
		
		return view;
		
	}
	
	private void initBaseView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		
		tvPjName = (TextView) view.findViewById(R.id.tvPjName);
		tvPjId = (TextView) view.findViewById(R.id.tvPjId);
		tvPjAdmin = (TextView) view.findViewById(R.id.tvPjAdmin);
		tvPjState = (TextView) view.findViewById(R.id.tvPjState);
		tvPjCompany = (TextView) view.findViewById(R.id.tvPjCompany);
		tvPjAddress = (TextView) view.findViewById(R.id.tvPjAddress);
		ivProBj = (ImageView) view.findViewById(R.id.iv_bg);
		// The map controller and myLocation must exist before initData or initDetailsData runs,
		// because those methods animate the map and may start locating.
		initMapView();
		myLocation = new GetMyLocation();
		
		// A bundle without a project only logs an error, which leaves every row empty and not
		// bound to clicks.
		if (getArguments() != null) {
			Serializable tmpData = getArguments().getSerializable("PARAM_PROJECT_DETAIL");
			if (tmpData != null) {
				workerProject = (WorkerProject) tmpData;
			}
			if (workerProject == null) {
				L.e("没有项目信息");
			}else{
				initData(workerProject);
			}
		} else {
			// Create mode: the title bar shows the add title with a save button, and the new
			// project takes the member, company id and company name.
			bNew = true;
			ctx.sharedTitleView.initTopBanner("项目新增", "保存");
			workerProject = new WorkerProject();
			workerProject.setMid(ctx.getMid());
			workerProject.setDpId(SytevioApplication.getgMCoId());
			CompanyInfoData companyInfoData = ContactUtil.getCoInfoByCoId(SytevioApplication.getgMCoId());
			if (companyInfoData != null) {
				workerProject.setDptName(companyInfoData.getCoName());
			}
			// Passing true binds and enables the edit rows through isCanEdit; the bind below
			// repeats a subset, and hideViews removes the id, QR code, state and more rows, which
			// apply only to a saved project.
			initDetailsData(workerProject, true);
			ViewUtils.bindClickListenerOnViews(view, this, R.id.llPjName,
					R.id.llPjAdmin, R.id.llPjCompany, R.id.llPjAddress,R.id.fl_add_bg);
			
			// 新增
			ViewUtils.hideViews(view, new int[] {
					R.id.llPjId, R.id.v_new_banner, R.id.llPjQRcode, R.id.llPjState, R.id.llMore });
		}
	}
	
	/**
	 * Uses the current canEdit field, so the edit state stays as it was before this call.
	 */
	public void initData(WorkerProject workerProject){
		this.workerProject = workerProject;
		this.initDetailsData(workerProject, canEdit);
	}
	
	/**
	 * Zooms to level 16, sets the small geo icon for the location dot and lays a MiddleIcon over
	 * the map container; that icon marks the screen point read when the user drags the map.
	 */
	private void initMapView() {
		ViewUtils.bindClickListenerOnViews(view, this, R.id.button_loc);
		mMapView = (MapView) view.findViewById(R.id.pj_location);
		mMapController = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mMapController.setMapStatus(msu);
		BitmapDescriptor bdLocationPic = BitmapDescriptorFactory.fromResource(com.sytevio.wq.R.drawable.icon_geo_small);
		mMapController.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bdLocationPic));
		MyMapView rlMap = (MyMapView) view.findViewById(R.id.rl_map);
		miView = new MiddleIcon(ctx);
		rlMap.addView(miView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Fills every row and copies each project field into modifyParams, so saving without edits
	 * resends the existing values. The widgets and mMapController must already be set up.
	 */
	public void initDetailsData(@NonNull WorkerProject workerProject, boolean canEdit) {

		this.workerProject = workerProject;
		this.isCanEdit(canEdit);

		VUtils.setTextIfNullSetInvisible(tvPjName, workerProject.getTitle());
		modifyParams.setTitle(workerProject.getTitle());

		VUtils.setTextIfNullSetInvisible(tvPjId, workerProject.getProjectNo());

		// With a member id, the admin name is looked up by member and company. Without one, the
		// first local contact of this project with the CHARGE role and a status other than 2 is
		// used, and its sId becomes the member id.
		String adminStr = workerProject.getMid();
		if (StrUtil.notEmptyOrNull(adminStr)) {
			modifyParams.setMemberId(adminStr);
			SelData selData = ContactUtil.getCMByMid(adminStr, workerProject.getCoId());
			if (selData != null) {
				VUtils.setTextIfNullSetInvisible(tvPjAdmin, selData.getmName());
			}
		}else{
			// 没有负责人时，从项目成员中查找负责人
			List<EnterpriseContact> contacts = ctx.getDbUtil().findAllByWhere(EnterpriseContact.class,
					"pjId='" + workerProject.getPjId() +"' and projectMemberType = " + ProjectRoleTypeEnum.CHARGE.value() +" and status !=2");
			
			if (StrUtil.listNotNull(contacts)) {
				EnterpriseContact tmpContact = contacts.get(0);
				if (tmpContact != null) {
					modifyParams.setMemberId(tmpContact.getsId());
					VUtils.setTextIfNullSetInvisible(tvPjAdmin, tmpContact.getmName());
				}else{
					VUtils.setTextIfNullSetInvisible(tvPjAdmin, "");
				}
			}else{
				VUtils.setTextIfNullSetInvisible(tvPjAdmin, "");
			}
		}

		// Status is 1-based against enumPjState; for example status 3 shows the third label.
		if (workerProject.getProjectStatus() != null) {
			modifyParams.setStatus(workerProject.getProjectStatus());
			int retId = workerProject.getProjectStatus() -1;
			VUtils.setTextIfNullSetInvisible(tvPjState, enumPjState[retId] );
		}

		if (StrUtil.notEmptyOrNull(workerProject.getDptName())) {
			VUtils.setTextIfNullSetInvisible(tvPjCompany, workerProject.getDptName() );
		}else{
			VUtils.setTextIfNullSetInvisible(tvPjCompany, CompanyInfoData.getCurrentCoName());
		}

		// paramDpId is set only by a company chooser result, so on the first fill it is usually
		// null and the department id is left as is.
		if (StrUtil.notEmptyOrNull(paramDpId)) {
			modifyParams.setDepartmentId(paramDpId);
		}
		
		VUtils.setTextIfNullSetInvisible(tvPjAddress, workerProject.getAddress());
		modifyParams.setAddress(workerProject.getAddress());

		// A stored locus is parsed into locData and the map is centred on it. Without one, edit
		// mode starts locating; the two callbacks below then move the map and fill the address.
		if (StrUtil.notEmptyOrNull(workerProject.getLocus())) {
			modifyParams.setLocus(workerProject.getLocus());
			locData = workerProject.initMyLocData(workerProject.getLocus());
			if (locData != null) {
				selectLatLng = new LatLng(locData.getLatitude(), locData.getLongitude());
				mMapController.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectLatLng));
			}
		} else {
			if (canEdit)
				myLocation.initLocate(SytevioApplication.ctx, myLocationCallBack, myLocationPoiCallBack);
		}
		
		// A stored logo is shown as a medium thumbnail, and its value is kept so an unchanged save
		// keeps it.
		if (StrUtil.notEmptyOrNull(workerProject.getProjectLogo())) {
			modifyParams.setProjectLogo(workerProject.getProjectLogo());
			ViewUtils.showView(ivProBj);
			ctx.getBitmapUtil().load(ivProBj, workerProject.getProjectLogo(), ImageThumbTypeEnums.THUMB_MIDDLE.value());
		}
		
		// These fields are not shown here; they are copied so that the more screen and the saved
		// request keep them.
		modifyParams.setProjectType(workerProject.getProjectType());
		modifyParams.setInvestmentType(workerProject.getInvestorId());
		modifyParams.setWinNumber(workerProject.getWinNumber());
		modifyParams.setLicenseKey(workerProject.getLicenseKey());
		modifyParams.setCost(workerProject.getCost());
		modifyParams.setContractNum(workerProject.getContractNum());
		modifyParams.setBankId(workerProject.getBankId());
		modifyParams.setAccountNumber(workerProject.getAccountNumber());
		modifyParams.setPayDay(workerProject.getPayDay());
		modifyParams.setbDate(workerProject.getbDate());
		modifyParams.seteDate(workerProject.geteDate());
		modifyParams.setRemark(workerProject.getRemarks());
		modifyParams.setLicenseKeyPic(workerProject.getLicensekeyPic());

	}
	
	/**
	 * Switches the rows and the map between edit and read modes and stores the flag for initData
	 * and the more screen.
	 */
	private void isCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
		if (canEdit) {
			ViewUtils.bindClickListenerOnViews(view, this, R.id.llPjName,
					R.id.llPjQRcode, R.id.llPjAdmin, R.id.llPjState,
					R.id.llPjCompany, R.id.llPjAddress,R.id.fl_add_bg,R.id.llMore);
			
			ViewUtils.disableIds(ctx, R.id.llPjId);
			ViewUtils.enableIds(ctx, R.id.llPjName,
					R.id.llPjId, R.id.llPjAdmin,R.id.fl_add_bg, R.id.llPjState, R.id.llPjCompany, R.id.llPjAddress);
			// On each drag move it shows the centre marker, clears overlays and converts the
			// screen point (MiddleIcon.w, MiddleIcon.h) to a LatLng. That point is
			// reverse-geocoded, and myLocationPoiCallBack then updates locData and the address
			// text.
			mMapController.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
				@Override
				public void onTouch(MotionEvent arg0) {
					if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
						if (miView != null && miView.getVisibility() != View.VISIBLE) {
							ViewUtils.showView(miView);
						}
						mMapController.clear();
						if (mMapController.getProjection() != null) {
							selectLatLng = mMapController.getProjection().fromScreenLocation(new Point(MiddleIcon.w, MiddleIcon.h));
						}
						if (selectLatLng != null)
							GetMyLocation.getPoiByGeoCoder(selectLatLng.latitude, selectLatLng.longitude, null, myLocationPoiCallBack);
					}
				}
			});
			mMapController.getUiSettings().setAllGesturesEnabled(true);
		} else {
			// Read mode hides the title's right button, binds only the QR code, more and address
			// rows, disables the edit rows and turns off map gestures.
			ctx.sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
			ViewUtils.bindClickListenerOnViews(view, this, R.id.llPjQRcode,
					R.id.llMore,R.id.llPjAddress);
			ViewUtils.disableIds(ctx, R.id.llPjName,
					R.id.llPjId, R.id.llPjAdmin,R.id.fl_add_bg, R.id.llPjState, R.id.llPjCompany, R.id.llPjAddress);
			mMapController.getUiSettings().setAllGesturesEnabled(false);
		}
	}

	/**
	 * The chooser data lives on the ContactApplicationLogic singleton and is created on first use.
	 * Choosers read it, and results read it back, so the result handlers and backDo set it to null
	 * to keep one selection out of the next.
	 */
	public ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null)  {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}
	
	/**
	 * Sets up a single-choice, department-only chooser over the current company that also offers
	 * the base company; the result comes back as request 101.
	 */
	private void chooseDep() {
		final ContactIntentData intentData = getSelectData();

		intentData.setAtTitle("选择归属公司");
		intentData.setSelCoId(SytevioApplication.getgMCoId());
		intentData.setClickable(false);
		intentData.setOnlyDep(true);
		intentData.setDepRadio(true);
		intentData.setbShowNoDep(false);
		intentData.setWantBaseCompany(true);
		ContactUtil.chooseOthers(ctx, intentData, 101, true);

	}
	
	/**
	 * The chosen admin comes back as request 106 and is read with ContactUtil.chooseOneReslut.
	 */
	private void chooseAdmins() {
		String title = "选择项目负责人";
		ContactUtil.chooseAdmin(ctx, title, 106,
				workerProject.getCoId());
	}

	// 获取项目封面dialog
	protected void initBgDlg() {
		// With no cover picked on this screen, it opens the picker straight away; otherwise a
		// one-item dialog asks first, and the item's tag 0 opens the picker.
		if (StrUtil.isEmptyOrNull(projectLogo)) {
			configProtectBg();
		} else {
			mBgDialog = DialogUtil.initLongClickDialog(ctx, "", new String[] {"更换项目封面"}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBgDialog.dismiss();
					int which = (Integer) v.getTag();
					switch (which) {
						case 0:
							configProtectBg();
							break;
						default:
							break;
					}
				}
			});
			mBgDialog.show();
		}
	}

	/**
	 * Asks the image picker for exactly one picture; the choice is read from the SelectArrUtil
	 * singleton under request 311.
	 */
	private void configProtectBg() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("select_size", "1");
		paramMap.put("select_type", "" + AttachType.PICTURE.value());
		ctx.startToActivityForResult(ImageListActivity.class, paramMap, 311);
	}
	
	/**
	 * Does nothing when buildSmallParam returns null, which happens when the name is blank, so the
	 * screen stays open. Otherwise it stores the request as a WaitSendData row and reads back the
	 * top row. Picked files are attached to that row under the keys projectLogo and licenseKeyPic.
	 * The row is passed to AttachService, the image selection is cleared and the activity closes.
	 */
	private void postData() {
        CombineProEditParams params = buildSmallParam();
        if (params != null) {
            WaitSendData waitSendData =
                    new WaitSendData(params.getItype(), params.getLicenseKey(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            ctx.getDbUtil().save(waitSendData, false);
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
            if (StrUtil.notEmptyOrNull(projectLogo)) {
                List<String> strs = new ArrayList<String>();
                strs.add(projectLogo);
                filePathMap.put("projectLogo", strs);
            }
            if (StrUtil.notEmptyOrNull(licenseImg)) {
                List<String> strs = new ArrayList<String>();
                strs.add(licenseImg);
                filePathMap.put("licenseKeyPic", strs);
            }
            if (top != null && filePathMap.size() > 0) {
                SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
            }
			Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            SelectArrUtil.getInstance().clearImage();
            ctx.finish();
        }
	}
	
	@Nullable
	private CombineProEditParams buildSmallParam() {
		if (bNew) {
            modifyParams.setItype(ContactRequestType.PM_ADD.order());
        } else {
            modifyParams.setItype(ContactRequestType.PM_EDIT.order());
		}

		if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
            modifyParams.setPjId(workerProject.getPjId());
		}

		// A name that is blank after trimming shows a toast and returns null, which stops both
		// saving and opening the more screen.
		String pjName = tvPjName.getText().toString().trim();
		if (StrUtil.notEmptyOrNull(pjName)) {
            modifyParams.setTitle(pjName);
		} else {
			L.toastShort("请填写项目名称~");
			return null;
		}
		if (pjState != null) {
			Integer stateType = pjState +1;
            modifyParams.setStatus(stateType);
		}
        modifyParams.setDepartmentId(StrUtil.notEmptyOrNull(paramDpId) ? paramDpId : workerProject.getDpId());
		String address = tvPjAddress.getText().toString().trim();
        modifyParams.setAddress(address);
		
		if (StrUtil.notEmptyOrNull(memberId)) {
            modifyParams.setMemberId(memberId);
		}
		if (locData != null) {
            PmLocus locus = new PmLocus(locData);
			String locSave = locus.toString();
            modifyParams.setLocus(locSave);
		}
		return modifyParams;
	}

	/**
	 * Save action; all validation and sending happen in postData.
	 */
	public void rightClickDo() {
		postData();
	}

	@Override
	public void onClick(View v) {
		// The name and address dialogs write straight into their TextViews, and buildSmallParam
		// reads the text back later.
		if(v.getId() == R.id.llPjName){
			DialogUtil.inputCommonDialog(ctx, "项目名称", tvPjName);
		}else if(v.getId()==R.id.llPjQRcode){
			// The QR screen gets the logo, the title, a project-number label and a request map
			// keyed by pjId for the INSPECT_PJ_QR request.
			String title = "项目二维码";
			Map<String, String> reqMap = new HashMap<String, String>();
			reqMap.put("pjId", workerProject.getPjId());
			QrShowData showData = new QrShowData(workerProject.getProjectLogo(), workerProject.getTitle(), "项目ID："+workerProject.getProjectNo(), ContactRequestType.INSPECT_PJ_QR.order()
				, reqMap);
			ctx.startToActivity(CoQRActivity.class, title, showData);
		}else if(v.getId()==R.id.llPjAdmin){
			chooseAdmins();
		}else if (v.getId() == R.id.llPjState) {
			chooseState();
		}else if (v.getId() == R.id.llPjCompany) {
			chooseDep();
		} else if (v.getId() == R.id.llPjAddress) {
			DialogUtil.inputCommonDialog(ctx, "项目地址", tvPjAddress);
		}else if (v.getId() == R.id.fl_add_bg) {
			initBgDlg();
		} else if (v.getId() == R.id.llMore) {
			// 更多tab
			CombineProEditParams combineProEditParams = buildSmallParam();
			if (combineProEditParams != null) {
				Intent intent = new Intent(ctx,ProjectDetailsMoreAcitvity.class);
				intent.putExtra("PARAM_PROJECT_DETAIL", workerProject);
				intent.putExtra("canEdit", this.canEdit);
				if(StrUtil.notEmptyOrNull(projectLogo)){
					intent.putExtra("projectLogo", projectLogo);
				}
				intent.putExtra("editparams", combineProEditParams.toString());
				startActivityForResult(intent, 130);
			}
		}

	}

	/**
	 * Each dialog item's tag is its index; it is stored in pjState and its label shown at once,
	 * but the status is sent only when the params are built.
	 */
	private void chooseState() {

		pjStateDialog = DialogUtil.initLongClickDialog(ctx, "项目状态", enumPjState, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pjState = (Integer) v.getTag();
				pjStateDialog.dismiss();
				tvPjState.setText(enumPjState[pjState]);
			}
		});
		pjStateDialog.show();
	}
	
	/**
	 * Only on RESULT_OK are requests 101, 106, 311 and 130 handled; for 130 that result means the
	 * more screen finished, so this screen closes too. Any other result for 130 may carry edited
	 * params back, which replace modifyParams along with licenseImg.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==Activity.RESULT_OK){
			String selectId = null;
			switch (requestCode) {
                case 101:
                    String scDpIds = getSelectData().getParamDepIdStr();
                    // Choosing the whole base company clears paramDpId, so buildSmallParam falls
                    // back to the project's dpId. Otherwise the chosen department id is looked up
                    // in the local database for its name.
                    if (getSelectData().isWantBaseCompany() && getSelectData().isWantAll()) {
                        selectId = null;
                        tvPjCompany.setText(CompanyInfoData.getCurrentCoName());
                        paramDpId = selectId;
                        ContactApplicationLogic.getInstance().setmAtData(null);
                    } else {
                        ContactApplicationLogic.getInstance().setmAtData(null);
                        if (StrUtil.notEmptyOrNull(scDpIds)) {
                            selectId = scDpIds;
                            DepartmentData departmentData = ctx.getDbUtil().findByWhere(DepartmentData.class, "departmentId ='" + selectId + "' and coId ='" + SytevioApplication.getgMCoId() + "'");
                            if (departmentData != null) {
                                VUtils.setTextIfNullSetInvisible(tvPjCompany, departmentData.getDepartmentName());
                            }
                            paramDpId = selectId;
                        }
                    }
                    break;
                case 106:
                    // The chosen member becomes memberId even if no name is found; the admin text
                    // changes only when the contact has a name.
                    selectId = ContactUtil.chooseOneReslut();
                    ContactApplicationLogic.getInstance().setmAtData(null);
                    if (StrUtil.notEmptyOrNull(selectId)) {
                        memberId = selectId;
                        EnterpriseContact contact = ContactUtil.getContactByMid(selectId, workerProject.getCoId());
                        if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                            VUtils.setTextIfNullSetInvisible(tvPjAdmin, contact.getmName());
                        }
                    }
                    break;
				case 311:// 获取项目封面
					// Only the first selected image is used, shown from its formatted local path;
					// the selection is cleared either way so it cannot leak into the next pick.
					if (SelectArrUtil.getInstance().getSelImgSize() != 0) {
						projectLogo = SelectArrUtil.getInstance().getSelImg(0);
						ViewUtils.showView(ivProBj);
						if (StrUtil.notEmptyOrNull(projectLogo) && ivProBj != null) {
							ctx.getBitmapUtil().load(ivProBj, FileUtil.getFormatFilePath(projectLogo), null);
						}
					}
					SelectArrUtil.getInstance().clearImage();
					break;
				case 130:
					ctx.finish();
					break;
			}
		}else{
			if (requestCode == 130) { // 更多tab
				if (data != null) {
					String resStr = data.getStringExtra("editparams");
					if (StrUtil.notEmptyOrNull(resStr)) {
						modifyParams = CombineProEditParams.fromString(
								CombineProEditParams.class, resStr);
						licenseImg = data.getStringExtra("licenseImg");
					}
				}
			}
		}
		
	}
	/**
	 * locData is the location last taken from a stored locus or a geocode; selectLatLng is the map
	 * point under the centre marker.
	 */
	private MyLocData locData;
	private LatLng selectLatLng;

	/**
	 * Shows addrName, or addrStr when addrName is empty or equal to the placeholder "[位置]".
	 * Nothing changes when there is no latitude or both are empty.
	 */
	private void setLocInfo() {
		if (locData == null || locData.getLatitude() == null)
			return;
		String addName = "";
		if (StrUtil.notEmptyOrNull(locData.getAddrStr()))
			addName = locData.getAddrStr();
		if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !"[位置]".equals(locData.getAddrName())) {
			addName = locData.getAddrName();
		}

		if (StrUtil.notEmptyOrNull(addName)) {
			tvPjAddress.setText(addName);
			ViewUtils.showView(tvPjAddress);
		}
	}

	/**
	 * 百度地图startLocation定位回调
	 */
	GetMyLocation.MyLocationCallBack myLocationCallBack = new GetMyLocation.MyLocationCallBack() {
		
		@Override
		public void MyLocationCallBackDo(MyLocationData locData, MyLocData currentLocData) {
			mMapController.setMyLocationData(locData);
			LatLng llA = new LatLng(locData.latitude, locData.longitude);
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(llA);
			mMapController.animateMapStatus(msu);
		}
	};

	/***
	 * 百度地图poiLocation定位回调
	 */
	GetMyLocation.MyLocationPoiCallBack myLocationPoiCallBack = new GetMyLocation.MyLocationPoiCallBack() {
		@Override
		public void MyLocationPoiCallBackDo(List<PosData> posDatas) {
			if (StrUtil.listNotNull(posDatas)) {
				PosData posData = posDatas.get(0);
				if (posData != null) {
					locData = new MyLocData(posData);
					setLocInfo();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		backDo();
		try {
			if (myLocation != null)
				myLocation.locationClientStop();
			mMapView.onDestroy();
			mMapView = null;
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Clears the shared chooser data and the message list state so they do not carry over to the
	 * next screen.
	 */
	public void backDo() {
		ContactApplicationLogic.getInstance().setmAtData(null);
		MsgListViewUtils.clearAll();
	}
	
}
