/*
 * Schedules the next pending task reminder as a wake-up alarm each time the service is started.
 * getNext loads every stored TaskRemindData, and setReminds turns each one into a RemindData time
 * for today according to its repeat type. The results go into a set ordered by time, and the
 * earliest one is returned. onStartCommand then hands that one to AlarmManager so that
 * RemindBroadcastReciever fires at that moment. Only a single alarm is scheduled per start, so the
 * service must be started again to schedule the reminder after it.
 */
package com.sytevio.wq.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.receiver.RemindBroadcastReciever;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.work.task.TaskRemindData;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RemindService extends Service {

	/**
	 * Binding is not supported; the service is used only through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Returns the earliest upcoming reminder, or null if none qualifies or loading failed.
	 */
	private RemindData getNext() {

		Set<RemindData> AlarmDataQueue = new TreeSet<RemindData>(
				new Comparator<RemindData>() {
					@Override
					public int compare(RemindData lhs, RemindData rhs) {
						// Reminders with equal times compare as equal, so the TreeSet keeps only
						// the first one added for any given millisecond.
						long result = lhs.getRmDate() - rhs.getRmDate();
						if (result > 0)
							return 1;
						if (result < 0)
							return -1;
						return 0;
					}
				});
		try {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				List<TaskRemindData> list = dbUtil
						.findAllByCo(TaskRemindData.class);
				if (StrUtil.listNotNull(list)) {
					setReminds(AlarmDataQueue, list);
				}
			}
		} catch (Exception e) {
			// Even after an exception, whatever was queued before it is still used for the result
			// below.
			CheckedExceptionHandler.handleException(e);
		}
		return AlarmDataQueue.iterator().hasNext() ? AlarmDataQueue.iterator()
				.next() : null;
	}

	private void setReminds(Set<RemindData> AlarmDataQueue,
			List<TaskRemindData> list) {
		for (TaskRemindData temp : list) {
			// Entries whose stored text does not parse to a RemindData are skipped.
			RemindData remindData = RemindData.fromString(  RemindData.class,temp.getRemind());
			if (remindData != null) {   
				remindData.setTaskTitle(remindData.getTaskTitle());
				String times = TimeUtils.getDateHMFromLong(remindData
						.getRmDate());
				// The formatted time is split on ":" and its first two parts are parsed as hour
				// and minute, so the format must yield at least two numeric fields.
				String _times[] = times.split(":");
				Calendar cal = Calendar.getInstance(
						TimeUtils.getDefaultTimeZone(),
						TimeUtils.getDefaultLocale());
				// cal becomes today at the stored hour and minute with seconds cleared. For
				// example, a reminder stored for 08:30 on an earlier date, checked at 07:00,
				// becomes 08:30 today.
				cal.setTimeInMillis(System.currentTimeMillis());
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(_times[0]));
				cal.set(Calendar.MINUTE, Integer.parseInt(_times[1]));
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				// For all repeating types, only an occurrence later today is queued; a reminder
				// whose next occurrence falls on another day adds nothing here.
				if (remindData.getRmType() == EnumData.RemindType.REMIND_NO.value()) {
					continue;
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_ONLY
						.value()
						&& remindData.getRmDate() > TimeUtils.getTimeLong()) {
					AlarmDataQueue.add(remindData);
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_DAY
						.value()) {
					remindData.setRmDate(cal.getTimeInMillis());
					if (cal.getTimeInMillis() > TimeUtils.getTimeLong()) {
						AlarmDataQueue.add(remindData);
					}
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_WEEKDAY
						.value()) {
					remindData.setRmDate(cal.getTimeInMillis());
					// This compares today's weekday, not the stored date's, so on Saturday or
					// Sunday no weekday reminder is queued.
					if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
							&& cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY
							&& cal.getTimeInMillis() > TimeUtils.getTimeLong()) {
						AlarmDataQueue.add(remindData);
					}
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_WEEK
						.value()) {
					Calendar _cal = Calendar.getInstance(
							TimeUtils.getDefaultTimeZone(),
							TimeUtils.getDefaultLocale());
					// compare against the originally stored remind date
					_cal.setTime(new Date(remindData.getRmDate()));
					// rmDate is overwritten only after _cal has captured the stored date; if the
					// order were reversed, today would be compared with itself and every weekly
					// reminder would match.
					remindData.setRmDate(cal.getTimeInMillis());
					if (cal.get(Calendar.DAY_OF_WEEK) == _cal
							.get(Calendar.DAY_OF_WEEK)
							&& cal.getTimeInMillis() > TimeUtils.getTimeLong()) {
						AlarmDataQueue.add(remindData);
					}
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_MONTH
						.value()) {
					Calendar _cal = Calendar.getInstance(
							TimeUtils.getDefaultTimeZone(),
							TimeUtils.getDefaultLocale());
					_cal.setTime(new Date(remindData.getRmDate()));
					remindData.setRmDate(cal.getTimeInMillis());
					// This matches only when today has the same day of the month as the stored
					// date. A reminder set on the 31st is never queued in a shorter month.
					if (cal.get(Calendar.DAY_OF_MONTH) == _cal
							.get(Calendar.DAY_OF_MONTH)
							&& cal.getTimeInMillis() > TimeUtils.getTimeLong()) {
						AlarmDataQueue.add(remindData);
					}
				} else if (remindData.getRmType() == EnumData.RemindType.REMIND_YEAR
						.value()) {
					Calendar _cal = Calendar.getInstance(
							TimeUtils.getDefaultTimeZone(),
							TimeUtils.getDefaultLocale());
					_cal.setTime(new Date(remindData.getRmDate()));
					remindData.setRmDate(cal.getTimeInMillis());
					// Day of year is compared, so in a leap year dates after February shift by one
					// day against the stored date.
					if (cal.get(Calendar.DAY_OF_YEAR) == _cal
							.get(Calendar.DAY_OF_YEAR)
							&& cal.getTimeInMillis() > TimeUtils.getTimeLong()) {
						AlarmDataQueue.add(remindData);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		RemindData alarm = getNext();
		if (alarm != null) {
			// The chosen reminder travels to the receiver as the "task_alarm" extra.
			Intent myIntent = new Intent(getApplicationContext(),
					RemindBroadcastReciever.class);
			myIntent.putExtra("task_alarm", alarm);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(),
					Integer.parseInt(alarm.getTkId()), myIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getApplicationContext()
					.getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getRmDate(),
					pendingIntent);
		}
		// If the system kills the service, it is not restarted; the alarm that was already set
		// still fires.
		return START_NOT_STICKY;
	}
}
