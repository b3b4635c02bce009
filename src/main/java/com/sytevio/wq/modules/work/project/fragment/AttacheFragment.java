/*
 * Lists, uploads and deletes attachments for the detail screen that hosts it, taking the owner id
 * from whichever of five host activity types it finds. onActivityCreated reads that id and builds
 * an AttachUtils whose list queries and long-press deletes go through getAttachParam and
 * attachItemLongClick. The right title button opens a picker menu. The picker's result comes back
 * to onActivityResult, which passes each selected path to upDo, and upLoadFile then stores the
 * upload in the local database and starts AttachService. Download and upload receivers are
 * registered in onResume and unregistered in onPause, so those two callbacks must stay paired.
 */
package com.sytevio.wq.modules.work.project.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.scrollablelayout.ScrollableHelper;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.param.UpAttachParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.discuss.DiscussAttachActivity;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.crm.CustomerAttachActivity;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureAttachActivity;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;

import java.io.File;
import java.util.List;

public class AttacheFragment extends TitleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Cast from the host activity in onActivityCreated, so any host that is not a
     * SharedDetailTitleActivity fails at that cast.
     */
    protected SharedDetailTitleActivity ctx;
    /**
     * onActivityCreated sets at most one of pjData, tkData, dId, customerId and disclosureId,
     * because its type checks form an else-if chain.
     */
    protected ProjectData pjData;
    protected TaskData tkData;
    protected AttachUtils attachUtils;
    /**
     * setNeedAdd changes only this field; the value reaches AttachUtils when initAttachUtil runs.
     */
    private boolean needAdd = true;
    private String dId;
    /**
     * Kept in a field so the option click handler can dismiss the menu it came from.
     */
    private Dialog uploadFileDialog;
    private String customerId;
    private String disclosureId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ctx = (SharedDetailTitleActivity) getActivity();

        if (ctx instanceof ProjectDetailActivity) {
            pjData = ((ProjectDetailActivity) ctx).getPjData();
        } else if (ctx instanceof TaskDetailActivity) {
            tkData = ((TaskDetailActivity) ctx).getTaskData();
        } else if (ctx instanceof DiscussAttachActivity) {
            dId = ((DiscussAttachActivity) ctx).getDid();
        } else if (ctx instanceof CustomerAttachActivity) {
            customerId = ((CustomerAttachActivity) ctx).getCustomerId();
        }else if(ctx instanceof SafeDisclosureAttachActivity){
        	disclosureId = ((SafeDisclosureAttachActivity)ctx).getDisclosureId();
        }

        // The anonymous subclass passes bCC as false and reads the owner fields each time it is
        // called, not when it is built, so the list and delete requests follow whichever host id
        // was found.
        this.attachUtils = new AttachUtils(ctx, null) {

            @Override
            public boolean itemLongClick(AttachmentData ad, int idx) {
                attachItemLongClick(ad, idx, false, tkData, pjData, dId, customerId);
                return true;
            }

            @Override
            public ServiceParams getParams(Integer page, Integer itype_attach) {
                return getAttachParam(page, itype_attach, false, tkData, pjData, dId, customerId);
            }
        };

        // Must run after attachUtils is assigned, because initAttachUtil does nothing while it is
        // null.
        initAttachUtil();

    }

    protected void initAttachUtil() {
        if (attachUtils != null) {
            attachUtils.setNeedAdd(isNeedAdd());
            attachUtils.initData();
        }
    }

    public void getAttachData() {
        if (attachUtils != null)
            attachUtils.getAttach(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_attache, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void btRightClick() {
        showBt();
    }

    /**
     * Binds this fragment as the right button's click listener, which is how its taps reach
     * onClick below, and runs the refresh check on every btRightClick.
     */
    private void showBt() {
        if (ctx != null) {
            ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
            ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
            if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_ATTACH, true)) {
                // 如果需要刷新，就重新获取附件
                attachUtils.getAttach(null, null);
            }
        }
    }

    public void hideBt() {
        if (ctx != null) {
            ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
        }
    }

	public void addAttach() {
		View.OnClickListener listener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The menu is dismissed before any picker starts, whichever option was tapped.
				uploadFileDialog.dismiss();
				// The option's tag picks the picker to start; a tag outside 0 to 4 only closes the
				// menu.
				switch ((Integer)v.getTag()) {
				case 0:
					SelectMediaUtils.addPic(ctx);
					break;
				case 1:
					SelectMediaUtils.addVideo(ctx, 1);
					break;
				case 2:
					SelectMediaUtils.addMyFile(ctx);
					break;
				case 3:
					SelectMediaUtils.addCompanyFile(ctx);
					break;
				case 4:
					SelectMediaUtils.addLocalFile(ctx);
					break;
				default:
					break;
				}
			}
			
		};
		// Builds a new dialog on each call and stores it in uploadFileDialog for the handler
		// above.
		uploadFileDialog = DialogUtil.initLongClickDialog(ctx, null, new String[]{"图片","视频","我的文件","企业文件","本地文件"}, listener);
		uploadFileDialog.show();
	}

    @Override
    public void onClick(View view) {
    	// Compared by identity with the title's right button, the view bound to this listener in
    	// showBt.
    	if (view == ctx.sharedTitleView.getButtonRight()) {
            addAttach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (attachUtils != null) {
            attachUtils.onResume();
            // A receiver is registered only when AttachUtils supplies one, at the highest priority
            // so that it comes ahead of other receivers of ordered broadcasts for its action.
            if (this.attachUtils.getDownReceive() != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.sytevio.wq.DownloadCountService");
                filter.setPriority(Integer.MAX_VALUE);
                ctx.registerReceiver(attachUtils.getDownReceive(), filter);
            }
            if (attachUtils.getUploadReceive() != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.sytevio.wq.UploadCountService");
                filter.setPriority(Integer.MAX_VALUE);
                ctx.registerReceiver(attachUtils.getUploadReceive(), filter);
            }
        }
    }


    /**
     * Unregisters the same receivers that onResume registered, using the same null tests, so the
     * two calls stay balanced across pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (attachUtils != null) {
            if (attachUtils.getDownReceive() != null) {
                ctx.unregisterReceiver(attachUtils.getDownReceive());
            }
            if (attachUtils.getUploadReceive() != null) {
                ctx.unregisterReceiver(attachUtils.getUploadReceive());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers upload nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Each request code leads to one upload path: 311 to upPic, 201 to upVideo, 313 to
        // upFileDo and 314 to upFileById. Other codes go only to the superclass.
        switch (requestCode) {
            case 311:
                upPic();
                break;
            case 201:
                upVideo(data);
                break;
            case 313:
                upFileDo(data);
                break;
            case 314:
				upFileById(data);
            	break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each entry in the shared path list is parsed here as a DocData, turned into an
     * AttachmentData, saved through LnUtil, and then its URL is passed to upDo as the path.
     */
    private void upFileById(Intent data) {
		if(data!=null){
			for (int i = 0; i < SelectMediaUtils.getPaths().size(); i++) {
				DocData docData=BaseData.fromString(DocData.class, SelectMediaUtils.getPaths().get(i));
				AttachmentData attachmentData=new AttachmentData(docData.getId(), docData.getDocName(), docData.getType(), docData.getFileSize(), docData.getUrl());
				LnUtil.saveAttachData(attachmentData, null);
				upDo(attachmentData.getUrl(), attachmentData.getType());
			}
			// Clearing the shared path list keeps the next picker result from uploading these
			// entries again.
			SelectMediaUtils.getPaths().clear();
		}
	}

	/**
	 * Uploads each image held in the SelectArrUtil singleton as a picture, then empties the
	 * singleton.
	 */
	protected void upPic() {
        for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
            upDo(SelectArrUtil.getInstance().getSelImg(i), AttachType.PICTURE.value());
        }
        SelectArrUtil.getInstance().clearImage();
    }
    /**
     * Reads duration, path and URI from the result extras, but only the path and the video type
     * reach upDo; data must be non-null here.
     */
    protected void upVideo(Intent data) {
        Long time = data.getExtras().getLong("video_time");
        String filePath = data.getExtras().getString("video_path");
        Uri fileUri = data.getExtras().getParcelable("video_uri");

        MediaData vr = new MediaData();
        vr.setPath(filePath);
        vr.setDuration(time);
        vr.setFileUri(fileUri);
        upDo(vr.getPath(), AttachType.VIDEO.value());
    }

    protected void upFileDo(Intent data) {
        data.getStringExtra("FILE-PATH");
        for (int i = 0; i < SelectMediaUtils.getPaths().size(); i++) {
            File tmp = new File(SelectMediaUtils.getPaths().get(i));
            // Entries that are missing or have zero length are skipped with a toast instead of
            // being uploaded.
            if (!tmp.exists() || tmp.length() <= 0) {
                L.toastShort("文件不存在!");
                continue;
            }
            // 1024 * 1024 * 1328 is 1,392,508,928 bytes, which fits in an int; a file of that size
            // or larger is rejected with a toast.
            if (tmp.length() < 1024 * 1024 * 1328) {

                upDo(SelectMediaUtils.getPaths().get(i), AttachType.FILE.value());
            } else {
                L.toastShort("文件大小不能超过1328MB!");
            }
        }
        SelectMediaUtils.getPaths().clear();
    }

    /**
     * Picks the request types and owner id from the first owner found, checking project, then
     * task, then customer. If none is set, as with a discussion or disclosure host, nothing is
     * uploaded.
     */
    protected void upDo(String path, int type) {
        if (pjData != null) {
            upLoadFile(path, type, RequestType.PROJECT_UP_FILE.order(),
                    RequestType.PROJECT_UP_FILE_ADD.order(), Integer.parseInt(pjData.getProjectId()), ctx,
                    pjData.getgCoId());
        } else if (tkData != null) {
            upLoadFile(path, type, RequestType.TASK_UP_FILE.order(), RequestType.TASK_UP_FILE_ADD.order(),
                    Integer.parseInt(tkData.getTkId()), ctx, tkData.getgCoId());
        } else if (customerId != null) {
            // Customer uploads use WEBO_UP_FILE and the application-wide company id, not a company
            // id from the record.
            upLoadFile(path, type, ComponentRequestType.WEBO_UP_FILE.order(),
                    RequestType.CUSTOMTER_UP_FILE_ADD.order(), Integer.parseInt(customerId), ctx,
                    SytevioApplication.getgMCoId());
        }
    }

    public boolean isNeedAdd() {
        return needAdd;
    }

    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
    }

    @Override
    public View getScrollableView() {
        return this.attachUtils.lvAttach;
    }

    /**
     * Builds the list request for the first owner present, checking task, then project, then
     * discussion id, then customer id. bCC changes only the project request type, and null is
     * returned when no owner is present.
     */
    public ServiceParams getAttachParam(Integer page, Integer itype_attach, boolean bCC, TaskData tkData,
                                        ProjectData pjData,
                                        String dId, String customerId) {
        ServiceParams pms = null;
        if (tkData != null && tkData.getTkId() != null) {

            pms = new ServiceParams(RequestType.TASK_ATTACH_LIST.order());
            pms.put("tkId", tkData.getTkId());

        } else if (pjData != null && pjData.getProjectId() != null) {
            if (bCC) {
                pms = new ServiceParams(RequestType.CC_GET_PROJECT_ATTACHMENT.order());
            } else {
                pms = new ServiceParams(RequestType.GET_PROJECT_ATTACHMENT.order());
            }

            pms.put("pjId", pjData.getProjectId());
        } else if (StrUtil.notEmptyOrNull(dId)) {
            pms = new ServiceParams(RequestType.DISCUSS_FILES_LIST.order());
            pms.put("dId", dId);
        } else if (StrUtil.notEmptyOrNull(customerId)) {
            pms = new ServiceParams(RequestType.CUSTOMTER_FILE_LIST.order());
            pms.put("customerId", customerId);
        }
        // page and itype_attach are sent in the prevId and nextId slots after GlobalUtil converts
        // them to strings.
        if (pms != null) {
            pms.setPrevId(GlobalUtil.getStringByInt(page));
            pms.setNextId(GlobalUtil.getStringByInt(itype_attach));
        }

        return pms;
    }

    /**
     * The checks are separate ifs, not an else chain, so more than one of them can ask for delete
     * confirmation when several owners are passed.
     */
    public void attachItemLongClick(AttachmentData ad, int idx, boolean bCC, TaskData taskData, ProjectData pjData,
                                    String dId, String customerId) {

        // Deletion is allowed when canDelProjectDataAttach permits it or when the current member
        // uploaded this item.
        if (pjData != null && (canDelProjectDataAttach(pjData, ctx.getMid()) || ctx.getMid().equals(ad.getMid()))) {
            if (bCC) {
                attachUtils.deleteConfirm(idx, RequestType.CC_PROJECT_ATTACHMENT_DEL.order(), ad.getTf_id());
            } else {
                attachUtils.deleteConfirm(idx, RequestType.PROJECT_ATTACHMENT_DEL.order(), ad.getTf_id());
            }
        }
        if (taskData != null && (canDelTaskAttach(taskData, ctx.getMid()) || ctx.getMid().equals(ad.getMid()))) {
            attachUtils.deleteConfirm(idx, RequestType.TASK_ATTACH_DEL.order(), ad.getTf_id());
        }

        // Any set customer id offers deletion, with no member check.
        if (customerId != null) {
            attachUtils.deleteConfirm(idx, RequestType.CUSTOMTER_FILE_DELETE.order(), ad.getTf_id());
        }
        // Discussion files require the current member to be the uploader or a company admin;
        // anyone else gets a permission toast.
        if (StrUtil.notEmptyOrNull(dId)) {
            if ((StrUtil.notEmptyOrNull(ad.getMid()) && ctx.getMid().equals(ad.getMid()))
                    || ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())) {
                attachUtils.deleteConfirm(idx, RequestType.DISCUSS_DELETE_FILE.order(), ad.getTf_id());
            } else {
                L.toastShort("没有操作权限！");
            }
        }

    }

    /**
     * Starts at true and becomes false for a null project, or when the member is not a company
     * admin for the project's company and is neither its principal nor its creator. For example, a
     * non-admin whose mid equals getPrinId gets true.
     */
    public static boolean canDelProjectDataAttach(ProjectData pjData, String mid) {

        boolean can = true;
        if (pjData == null) {
            can = false;
        } else {
            if (!ContactDataUtil.judgeCanAdmin(pjData.getgCoId())
                    && !(StrUtil.notEmptyOrNull(pjData.getPrinId()) && mid.equals(pjData.getPrinId()))
                    && !(StrUtil.notEmptyOrNull(pjData.getCreateId()) && mid.equals(pjData.getCreateId()))) {
                can = false;
            }
        }

        return can;
    }

    /**
     * Follows the same rule as for projects, with the task's principal and cId taking the place of
     * the creator.
     */
    public static boolean canDelTaskAttach(TaskData taskData, String mid) {
        boolean can = true;
        if (taskData == null) {
            can = false;
        } else {
            if (!ContactDataUtil.judgeCanAdmin(taskData.getgCoId())
                    && !(StrUtil.notEmptyOrNull(taskData.getPrinId()) && mid.equals(taskData.getPrinId()))
                    && !(StrUtil.notEmptyOrNull(taskData.getcId()) && mid.equals(taskData.getcId()))) {
                can = false;
            }
        }

        return can;
    }

    /**
     * Stores one upload in the local database and hands it to AttachService. It saves an
     * UpAttachData row, then a WaitSendData request row, then a WaitUpFileData row that refers to
     * both. Any exception goes to CheckedExceptionHandler instead of propagating.
     */
    public static void upLoadFile(String path, int fileType, int itype_up_file, int itype_up_file_add, int bId,
                                  SharedDetailTitleActivity ctx, String gcoId) {
        try {
            SytevioDbUtil dbUtil = ctx.getDbUtil();
            File tmp = new File(path);

            // Size is stored in whole kilobytes, truncated: a 1536-byte file gives 1.5 and is
            // saved as 1.
            UpAttachData upData = new UpAttachData(bId, itype_up_file, tmp.getName(), "",
                    (long) (tmp.length() / 1024.0), tmp.getAbsolutePath());
            dbUtil.save(upData);

            UpAttachParams upAttachParams = new UpAttachParams(itype_up_file_add);

            upAttachParams.setFileIType(itype_up_file);
            upAttachParams.setHasCoId(false);
            upAttachParams.setmCoId(gcoId);

            // The owner id key depends on the upload type; any other type adds no key.
            if (itype_up_file == RequestType.TASK_UP_FILE.order()){
                upAttachParams.put("tkId", String.valueOf(bId));
            }else if(itype_up_file == ComponentRequestType.WEBO_UP_FILE.order()){
                // A bId of -1 means no customerId is added, and no toast is shown at the end.
                if(bId!=-1){
                    upAttachParams.put("customerId",  String.valueOf(bId));
                }
            } else if (itype_up_file == RequestType.PROJECT_UP_FILE.order())
            {
                upAttachParams.put("pjId", String.valueOf(bId));
            } else if (itype_up_file == RequestType.CC_PROJECT_UP_FILE.order())
            {
                upAttachParams.put("pjId", String.valueOf(bId));
            }

            WaitSendData sendata = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(),
                    upAttachParams.toString(), gcoId);

            dbUtil.save(sendata, false);

            // The WaitSendData read back with findTop supplies the gId that the file row refers
            // to.
            WaitSendData waitSendData = dbUtil.findTop(WaitSendData.class);

            WaitUpFileData wufd = new WaitUpFileData(waitSendData.getgId(), path, fileType);

            // Takes the largest globalId in up_attach_data, or 1 when the table is empty, as the
            // file row's business id.
            Integer globalId = dbUtil.findDbModelBySQL("select  ifnull(max(globalId),1) as max_id from up_attach_data")
                    .getInt("max_id");

            wufd.setBusiness_id(globalId);
            dbUtil.save(wufd, false);

            // 启动上传文件的后台任务
            Intent intent = new Intent(ctx, AttachService.class);
            // The service receives that request row as the key_attach_op extra.
            intent.putExtra("key_attach_op", waitSendData);
            ctx.startService(intent);
            if (bId != -1) {
                L.toastShort("上传中，请稍候...");
            }
        } catch (Exception e) {
            CheckedExceptionHandler.handleException(e);
        }
    }

    public static void upLoadFiles(List<String> paths, int itype_up_file, int itype_up_file_add, int bId,
                                  SharedDetailTitleActivity ctx, String gcoId) {
        try {
            SytevioDbUtil dbUtil = ctx.getDbUtil();
            // Works like upLoadFile for several paths, except that only the first path describes
            // the UpAttachData row, the request is marked send-file-only, and
            // SelectMediaUtils.saveSendFile writes the file rows. An empty list throws at get(0),
            // and the handler below catches it.
            File tmp = new File(paths.get(0));

            UpAttachData upData = new UpAttachData(bId, itype_up_file, tmp.getName(), "",
                    (long) (tmp.length() / 1024.0), tmp.getAbsolutePath());
            dbUtil.save(upData);

            UpAttachParams upAttachParams = new UpAttachParams(itype_up_file_add);

            upAttachParams.setFileIType(itype_up_file);
            upAttachParams.setSendFileOnly(ServiceParams.SendFileOnlyEnum.YES.value());
            upAttachParams.setHasCoId(false);
            upAttachParams.setmCoId(gcoId);

            if (itype_up_file == RequestType.TASK_UP_FILE.order()){
                upAttachParams.put("tkId", String.valueOf(bId));
            }else if(itype_up_file == ComponentRequestType.WEBO_UP_FILE.order()){
                if(bId!=-1){
                    upAttachParams.put("customerId",  String.valueOf(bId));
                }
            } else if (itype_up_file == RequestType.PROJECT_UP_FILE.order())
            {
                upAttachParams.put("pjId", String.valueOf(bId));
            } else if (itype_up_file == RequestType.CC_PROJECT_UP_FILE.order())
            {
                upAttachParams.put("pjId", String.valueOf(bId));
            }

            WaitSendData sendata = new WaitSendData(itype_up_file_add, "", TimeUtils.getLongTime(),
                    upAttachParams.toString(), gcoId);

            dbUtil.save(sendata, false);

            WaitSendData waitSendData = dbUtil.findTop(WaitSendData.class);

            // File rows are saved only when a request row was found.
            if(waitSendData!=null){
                SelectMediaUtils.saveSendFile(waitSendData, paths, ctx);
            }

            // 启动上传文件的后台任务
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", waitSendData);
            ctx.startService(intent);
            if (bId != -1) {
                L.toastShort("上传中，请稍候...");
            }
        } catch (Exception e) {
            CheckedExceptionHandler.handleException(e);
        }
    }
}
