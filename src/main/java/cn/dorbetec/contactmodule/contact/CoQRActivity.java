/*
 * Shows a share page for the data passed in through getDataParam(): a title, an optional content
 * line, an icon and either a tip or a save hint. It then asks the server for a URL and draws it as
 * a QR bitmap. Long-pressing the QR image copies the flQR container's drawing cache into a PNG in
 * the app path and triggers a media scan. The right title button saves the same container to a
 * timestamped file and opens a share chooser. The screen is bound only when qrShowData is
 * non-null.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.QrShowData;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.BitmapStatusUtil;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.RoundCornerImageView;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class CoQRActivity extends SharedDetailTitleActivity {
	private ImageView ivRQ;// 二维码
	private FrameLayout flQR;
	private Bitmap bitmapQR;
	private QrShowData qrShowData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_co_qr);

		// 获取传递过来的参数
		qrShowData = (QrShowData) getDataParam();

		// initView and the QR request both read qrShowData, so when no parameter was passed the
		// layout is left unfilled.
		if (qrShowData != null) {
			initView();
		}
	}

	private void initView() {
		CommonImageView ivIcon = (CommonImageView) findViewById(R.id.coIcon);
		TextView tvCoName = (TextView) findViewById(R.id.tvCoName);
		TextView tvTips = (TextView) findViewById(R.id.tvTips);
		TextView tvCoNo = (TextView) findViewById(R.id.tvCoNo);

		flQR = (FrameLayout)findViewById(R.id.flQR);
		ivRQ = (ImageView) findViewById(R.id.ivQR);
		RoundCornerImageView coIconQR = (RoundCornerImageView) findViewById(R.id.coIconQR);

		sharedTitleView.initTopBanner(getKey(), "分享");

		if (StrUtil.notEmptyOrNull(qrShowData.getTitle())) {
			tvCoName.setText(qrShowData.getTitle());
		} 

		if (StrUtil.notEmptyOrNull(qrShowData.getContent())) {
			tvCoNo.setVisibility(View.VISIBLE);
			tvCoNo.setText(qrShowData.getContent());
		} else {
			tvCoNo.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(qrShowData.getIcon())) {

			// The header icon and the small icon over the QR code get the same background: the
			// discuss drawable for URLs that isDiscussUrl accepts, transparent for any other URL.
			if (BitmapStatusUtil.isDiscussUrl(qrShowData.getIcon())) {
				ivIcon.setBackgroundResource(R.drawable.discuss_icon_bg);
				coIconQR.setBackgroundResource(R.drawable.discuss_icon_bg);
			} else {
				ivIcon.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				coIconQR.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			
			getBitmapUtil().load(ivIcon, qrShowData.getIcon(), ImageThumbTypeEnums.THUMB_SMALL.value());
			getBitmapUtil().load(coIconQR, qrShowData.getIcon(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());

		} else {
			ivIcon.setImageResource(R.drawable.enterprise_default);
			coIconQR.setImageResource(R.drawable.enterprise_default);
		}

		// This checks only for null, so an empty tip still hides the save hint and shows an empty
		// tip view. The tip text is parsed as HTML.
		if (qrShowData.getTip() != null) {
			ViewUtils.hideViews(CoQRActivity.this, R.id.tvSaveTips);
			ViewUtils.showView(tvTips);
			tvTips.setText(Html.fromHtml(qrShowData.getTip()));
		} else {
			ViewUtils.showViews(CoQRActivity.this, R.id.tvSaveTips);
			ViewUtils.hideView(tvTips);
		}

		// 长按事件保存图片
		ivRQ.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The cache is turned on only for this capture and turned off again at once.
				flQR.setDrawingCacheEnabled(true);
				Bitmap tBitmap = flQR.getDrawingCache();
				if (tBitmap != null) {
					// The cached bitmap is copied before the cache is disabled, because disabling
					// it can release the view's bitmap.
					tBitmap = Bitmap.createBitmap(tBitmap);
				}
				flQR.setDrawingCacheEnabled(false);
				if (tBitmap != null) {
					saveMyBitmap(tBitmap);
				}
				// Returning true consumes the long press.
				return true;
			}
		});

		// 初始化二维码
		this.getQRCodeUrl();

	}

	/** 将生成的二维码进行保存到本地 */
	public void saveMyBitmap(Bitmap mBitmap) {
		// The file name uses the current millisecond count plus "_.png", so repeated saves get
		// distinct names.
		String target = PathUtil.getWQPath() + File.separator
				+ System.currentTimeMillis() + "_.png";
		File f = new File(target);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O failure the method returns before the media scan broadcast and the success
			// toast.
			return;
		}

		// updates gallery content with new image.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + f.getAbsolutePath())));

		// The toast is reached only after the PNG has been written and closed.
		L.toastLong("图片保存成功");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the right title button starts sharing; the superclass has already handled the
		// click.
		if (v == sharedTitleView.getButtonStringRight()) {
			shareAction();

		}
	}

	/** 到服务器获取二维码链接 */
	private void getQRCodeUrl() {

		// Without a request type no request is sent and the QR image stays empty.
		if (qrShowData.getReqType() == null) {
			L.e("没有请求类型，返回");
		} else {
			ServiceParams sp = new ServiceParams(qrShowData.getReqType());
			if (qrShowData.getReqValue() != null) {
				// Each reqValue entry is copied into the request parameters; a null map sends just
				// the request type.
				for (Map.Entry<String, String> entry : qrShowData.getReqValue().entrySet()) {
					sp.put(entry.getKey(), entry.getValue());
				}
			}

			UserService.getDataFromServer(true, sp, new ServiceRequester(this) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						String url = result.getObject();
						if (StrUtil.notEmptyOrNull(url)) {
							
							// The returned string is encoded as a 400×400 QR bitmap with no logo
							// and kept in bitmapQR.
							bitmapQR = CodeUtils.createImage(url, 400, 400, null);
							
							ivRQ.setImageBitmap(bitmapQR);
						}
					}
				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void shareAction() {
		flQR.setDrawingCacheEnabled(true);
		Bitmap tBitmap = flQR.getDrawingCache();

		if (tBitmap != null) {
			String imgPath = PathUtil.getWQPath() + File.separator + TimeUtils.getFileSaveTime() + ".png";
			try {
				// Save errors are only printed; shareImg still runs and checks on its own whether
				// the file exists.
				ImageUtil.saveMyBitmap(tBitmap, imgPath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			shareImg(imgPath);
			// The cache is turned off only inside the non-null branch, after the chooser has been
			// launched.
			flQR.setDrawingCacheEnabled(false);
		}
	}

	public void shareImg(String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		File f = new File(imgPath);
		// If the file is missing, the chooser opens with a plain ACTION_SEND intent that has no
		// type or stream.
		if (f.exists() && f.isFile()) {
			intent.setType("image/jpg");
			Uri u = GlobalUtil.getUriFormFile(f);
			intent.putExtra(Intent.EXTRA_STREAM, u);
		}

		// NEW_TASK starts the chooser in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CoQRActivity.this.startActivity(Intent.createChooser(intent, "分享"));
	}
}
