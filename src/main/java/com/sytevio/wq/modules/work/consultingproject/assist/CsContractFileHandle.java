/*
 * Manages the attachments of one contract for a detail screen. It offers a dialog to pick a file,
 * picture or video, confirms and performs deletion, and queues newly picked files for upload.
 * Deletion is a direct server request; on success it removes the item from the caller's list and
 * refreshes the adapter. Adding files writes a WaitSendData record to the activity's database,
 * attaches the paths to the record read back by findTop, and starts AttachService with it. Both
 * requests use CS_CONTRACT_FILE_EDIT and are told apart by optType.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordFileData;
import com.sytevio.wq.modules.work.consultingproject.param.NewContractParam;

import java.util.List;

public class CsContractFileHandle {

	private SharedDetailTitleActivity ctx;
	private String contractId;
	/**
	 * Kept as a field so the click listener can dismiss the dialog that showFileDialog creates.
	 */
	private Dialog fileDialog;

	public CsContractFileHandle(SharedDetailTitleActivity ctx, String contractId)
	{
		this.ctx = ctx;
		this.contractId = contractId;
	}

	public void showFileDialog()
	{
		View.OnClickListener onClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissed first so the menu is gone before the picker opens.
				fileDialog.dismiss();
				// Each option's tag is its index in the label array below: 0 is file, 1 is picture
				// and 2 is video. The chosen media go back through ctx.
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
				default:
					break;
				}
			}
		};

		fileDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "文件", "图片", "视频" }, onClickListener);
		fileDialog.show();
	}

	public void deleteHinitDialog(final RecordFileData fileData, final List<RecordFileData> fileDataList, final FastAdapter mAdapter)
	{
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case Dialog.BUTTON_POSITIVE:
					deleteContractFile(fileData, fileDataList, mAdapter);
					break;
				default:
					break;
				}
				// The dialog is dismissed for every button, but only the positive button deletes.
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	public void deleteContractFile(final RecordFileData fileData, final List<RecordFileData> fileDataList, final FastAdapter mAdapter)
	{
		NewContractParam params = new NewContractParam(RequestType.CS_CONTRACT_FILE_EDIT.order());
		params.setContractId(contractId);
		params.put("mCoId", SytevioApplication.getgMCoId());
		params.setMid(ctx.getMid());
		params.setHasCoId(false);
		// optType 2 asks for removal, and fileIds carries the single file id as text.
		// addContractFile sends the same request type with optType 1.
		params.put("optType", "2");
		params.put("fileIds", fileData.getId() + "");
		UserService.getDataFromServer(params, new ServiceRequester()
		{
			@Override
			public void onResult(ResultEx result)
			{
				// On failure nothing changes locally, so the shown list keeps the file.
				if (result.isSuccess())
				{
					// The list is changed in place and handed back to the adapter, so the caller's
					// own list also loses the entry.
					fileDataList.remove(fileData);
					mAdapter.setItems(fileDataList);
					L.toastShort("删除成功");
				}
			}
		});
	}

	public void addContractFile(List<String> filePaths)
	{
		L.e("filePaths: " + filePaths.toString());
		NewContractParam params = new NewContractParam(RequestType.CS_CONTRACT_FILE_EDIT.order());
		params.setContractId(contractId);
		params.put("mCoId", SytevioApplication.getgMCoId());
		params.setMid(ctx.getMid());
		params.setHasCoId(false);
		params.put("optType", "1");
		WaitSendData waitSendData = new WaitSendData(RequestType.CS_CONTRACT_FILE_EDIT.order(), params.getContractName(), TimeUtils.getLongTime(),
				params.toString(), SytevioApplication.getgMCoId());
		// Saved first so that findTop can then read a record back from the same table. That record
		// receives the file paths and is passed to AttachService.
		ctx.getDbUtil().save(waitSendData, false);

		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		// Paths are attached only when there are some and a record was found. The service is
		// started in either case.
		if (StrUtil.listNotNull(filePaths) && null != top) {
			SelectMediaUtils.saveSendFile(top, filePaths, ctx);
		}

		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
	}

}
