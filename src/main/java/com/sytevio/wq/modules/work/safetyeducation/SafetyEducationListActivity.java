/*
 * Shows safety-education document lists in three tabs (company, project department, team), each a
 * SafetyEducationListFt in a pager that cannot be swiped, or the contents of one folder with the
 * tabs hidden when the screen is opened with a DocData. Title-bar buttons open an add menu (local
 * file, picture, video, new folder), an upload/download screen, a manage or filter screen, and a
 * search screen scoped to the current tab. Picked media come back through onActivityResult, and
 * each path is queued by upLoadFile, which writes upload records to the local database and starts
 * AttachService. A forward mode uploads the attachment held in SytevioApplication.transData into
 * this folder and then closes this screen and OpenFileActivity, while a selection mode returns the
 * static paths list to the caller.
 */
package com.sytevio.wq.modules.work.safetyeducation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.param.UpAttachParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.file.FileFilterActivity;
import com.sytevio.wq.modules.work.file.FileManageActivity;
import com.sytevio.wq.modules.work.file.UpDownActivity;
import com.sytevio.wq.modules.work.file.data.SafeEducationType;
import com.sytevio.wq.modules.work.safetyeducation.ft.SafetyEducationListFt;
import com.sytevio.wq.modules.wq.OpenFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件首页展示 企业/项目/班组  文件/自己
 */
public class SafetyEducationListActivity extends SharedDetailTitleActivity {

	/**
	 * The activity itself, used as the Context for intents and dialogs and as the host passed to
	 * the SelectMediaUtils pickers.
	 */
	private SharedDetailTitleActivity ctx;

	private TabViewIndicator mIndicator;
	/**
	 * The current page index plus one is used as the safety-education type code (1 to 3) by search
	 * and by folder creation.
	 */
	public HackyViewPager mViewPager;

	/**
	 * Shown while the search text is non-empty and hidden again by mTextWatcher when the text is
	 * cleared.
	 */
	private ImageView ivDel;
	private InputMethodManager imm;


	/**
	 * Maps pager position to its fragment; filled by both getItem and instantiateItem so that
	 * refreshLis can find the visible page.
	 */
	private Map<Integer, SafetyEducationListFt> mapFt = new HashMap<Integer, SafetyEducationListFt>();
	private SafetyEducationListFt companyFt, projectFt, groupFt;

	/**
	 * When true, uploads send documentType "1" and upLoadFile omits the company id; when false
	 * they send "2" with the company id.
	 */
	public boolean bMy = false;
	/**
	 * True when launched with a DocData: the tabs are hidden, the folder name becomes the banner,
	 * and the manage text opens FileFilterActivity instead of FileManageActivity.
	 */
	public boolean bInFold = false;
	/**
	 * Passed as the first argument of every UpAttachData; it stays 0 throughout this class.
	 */
	private int bId = 0;
	private int curPosition = -1;
	public View convertView;
	public DocData docData;
	/**
	 * Sent to the search screen, and reset to empty when the search box is cleared.
	 */
	public String keyword = "";
	/**
	 * Doc id of the opened folder, sent as the classify id on uploads and as the parent of new
	 * folders; it stays null at top level, so newFold then sends no parent id.
	 */
	public String foldId;

	/**
	 * Kept in a field so that the menu item listener created in onClick can dismiss it.
	 */
	private Dialog othDialog;

	/**
	 * Tab labels; their count sets the page count, so positions 0 to 2 map to type codes 1 to 3.
	 */
	private String[] title = { "企业", "项目部", "班组" };

	/**
	 * Written by getItem for each page it builds, and compared with SafeEducationType.COMPANY in
	 * initTitle.
	 */
	public int type = 1;
	/**
	 * Decides what the right-hand text button does: confirm a file selection when true, forward
	 * transData when false.
	 */
	public boolean isSelect = false;
	/**
	 * Static, so it is shared by every instance; uploadConfirm shows its size and selectFileBack
	 * returns its toString.
	 */
	public static List<String> paths = new ArrayList<String>();
	/**
	 * At top level it is forced to true; inside a folder it comes from the DocData's canDown flag.
	 */
	public boolean canDown = true;
	/**
	 * Request-type codes for the file upload and for the file-add record, recomputed before each
	 * upload.
	 */
	private int itype_up_file, itype_up_file_add;
	private boolean canAdmin = false;
	private boolean superAdmin = false;

