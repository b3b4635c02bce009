/*
 * Posts custom-layout notifications while the app is in the background, throttles their alerts,
 * and cancels them again when the app is in front or when asked by id. customerNotify builds the
 * notification, lets notifyInit add LED, sound and vibration from stored preferences, then picks
 * the id and decides whether to keep those alerts, using a count and timestamp kept in
 * preferences. The clearNotificationById overloads cancel by stored NotifyData records, by
 * business id or by raw id. The manager sits in one static field that is created by whichever
 * method needs it first. The remaining methods guess the notification title color by building and
 * inspecting a throwaway notification layout.
 */
package com.sytevio.wq.component.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.notice.NotifyData;
import com.sytevio.wq.data.notice.RingData;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

	private static NotificationManager nm;
	private static NotificationHelper instance = null;
	/**
	 * Default id for notifications without NotifyData. A non-zero nId replaces it and the new
	 * value stays for later calls, while the no-argument clear still cancels the literal 99999.
	 */
	private static Integer notificationId = 99999;

	public static NotificationHelper getInstance(){
		return instance;
	}

	public static int getNotifiIcon(){
		return R.drawable.notification_icon;
	}

	/**
	 * In the foreground nothing is posted and stored notifications are cleared instead. In the
	 * background the notification gets the given RemoteViews and an activity PendingIntent on
	 * request code 0 with FLAG_UPDATE_CURRENT, so an earlier pending intent for an equal intent
	 * has its extras replaced.
	 */
	public static void customerNotify(Context context, Intent intent, RemoteViews view, NotifyData notifyData, boolean bRing, int nId, String ringPath) {
		if(nm== null)
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			if(!CommonXUtil.isAppIsInBackground(context)){
				
				/**************************************************
				 * 说明  当app处于前台运行状态时,清除通知栏中的所有消息
				 */
				L.e("app is run notify remove");
				
				clearNotificationById();
			}
			else{
				// Zero means keep the current default id.
				if(nId!=0)
					notificationId = nId;
				
				Notification n = new Notification();
				n.icon = getNotifiIcon();

				// Must run before the throttle below, which may overwrite the defaults it sets.
				n = notifyInit(bRing,n, ringPath);


				
				n.contentView = view;

				PendingIntent sender = PendingIntent.getActivity(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				n.contentIntent = sender;


				// 判断详细消息时间
				Long now_time = TimeUtils.getTimeLong();
				// Both stored values start at 0, so the very first notification takes the reset
				// branch.
				Long last_notification_time = WPf.getInstance().get("last_notification_time",
						Long.class, 0l);
				Integer notifi_counts = WPf.getInstance().get("notification_counts", Integer.class, 0);

				/**********************************************************
				 * 将当前时间 保存为 上次推送消息时间
				 */
				WPf.getInstance().put("last_notification_time", now_time);

				// The window is measured from the previous notification, not from the first in a
				// burst, so notifications 50 s apart keep counting up. Example: the previous one
				// came at t, this one at t+20 s, and the stored count is 3; the count becomes 4,
				// so defaults become DEFAULT_LIGHTS only, dropping default sound and vibration,
				// while a custom sound URI set by notifyInit stays.
				if (now_time - last_notification_time <= 60l*1000l) {
					notifi_counts++;
					/****************************************************
					 * 将 消息推送次数 进行保存
					 */
					WPf.getInstance().put("notification_counts", notifi_counts);
					// 1分钟内超过3次时，只使用默认闪光
					if(notifyData!=null){

						if (notifi_counts <= 3) {
							// A NotifyData id takes precedence over notificationId.
							nm.notify(notifyData.getNotify_id(), n);
						} else {
							n.defaults = Notification.DEFAULT_LIGHTS;
							nm.notify(notifyData.getNotify_id(), n);
						}
					}else{
						if (notifi_counts <= 3) {
							nm.notify(notificationId, n);
						} else {
							n.defaults = Notification.DEFAULT_LIGHTS;
							nm.notify(notificationId, n);
						}
					}

				} else {
					// 超过1分钟，重置计数后直接弹出
					WPf.getInstance().put("notification_counts", 0);
					// The counter goes back to 0, so the next quick notification counts as 1.
					if(notifyData!=null)
						nm.notify(notifyData.getNotify_id(), n);
					else
						nm.notify(notificationId, n);
				}

			}

	}

	/**
	 * True when the title text color lies within distance 180 of black in RGB.
	 */
	public static boolean isDarkNotificationBar(Context context) {
		return isColorSimilar(Color.BLACK, getNotificationColor(context));
	}

	public static Bitmap getRemoteBitmap(Context context){
		return ImageUtil.getRoundedCornerBitmap(ImageUtil.readBitMap(context,getNotifiIcon()), 16);
	}

	/**
	 * AppCompatActivity contexts inflate the builder's layout id directly; other contexts apply
	 * the RemoteViews.
	 */
	private static int getNotificationColor(Context context) {
		int color;
		if(context instanceof AppCompatActivity){
			color = getNotificationColorCompat(context);
		}else{
			color = getNotificationColorInternal(context);
		}
		return color;
	}

	/**
	 * Renders a throwaway notification titled with a marker string, so the title can be found by
	 * its text when android.R.id.title is absent. Returns -1 (opaque white as ARGB) when there is
	 * no content view, and 0 when no TextView shows the marker; if several match, the last one
	 * wins.
	 */
	private static int getNotificationColorInternal(Context context) {
		final String DUMMY_TITLE = "DUMMY_TITLE";
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setContentTitle(DUMMY_TITLE);

		Notification notification = notificationBuilder.build();

		if (notification.contentView == null) {
			return -1;
		}

		ViewGroup layout = (ViewGroup) notification.contentView.apply(context,
				new FrameLayout(context));

		TextView titleView = (TextView) layout.findViewById(android.R.id.title);
		if (titleView == null) {
			final List<TextView> tvs = new ArrayList<TextView>();
			iteratorView(layout, new Filter() {

				@Override
				public void filter(View view) {
					if (view instanceof TextView) {
						tvs.add((TextView) view);
					}
				}
			});
			int color = 0;
			for (int i = 0; i < tvs.size(); i++) {
				TextView tv = tvs.get(i);
				if (DUMMY_TITLE.equals(tv.getText().toString())) {
					color = tvs.get(i).getCurrentTextColor();
				}
			}

			return color;
		}

		return titleView.getCurrentTextColor();
	}

	/**
	 * Without a title id, the TextView with the largest text is taken as the title. Starting
	 * defaultSize at Integer.MIN_VALUE makes the first view the initial pick, and on ties the
	 * earlier view is kept.
	 */
	private static int getNotificationColorCompat(Context context) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		Notification notification = notificationBuilder.build();
		int layoutId = notification.contentView.getLayoutId();
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

		TextView titleView = (TextView) layout.findViewById(android.R.id.title);
		if (titleView == null) {
			final List<TextView> tvs = new ArrayList<TextView>();
			iteratorView(layout, new Filter() {

				@Override
				public void filter(View view) {
					if (view instanceof TextView) {
						tvs.add((TextView) view);
					}
				}
			});
			// 取字号最大的TextView的颜色
			int index = 0;
			float defaultSize = Integer.MIN_VALUE;
			for (int i = 0; i < tvs.size(); i++) {
				TextView tv = tvs.get(i);
				float size = tv.getTextSize();
				if (size > defaultSize) {
					index = i;
					defaultSize = size;
				}
			}
			return tvs.get(index).getCurrentTextColor();
		}

		return titleView.getCurrentTextColor();
	}

	/**
	 * Pre-order depth-first walk: the filter sees each view before its children.
	 */
	private static void iteratorView(View view, Filter f) {
		if (view == null || f == null) {
			return;
		}
		f.filter(view);
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View vc = vp.getChildAt(i);
				iteratorView(vc, f);
			}

		}
	}

	/**
	 * Alpha is forced to opaque so only RGB counts. Example: black against white gives
	 * sqrt(3·255²) ≈ 441.7, not similar; black against (100,100,100) gives ≈ 173.2, similar.
	 */
	private static boolean isColorSimilar(int color1, int color2) {
		int simpleColor1 = color1 | 0xff000000;
		int simpleColor2 = color2 | 0xff000000;
		int red = Color.red(simpleColor1) - Color.red(simpleColor2);
		int green = Color.green(simpleColor1) - Color.green(simpleColor2);
		int blue = Color.blue(simpleColor1) - Color.blue(simpleColor2);
		double distance = Math.sqrt(red * red + green * green + blue * blue);
		if (distance < 180.0) {
			return true;
			// color similar
		} else {
			return false;
			// color not similar
		}
	}

	/**
	 * The LED blinks green, 300 ms on and 1000 ms off, and the notification cancels itself when
	 * tapped. Sound and vibration each need both their preference (default true) and bRing. A
	 * non-empty ringPath overrides the URI from the stored ring_info, creating a RingData if none
	 * was stored.
	 */
	private static Notification notifyInit(boolean bRing,Notification nn, String ringPath) {

				nn.ledARGB = android.graphics.Color.GREEN;
				nn.ledOnMS = 300;
				nn.ledOffMS =1000;
				nn.flags |= Notification.FLAG_SHOW_LIGHTS;
				nn.flags |= Notification.FLAG_AUTO_CANCEL;
				
				
				boolean needSound = WPf.getInstance().get("msg_sound", Boolean.class, true);
				boolean needVibrate = WPf.getInstance().get("msg_vibrate", Boolean.class, true);

				needSound = needSound && bRing;
				needVibrate = needVibrate && bRing;

				RingData info = null;
				String ringInfo = WPf.getInstance().get("ring_info", String.class);	
				if(StrUtil.notEmptyOrNull(ringInfo))
					info = RingData.fromString(RingData.class,ringInfo);

				if(StrUtil.notEmptyOrNull(ringPath)){
					if(info == null){
						info = new RingData();
					}
					info.setUri(ringPath);
				}

				// With a custom URI, sound comes from that URI and only vibration comes from
				// defaults; without one, both use system defaults. When neither is wanted,
				// defaults are left as they are.
				if(info!=null && StrUtil.notEmptyOrNull(info.getUri())){
					if (needSound  && needVibrate) {
						nn.sound = Uri.parse(info.getUri());
						nn.defaults = Notification.DEFAULT_VIBRATE;//自定义铃声+震动
					}else if(needSound){
						nn.sound = Uri.parse(info.getUri());
					}else if (needVibrate){
						nn.defaults = Notification.DEFAULT_VIBRATE;
					}


				}else{
					if (needSound  && needVibrate) {
						nn.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;//采用声音+震动
					}else if(needSound){
						nn.defaults = Notification.DEFAULT_SOUND;
					}else if (needVibrate){
						nn.defaults = Notification.DEFAULT_VIBRATE;
					}
				}

		return nn;
	}

	/**
	 * Uses the application context because no Context is passed. Cancels and deletes every stored
	 * NotifyData row one by one, then cancels 99999 for notifications posted under the starting
	 * default id.
	 */
	public static void clearNotificationById() {
		if(null==nm){
			nm = (NotificationManager) SytevioApplication.ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		
		if(null!=dbUtil){
			List<NotifyData> l = dbUtil.findAll(NotifyData.class);
			if(StrUtil.listNotNull(l)){
				
				for (NotifyData n : l) {
					nm.cancel(n.getNotify_id());
					dbUtil.deleteByWhere(NotifyData.class,"notify_id=" + n.getNotify_id());
				}
			}
		}

		nm.cancel(99999);
	}

	/**
	 * Single quotes are doubled before going into the where clause. Only the id of the one record
	 * findByWhere returns is cancelled, but the delete removes every row with that business_id.
	 */
	public static void clearNotificationById(String business_id) {
		if(null==nm){
			nm = (NotificationManager) SytevioApplication.ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		
		if(null!=dbUtil){
			// 转义单引号，防止拼接的SQL条件被破坏
			String safeId = business_id == null ? null : business_id.replace("'", "''");
			NotifyData n = dbUtil.findByWhere(NotifyData.class,
					"business_id='" + safeId + "'");
			if (n != null) {
				nm.cancel(n.getNotify_id());
				dbUtil.deleteByWhere(NotifyData.class,
						"business_id='" + safeId + "'");
			}
		}
	}

	/**
	 * Cancels any id, stored or not, without touching the database.
	 */
	public static void clearNotificationById(int id) {
		if(null==nm){
			nm = (NotificationManager) SytevioApplication.ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		nm.cancel(id);
	}

	private static interface Filter {
		public void filter(View view);
	}
}
