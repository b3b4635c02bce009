/*
 * Runs the check-in form: it finds the current location, fetches a server time, and then either
 * queues the check-in for upload or stores it as a local draft. A fix from the GetMyLocation
 * callback fills transferData and its clone mLocData. The POI callback then calls initLoction,
 * which fetches the server time into locationTime and refreshes the time and place labels.
 * addVisit needs transferData with an address and coordinates, plus locationTime, before it builds
 * CheckInRealParams. The picture grid and the shared SelectArrUtil selection are kept in step
 * through add, delete and result callbacks. When the activity is opened on a saved draft, the form
 * is filled from the draft's JSON and fresh locating is skipped.
 */
package com.sytevio.wq.modules.work.checkin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.checkin.CheckInRealParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.punch.PunchPicConfirmActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckNewActivity extends SharedDetailTitleActivity {

	private EditText editText;
	private LinearLayout llPicture;
	/**
	 * When true, onCreate opens the photo confirm screen, and the first selected image is sent as
	 * the device photo (sFilesUrls) instead of as an attachment.
	 */
	boolean newDevice = false;
	private TextView tvTime, tvLocation, tvDraft;
	/**
	 * Clone of the located data: onClick reads its coordinates for the map, and addVisit merges
	 * its address parts into transferData.
	 */
	private MyLocData mLocData;
	/**
	 * Text shown in tvLocation: the address, replaced by the place name when one exists and is not
	 * the "[位置]" placeholder.
	 */
	private String addrName = "正在定位...";
	/**
	 * Set once POIs or a draft location are in; initMapData starts locating only while this is
	 * false.
	 */
	private boolean bLocation = false;
	/**
	 * Together with a non-null draft, this means a saved draft is being edited.
	 */
	private boolean bUpdate = false;
	private PictureGridView pictrueView;
	private GetMyLocation myLocation;
	/**
	 * Server time string from getSysTime, or the draft's sign date; addVisit refuses to submit
	 * while it is empty.
	 */
	private String locationTime = null;
	/**
	 * The location that gets submitted; it may come from getDataParam, the locator, the draft or
	 * LocationActivity.
	 */
	private MyLocData transferData;
	private CheckNewActivity ctx;
	/**
	 * True returns a result to the caller; false opens CheckInListActivity instead.
	 */
	private boolean wantBack = true;
	/**
	 * Device photo path restored from a draft; it takes precedence over any selected image.
	 */
	private String newDevicePath;
	private DraftData draft;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ctx = this;
		setContentView(R.layout.view_checkin);

		Bundle bdl = getIntent().getExtras();
		if (null != bdl) {
			bUpdate = bdl.getBoolean("KEY_BASE_BOOLEAN");
			draft = (DraftData) bdl.getSerializable("KEY_BASE_DATA");
			wantBack = bdl.getBoolean("wantBack", true);
			newDevice = bdl.getBoolean("newDevice", false);
		}

		sharedTitleView.initTopBanner("签到", "完成");
		// initView runs before initMapData so that a draft's restored location sets bLocation and
		// stops a fresh location lookup.
		initView();

		editText.setHint("输入签到说明");
		initMapData();
		tvDraft.setVisibility(View.VISIBLE);

		if (bUpdate && draft != null) {
			ViewUtils.hideViews(this, R.id.tvTips);
		} else {
			ViewUtils.showViews(this, R.id.tvTips);
		}
		if (newDevice) {
			// Request 111: onActivityResult finishes the whole form if this screen returns
			// anything other than RESULT_OK.
			ctx.startToActivityForResult(PunchPicConfirmActivity.class, "拍照",
					SytevioApplication.getgMCoId(), 111);
		}

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);

	}

	private void initMapData() {
		if (!bLocation) {
			// Starting value from the activity's data parameter; a successful fix replaces it.
			transferData = (MyLocData) this.getDataParam();
			myLocation = new GetMyLocation();
			myLocation.initLocate(this, new GetMyLocation.MyLocationCallBack() {
				@Override
				public void MyLocationCallBackDo(MyLocationData locData,
						MyLocData mData) {
					// A null mData means locating failed, so bLocation is reset and a tap on the
					// position row retries.
					if (null != mData) {
						// A fix without address text gets the "[位置]" placeholder, which later code
						// treats as having no place name.
						if (StrUtil.isEmptyOrNull(mData.getAddrStr())) {
							mData.setAddrStr("[位置]");
						}
						transferData = mData;
						mLocData = (MyLocData) transferData.clone();
						if (myLocation != null) {
							// The locator is stopped after the first successful fix.
							myLocation.locationClientStop();
						}
					} else {
						bLocation = false;
						tvLocation.setText("定位失败,点击重试~");
						L.toastShort("定位失败,请检查网络~");
					}
				}

			}, new GetMyLocation.MyLocationPoiCallBack() {

				@Override
				public void MyLocationPoiCallBackDo(List<PosData> poiList) {
					// Takes the second POI when there is more than one, otherwise the first; for
					// example [A, B, C] gives B.
					PosData curPoi = null;
					if (StrUtil.listNotNull(poiList)) {
						curPoi = poiList.get(0);
						if (poiList.size() > 1) {
							curPoi = poiList.get(1);
						}
						// The POI is applied only if a location has already arrived.
						if (null != transferData && null != curPoi) {
							transferData.setPoiInfo(curPoi.getY(),
									curPoi.getX(), curPoi.getName(),
									curPoi.getAddr());
						}
						// Only a non-empty POI list leads on to the time fetch; an empty list
						// leaves bLocation false.
						initLoction();
					}
				}
			});
			myLocation.getMyAddr();
		}
	}

	private void initLoction() {

		// Marks the location as ready and fetches the server time, which also refreshes both
		// labels.
		bLocation = true;
		getSysTime();
	}

	public void initView() {

		editText = (EditText) findViewById(R.id.editText);
		llPicture = (LinearLayout) findViewById(R.id.llPicture);

		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvTime = (TextView) findViewById(R.id.tvTime);

		// Adding a picture opens the camera, and deleting one also removes it from the shared
		// selection, so the grid and SelectArrUtil agree.
		pictrueView = new PictureGridView(ctx) {

			@Override
			public void addPicture() {
				SelectMediaUtils.takePicture(CheckNewActivity.this.ctx);
			}

			@Override
			public void deletePic(String deleteSrc) {
				super.deletePic(deleteSrc);
				SelectArrUtil.getInstance().deleteImage(deleteSrc);
			}
		};

		llPicture.addView(pictrueView);

		tvDraft = (TextView) findViewById(R.id.visitDraft);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture,
				R.id.llPosition, R.id.llProgress, R.id.visitDraft);

		// Draft mode: the button turns into delete, and the fields are restored from the draft's
		// JSON.
		if (bUpdate && draft != null) {
			tvDraft.setTextColor(getResources().getColor(R.color.crm_red));
			tvDraft.setBackgroundResource(R.drawable.common_btn_white);
			tvDraft.setText("删除草稿");
			try {
				CheckInRealParams tmp = JSON.parseObject(draft.getJson(),
						CheckInRealParams.class);
				if (StrUtil.notEmptyOrNull(tmp.getComm())) {
					editText.setText(tmp.getComm());
				}
				if (null != tmp.getSignDate()) {
					tvTime.setText(TimeUtils.getDateMDHMFromLong(tmp.getSignDate()));
				}
				if (StrUtil.notEmptyOrNull(tmp.getAddr())) {
					addrName = tmp.getAddr();
				}

				if (StrUtil.notEmptyOrNull(tmp.getAdName())
						&& !"[位置]".equals(tmp.getAdName())) {
					addrName = tmp.getAdName();
				}
				if (StrUtil.notEmptyOrNull(addrName)) {
					tvLocation.setText(addrName);
				}
				// Set even when the draft has no coordinates; transferData is built only when
				// pointx is present.
				bLocation = true;
				if (null != tmp.getPointx()) {
					transferData = new MyLocData(tmp.getPointx(),
							tmp.getPointy(), tmp.getProv(), tmp.getCity(),
							tmp.getDist(), tmp.getStreet(), tmp.getStNum(),
							null, null, tmp.getAddr(), null,
							String.valueOf(tmp.getSignDate()), tmp.getAdName(),
							true);
					// The draft's sign date is reused as locationTime, so resubmitting keeps the
					// draft's time unless getSysTime later runs.
					locationTime = String.valueOf(tmp.getSignDate());
					mLocData = (MyLocData) transferData.clone();
				}

				// The shared selection is emptied first so that only the draft's images stay
				// selected.
				SelectArrUtil.getInstance().clearImage();
				if (StrUtil.notEmptyOrNull(tmp.getsFilesUrls())) {
					newDevicePath = tmp.getsFilesUrls();
				}
				if (StrUtil.notEmptyOrNull(tmp.getFileUrls())) {
					List<String> imgs = BaseUtils.getFileList(tmp.getFileUrls());

					if (StrUtil.listNotNull(imgs)) {
						for (int i = 0; i < imgs.size(); i++) {
							String tmpStr = imgs.get(i);
							// Empty entries and repeats are skipped; a list of a, b, a adds a and
							// b once each.
							if (StrUtil.notEmptyOrNull(tmpStr)
									&& !pictrueView.getAddedPaths().contains(
											tmpStr)) {
								SelectArrUtil.getInstance().addImage(tmpStr);
								pictrueView.getAddedPaths().add(tmpStr);
							}
						}
						pictrueView.refresh();
					}
				}
			} catch (Exception e) {
				// A parse failure is handed to the exception handler, and the fields filled before
				// it stay filled.
				CheckedExceptionHandler.handleException(e);
			}
		} else {
			tvDraft.setTextColor(getResources().getColor(R.color.black));
			tvDraft.setBackgroundResource(R.drawable.common_btn_white);
			tvDraft.setText("存草稿");
		}

	}

	@Override
	public void onClick(View v) {
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) {// 完成
			addVisit(false);
		} else if (v.getId() == R.id.llPosition) {

			// The map screen opens only with known coordinates; otherwise the tap starts a new
			// lookup.
			if (null != mLocData && null != mLocData.getLatitude()
					&& null != mLocData.getLongitude()) {
				boolean bDraft = false;
				if (bUpdate && draft != null) {
					bDraft = true;
				}
				MyLocData myLocData = new MyLocData(mLocData.getLatitude(),
						mLocData.getLongitude(), null, null, null, null, null,
						null, null, mLocData.getAddrStr(), null,
						mLocData.getTime(), null, bDraft);

				Intent intent = new Intent(ctx, LocationActivity.class);
				intent.putExtra("title", "签到位置");
				// KEY_BASE_BOOLEAN is sent as the opposite of bDraft.
				if (bDraft) {
					intent.putExtra("KEY_BASE_BOOLEAN", false);
				} else {
					intent.putExtra("KEY_BASE_BOOLEAN", true);
				}
				intent.putExtra("basedata", myLocData);
				// Request 103; onActivityResult reads the chosen location back from key_loc_data.
				startActivityForResult(intent, 103);
			} else {
				tvLocation.setText("正在定位...");
				if (myLocation != null) {
					myLocation.getMyAddr();
				}
			}
		} else if (v.getId() == R.id.visitDraft) {
			// bUpdate with a draft chooses between deleting the draft and saving a new one.
			if (bUpdate && draft != null) {
				Dialog mDialog = DialogUtil.initCommonDialog(this,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								switch (arg1) {
								case DialogInterface.BUTTON_POSITIVE:
									// Confirming removes the stored draft by id, clears the
									// selection, closes the form and posts a refresh event.
									getDbUtil().deleteById(DraftData.class,
											draft.getgId());
									clearPic();
									finish();
									EventBus.getDefault().post(
											new RefreshEvent(20));
									break;
								}
								arg0.dismiss();
							}
						}, "确定要删除吗?");
				mDialog.show();
			} else {

				addVisit(true);
			}

		}
	}

	/**
	 * bDraft true stores a DraftData row locally; false queues a WaitSendData row and starts
	 * AttachService.
	 */
	private void addVisit(boolean bDraft) {
		CheckInRealParams params = new CheckInRealParams(
				RequestType.CHECKIN_ADD.order());

		String content = editText.getText().toString();

		// Checks run in order: a location must exist, then an address and coordinates, then a
		// time; a missing time starts a new fetch, so a later tap can succeed.
		if (null == transferData) {
			L.toastShort("地址信息必填");
			return;
		} else {
			// Address parts are copied from mLocData into transferData before they are read.
			if (mLocData != null) {
				transferData.poiToLocData(mLocData.getProvinc(),
						mLocData.getCity(), mLocData.getDistrict(),
						mLocData.getStreet(), mLocData.getStrNum());
			}
			String addr = transferData.getAddrStr();
			String addName = transferData.getAddrName();
			// The placeholder name is sent as null.
			if (StrUtil.notEmptyOrNull(addName) && "[位置]".equals(addName)) {
				addName = null;
			}
			params.setLocateData(addr, transferData.getProvinc(),
					transferData.getCity(), transferData.getDistrict(),
					transferData.getStreet(), transferData.getStrNum(),
					transferData.getLatitude(), transferData.getLongitude(),
					addName);

			if (StrUtil.isEmptyOrNull(addr) || null == transferData.getLatitude()
					|| null == transferData.getLongitude()) {
				L.toastShort("定位失败~");
				return;
			}

			if (StrUtil.isEmptyOrNull(locationTime)) {
				L.toastShort("授时失败~");
				getSysTime();
				return;
			}

			params.setSignDate(Long.parseLong(locationTime));

		}

		if (StrUtil.notEmptyOrNull(content)) {
			params.setComm(content);
		}
		params.setModelMsg(GlobalUtil.getMac(this, true));
		params.setModel(DeviceUtil.getDeviceModel());

		// 拍照
		String rtmpPath = null;
		// The device photo is the draft's newDevicePath if there is one, otherwise the first
		// selected image when newDevice is set.
		if (StrUtil.notEmptyOrNull(newDevicePath)) {
			rtmpPath = newDevicePath;
		} else {
			if (newDevice && SelectArrUtil.getInstance().getSelImgSize() > 0) {
				rtmpPath = SelectArrUtil.getInstance().getSelectedImgs().get(0);
			}
		}
		params.setsFilesUrls(rtmpPath);
		if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
			ArrayList<String> list = pictrueView.getAddedPaths();
			// Attachment paths are joined with commas; for example x and y give "x,y".
			StringBuilder buffer = new StringBuilder();
			for (String str : list) {
				if (buffer.length() == 0) {
					buffer.append(str);
				} else {
					buffer.append(",").append(str);
				}
			}
			params.setFileUrls(buffer.toString());
		}

		if (bDraft) {
			// The draft's list title is the shown time, three spaces, then the shown location
			// text.
			String title = tvTime.getText().toString() + "   "
					+ tvLocation.getText().toString();
			String contentStr = "签到记录，已存为草稿";
			DraftData draftData = new DraftData(DraftData.DraftType.CHECKIN.value(),
					title, contentStr, null, params.toString());
			getDbUtil().save(draftData);
			sendSuccBak(bDraft);
			EventBus.getDefault().post(new RefreshEvent(20));
			return;

		} else {
			if (bUpdate && draft != null) {
				// Submitting an edited draft carries its id as draftId.
				params.setDraftId(draft.getgId());
			}
			// 文件处理
			WaitSendData waitSendData = new WaitSendData(params.getItype(),
					params.getComm(), TimeUtils.getLongTime(),
					params.toString(), SytevioApplication.getgMCoId());
			getDbUtil().save(waitSendData, false);

			// The row returned by findTop is the one that gets the file paths and is passed to
			// AttachService.
			WaitSendData top = getDbUtil().findTop(WaitSendData.class);

			// The map keys match the params fields sFilesUrls and fileUrls.
			Map<String, List<String>> filePathMap = new HashMap<String, List<String>>();
			if (StrUtil.notEmptyOrNull(rtmpPath)) {
				List<String> strs = new ArrayList<String>();
				strs.add(rtmpPath);
				filePathMap.put("sFilesUrls", strs);
			}

			if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
				filePathMap.put("fileUrls", pictrueView.getAddedPaths());
			}

			if (filePathMap.size() != 0) {
				SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
			}

			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);

			sendSuccBak(bDraft);
		}

	}

	/**
	 * Clears the selection, then either opens the list or returns RESULT_OK; new_check is added
	 * only for real sends, not drafts.
	 */
	private void sendSuccBak(boolean draf) {
		SelectArrUtil.getInstance().clearImage();
		if (!wantBack) {
			Intent newIntent = new Intent(this, CheckInListActivity.class);
			newIntent.putExtra("param_coid", getCoIdParam());
			if (!draf) {
				newIntent.putExtra("new_check", true);
			}
			startActivity(newIntent);
			finish();
		} else {
			Intent intent = new Intent();
			if (!draf) {
				intent.putExtra("new_check", true);
			}
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		backDo();

	}

	private void backDo() {
		// Selection is cleared only when the exit is confirmed.
		Dialog mDialog = DialogUtil.initCommonDialog(this,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						switch (arg1) {
						case DialogInterface.BUTTON_POSITIVE:
							clearPic();
							finish();
							break;
						}
						arg0.dismiss();
					}
				}, "退出此次编辑?");
		mDialog.show();

	}

	/**
	 * Empties both the selected images and the source images in the shared selection.
	 */
	private void clearPic() {
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (10001 == requestCode) {
				// Camera result for request 10001 is handed to SelectMediaUtils.
				SelectMediaUtils.takePictureResult(ctx, false, false);
			} else {
				if (requestCode == 102 && pictrueView != null) {
					// The grid is rebuilt from scratch so that it mirrors the shared selection
					// exactly.
					pictrueView.getAddedPaths().clear();
					// the first selected image is the device photo when newDevice is set
					for (int i = 0; i < SelectArrUtil.getInstance()
							.getSelImgSize(); i++) {
						if (i == 0 && newDevice) {

						} else {
							pictrueView
									.getAddedPaths()
									.add(SelectArrUtil.getInstance()
											.getSelImg(i));
						}
					}
					pictrueView.refresh();
				}
				if (requestCode == 103 && data != null) {
					MyLocData locData = (MyLocData) data
							.getSerializableExtra("key_loc_data");
					if (locData != null) {
						// The picked location replaces transferData and the time is fetched again;
						// mLocData keeps the original fix.
						transferData = locData;
						initLoction();
					}
				}

			}
		} else if (requestCode == 111) {
			// A cancelled photo confirm finishes the whole form.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume.
		PunchUtil.getInstance().getDeviceInfo();
	}

	/**
	 * Asynchronous: on success it stores locationTime and refreshes tvTime and tvLocation,
	 * preferring a real place name over the address; on error it only shows a toast, so
	 * locationTime keeps its old value.
	 */
	public void getSysTime() {
		ServiceParams params = new ServiceParams(
				ComponentRequestType.GET_SYSTIME.order());

		UserService.getDataFromServer(params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					locationTime = result.getObject();
					if (StrUtil.notEmptyOrNull(locationTime)) {
						tvTime.setText(TimeUtils.getDateMDHM(locationTime));
					}
					if (null != transferData) {
						if (StrUtil.notEmptyOrNull(transferData.getAddrStr())) {
							addrName = transferData.getAddrStr();
						}
						if (StrUtil.notEmptyOrNull(transferData.getAddrName())
								&& !"[位置]".equals(transferData.getAddrName())) {
							addrName = transferData.getAddrName();
						}
						tvLocation.setText(addrName);
					}
				}

			}

			@Override
			public void onError(Integer what) {
				L.toastShort("授时失败,请检查网络~");
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (event.type == 20075) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops locating in case no fix ever arrived.
		if (myLocation != null) {
			myLocation.locationClientStop();
		}
		EventBus.getDefault().unregister(this);
	}

}
