/*
 * Lists a contract's attachments and opens, adds or deletes them. Its setup comes from fragment
 * arguments: a JSON array of files, the contract id and an edit flag. The paged list base class
 * calls haveToConfig, requestDataFromNet and bindData to fill the rows. Uploads start in
 * onActivityResult from images, video or media chosen through shared selection helpers, and go to
 * CsContractFileHandle. A refreshed file list then arrives as a RefreshEvent on the EventBus and
 * replaces the rows.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.consultingproject.CsContractFileActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractFileHandle;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordFileData;
import com.sytevio.wq.modules.work.consultingproject.fragment.BaseListFt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CsContractFileFt extends BaseListFt<RecordFileData> {

    /**
     * Files parsed from the "files" argument. The list stays empty when that argument is blank.
     */
    private List<RecordFileData> fileDataList = new ArrayList<RecordFileData>();

    private String files;

    private CsContractFileHandle handle;
    private String contractId;
    /**
     * Decides whether the title progress bar is shown after a file is opened. Every message event
     * hides that bar again.
     */
    private boolean bTopProgress = true;

    private boolean isCanEdit = false;

    @Override
    public void haveToConfig() {
        // Registers with the EventBus only once, because a repeat register call would throw. The
        // matching unregister is in onDestroy.
        ctx = (CsContractFileActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        files = getArguments().getString("files");
        contractId = getArguments().getString("contractId");
        isCanEdit = getArguments().getBoolean("isCanEdit");
        handle = new CsContractFileHandle(ctx, contractId);

        cellLayoutId = R.layout.cell_lv_up_attach;
        isPage = true;
    }

    /**
     * Runs on the main thread because it changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        int type = event.type;
        ViewUtils.hideView(ctx.sharedTitleView.getPbTitle());
        // Type 50 carries the new full file list as JSON under "addFileList". A non-empty list
        // replaces all rows, while an empty or missing list leaves the current rows as they are.
        if (type == 50) {
            Bundle bundle = event.bundle;
            if (bundle != null) {
                String list = bundle.getString("addFileList");
                List<RecordFileData> addFileList = new ArrayList<RecordFileData>();
                addFileList = JSON.parseArray(list, RecordFileData.class);

                if (StrUtil.listNotNull(addFileList)) {
                    baseTypeLists.clear();
                    baseTypeLists.addAll(addFileList);
                    mAdapter.setItems(baseTypeLists);
                }

            }
        }
    }

    @Override
    public void configParams() {

    }

    @Override
    public void handleNetDataType(ResultEx result) {

    }

    /**
     * Does not fetch from the network. It loads the rows from the JSON passed in the arguments.
     */
    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();

        if (StrUtil.notEmptyOrNull(files)) {
            fileDataList = JSON.parseArray(files, RecordFileData.class);
        }

        L.e("fileDataList::  " + fileDataList.toString());

        // Appends to the rows already held rather than replacing them.
        baseTypeLists.addAll(fileDataList);
        mAdapter.setItems(baseTypeLists);
    }

    @Override
    public void setLoadMoreNextId(RecordFileData lastItem) {

    }

    @Override
    public void bindData(BaseAdapterHelper helper, RecordFileData item, int position) {
        CommonImageView ivIcon = helper.getView(R.id.iv_attachment_icon);
        ImageView ivOperate = helper.getView(R.id.ivOperate);
        TextView tvName = helper.getView(R.id.tv_attachment_name);
        TextView tvSize = helper.getView(R.id.tv_attachment_size);
        TextView tvFrom = helper.getView(R.id.tvFrom);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        LinearLayout llRealContent = helper.getView(R.id.ll_real_content);
        CheckBox cbFileSelect = helper.getView(R.id.file_select);

        if (item != null) {
            String fileName;
            String fileSize;
            String fileDate;
            fileName = item.getName();
            // The size is formatted from its string form, and the date comes from the creation
            // time in milliseconds.
            fileSize = StrUtil.formatFileSize(String.valueOf(item.getFileSize()));// 设置大小
            fileDate = TimeUtils.getMDDate(new Date(item.getcDate()));// 设置日期显示
            tvName.setText(fileName);
            tvSize.setText(fileSize + "  " + fileDate);

            // Picks an icon by the file name. Images show a very small thumbnail of their URL, and
            // other files show their type's drawable resource through the image loader.
            int res = FileMiniUtil.fileRId(fileName);
            if (res == R.drawable.f_img) {
                ctx.getBitmapUtil().load(ivIcon, item.getUrl(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ctx.getBitmapUtil().load(ivIcon, ImageDownloader.Scheme.DRAWABLE.wrap(res + ""), null);
            }

            ivOperate.setImageResource(R.drawable.arrow_right);
        }
    }

    @Override
    public void onItemClickAction(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The list reports positions with one row before the data, so position 1 maps to element
        // 0.
        RecordFileData data = baseTypeLists.get(position - 1);
        if (data != null) {
            L.e(data.toString());
            // Copies the record into an AttachmentData so the shared attachment code can open it.
            // Files are kept under the app's file path.
            AttachmentData tmpData = new AttachmentData();
            tmpData.setUrl(data.getUrl());
            tmpData.setName(data.getName());
            tmpData.setType(data.getType());
            tmpData.setFileSize(String.valueOf(data.getFileSize()));
            tmpData.setPathRoot(PathUtil.getFilePath());

            AttachUtils.attachClick(ctx, tmpData, true, null);

            if (ctx != null) {
                if (bTopProgress)
                    ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
            }
            bTopProgress = true;
        }
    }

    @Override
    public void onItemLongClickAction(AdapterView<?> parent, View view,
                                      int position, long id) {
        RecordFileData data = baseTypeLists.get(position - 1);
        if (data != null) {
            if (isCanEdit) {
                // Deleting is offered only when the isCanEdit argument was true. The handle
                // receives the list and adapter so it can update the rows itself.
                handle.deleteHinitDialog(data, baseTypeLists, mAdapter);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Codes 311 and 313 read the choices from shared singletons and clear them after the
        // upload starts, so a later pick does not send them again.
        switch (requestCode) {
            case 311:
                handle.addContractFile(SelectArrUtil.getInstance().getSelectedImgs());
                SelectArrUtil.getInstance().clearImage();
                break;
            case 201:
                // A video result is used only when it succeeded and has data. Only the file path
                // is uploaded, while the duration and URI are kept on the MediaData.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                Long time = data.getExtras().getLong("video_time");
                String filePath = data.getExtras().getString("video_path");
                Uri fileUri = data.getExtras().getParcelable("video_uri");
                MediaData mediaData = new MediaData();
                mediaData.setPath(filePath);
                mediaData.setDuration(time);
                mediaData.setFileUri(fileUri);
                List<String> videoPath = new ArrayList<String>();
                videoPath.add(mediaData.getPath());
                handle.addContractFile(videoPath);
                break;
            case 313:
                handle.addContractFile(SelectMediaUtils.getPaths());
                SelectMediaUtils.getPaths().clear();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving refresh events once the fragment is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts the rows currently listed, including any added by a refresh event.
     */
    public int getFileNum() {
        return baseTypeLists.size();
    }

}
