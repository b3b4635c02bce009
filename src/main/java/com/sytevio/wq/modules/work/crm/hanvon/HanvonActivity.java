/*
 * Takes a business-card photo with the system camera, sends the saved image to a cloud recognition
 * call off the main thread, and opens the new-customer screen with the parsed result. onCreate
 * builds the recognition manager and launches the camera at once. After an OK camera result,
 * onActivityResult shows a waiting dialog that cannot be cancelled and starts HWReadCard, which
 * reads the static filePath that takePicture set. The activity closes in every case: right away on
 * a non-OK camera result, or at the end of onPostExecute.
 */
package com.sytevio.wq.modules.work.crm.hanvon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hanvon.HWCloudManager;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.dialog.SharedSmallDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.modules.work.crm.CustomerNewActivity;
import com.sytevio.wq.modules.work.crm.data.HanvonData;

import java.io.File;

public class HanvonActivity extends SharedDetailTitleActivity {

	private Context ctx;
	private TextView tvShow;

	private HWCloudManager hwCloudManagerBcard;// 名片
	/**
	 * Static, so the background task reads the same path that takePicture chose before the camera
	 * was launched.
	 */
	private static String filePath;
	private Dialog scanDlg;// 等待
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.crm_hanvon);
		
		sharedTitleView.initTopBanner("扫描名片");

		hwCloudManagerBcard = new HWCloudManager(this, "YOUR_HANVON_API_KEY");
		
		takePicture();
	}
	
	/** 拍照 */
	private void takePicture() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name comes from the save time under the app's storage folder; because
			// EXTRA_OUTPUT points here, the camera writes the full image to this file.
			filePath = PathUtil.getWQPath() + File.separator + TimeUtils.getFileSaveTime()+".jpg";
			File file = new File(filePath);
			Uri uri = GlobalUtil.getUriFormFile(file);// 获取拍照后照片的URI
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定拍照去向
			// This request code has to match the 10001 check in onActivityResult, or the photo is
			// never processed.
			startActivityForResult(intent, 10001);// 执行动作
		} catch (Exception e) {
			e.printStackTrace();
			L.toastShort("无法打开相机");
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, such as the user backing out of the camera, skips recognition
		// and closes this screen.
		if (resultCode == RESULT_OK){

			if (requestCode == 10001) {
				//等待dialog
				LayoutInflater inflater = LayoutInflater.from(ctx);
				View view = inflater.inflate(R.layout.view_dialog_loading, null);
				tvShow = (TextView) view.findViewById(R.id.loading_view_show);
				tvShow.setText("名片识别中，请稍后...");
				SharedSmallDialog.Builder builder;
				builder = new SharedSmallDialog.Builder(ctx);
				scanDlg = builder.setContentView(view).create();
				// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it
				// just before the activity finishes.
				scanDlg.setCancelable(false);
				scanDlg.show();
				//开启线程读取名片数据
				HWReadCard getData = new HWReadCard();
				getData.execute("");
			}

		}else {
			//如果没有正常输出则返回上个界面
			finish();
		}
	}
	
	
	/** 后台处理线程，读取图片信息 */
	class HWReadCard extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// If the recognition call throws, result stays empty, and onPostExecute then skips
			// parsing and closes without a message.
			String result ="";
			try {
				result = hwCloudManagerBcard.cardLanguage("chns", filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(scanDlg!=null&&scanDlg.isShowing()){
					scanDlg.dismiss();
				}
				
				//解析识别结果，打开新建客户界面
				if(StrUtil.notEmptyOrNull(result)){
					// A parse exception reaches the catch below and shows the retake toast, while
					// an empty result or a null parse closes the screen silently.
					HanvonData linkVCard = JSON.parseObject(result,HanvonData.class);
					if(linkVCard !=null){
						Intent newIntent = new Intent(HanvonActivity.this, CustomerNewActivity.class);
						newIntent.putExtra("linkVCard", linkVCard);
						newIntent.putExtra("addByVCard", true);
						startActivity(newIntent);

					}
				}
			}catch (Exception e) {
				L.toastShort("名片未识别，请重拍~");
				e.printStackTrace();
			}
			
			// Runs on every path, whether or not the customer screen was opened.
			finish();
		}

	}

}
