/*
 * Background service that shows a floating card with the caller's name and department when a known
 * number rings. onCreate reads the company id, inflates the card once and registers PhoneListener.
 * On ringing, the listener looks the number up among EnterpriseContact rows and adds the card; on
 * idle it removes it.
 */
package cn.dorbetec.commonmodule;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;

import java.util.List;

/**
 * 
 * 页面功能描述：来电服务
 */
public class PhoneListenerService extends Service {

	private WindowManager manager;
	private View viewPhoneMessage;
	private TextView phoneName;
	private TextView phoneNumber;
	/**
	 * Read once in onCreate, so a later change of company is not seen until the service is created
	 * again.
	 */
	private String pjCoId;
	private EnterpriseContact mcContact;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		L.e("监听来电服务重启");
		// START_NOT_STICKY means the system does not restart the service by itself after its
		// process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		L.e("监听来电服务");
		super.onCreate();

		pjCoId = SytevioApplication.getgMCoId();
		
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		viewPhoneMessage = inflater.inflate(R.layout.phone_message_sevice_come, null);
		phoneName = (TextView) viewPhoneMessage.findViewById(R.id.phoneNme);
		phoneNumber = (TextView) viewPhoneMessage.findViewById(R.id.phoneNumber);
		phoneName.setText("");
		phoneNumber.setText("");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(new PhoneListener(), PhoneStateListener.LISTEN_CALL_STATE);// 监听来电状态

	}

	public class PhoneListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: // 挂断通话
				if (manager != null) {
					try {
						
						// removeView throws when the card was never added, for example on idle
						// after a call from an unknown number; that exception is swallowed here.
						manager.removeView(viewPhoneMessage);
					} catch (Exception e) {
					}
				}
				break;

			case TelephonyManager.CALL_STATE_RINGING: // 响铃

				// 实例化windowmanager
				manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
				// 不能获取焦点
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.format = PixelFormat.RGBA_8888;
				try {
					if (SytevioApplication.getInstance().getLoginUser() != null) {

						// 查询数据库如果数据包含此号码就显示数据，没有不显示，
						SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
						// 转义单引号，避免拼接查询语句被注入
						String safeNumber = incomingNumber == null ? null : incomingNumber.replace("'", "''");
						List<EnterpriseContact> contact = dbUtil.findAllByWhere(EnterpriseContact.class,
								"mobile = '" + safeNumber + "'");

						if (StrUtil.listNotNull(contact)) {
							// Picks the contact whose code equals the company id, otherwise the
							// first one. With [A, B] where only B matches, i=0 sets A, then i=1
							// sets B and breaks.
							for (int i = 0; i < contact.size(); i++) {
								if (pjCoId != null && pjCoId.equals(contact.get(i).getCode())) {
									mcContact = contact.get(i);
									break;
								} else {
									mcContact = contact.get(0);
								}
							}
							phoneName.setText(mcContact.getmName());
							phoneNumber.setText(mcContact.getDepartment_name());
							// The card is added only when it has no parent, so a second ringing
							// while it shows does not add it twice.
							if (viewPhoneMessage.getParent() == null) {
								manager.addView(viewPhoneMessage, params);
							}
						} else {
							// No match clears the texts but leaves an already shown card in place.
							phoneName.setText("");
							phoneNumber.setText("");
						}
						
					}
					
				} catch (NullPointerException e) {
					
				}

				break;

			}

		}
	}

}
