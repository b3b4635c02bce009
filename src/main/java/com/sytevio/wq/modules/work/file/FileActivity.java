/*
 * Lists the documents and folders of one directory level, loaded page by page from the server, and
 * lets the user open files, drill into folders, manage entries, upload local media and pick files
 * for another screen. Each folder tap starts a new instance of this same activity, carrying that
 * folder's DocData, so the back stack mirrors the folder path. Server replies are merged into
 * datas, which the DocAdapter renders. Rename, delete and move requests patch datas locally on
 * success. Uploads are written as database records and handed to AttachService. Forwarding and
 * file picking share state through static fields on SytevioApplication and SelectMediaUtils, and
 * the mFileClose flag unwinds the stack of instances in onResume.
 */
package com.sytevio.wq.modules.work.file;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.receiver.AttachMsgReceiver;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.PercentData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.param.UpAttachParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.file.assist.DocAdapter;
import com.sytevio.wq.modules.work.file.data.SafeEducationType;
import com.sytevio.wq.modules.wq.OpenFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class FileActivity extends SharedDetailTitleActivity {

	/**
	 * Holds this activity for use inside anonymous listeners and dialogs. initView and
	 * initListView read it, so it must be assigned before they run in onCreate.
	 */
	private FileActivity ctx;

	/**
	 * Rows shown by the adapter, in server order. A list position minus the header view count
	 * indexes into it. initData replaces it with an empty list before the first request.
	 */
	private List<DocData> datas = null;

	public static List<DocData> getDocDatas() {
		return docDatas;
	}

	public static void setDocDatas(List<DocData> docDatas) {
		FileActivity.docDatas = docDatas;
	}

	public static List<DocData>	docDatas = new ArrayList<DocData>();

	private PullToRefreshListView plAttach;
	private DocAdapter adapter;
	private ListView lvAttach;
	private Dialog longDialog;
	private Dialog othDialog;
	private DocData docData;

	private InputMethodManager imm;
	private ImageView ivDel;
	/**
	 * True for the user's own files, false for company files. It picks "1" or "2" for ownType,
	 * classifyType and documentType in requests.
	 */
	private boolean bMy = false;
	private boolean bInFold = false; //区分标题栏是数组选择还是“我的文件”“企业文件”
	private String[] title = { "我的文件", "企业文件" };

	/**
	 * Page requested next by getList or getSafeList. It resets to 1 on refresh, search or clear,
	 * grows when the last row shows and more pages exist, and is rolled back when that page's
	 * request fails.
	 */
	private int pageIndex = 1;

	/**
	 * Generation counter bumped on each first-page getList request. Replies that carry an older
	 * generation are dropped, so a slow reply to an earlier search cannot mix into a newer list.
	 */
	private int listGen = 0;
	/**
	 * Index into datas of the row last tapped or long-pressed, already corrected for header views.
	 * reName reads it to find the entry it sends to the server.
	 */
	private int curPosition = -1;
	/**
	 * Passed as the id of every UpAttachData created here; nothing in this class changes it from
	 * 0.
	 */
	private int bId = 0;

	/**
	 * Request orders for the upload and the add-file steps. They are reloaded from RequestType
	 * each time an upload is queued.
	 */
	private int itype_up_file;
	private int itype_up_file_add;

	/**
	 * Document scope, MY or COMPANY. It defaults to COMPANY, switches to MY for outside shares,
	 * and is then taken from the "type" extra whenever extras exist.
	 */
	private int type = DocumentFileType.COMPANY.value();

	/**
	 * When true, title-bar actions and long-press menus are hidden, so the screen only serves to
	 * browse or pick.
	 */
	public boolean bChooseMode = false;


	/**
	 * True when SytevioApplication.transData held content at launch. The confirm button then
	 * forwards that content into this folder instead of submitting picked paths.
	 */
	public boolean bTransFile = false;

	/**
	 * Server id of the folder shown. Only a DocData parameter sets it, so it stays null at the top
	 * level.
	 */
	private String fold_id;

	/**
	 * Search term for getList; when it is empty, no keyword parameter is sent.
	 */
	private String keyword = "";

	private boolean canAdmin = false; //是否有管理权限
	private boolean superAdmin = false;
	/**
	 * Whether files here may be downloaded or forwarded. It is forced true at the top level and
	 * otherwise taken from the folder's DocData.
	 */
	private boolean canDown = false;
	
	private boolean isSelect = false;  //是否是在选择文件 

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	/**
	 * Switches listing to the safety-education catalogue request in getSafeList and skips the
	 * whole title-bar action setup in initTitle.
	 */
	private boolean isSafeEducation = false;
	/**
	 * Catalogue type sent as safetyEducationDocumentType. It defaults to COMPANY and is read from
	 * the "safeType" extra.
	 */
	private int safeType = SafeEducationType.COMPANY.value();
	
	/**
	 * Registers with EventBus first so onMessageEvent can refresh the list; onDestroy unregisters.
	 * State is resolved in order: outside share, then intent extras, then the folder DocData. Only
	 * then are the title, views and data set up, since each of those reads the flags.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
		setContentView(R.layout.activity_attach);

        // The two title texts take their suffix from ModuleUtil.initPlugName for WorkItemEnum.FILE
        // and replace the defaults in the field.
        String endStr = ModuleUtil.initPlugName(WorkItemEnum.FILE.getKey());
        title = new String[]{"我的" + endStr, "企业" + endStr};

		// 接收推送通知
		this.setbReceivePushNotification(true);
		imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// Content shared in from outside the app is confirmed first. Confirming uploads the shared
		// file's path, and either button then calls afterUpFile, which clears transData and closes
		// the screens.
		if (SytevioApplication.transData != null && SytevioApplication.transData.isOuter()) { // 外部数据

			ModuleUtil.sendFileConfirm(this, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						if (SytevioApplication.transData.isOuter()) {
							uploadLocalFile(SytevioApplication.transData.getMediaData().getPath());
						} else { // 内部转发
							L.e("文件内部转发");
						}
						afterUpFile(); // 致空
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						afterUpFile(); // 致空
						break;
					default:
						break;
					}
					dialog.dismiss();
				}

			});

			// Outside shares default to the user's own files, but a "type" extra read below takes
			// precedence.
			type = DocumentFileType.MY.value();
		}
        SytevioApplication.getInstance().setmFileClose(false);
		ctx = this;
		// With extras present, bChooseMode ends up as the "bChooseMode" extra (default true); the
		// transData check only decides bTransFile. Without extras, choose mode is off and
		// bTransFile stays false.
		if (this.getIntent().getExtras() != null) {
		    //企业学校
			this.safeType = getIntent().getExtras().getInt("safeType",SafeEducationType.COMPANY.value()) ;
			//我的，企业文件
			this.type = getIntent().getExtras().getInt("type",DocumentFileType.MY.value()) ;
			
			this.isSafeEducation = getIntent().getExtras().getBoolean("isSafeEducation");
			this.isSelect =  getIntent().getBooleanExtra("key_is_select_file", false) ;
			bMy = type == DocumentFileType.MY.value() ? true : false;
		 //根据是否是外部数据
			if(SytevioApplication.transData!=null){
				this.bTransFile = true;
				this.bChooseMode = false;
			}else{
				this.bChooseMode = true;
				this.bTransFile = false;
			}
			this.bChooseMode = getIntent().getExtras().getBoolean("bChooseMode", true);
		} else {
			this.bChooseMode =  false;
		}

		// A non-null DocData here marks a subfolder. Its id becomes fold_id, and it supplies the
		// choose mode and the manage and download rights.
		this.docData = (DocData) this.dataParam;
		if (this.docData != null) {
			this.bChooseMode = docData.isChooseMode();
			fold_id = this.docData.getDocId();//文件夹id 0根目录下
			bMy = this.docData.isbMy();
			bInFold = true;
			canAdmin = this.docData.getCanManager() == DocData.docCan.YES.value();
			canDown = this.docData.getCanDown() ==  DocData.docCan.YES.value();
		} else {
			bInFold = false;
		}

		// bMy is finally derived from type, so it always agrees with the scope, whatever the
		// folder DocData held.
		bMy =  type == DocumentFileType.MY.value() ? true : false ;

		this.initTitle();
		// ------ 连接控件
		this.initView();
		// 列表
		this.initListView();

		// ------ 连接数据
		this.initData();

		ctx = this;
	}

	/**
	 * Picks the title text and which right-side buttons show from the scope, the permissions and
	 * the mode flags. Later blocks override earlier ones, so choose mode and forwarding hide what
	 * the permission checks made visible.
	 */
	private void initTitle() {
	    //标题
		superAdmin = ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId());
		// At the top level, the admin right comes from the company contact data. In a subfolder it
		// was already set from the folder's own canManager.
		if (!bInFold) { // 在主目录下
			this.canAdmin = ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId());
		}

		if (bInFold) { // 进入子目录
			sharedTitleView.initTopBanner(docData.getDocName());
		} else {
			this.canDown = true;
			if (bMy){
                sharedTitleView.initTopBanner(title[0]);
            } else{
                sharedTitleView.initTopBanner(title[1]);
            }
		}

		if(!isSafeEducation){
	        // In company scope the up/down button is hidden, and the add button and the "管理" text
	        // show only for admins. A minimum-level admin loses the manage text at the top level,
	        // but superAdmin brings it back.
	        if (type == DocumentFileType.COMPANY.value()) { // 企业文件
	            this.sharedTitleView.getButtonRight2().setVisibility(View.GONE);
	
	            if (canAdmin || superAdmin) {
	                this.sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	                if (canAdmin || superAdmin) {
	                    this.sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
	                    this.sharedTitleView.getTvRight().setOnClickListener(this);
	                    this.sharedTitleView.getTvRight().setText("管理");
	
	                    if (!bInFold && ContactDataUtil.judgeMiniAdmin(SytevioApplication.getgMCoId())) { // 最低管理权限
	                        this.sharedTitleView.getTvRight().setVisibility(View.GONE);
	                    }
	                    if (superAdmin){
                            this.sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
                        }
	                } else{
                        this.sharedTitleView.getTvRight().setVisibility(View.GONE);
                    }
	
	            } else{
                    this.sharedTitleView.getButtonRight().setVisibility(View.GONE);
                }
	
	        } else {
	            // Personal scope always shows both the add button and the up/down button that
	            // opens UpDownActivity.
	            this.sharedTitleView.getButtonRight2().setImageResource(R.drawable.file_updown);
	            this.sharedTitleView.getButtonRight2().setVisibility(View.VISIBLE);
	            this.sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	        }
	
			if (bChooseMode) {
				sharedTitleView.getTvRight().setVisibility(View.GONE);
				sharedTitleView.getButtonRight().setVisibility(View.GONE);
				sharedTitleView.getButtonRight2().setVisibility(View.GONE);

				// In select mode the banner gets a confirm text. onClick treats
				// getButtonStringRight as the action that submits the picked paths.
				if (this.isSelect) {
					if (bMy){
                        sharedTitleView.initTopBanner("我的文件", "确定");
                    } else{
                        sharedTitleView.initTopBanner("企业文件", "确定");
                    }
				}
			}

			// Forwarding clears isSelect, so the same confirm button forwards the pending content
			// instead of submitting picked paths.
			if (bTransFile) {
				this.isSelect = false;
				sharedTitleView.getButtonRight().setVisibility(View.GONE);
				sharedTitleView.getButtonRight2().setVisibility(View.GONE);

				if (bMy){
                    sharedTitleView.initTopBanner("我的文件", "确定");
                } else {
					sharedTitleView.initTopBanner("企业文件", "确定");
				}
			}
		}
	}

	/**
	 * Click listeners and the adapter are wired before datas is created and the first page is
	 * requested.
	 */
	private void initData() {
		this.initAttachData();

		this.datas = new ArrayList<DocData>();
		if(isSafeEducation){
			getSafeList(keyword, fold_id, safeType, pageIndex);
		}else {
			getList();
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		plAttach = (PullToRefreshListView) this.findViewById(R.id.pl_attach);
		LinearLayout headerView = (LinearLayout) findViewById(R.id.headerView);
		lvAttach = plAttach.getRefreshableView();
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.file_search_bar, null);
		final EditText etInput = (EditText) convertView.findViewById(R.id.etInput);
		ivDel = (ImageView) convertView.findViewById(R.id.ivDel);

		// Only the keyboard's search action runs a search. Returning false leaves the default
		// editor handling in place.
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchDo(etInput);
					imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
				}
				return false;
			}

		});
		// The watcher is detached while the box is cleared; otherwise afterTextChanged would see
		// empty text and start a second reload on top of the getList below.
		ivDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivDel.setVisibility(View.GONE);
				etInput.removeTextChangedListener(mTextWatcher);
				etInput.setText("");
				etInput.addTextChangedListener(mTextWatcher);

				keyword = "";
				pageIndex = 1;
				getList();
			}
		});
		etInput.addTextChangedListener(mTextWatcher);

		headerView.setVisibility(View.VISIBLE);
		// The search bar is added only at the top level, so subfolders have no search box.
		if (!bInFold) { // 不是文件夹
			headerView.addView(convertView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil
					.dip2px(55)));
		}

	}

	/**
	 * Blank input only shows a toast. Otherwise the trimmed text becomes the keyword and page 1 is
	 * reloaded.
	 */
	private void searchDo(EditText etInput) {
		String content = etInput.getText().toString().trim();
		if (StrUtil.isEmptyOrNull(content)) {
			L.toastShort("请输入关键字~");
		} else {
			keyword = content;
			pageIndex = 1;
			getList();
		}

	}

	private void initListView() {
		GlobalUtil.loadComplete(plAttach, ctx, this.canAdmin);

		// 下拉监听事件
		plAttach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshDo();
			}
		});

		// 已经到最后监听事件
		plAttach.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// A next page is requested only when the last getList reply returned a full page,
				// which sets ismListLoadMore. pageIndex is advanced before the request, and
				// onError rolls it back if the request fails.
				if (plAttach.ismListLoadMore()) {
					pageIndex = pageIndex + 1;
					if(isSafeEducation){
						getSafeList(keyword, fold_id, safeType, pageIndex);
					}else {
						getList();
					}
				}
			}

			@Override
			public void onLastItemFast() {

			}

		});
	}

	/**
	 * Wires row taps and long presses to datas, then creates the adapter. List positions include
	 * header views, so each handler subtracts getHeaderViewsCount before indexing datas; with one
	 * header, position 1 maps to index 0.
	 */
	private void initAttachData() {
		plAttach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				curPosition = position - lvAttach.getHeaderViewsCount();
				DocData data = datas.get(curPosition);

				// 点击文件直接打开 ,文件夹则下钻
				if (data.getDocType() == EnumData.DocType.FILE.value()) {
                    // Select mode toggles the file's string form in the shared SelectMediaUtils
                    // path list, capped at nine entries, and a company file without download right
                    // cannot be picked. With nine picked, tapping a tenth shows the limit, while
                    // tapping one of the nine removes it and the button reads "完成8/9".
                    if (isSelect) {
                        if (SelectMediaUtils.getPaths().size() >= 9 && !SelectMediaUtils.getPaths().toString().contains(data.toString())) {
                            L.toastShort("最多上传九个文件！");
                        }else if (type == DocumentFileType.COMPANY.value()&&data.getCanDown()==DocData.docCan.NO.value()) {
                            L.toastShort("该文件没有发送权限！");
                        } else {
                            if (SelectMediaUtils.getPaths().toString().contains(data.toString())) {
                                SelectMediaUtils.getPaths().remove(data.toString());
                            }else{
                                SelectMediaUtils.getPaths().add(data.toString());
                            }
                            getAdapter().notifyDataSetChanged();
                            sharedTitleView.getButtonStringRight().setText("完成" + SelectMediaUtils.getPaths().size() + "/9");
                        }
                    } else {
                        // Outside select mode, a file opens through AttachUtils with a minimal
                        // AttachmentData, passing along canDown and the row's icon view.
                        AttachmentData tmpData = new AttachmentData();
                        tmpData.setUrl(data.getUrl());
                        tmpData.setName(data.getDocName());
                        tmpData.setType(data.getType());
                        tmpData.setFileSize(data.getFileSize());
                        tmpData.setPathRoot(PathUtil.getFilePath());
                        AttachUtils.attachClick(ctx, tmpData, canDown,view.findViewById(R.id.iv_attachment_icon));
                    }
				} else if (data.getDocType() == EnumData.DocType.DOC.value()) {
					// Folders open a new FileActivity that carries the scope and mode flags in the
					// folder DocData and in extras. In select mode it starts for result 1010, so a
					// confirm deep in the tree travels up: each level answers 1010 with
					// selectFileBack and finishes in turn.
					data.setbMy(bMy);
					data.setChooseMode(bChooseMode);
					Intent intent = new Intent(ctx, FileActivity.class);
					intent.putExtra("basedata", data);
					intent.putExtra("isSafeEducation", isSafeEducation);
					intent.putExtra("safeType", safeType);
					intent.putExtra("key_is_select_file", isSelect);
					intent.putExtra("type", bMy ? DocumentFileType.MY.value() : DocumentFileType.COMPANY.value());
					if (isSelect) {
						startActivityForResult(intent, 1010);
					} else {
						startActivity(intent);
					}
				}
			}
		});

		lvAttach.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			    // Choose and forward modes have no context menu, and returning false leaves the
			    // long press unconsumed.
			    if (bChooseMode || bTransFile) {
                    return false;
                }
                curPosition = position - lvAttach.getHeaderViewsCount();
                final DocData tmp = datas.get(curPosition);
                String[] menuStrs = {};
                // Menu entries are matched by the label stored under tag key -1. The row index is
                // saved on the entry first, so rename and move can find it in datas later.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        longDialog.dismiss();
                        String key = (String) v.getTag(-1);
                        if (StrUtil.notEmptyOrNull(key)) {
                            tmp.setItemPosition(curPosition);
                            if (key.equals("重命名")) {
                                reNameDialog(tmp);
                            } else if (key.equals("删除")) {
                                delDialog(tmp);
                            } else if (key.equals("权限设置")) {
                                Intent intent = new Intent(ctx, FileFilterActivity.class);
                                intent.putExtra("docData", tmp);
                                ctx.startActivity(intent);
                            } else if(key.equals("转发")){
                                AttachmentData attachmentData = new AttachmentData(tmp.getId(), tmp.getDocName(), tmp.getType(), tmp.getFileSize(), tmp.getUrl());
                                SytevioApplication.getInstance().setmFilePath(sharedTitleView.getTextViewTitle().getText().toString());
                                TransData transData=new TransData();
                                transData.setOuter(false);
                                transData.setInsideData(attachmentData);
                                transData.setContentType(MsgTypeEnum.FILE.value());
                                SytevioApplication.transData = transData;
                                Intent intent = new Intent(ctx, OpenFileActivity.class);
                                ctx.startActivity(intent);
                            }else if(key.equals("上移")){
                                moveFile(tmp, true);
                            }else if(key.equals("下移")){
                                moveFile(tmp, false);
                            }
                        }
                    }
                };
                // Managers, own files and super admins get edit actions; company folders need
                // canManager or superAdmin for these, and other admins get only the move entries.
                // Others with download right can forward a file, and admins can also move it. A
                // folder with canManager gets the full folder menu. An empty menu shows nothing
                // but still consumes the press.
                if (canAdmin || bMy || superAdmin) {// 我的和公司的文件都可以上下移动
                    if (EnumData.DocType.FILE.value() == tmp.getDocType()) {
                        if (type == DocumentFileType.COMPANY.value()) {
                                menuStrs = new String[] { "重命名", "删除", "转发", "上移", "下移"};
                        } else {
                                menuStrs = new String[] { "重命名", "删除", "转发", "上移", "下移"};
                        }
                    } else {
                        if (type == DocumentFileType.COMPANY.value()) {
                            if (tmp.getCanManager() == DocData.docCan.YES.value() || superAdmin){
                                menuStrs = new String[] { "重命名", "删除", "权限设置", "上移", "下移"};
                            }else{
                                if( ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())){
                                    menuStrs = new String[] { "上移", "下移"};
                                }
                            }
                        } else {
                            menuStrs = new String[] { "重命名", "删除"  , "上移", "下移"};
                        }
                    }
                    if (menuStrs.length > 0) {
                        longDialog = DialogUtil.initLongClickDialog(FileActivity.this, null, menuStrs, onClickListener);
                        longDialog.show();
                    }
                    return true;
                } else if (canDown && EnumData.DocType.FILE.value() == tmp.getDocType()) {
                    if(ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())){
                        menuStrs = new String[] { "转发", "上移", "下移"};
                    }else{
                        menuStrs = new String[]{"转发"};
                    }
                    longDialog = DialogUtil.initLongClickDialog(FileActivity.this, null, menuStrs, onClickListener);
                    longDialog.show();
                    return true;
                } else if (EnumData.DocType.DOC.value() == tmp.getDocType()&&(tmp.getCanManager() == DocData.docCan.YES.value())) {
                    menuStrs = new String[] { "重命名", "删除", "权限设置", "上移", "下移"};
                    longDialog = DialogUtil.initLongClickDialog(FileActivity.this, null, menuStrs, onClickListener);
                    longDialog.show();
                    return true;
                }
			    return false;
			}

		});

		adapter = new DocAdapter(this);

		lvAttach.setAdapter(adapter);

	}


    /**
     * Asks the server to shift a file or folder by one place ("-1" up, "1" down). On success it
     * swaps the entry with its neighbour in datas. Example: moving index 2 up puts it at 1 and the
     * old index-1 entry at 2. At index 0 going up, or at the last index going down, there is no
     * neighbour and datas is unchanged.
     */
    private void moveFile(final DocData docData, final boolean isUp) {
        ServiceParams params = new ServiceParams(RequestType.FILE_MOVE_ORDER.order());
        if(docData.getDocType() == EnumData.DocType.DOC.value()){
            params = new ServiceParams(RequestType.FOLD_MOVE_ORDER.order());
            params.put("classifyId", docData.getDocId());
        }else {
            params.put("documentId", docData.getDocId());
        }
        params.setHasCoId(true);
        params.put("orderNum", isUp ? "-1" : "1");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    int curPosition = docData.getItemPosition();
                    DocData pre = null;
                    DocData next = null;
                    if(curPosition >0 ){
                        pre = datas.get(docData.getItemPosition() - 1);
                    }
                    if(curPosition < datas.size() -1){
                        next = datas.get(docData.getItemPosition() + 1);
                    }
                    // 首项不能上移，末项不能下移
                    if(isUp ){
                        if (pre != null) {
                            datas.set(curPosition, pre);
                            datas.set(curPosition -1, docData);
                        }
                    }else if (next != null) {
                        datas.set(curPosition, next);
                        datas.set(curPosition +1, docData);
                    }
                    adapter.setItems(datas);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // On failure, the title progress bar is hidden and the pull-to-refresh state is
                // closed.
                ViewUtils.hideView(sharedTitleView.getPbTitle());
                loadComplete();
            }
        });
    }

    /**
     * Builds a confirm dialog whose title and message name the kind, file or folder. Only the
     * positive button calls delDoc.
     */
    private void delDialog(final DocData docData) {
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		String title = "";
		if (docData.getDocType() == EnumData.DocType.FILE.value()) {
			title = "文件";
		} else if (docData.getDocType() == EnumData.DocType.DOC.value()) {
			title = "目录";
		}
		builder.setTitle("删除" + title);
		builder.setMessage("确定删除" + title + "“" + docData.getDocName() + "”吗?");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delDoc(docData);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * The message counts the paths held in SelectMediaUtils, and confirming hands them back
	 * through selectFileBack.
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

		}, "确定要上传" + SelectMediaUtils.getPaths().size() + "个文件吗?");
		mDialog.show();
	}

    /**
     * Returns RESULT_OK and finishes. The picked paths are attached as the "FILE-PATH" string, the
     * list's toString form, only when the application holds a DocData.
     */
    public void selectFileBack() {
        Intent intent = new Intent();
        if(SytevioApplication.getInstance().getDocData()!= null)
           intent.putExtra("FILE-PATH", SelectMediaUtils.getPaths().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

	// //////////////////////// 删除 /////////////////////////

	private void delDoc(final DocData docData) {
		// Files and folders use different requests and id keys, and any other doc type builds no
		// params and sends nothing. On success the entry is removed from datas by equals and the
		// adapter is refreshed, with no reload.
		ServiceParams params = null;
		if (docData.getDocType() == EnumData.DocType.FILE.value()) {
			params = new ServiceParams(RequestType.FILE_DELETE.order());
			params.put("documentId", docData.getDocId());
		} else if (docData.getDocType() == EnumData.DocType.DOC.value()) {
			params = new ServiceParams(RequestType.FOLD_DELETE.order());
			params.put("classifyId", docData.getDocId());
		}

		if (params != null) {
			params.setHasCoId(true);
			UserService.getDataFromServer(true,params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx resultEx) {
					if (resultEx.isSuccess()) {
						datas.remove(docData);
						adapter.setItems(datas);
						L.toastShort("删除成功!");
					}
				}

			});
		}

	}

	// /////////////// 添加文件菜单 ////////////////

	@Override
	public void onClick(View v) {
		// Title-bar clicks are dispatched by comparing the clicked view with each button in turn.
		if (v == this.sharedTitleView.getButtonRight()) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					othDialog.dismiss();
					// Entries are told apart by their integer tag. The cases line up with the
					// label order passed below: 0 file, 1 picture, 2 video, 3 new folder.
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
			othDialog = DialogUtil.initLongClickDialog(this, null,new String[] { "文件", "图片",  "视频", "新建目录" }, onClickListener);
			othDialog.show();
		} else if (v == this.sharedTitleView.getButtonLeft()) {
			// Back returns RESULT_OK without data.
			this.setResult(RESULT_OK);
			this.finish();
		} else if (v == this.sharedTitleView.getButtonRight2()) {
			Intent intent = new Intent(ctx, UpDownActivity.class);
			startActivity(intent);
		
		} else if (v == this.sharedTitleView.getTvRight()) {
			// Manage opens FileManageActivity at the top level, where docData is null, or
			// FileFilterActivity for the current folder.
			if (!bInFold) {
				Intent intent = new Intent(ctx, FileManageActivity.class);
				intent.putExtra("docData", docData);
				ctx.startActivity(intent);
			} else {
				Intent intent = new Intent(ctx, FileFilterActivity.class);
				intent.putExtra("docData", docData);
				ctx.startActivity(intent);
			}
		} else if (v == this.sharedTitleView.getButtonStringRight()) {
			// In select mode, confirm submits the picked paths, or shows a toast when none are
			// picked. Otherwise it confirms forwarding into this folder.
			if (isSelect) {
                if(StrUtil.listNotNull(SelectMediaUtils.getPaths())){
                    uploadConfirm(null,
                            null);
                }else{
                    L.toastShort("请选择文件！");
                }
			} else {
			/*  转发文件 */
				String toContent = getTransTitle();
				Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// upLoadTransFile reads SytevioApplication.transData, so it must run
							// before afterUpFile sets it to null.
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

		}
	}

    /**
     * Ends a forward or share: it finishes this screen, clears transData, and sets mFileClose so
     * every FileActivity that resumes afterwards runs chooseFileBack. The OpenFileActivity
     * instance is finished too.
     */
    private void afterUpFile() {
        this.finish();
        SytevioApplication.transData = null;
        SytevioApplication.getInstance().setmFileClose(true);
        OpenFileActivity.getInstance().finish();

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
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = etInput.getText().toString().trim();
				// Empty input only shows a toast; the dialog closes either way.
				if (StrUtil.notEmptyOrNull(input)) {
					newFold(etInput.getText().toString().trim());
				} else {
					L.toastShort("请输入目录名称!");
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}

	/**
	 * Creates the folder under fold_id in the current scope ("1" own, "2" company). On success the
	 * list reloads through refreshDo.
	 */
	private void newFold(String foldName) {
		ServiceParams params = new ServiceParams(RequestType.FOLD_ADD.order());
		params.setHasCoId(true);
		params.put("classifyPid", fold_id);
		params.put("classifyType", bMy ? "1" : "2");
		params.put("classifyName", foldName);

		UserService.getDataFromServer(true,params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					refreshDo();
					L.toastShort("新建目录成功!");
				}
			}
		});
	}

	/**
	 * Pre-fills the old name and places the cursor before the extension for files, or at the end
	 * for folders. For "plan.docx" the cursor lands at 4, before the dot. A file name without a
	 * dot gives -1, setSelection throws, and the catch leaves the cursor where setText put it.
	 */
	private void reNameDialog(final DocData docData) {
		final String oldName = docData.getDocName();
		final int docType = docData.getDocType();
		String title = "";
		if (docType == EnumData.DocType.FILE.value()) {
			title = "修改文件名称";
		} else if (docType == EnumData.DocType.DOC.value()) {

			title = "修改目录名称";
		}
		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.view_file_new_fold, null);
		final EditText etInput = (EditText) view.findViewById(R.id.etInput);

		if (StrUtil.notEmptyOrNull(oldName)) {
			etInput.setText(oldName);
			try {
				if (docType == EnumData.DocType.FILE.value()) {
					etInput.setSelection(oldName.lastIndexOf("."));
				} else {
					etInput.setSelection(oldName.length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CommonXUtil.autoKeyBoardShow(etInput);
		builder.setTitle(title);
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = etInput.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(input)) {
					reName(etInput.getText().toString().trim(), docData);
				} else {
					L.toastShort("请输入新的名称!");
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}

	/**
	 * The request target comes from datas at curPosition, while the local update goes to docData's
	 * stored item position. Both point at the long-pressed row, because the menu copies
	 * curPosition into itemPosition just before this dialog opens.
	 */
	private void reName(final String newName, final DocData docData) {
		DocData tmp = datas.get(curPosition);
		String docId = tmp.getDocId();

		int docType = tmp.getDocType();
		ServiceParams params = null;
		if (docType == EnumData.DocType.FILE.value()) {
			params = new ServiceParams(RequestType.FILE_NAME_UPADTE.order());
			params.put("documentId", docId);
			params.put("documentName", newName);
		} else if (docType == EnumData.DocType.DOC.value()) {
			params = new ServiceParams(RequestType.FOLD_NAME_UPDATE.order());
			params.put("classifyId", docId);
			params.put("classifyName", newName);
		}
		params.setHasCoId(true);
		UserService.getDataFromServer(true,params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					docData.setDocName(newName);
					datas.set(docData.getItemPosition(), docData);
					adapter.setItems(datas);
				}
			}
		});

	}
	
	/**
	 * Safety-education catalogue listing. Its parameters shadow the fields of the same names.
	 * Unlike getList it has no generation check, page 1 replaces datas with a new list, and the
	 * load-more flag is left as it is.
	 */
	private void getSafeList(final String keyword, String foldId, int type, final int pageIndex) {
		ServiceParams params = new ServiceParams(RequestType.SAFETY_EDUCATION_CATALOG_FILE_LIST.order());
        params.setHasCoId(true);
        params.put("safetyEducationDocumentType", type);
        if (StrUtil.notEmptyOrNull(foldId))
            params.put("docParentId", foldId);
        params.put("page", String.valueOf(pageIndex));
        if (pageIndex == 1){
            ViewUtils.showView(ctx.sharedTitleView.getPbTitle());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                loadComplete();
                if (resultEx.isSuccess()) {
                    if (pageIndex == 1){
                        datas = new ArrayList<DocData>();
                    }

                    List<DocData> tmp = resultEx.getDataArray(DocData.class);

                    if (StrUtil.listNotNull(tmp)) {
                        datas.addAll(tmp);
                    }

                    adapter.setItems(datas);

                    if (StrUtil.notEmptyOrNull(keyword) && StrUtil.listIsNull(tmp)) {
                        L.toastShort("没有找到相关文件！");
                    }

                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // The field is rolled back only if it still equals the failed page, so a refresh
                // that reset it to 1 meanwhile is kept.
                if (pageIndex > 1 && pageIndex == FileActivity.this.pageIndex) {
                    FileActivity.this.pageIndex--;
                }
                ViewUtils.hideView(ctx.sharedTitleView.getPbTitle());
                loadComplete();
            }
        });		
	}

	private void getList() {
		//获取列表
		ServiceParams params = new ServiceParams(RequestType.FOLD_FILE_QUERY.order());
		params.setHasCoId(true);
		if (StrUtil.notEmptyOrNull(keyword)) {
			params.put("keyword", keyword);
		}
		params.put("ownType", bMy ? "1" : "2");
		params.put("docParentId", fold_id);
		params.put("classifyType", bMy ? "1" : "2");// 我的文件请求1
														// 公司请求2
		params.put("page", String.valueOf(pageIndex));
		
		// First-page requests start a new generation and show the title progress bar. Later pages
		// keep the current generation, so their replies append.
		if(pageIndex == 1){
			listGen++;
			ViewUtils.showView(sharedTitleView.getPbTitle());
		}
		// Page and generation are captured per request, and the callback compares them with the
		// fields as they stand when the reply arrives.
		final int reqPage = pageIndex;
		final int reqGen = listGen;

		// 请求服务器
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// Example: a search sends generation 3, then clearing the box sends generation 4.
				// If the search reply arrives last, it sees 3 != 4 and is dropped without touching
				// datas.
				if (reqGen != listGen) {
					return;
				}
				if (resultEx.isSuccess()) {
					// Page 1 clears and refills the same list object rather than replacing it.
					if (reqPage == 1)
						datas.clear();
					List<DocData> tmp = resultEx.getDataArray(DocData.class);

					if (StrUtil.listNotNull(tmp)) {
						datas.addAll(tmp);
					}

					adapter.setItems(datas);

					// A page counts as 15 rows. A reply of 15 or more rows allows another
					// load-more, while fewer or none ends paging; 15 rows on page 2 permit page 3,
					// and 7 rows stop.
					if (tmp == null || tmp.size() < 15) {
						plAttach.setmListLoadMore(false);
					} else {
						plAttach.setmListLoadMore(true);
					}
					if (StrUtil.notEmptyOrNull(keyword) && StrUtil.listIsNull(tmp)) {
						L.toastShort("没有找到相关文件！");
					}

					loadComplete();
				}
			}
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Rollback happens only when the failed page is still current and beyond 1, so the
				// next last-row event asks for that page again. Example: page 3 fails, pageIndex
				// returns to 2, and the next scroll requests 3.
				if (reqGen == listGen && reqPage > 1 && reqPage == pageIndex) {
					pageIndex--;
				}
				ViewUtils.hideView(sharedTitleView.getPbTitle());
				loadComplete();
			}
		});

	}

	public void loadComplete() {
		// Ends the pull-to-refresh state through GlobalUtil, passing !bChooseMode as the third
		// argument.
		GlobalUtil.loadComplete(plAttach, ctx, !bChooseMode);
	}

	// -------- 数据 -----------

	private void refreshDo() {
		// Reloads from page 1 after ComponentContstants.DELAY_TIME_ES milliseconds, on a Handler
		// tied to the calling thread's looper. The keyword is kept, so a refresh keeps the current
		// search.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex = 1;
				if(isSafeEducation){
					getSafeList(keyword, fold_id, safeType, pageIndex);
				}else {
					getList();
				}  
			}
		}, ComponentContstants.DELAY_TIME_ES);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK results are handled. 201 uploads one video path from the extras. 311
			// uploads each image in SelectArrUtil and then clears it. 313 sends each
			// SelectMediaUtils path through the size check and clears the list. 1010 passes a
			// subfolder's pick further up.
			switch (requestCode) {
			case 201:
				Long time = data.getExtras().getLong("video_time");
				String filePath = data.getExtras().getString("video_path");
				Uri fileUri = data.getExtras().getParcelable("video_uri");
				MediaData mediaData = new MediaData();
				mediaData.setPath(filePath);
				mediaData.setDuration(time);
				mediaData.setFileUri(fileUri);
				upLoadFile(mediaData.getPath(), AttachType.VIDEO.value());
				break;

			case 311:
				for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
					upLoadFile(SelectArrUtil.getInstance().getSelImg(i), AttachType.PICTURE.value());
				}
				SelectArrUtil.getInstance().clearImage();
				break;
			case 313:
                for(int i=0;i<SelectMediaUtils.getPaths().size();i++){
                    uploadLocalFile(SelectMediaUtils.getPaths().get(i));
                }
                SelectMediaUtils.getPaths().clear();
				break;
			case 1010:
				selectFileBack();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void uploadLocalFile(String path) {
		File tmp = new File(path);
		// Missing or zero-length files only show a toast.
		if (!tmp.exists() || tmp.length() <= 0) {
			L.toastShort("文件不存在!");
		} else {
			// The limit equals 1328 × 1024 × 1024 bytes, the 1328 MB in the message. A file of
			// exactly that size or larger is refused.
			if (tmp.length() < 1392508928) {
				upLoadFile(path, AttachType.FILE.value());
			} else {
				L.toastShort("文件大小不能超过1328MB!");
			}

		}

	}

	/**
	 * Queues an upload as three database records and starts AttachService. UpAttachData describes
	 * the file, WaitSendData carries the add-file request, and WaitUpFileData ties the path and
	 * attach type to that request's gId. The order matters because later records take ids from
	 * earlier ones.
	 */
	public void upLoadFile(String path, int attachType) {

		itype_up_file = RequestType.FILE_UPLOAD.order();
		itype_up_file_add = RequestType.FILE_ADD.order();

		UpAttachParams upAttachParams;
		try {
			File tmp = new File(path);

			if (!tmp.exists()) {
				L.toastShort("文件不存在~");
				return;
			}

			// Size is stored in whole kilobytes, truncated, so a 2560-byte file gives 2.5 and is
			// saved as 2.
			UpAttachData data = new UpAttachData(bId, // id
					itype_up_file,// type
					tmp.getName(),// name
					"", // file_path
					(long) (tmp.length() / 1024.0d), tmp.getAbsolutePath()); // file_size

			getDbUtil().save(data);

			upAttachParams = new UpAttachParams(itype_up_file_add);
			// Company uploads send the company id and own uploads do not. documentType and
			// classifyId place the file in this scope and folder.
			upAttachParams.setHasCoId(!bMy);
			upAttachParams.setFileIType(itype_up_file);
			upAttachParams.setDocumentType(bMy ? "1" : "2");
			upAttachParams.setClassifyId(fold_id);

			WaitSendData sendData = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(),
					upAttachParams.toString(), SytevioApplication.getgMCoId());

			getDbUtil().save(sendData, false);

			// The gId of the record that findTop returns links the file record to the request, and
			// that record is what AttachService receives.
			WaitSendData top = getDbUtil().findTop(WaitSendData.class);

			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), path, attachType);
			StringBuffer sb = new StringBuffer();
			// Takes the largest globalId in up_attach_data as the business id; ifnull turns the
			// empty-table NULL into 1.
			sb.append("select  ifnull(max(globalId),1) as max_id from up_attach_data");
			Integer globalId = getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id");
			waitUpFileData.setBusiness_id(globalId);

			getDbUtil().save(waitUpFileData, false);

			/** 上传 注意发消息 */
			Intent intent = new Intent(ctx, AttachService.class);
			intent.putExtra("key_attach_op", top);
			startService(intent);

			L.toastShort("上传中，请稍候...");

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}
	
	/** 转发上传 */
    public String getTransTitle() {
        // Builds the forwarding prompt; it names the attachment when one can be found. Chat
        // messages count only without a file path and only when they are file or video messages
        // whose content parses as an AttachmentData. A discussion uses the first attachment in its
        // files JSON, and a plain AttachmentData is used as is.
        String transTitle = "确定转发到此处吗?";

        AttachmentData attData = null;

        /** 用于转发的数据 {@link TransData#insideData } */
        BaseData insideData = SytevioApplication.transData.getInsideData();

        if (insideData == null) {
            L.e("没有可转发的内容");
        } else {

            /** 聊天数据转发 */
            if (insideData instanceof MsgData) {
                MsgData msgData = (MsgData) insideData;

                /** 聊天消息内容中有file_path字段,表明消息中的内容支持文件上传流程 */
                if (StrUtil.isEmptyOrNull(msgData.getFilePath())) {

                    if (msgData.getType() == MsgTypeEnum.FILE.value()
                            || msgData.getType() == MsgTypeEnum.VIDEO.value()) {
                        attData = AttachmentData
                                .fromString(AttachmentData.class,
                                        msgData.getContent());
                    }
                }
            }
            /** 讨论转发 */
            else if (insideData instanceof DiscussProgress) {
                DiscussProgress progress = (DiscussProgress) insideData;
                if (StrUtil.notEmptyOrNull(progress.getFiles())) {
                    List<AttachmentData> tmpDatas = JSON.parseArray(
                            progress.getFiles(), AttachmentData.class);
                    if (tmpDatas == null || tmpDatas.size() <= 0) {
                        return transTitle;
                    }
                    // 就取附件集合中的第1个去确定是哪个附件需要转发
                    attData = tmpDatas.get(0);
                }
            }
            /** 其它文件转发 [保留框架] */
            else if (insideData instanceof AttachmentData) {
                attData = (AttachmentData) insideData;
            }

            if (attData != null) {
                transTitle = "确定要上传" + attData.getName();
            }
        }
        return transTitle;
    }
	/**
	 * Forwards the pending content into this folder. Chat messages with a file path take the
	 * upLoadFile route when their type is 1, 2, 3 or 5. Otherwise an AttachmentData is derived
	 * much as in getTransTitle, where voice and image messages use their content for both
	 * constructor arguments, and it is queued by its URL.
	 */
	public void upLoadTransFile() {
		AttachmentData attData = null;

		/** 用于转发的数据 {@link TransData#insideData } */
		BaseData insideData = SytevioApplication.transData.getInsideData();

		if (insideData == null) {
			L.e("没有可转发的内容");
		} else {

			/** 聊天数据转发 */
			if (insideData instanceof MsgData) {
				MsgData msgData = (MsgData) insideData;
				/** 聊天消息内容中有file_path字段,表明消息中的内容支持文件上传流程 */
				if (StrUtil.isEmptyOrNull(msgData.getFilePath())) { // 在文件内部转发

					if ((msgData.getType() == MsgTypeEnum.VOICE.value())
							|| msgData.getType() == MsgTypeEnum.IMAGE.value()) { // 语音、图片

						attData = new AttachmentData(msgData.getContent(), msgData.getContent());
						attData.setType(msgData.getType());
						attData.setPicScale(msgData.getPicRadio());

					} else if (msgData.getType() == MsgTypeEnum.FILE.value()
							|| msgData.getType() == MsgTypeEnum.VIDEO.value()) {
						attData = AttachmentData
								.fromString(AttachmentData.class,
										msgData.getContent());
					}
				} else { // 走文件上传流程
						// Message types other than these four are skipped without a message.
						if (msgData.getType() == 1
								|| msgData.getType() == 2
								|| msgData.getType() == 3
								|| msgData.getType() == 5) {

							upLoadFile(msgData.getFilePath(), msgData.getType());
						}
					}
			}

			/** 讨论转发 */
			else if (insideData instanceof DiscussProgress) {
				DiscussProgress progress = (DiscussProgress) insideData;
				if (StrUtil.notEmptyOrNull(progress.getFiles())) {
					List<AttachmentData> tmpDatas = JSON.parseArray(
							progress.getFiles(), AttachmentData.class);
					if (tmpDatas == null || tmpDatas.size() <= 0) {
						L.e("没有附件，不发送");
						return;
					}

					// 就取附件集合中的第1个去确定是哪个附件需要转发
					attData = tmpDatas.get(0);
				}

			}
			/** 其它文件转发 [保留框架] */
			else if (insideData instanceof AttachmentData) {
				attData = (AttachmentData) insideData;
			}

			if (attData != null) {

				itype_up_file = RequestType.FILE_UPLOAD.order();
				itype_up_file_add = RequestType.FILE_ADD.order();

				try {
					/** Step 1 先传文件自己的数据 */

					UpAttachParams upAttachParams;
					upAttachParams = new UpAttachParams(itype_up_file_add);
					// Forwarded items always send the company id, while upLoadFile sends it only
					// in company scope.
					upAttachParams.setHasCoId(true);
					upAttachParams.setFileIType(itype_up_file);
					upAttachParams.setDocumentType(bMy ? "1" : "2");
					upAttachParams.setClassifyId(fold_id);

					WaitSendData sendData = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(),
							upAttachParams.toString(),SytevioApplication.getgMCoId());

					getDbUtil().save(sendData, false);

					WaitSendData top = getDbUtil().findTop(WaitSendData.class);

					/** Step 2 传文件相关的数据 */
					WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), attData.getUrl(), AttachType.FILE.value());
					waitUpFileData.setBusiness_id(top.getgId());
					getDbUtil().save(waitUpFileData, false);

					/** Step 3 上传 发消息 */
					Intent intent = new Intent(ctx, AttachService.class);
					intent.putExtra("key_attach_op", top);
					startService(intent);

				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}

		}
	}
	
	@Override
	public void onPause() {
		// The receiver registered in onResume is removed here, so upload progress is only logged
		// while this screen is in front.
		super.onPause();
		if (attachReceive != null)
			ctx.unregisterReceiver(attachReceive);
	}


	@Override
	public void onResume() {
		super.onResume();
		// A finished forward or share sets mFileClose, and each instance checks it on resume so
		// the stack unwinds.
		if (SytevioApplication.getInstance().ismFileClose()) {
            chooseFileBack();
		}

		if (attachReceive != null) {
			IntentFilter filter = new IntentFilter();
			// Listens for the "com.sytevio.wq.UploadCountService" action, which carries
			// PercentData updates.
			filter.addAction("com.sytevio.wq.UploadCountService");
			filter.setPriority(Integer.MAX_VALUE);
			ctx.registerReceiver(attachReceive, filter);
		}
	}

	private void chooseFileBack() {
        // Unwinding stops at the screen whose title equals mFilePath, the title saved when the
        // forward began, and both flags are cleared there. Any other instance returns RESULT_OK
        // and finishes, adding the application's DocData string as "FILE-PATH" when present, so
        // the next one down resumes and checks again.
        if (StrUtil.notEmptyOrNull(SytevioApplication.getInstance().getmFilePath()) && SytevioApplication.getInstance().getmFilePath().equals(sharedTitleView.getTextViewTitle().getText().toString())) {
            SytevioApplication.getInstance().setmFileClose(false);
            SytevioApplication.getInstance().setmFilePath(null);
        } else {
            Intent intent = new Intent();
            if (SytevioApplication.getInstance().getDocData() != null)
                intent.putExtra("FILE-PATH", SytevioApplication.getInstance().getDocData().toString());
            ctx.setResult(RESULT_OK, intent);
            ctx.finish();
        }
	}

	// //////////////////////////////////// 接收 /////////////////////////////////////

	private AttachMsgReceiver attachReceive = new AttachMsgReceiver() {
		// Reads a PercentData from "upload_data". A null success flag means the upload is still
		// running, true means it finished and false means it failed; all three cases are only
		// logged.
		public void uploadCountReceived(android.content.Intent intent) {
			if (intent == null)
				return;
			PercentData percentData = (PercentData) intent.getSerializableExtra("upload_data");

			if (percentData == null)
				return;

			if (percentData.isSuccess() == null) {// 在上传
				if (percentData.getPercent() != null)
					L.e("id percent = " + percentData.getId() + " == " + percentData.getPercent());
			} else if (percentData.isSuccess()) { // 文件上传成功
				L.e("id  = " + percentData.getId() + "文件上传成功");
			} else { // 失败
				L.e("id  = " + percentData.getId() + "文件上传失败");
			}
		};

	};

	/**
	 * Keeps the clear icon in step with the search box, and reloads the unfiltered list as soon as
	 * the box becomes empty, without waiting for a search action.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		/**
		 * 编辑框内容改变的时候会执行该方法
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;

		}

		/**
		 * 编辑框内容改变之前会执行该方法
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * 编辑框内容改变之后会执行该方法
		 */
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// temp holds the text captured by onTextChanged. The empty catch discards any
				// exception from this step or from the reload.
				int retainCount = temp.length();
				if (retainCount > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
					// Emptying the box by deleting text resets the keyword and page and reloads,
					// just as the clear icon does.
					keyword = "";
					pageIndex = 1;
					getList();
                    ivDel.setVisibility(View.GONE);
                }
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this finished
        // instance.
        EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		int type = event.type;
		// Types 18, 38 and 4 each start a delayed reload, and 18 also shows an upload-success
		// toast. Other types are ignored.
		if (type==18) {
			L.toastLong("文件上传成功!");
			refreshDo();
		} else if (type==38) {
			refreshDo();
		} else if (type==4) {
			refreshDo();
		}
	}

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        if (data == null) {
            return;
        }
        // For a local download-finished push, the message is parsed as an AttachmentData. When it
        // has a local path, the saved file is offered through AttachUtils. The list reloads
        // whenever the message is non-empty, and other push types get only the base handling.
        if (data.getMsgType() == LocalPushType.LOCAL_DOWNLOAD_FILE_SUCCESS.order()) {
            /**
             *    文件下载已经保存到外部·,但是应该呈现阅览下载的文件
             */
            String message = data.getMessage();
            if (StrUtil.notEmptyOrNull(message)) {
                AttachmentData attachmentData = MsgData.fromString(AttachmentData.class, message);

                if (attachmentData != null && StrUtil.notEmptyOrNull(attachmentData.getLoaclUrl())) {
                    AttachUtils.downloadFinishDialog(ctx, new File(attachmentData.getLoaclUrl()), attachmentData.getName());
                }
                refreshDo();
            }
        }

    }

    /**
     * The select-mode tap handler uses this to redraw rows after toggling a pick.
     */
    public DocAdapter getAdapter() {
        return adapter;
    }

    public int getType() {
        return type;
    }

}
