/*
 * Shows a face-to-face invitation screen for the logged-in user's company. The banner title is
 * set, and a sentence naming the company goes into tvCoStr when both the company name and id are
 * present. The company logo is read from the app's disk bitmap cache, rounded, and shown in
 * coIcon. MobclickAgent is notified when the screen resumes and pauses.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.R;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.LoginUserData;

public class InviteFaceActivity extends SharedDetailTitleActivity {

	ImageView coIcon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_face);
		coIcon = (ImageView) findViewById(R.id.coIcon);

		LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
		if (null != userData && StrUtil.notEmptyOrNull(userData.getCoName())
				&& StrUtil.notEmptyOrNull(userData.getCoId())) {
			ViewUtils.setTextView(this, R.id.tvCoStr,"加入\"" + userData.getCoName() + "\"，成为公司一员");
		}
		if (null != userData && StrUtil.notEmptyOrNull(userData.getCoLogo())) {
			// Only the disk cache is read, keyed by the logo plus an extra th parameter, and
			// nothing is downloaded here, so an uncached logo leaves coIcon with its layout image.
			Bitmap bitmap = SytevioApplication.getInstance().getBitmapUtil().getBitmapFromDiskCache(userData.getCoLogo() + "&th=4");
			if (bitmap != null) {
				bitmap = ImageUtil.getRoundedCornerBitmap(
						bitmap, 16);
			}
			if (bitmap != null) {
				coIcon.setImageBitmap(bitmap);
			}
		} else {
			coIcon.setImageResource(R.drawable.enterprise_default);
		}
		initView();
	}
		
	

	private void initView() {
		sharedTitleView.initTopBanner("当面邀请");
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
       
    }
}
