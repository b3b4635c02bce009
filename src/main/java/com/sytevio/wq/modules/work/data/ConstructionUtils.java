/*
 * Queues a local file for background upload by writing database records and then starting
 * AttachService.
 */
package com.sytevio.wq.modules.work.data;

import android.content.Intent;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;

import java.io.File;

public class ConstructionUtils {

	/**
	 * 上传文件
	 * 
	 * @param path
	 */
	public static void upLoadFile(String path, int fileType, int uploadType, SharedDetailTitleActivity ctx) {
		// Any exception from the database or service steps goes to CheckedExceptionHandler, so the
		// caller gets no error back.
		try {
			SytevioDbUtil dbUtil = ctx.getDbUtil();
			File tmp = new File(path);
			int itype_up_file = 501;
			// Size is stored in whole kilobytes, truncated: a 2560-byte file gives 2.5 and is
			// saved as 2, and a missing file has length 0.
			UpAttachData data = new UpAttachData(itype_up_file, tmp.getName(), "",
					(long) (tmp.length() / 1024.0), tmp.getAbsolutePath());
			dbUtil.save(data);
			ConstructionUpAttachParams upAttachParams = new ConstructionUpAttachParams(uploadType);
			upAttachParams.setFileIType(itype_up_file);
			upAttachParams.setHasCoId(false);
			upAttachParams.setmCoId(SytevioApplication.getgMCoId());
			WaitSendData sendData = new WaitSendData(uploadType, "", TimeUtils.getLongTime(), upAttachParams.toString(),
					SytevioApplication.getgMCoId());
			dbUtil.save(sendData, false);
			// Relies on findTop returning the WaitSendData row just saved, because its gId links
			// the file record and is handed to the service.
			WaitSendData top = dbUtil.findTop(WaitSendData.class);
			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), path, fileType);

			StringBuffer sb = new StringBuffer();
			// ifnull makes the query return 1 when up_attach_data has no globalId values.
			sb.append("select  ifnull(max(globalId),");
			sb.append("1) as max_id from up_attach_data");
			Integer globalId = dbUtil.findDbModelBySQL(sb.toString()).getInt("max_id");
			// 设置业务唯一值
			waitUpFileData.setBusiness_id(globalId);
			dbUtil.save(waitUpFileData, false);
			Intent intent = new Intent(ctx, AttachService.class);
			// The service receives the queued send row as its key_attach_op extra.
			intent.putExtra("key_attach_op", top);
			ctx.startService(intent);

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

}