	// 搜索框清空时恢复列表
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the latest text so that afterTextChanged can test its length.
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// For example, deleting the last character gives a length of 0, which clears
				// keyword, reloads the current tab from page 1 and hides ivDel.
				int retainCount = temp.length();
				if (retainCount > 0) {
					ivDel.setVisibility(View.VISIBLE);
				} else {
					keyword = "";
					refreshLis();
					ivDel.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savety_main);
		ctx = this;
		// initTitle runs before docData is read below, so it sees bInFold false and type 1 and
		// takes the top-level company path; initView later swaps the banner to the folder name
		// when inside a folder.
		initTitle();
		// Replaces the banner that initTitle just set.
		sharedTitleView.initTopBanner("安全教育");
		this.docData = (DocData) this.dataParam;
		if (this.docData != null) {
			this.foldId = this.docData.getDocId();
			this.bInFold = true;
			// canDown becomes true only when the DocData's value equals DocData.docCan.YES.
			this.canDown = (this.docData.getCanDown() == DocData.docCan.YES.value() ? true : false);
		} else {
			this.bInFold = false;
		}

		initView();
	};

	@SuppressLint("NewApi")
	private void initView() {
		mViewPager = (HackyViewPager) findViewById(R.id.vp);
		mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		// Turns off swiping on the HackyViewPager.
		mViewPager.isScrollable = false;
		mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
		mIndicator.setLineShow(true);
		mIndicator.setPager(mViewPager, title);
		setbReceivePushNotification(true);
		this.imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		ViewUtils.showView(this.sharedTitleView.getIvSer());
		// Inside a folder there is one list, so the tab strip is hidden and the folder name is
		// shown as the banner.
		if (bInFold) {
			sharedTitleView.initTopBanner(docData.getDocName());
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 恢复默认
	 */
	private void initTitle() {

		// superAdmin is computed on every call, but canAdmin only at top level, so inside a folder
		// canAdmin keeps its false default.
		this.superAdmin = ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId());
		if (!this.bInFold) {
			this.canAdmin = ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId());
		}

		if (bInFold) {
			sharedTitleView.initTopBanner(docData.getDocName());
		} else {
			this.canDown = true;
			if (this.bMy) {
				sharedTitleView.initTopBanner(this.title[0]);
			} else {
				sharedTitleView.initTopBanner(this.title[1]);
			}
		}

		// On the company tab the second button is hidden, and both the add button and the "管理"
		// text need canAdmin or superAdmin. For example, with canAdmin true, superAdmin false and
		// a mini admin at top level, the add button shows but the text is hidden; superAdmin
		// always shows it again.
		if (this.type == SafeEducationType.COMPANY.value()) {
			this.sharedTitleView.getButtonRight2().setVisibility(View.GONE);
			if (this.canAdmin || this.superAdmin) {
				this.sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
				if (this.canAdmin || this.superAdmin) {
					this.sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
					this.sharedTitleView.getTvRight().setOnClickListener(this);
					this.sharedTitleView.getTvRight().setText("管理");
					if (!bInFold && ContactDataUtil.judgeMiniAdmin(SytevioApplication.getgMCoId())) {
						this.sharedTitleView.getTvRight().setVisibility(View.GONE);
					}

					if (this.superAdmin) {
						this.sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
					}
				} else {
					this.sharedTitleView.getTvRight().setVisibility(View.GONE);
				}
			} else {
				this.sharedTitleView.getButtonRight().setVisibility(View.GONE);
			}
		} else {
			sharedTitleView.getButtonRight2().setImageResource(R.drawable.file_updown);
			sharedTitleView.getButtonRight2().setVisibility(View.VISIBLE);
			sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == sharedTitleView.getButtonRight()) {
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					othDialog.dismiss();
					// Tags 0 to 3 follow the order of the labels passed to initLongClickDialog
					// below, so reordering one list requires reordering the other.
					switch ((Integer) v.getTag()) {
					case 0:
						SelectMediaUtils.addLocalFile(ctx);
						break;
					case 1:
						SelectMediaUtils.addPicWithSource(ctx);
						break;
					case 2:
						SelectMediaUtils.addVideo(ctx, 1);
						break;
					case 3:
						newFoldDialog();
						break;

					default:
						break;
					}
				}
			};
			this.othDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "文件", "图片", "视频", "新建目录" }, onClickListener);
			othDialog.show();
		} else if (v == sharedTitleView.getButtonLeft()) {
			// Back reports RESULT_OK to the caller before closing.
			setResult(RESULT_OK);
			finish();
		} else if (v == sharedTitleView.getButtonRight2()) {
			Intent intent = new Intent(ctx, UpDownActivity.class);
			startActivity(intent);
		} else if (v == sharedTitleView.getTvRight()) {
			// At top level docData is null, so FileManageActivity receives a null extra.
			if (!this.bInFold) {
				Intent intent = new Intent(ctx, FileManageActivity.class);
				intent.putExtra("docData", docData);
				ctx.startActivity(intent);
			} else {
				Intent intent = new Intent(ctx, FileFilterActivity.class);
				intent.putExtra("docData", docData);
				ctx.startActivity(intent);
			}

		} else if (v == sharedTitleView.getButtonStringRight()) {

			// The confirmation is shown only when SelectMediaUtils holds paths, but the count
			// inside that dialog comes from this class's static paths list.
			if (isSelect) {
				if (StrUtil.listNotNull(SelectMediaUtils.getPaths())) {
					uploadConfirm(null, null);
				} else {
					L.toastShort("请选择文件！");
				}
			} else {
				// Forward mode: the prompt names the attachment when getTransTitle can resolve
				// one.
				String toContent = getTransTitle();
				Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// The upload reads SytevioApplication.transData, so it has to run before
							// afterUpFile sets that field to null.
							upLoadTransFile();
							afterUpFile();
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}, toContent);

				mDialog.show();
			}
		} else if (v == sharedTitleView.getIvSer()) {
			Intent intent = new Intent(ctx, SafeEducationSearchActivity.class);
			intent.putExtra("keyword", keyword);
			// Current page index plus one gives the type code, e.g. page 1 (项目部) sends 2.
			intent.putExtra("safeType", mViewPager.getCurrentItem() + 1);
			startActivity(intent);
		}
	}

	/**
	 * Resolves an attachment from the forwarded data and queues it for this folder; message types
	 * that only have a local file path go through upLoadFile instead.
	 */
	public void upLoadTransFile() {

		AttachmentData attData = null;
		BaseData insideData = SytevioApplication.transData.getInsideData();

		if (insideData == null) {
			L.e("没有可转发的内容");
		} else {
			if (insideData instanceof MsgData) {
				MsgData msgData = (MsgData) insideData;
				// With no local path, voice and image messages use their content as both
				// constructor arguments, while file and video messages parse their content as
				// AttachmentData; other types leave attData null and nothing is sent.
				if (StrUtil.isEmptyOrNull(msgData.getFilePath())) {
					if (msgData.getType() == MsgTypeEnum.VOICE.value() || msgData.getType() == MsgTypeEnum.IMAGE.value()) {
						attData = new AttachmentData(msgData.getContent(), msgData.getContent());
						attData.setType(msgData.getType());
						attData.setPicScale(msgData.getPicRadio());
					} else if (msgData.getType() == MsgTypeEnum.FILE.value() || msgData.getType() == MsgTypeEnum.VIDEO.value()) {
						attData = AttachmentData.fromString(AttachmentData.class, msgData.getContent());
					}
				} else {
					// A message with a local path is uploaded from disk using its own type code as
					// the attach type; attData stays null, so the queueing below is skipped.
					if (msgData.getType() == 1 || msgData.getType() == 2
							|| msgData.getType() == 3 || msgData.getType() == 5) {
						upLoadFile(msgData.getFilePath(), msgData.getType());
					}
				}
			} else if (insideData instanceof DiscussProgress) {
				DiscussProgress progress = (DiscussProgress) insideData;
				// Only the first attachment of a discussion progress is forwarded; an empty parsed
				// list stops here.
				if (StrUtil.notEmptyOrNull(progress.getFiles())) {
					List<AttachmentData> tmpDatas = JSON.parseArray(progress.getFiles(), AttachmentData.class);
					if (StrUtil.listIsNull(tmpDatas)) {
						L.e("没有附件，不发送");
						return;
					}
					attData = tmpDatas.get(0);
				}

			} else if (insideData instanceof AttachmentData) {
				attData = (AttachmentData) insideData;
			}

			if (attData != null) {

				itype_up_file = RequestType.FILE_UPLOAD.order();
				itype_up_file_add = RequestType.FILE_ADD.order();

				try {

					// 上传附件 组装附件数据
					UpAttachParams upAttachParams = new UpAttachParams(this.itype_up_file_add);
					upAttachParams.setHasCoId(true);
					upAttachParams.setFileIType(itype_up_file);
					// Unlike upLoadFile, hasCoId is always true here regardless of bMy.
					upAttachParams.setDocumentType(bMy ? "1" : "2");
					upAttachParams.setClassifyId(this.foldId);

					WaitSendData sendData = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(), upAttachParams.toString(), SytevioApplication.getgMCoId());
					this.getDbUtil().save(sendData, false);

					// 异步上传
					WaitSendData top = this.getDbUtil().findTop(WaitSendData.class);
					// A forwarded attachment is queued by its URL and always as FILE type,
					// whatever its original type.
					WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), attData.getUrl(), Integer.valueOf(AttachType.FILE.value()));
					waitUpFileData.setBusiness_id(top.getgId());
					this.getDbUtil().save(waitUpFileData, false);
					// 上传任务队列启动
					Intent intent = new Intent(ctx, AttachService.class);
					intent.putExtra("key_attach_op", top);
					startService(intent);

				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}

	}

	/**
	 * Queues one local file: an UpAttachData row, a WaitSendData carrying the add-file params, and
	 * a WaitUpFileData tied to that send record, then starts AttachService on it.
	 */
	public void upLoadFile(String path, int attachType) {

		itype_up_file = RequestType.FILE_UPLOAD.order();
		itype_up_file_add = RequestType.FILE_ADD.order();
		try {
			File tmp = new File(path);
			// A missing file only shows a toast and nothing is saved.
			if (!tmp.exists()) {
				L.toastShort("文件不存在~");
				return;
			}
			// 生成 附件待上传数据
			UpAttachData data = new UpAttachData(bId, itype_up_file, tmp.getName(), "",
					((long) ((tmp.length() / 1024.0))), tmp.getAbsolutePath());
			// 保存数据到上传队列中
			this.getDbUtil().save(data);

			// 上传附件 组装附件数据
			UpAttachParams upAttachParams = new UpAttachParams(this.itype_up_file_add);
			upAttachParams.setHasCoId(!bMy);
			upAttachParams.setFileIType(itype_up_file);
			upAttachParams.setDocumentType(bMy ? "1" : "2");
			upAttachParams.setClassifyId(this.foldId);
			WaitSendData sendData = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(), upAttachParams.toString(),
					SytevioApplication.getgMCoId());// 上传附件信息
			this.getDbUtil().save(sendData, false);

			WaitSendData top = this.getDbUtil().findTop(WaitSendData.class);
			// 异步上传
			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), path, Integer.valueOf(attachType));
			StringBuffer sb = new StringBuffer();
			// ifnull yields 1 when up_attach_data has no globalId; otherwise the largest globalId
			// becomes the business id of the upload record.
			sb.append("select  ifnull(max(globalId),1) as max_id from up_attach_data");
			Integer globalId = this.getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id");
			waitUpFileData.setBusiness_id(globalId);
			this.getDbUtil().save(waitUpFileData, false);

			// 上传任务队列启动
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			startService(intent);

			// Shown once the service has started; the upload itself runs asynchronously in
			// AttachService.
			L.toastShort("上传中，请稍候...");
		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	/**
	 * finish() does not end the activity immediately, so the cleanup below still runs; transData
	 * is cleared and the file screen opened by OpenFileActivity is closed too.
	 */
	private void afterUpFile() {
		finish();
		SytevioApplication.transData = null;
		SytevioApplication.getInstance().setmFileClose(true);
		OpenFileActivity.getInstance().finish();
	}

	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment for the position and stores the type code 1 to 3 in
			// its arguments.
			SafetyEducationListFt fragment = null;
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				companyFt = new SafetyEducationListFt();
				type = 1;
				fragment = companyFt;
				break;
			case 1:
				projectFt = new SafetyEducationListFt();
				type = 2;
				fragment = projectFt;
				break;
			case 2:
				groupFt = new SafetyEducationListFt();
				type = 3;
				fragment = groupFt;
				break;
			default:
				break;
			}
			// type ends up holding the value of the page built most recently, not necessarily the
			// visible one. initTitle reads it in onCreate, before any page is built; newFold takes
			// the visible page's code instead.
			bundle.putInt("type", type);
			fragment.setArguments(bundle);
			// FragmentPagerAdapter reuses restored fragments without calling getItem, so
			// instantiateItem fills the map after recreation.
			mapFt.put(position, fragment);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns either a restored fragment or one from getItem; the fields and the map
			// are refreshed from that result in both cases.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				companyFt = (SafetyEducationListFt) item;
				mapFt.put(position, companyFt);
			} else if (position == 1) {
				projectFt = (SafetyEducationListFt) item;
				mapFt.put(position, projectFt);
			} else if (position == 2) {
				groupFt = (SafetyEducationListFt) item;
				mapFt.put(position, groupFt);
			}
			return item;
		}

		@Override
		public int getCount() {
			return title.length;
		}
	}

	/**
	 * Reloads the visible tab from page 1; if that fragment has not been created yet, nothing
	 * happens.
	 */
	private void refreshLis() {
		SafetyEducationListFt curFt = mapFt.get(this.mViewPager.getCurrentItem());
		if (curFt != null) {
			curFt.pageIndex = 1;
			curFt.initData();
		}
	}

	private void newFoldDialog() {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.view_file_new_fold, null);
		final EditText etInput = (EditText) view.findViewById(R.id.etInput);
		builder.setTitle("新建目录");
		builder.showBar(false);
		builder.setTitleAttr(true, null);

		builder.setPositiveButton("创建", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String input = etInput.getText().toString().trim();
				// An empty or blank name shows a toast and creates nothing; the dialog closes
				// either way.
				if (StrUtil.notEmptyOrNull(input)) {
					newFold(etInput.getText().toString().trim(), foldId);
				} else {
					L.toastShort("请输入目录名称!");
				}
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

	@SuppressLint("NewApi")
	private void newFold(String foldName, String parentId) {

		// The new folder is created under foldId (or at the root when foldId is null) with the
		// current tab's type code.
		ServiceParams params = new ServiceParams(RequestType.SAFETY_EDUCATION_CATALOG_ADD.order());
		params.setHasCoId(true);
		params.put("mid", SytevioApplication.getInstance().getLoginUser().getMid());
		params.put("mCoId", ContactApplicationLogic.getgMCoId());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.put("mCoId", ContactApplicationLogic.getgMCoId());
		if (StrUtil.notEmptyOrNull(parentId)) {
			params.put("safetyEducationClassifyPid", parentId);
		}
		params.put("safetyEducationClassifyName", foldName);
		params.put("safetyEducationClassifyType", mViewPager.getCurrentItem() + 1);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				// Only a successful result reloads the list and shows a toast; a failure produces
				// no message here.
				if (result.isSuccess()) {
					refreshLis();
					L.toastShort("新建目录成功!");
				}
			}

		});
	}

	/**
	 * Asks for confirmation and, on the positive button, returns the selection through
	 * selectFileBack; both parameters go unused.
	 */
	private void uploadConfirm(DocData docData, String fileName) {
		Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					selectFileBack();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要上传" + getPaths().size() + "个文件吗?");

		mDialog.show();

	}

	/**
	 * Resolves the attachment the same way upLoadTransFile does, but only for file and video
	 * messages without a local path, discussion progress and plain attachments; every other case
	 * keeps the default "forward here" prompt.
	 */
	public String getTransTitle() {
		String transTitle = "确定转发到此处吗?";
		AttachmentData attData = null;
		BaseData insideData = SytevioApplication.transData.getInsideData();
		if (insideData == null) {
			L.e("没有可转发的内容");
		} else {
			if (insideData instanceof MsgData) {
				MsgData msgData = (MsgData) insideData;
				if (StrUtil.isEmptyOrNull(msgData.getFilePath())) {
					if (msgData.getType() == MsgTypeEnum.FILE.value() || msgData.getType() == MsgTypeEnum.VIDEO.value()) {
						attData = AttachmentData.fromString(AttachmentData.class, msgData.getContent());
					}
				}
			} else if (insideData instanceof DiscussProgress) {
				DiscussProgress progress = (DiscussProgress) insideData;
				if (StrUtil.notEmptyOrNull(progress.getFiles())) {
					List<AttachmentData> tmpDatas = JSON.parseArray(progress.getFiles(), AttachmentData.class);
					if (StrUtil.listNotNull(tmpDatas)) {
						attData = tmpDatas.get(0);
					}
				}

			} else if (insideData instanceof AttachmentData) {
				attData = (AttachmentData) insideData;
			}

			if (attData != null) {
				transTitle = "确定要上传" + attData.getName();
			}
		}
		return transTitle;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extras;
		// Only RESULT_OK results are handled, and super.onActivityResult is also reached only in
		// that case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1010 returns the current selection to the caller.
			case 1010:
				selectFileBack();
				break;
			case 311: // 相册添加
				// Each selected album image is uploaded as a PICTURE, then the shared selection is
				// cleared so it is not uploaded again.
				for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
					String img = SelectArrUtil.getInstance().getSelImg(i);
					upLoadFile(img, AttachType.PICTURE.value());
				}
				SelectArrUtil.getInstance().clearImage();
				break;
			case 201: // 视频
				extras = data.getExtras();
				// Duration and URI are stored in MediaData, but only the path is used for the
				// upload.
				Long time = extras.getLong("video_time");
				String filePath = extras.getString("video_path");
				Uri fileUri = (Uri) extras.getParcelable("video_uri");
				MediaData mediaData = new MediaData();
				mediaData.setPath(filePath);
				mediaData.setDuration(time);
				mediaData.setFileUri(fileUri);
				upLoadFile(mediaData.getPath(), AttachType.VIDEO.value());
				break;
			case 313:
				// Each picked local file is checked and queued, then the shared path list is
				// cleared.
				for (int i = 0; i < SelectMediaUtils.getPaths().size(); i++) {
					uploadLocalFile(SelectMediaUtils.getPaths().get(i));
				}
				SelectMediaUtils.getPaths().clear();
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void uploadLocalFile(String path) {
		File tmp = new File(path);
		// A file must exist, be non-empty and be under 1392508928 bytes, which is 1328 × 1024 ×
		// 1024 and matches the 1328MB limit in the toast.
		if (tmp.exists() && tmp.length() > 0) {
			if (tmp.length() < 1392508928) {
				upLoadFile(path, AttachType.FILE.value());
			} else {
				L.toastShort("文件大小不能超过1328MB!");
			}
		} else {
			L.toastShort("文件不存在!");
		}
	}

	public void selectFileBack() {
		Intent intent = new Intent();
		// The path list is added only when the application holds a DocData; the result is
		// RESULT_OK and the screen closes either way.
		if (SytevioApplication.getInstance().getDocData() != null) {
			intent.putExtra("FILE-PATH", getPaths().toString());
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns the static list itself, so callers modify the state shared by every instance.
	 */
	public static List<String> getPaths() {
		return paths;
	}

	public void setSelect(boolean select) {
		this.isSelect = select;
	};

	public boolean isSelect() {
		return isSelect;
	}

}
