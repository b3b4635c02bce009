/*
 * Loads worker records from the server into the local database in one of two ways. getWorker
 * starts a background task that pulls the full worker list in pages of 1000, while an optional
 * non-cancelable loading dialog shows progress. sysWorker makes one request, sending the stored
 * row's mDate as modifyTime. Both paths give each record a combined wk_id of worker id and project
 * id before saving it, and post RefreshEvent 41 when they succeed. The dialog and its label are
 * static fields shared by initDlg, the task's progress updates and dismissal, so a second load
 * replaces the references to the first dialog.
 */
package cn.dorbetec.contactmodule.worker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.utils.dialog.SharedSmallDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.service.CallSaveInterface;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkerUtil {

	/**
	 * Holds the dialog most recently built by initDlg and stays null until then; it is public so
	 * the activity can dismiss it in onDestroy.
	 */
	public static Dialog dialog;
	private static TextView tvShow;

	public static void getWorker(Context ctx){
		getWorker(ctx, false);
	}

	public static void getWorker(Context ctx, boolean isAllPj) {
		getWorker(ctx, isAllPj, true);
	}

	/**
	 * With isShowDlg false no dialog is built, and the task still runs with isAllPj as its only
	 * parameter.
	 */
	public static void getWorker(Context ctx, boolean isAllPj, boolean isShowDlg) {
		if (isShowDlg) initDlg(ctx);
		GetWorkerData getData = new GetWorkerData();
		getData.execute(new Boolean[] { isAllPj });
	}

	public static void initDlg(Context ctx) {
		// A dialog is only built for an Activity context, and any other context loads with no
		// dialog. Exceptions while inflating or showing are printed and swallowed, so the load
		// still starts.
		if (ctx instanceof Activity) {
			try {
				LayoutInflater inflater = LayoutInflater.from(ctx);
				View view = inflater.inflate(R.layout.view_dialog_loading, null);
				tvShow = (TextView) view.findViewById(R.id.loading_view_show);
				tvShow.setText("请稍后...");

				SharedSmallDialog.Builder builder = new SharedSmallDialog.Builder(ctx);
				dialog = builder.setContentView(view).create();
				dialog.setCancelable(false);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void dissmissDlg() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}

	public static void sysWorker() {
		sysWorker(false);
	}

	public static void sysWorker(boolean isAllPj) {
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		ServiceParams params;
		WorkerData workerData;
		// For the all-project request, the stored row is chosen across every project; otherwise it
		// is chosen within the current worker project only.
		if (isAllPj) {
			params = new ServiceParams(ContactRequestType.WORKER_WORKERS_SYNC.order(), Integer.MAX_VALUE);
			workerData = dbUtil.findTopWhereWithKey(WorkerData.class, "1=1", "mDate");
		} else {
			params = new ServiceParams(ContactRequestType.WORKER_WORKER_SYNC.order(), Integer.MAX_VALUE);
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
			workerData = dbUtil.findTopWhereWithKey(WorkerData.class, "pjId = '" + ContactApplicationLogic.gWorkerPjId() + "'", "mDate");
		}
		
		// With no stored row, modifyTime "0" is sent.
		if (workerData != null) params.put("modifyTime", String.valueOf(workerData.getmDate()));
		else params.put("modifyTime", "0");
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A failed result is ignored and no event is posted. A successful result posts
				// event 41 even when the list is empty.
				if (result.isSuccess()) {
					List<WorkerData> tmpArr = result.getDataArray(WorkerData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						for (WorkerData tmp : tmpArr) {
							// For example, worker 7 in project 3 gets wk_id "7|3".
							tmp.setWk_id(tmp.getWkId() + "|" + tmp.getPjId());
							dbUtil.save(tmp);
						}
					}
					CommonXUtil.log("工人同步成功~");
					EventBus.getDefault().post(new RefreshEvent(41));
				}
			}

		});
	}

	/**
	 * Runs requests synchronously through getSyncInfo and is called from the task's
	 * doInBackground. The first page supplies the total count that sets how many further pages are
	 * requested.
	 */
	protected static void getLargeData(int itype, Class<? extends BaseData> cls, CallSaveInterface callSaveInterface, boolean isAllPj) {
		ServiceParams requestParams = new ServiceParams(itype, 1000);
		requestParams.put("page", "1");
		if(!isAllPj){
			requestParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		requestParams.put("modifyTime", "0"); //获取全部
		requestParams.setHasCoId(false);
		requestParams.setmCoId(SytevioApplication.getgMCoId());
		ResultEx resultEx = UserService.getSyncInfo(requestParams);

		int allcount, pages, percent, overPer;
		if (resultEx != null && resultEx.isSuccess()) {
			List<? extends BaseData> tmpWorkers = resultEx.getDataArray(cls);
			String total = resultEx.getTotal();
			// A missing total is treated as 1, which gives a single page.
			if (StrUtil.isEmptyOrNull(total)) total = "1";
			allcount = Integer.parseInt(total);
			// For example, 2500 records give 2 + 1 = 3 pages, and the first page's overPer is
			// (int)(1/3*100) = 33.
			pages = (allcount / 1000) + (allcount % 1000 == 0 ? 0 : 1);
			overPer = (int) (1f / pages * 100);

			if (L.D) L.e(itype + "::" + 1000 + "一页,共有" + pages + "页，共" + allcount + "人");
			if (callSaveInterface != null) {
				boolean wantCheck = false;
				// Only a FRIEND_LIST request asks the saver to check rows, and only for the first
				// page; later pages always pass false.
				if (itype == ContactRequestType.FRIEND_LIST.order()) wantCheck = true;
				callSaveInterface.callSaveData(tmpWorkers, 0, overPer, wantCheck);
			}
			if (pages == 1) return;
			for (int i = 1; i < pages; i++) {
				int j = i;
				ServiceParams tmpParams = new ServiceParams(itype, 1000);
				tmpParams.put("page", "" + (j + 1));
				tmpParams.setHasCoId(false);
				tmpParams.setmCoId(SytevioApplication.getgMCoId());
				if(!isAllPj){
					tmpParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
				}
				tmpParams.put("modifyTime", "0"); //获取全部

				ResultEx tmpResultEx = UserService.getSyncInfo(tmpParams);

				// With 3 pages, i=1 reports 33 to 66 and i=2 reports 66 to 100, so the last page
				// always ends at exactly 100.
				percent = (int) (j / (float) pages * 100);
				if (i == pages - 1) overPer = 100; 
				else overPer = (int) ((j + 1) / (float) pages * 100);
				if (tmpResultEx != null && tmpResultEx.isSuccess()) {
					List<? extends BaseData> resWorkers = tmpResultEx.getDataArray(cls);
					if (callSaveInterface != null) callSaveInterface.callSaveData(resWorkers, percent, overPer, false);
				} else {
					L.e("第" + j + "页错误");
				}
			}
		} else {
			// The dialog is closed here on first-page failure; the task's runSuccess still follows
			// and dismisses it again.
			dissmissDlg();
		}
	}

	static class GetWorkerData extends AsyncTask<Boolean, Integer, Void> {

		/**
		 * Makes the all-project clear happen only once per task instance, on the first saved page.
		 */
		private boolean cleared;

		@Override
		protected Void doInBackground(Boolean... params) {

			// For an all-project load, every stored WorkerData row is dropped once the first page
			// arrives. The full load asks with modifyTime "0".
			final boolean isAllPj = params[0];

			CallSaveInterface saveInterface = new CallSaveInterface() {
				@Override
				public void callSaveData(final List<? extends BaseData> tmpContacts, final float percent,final int overper,final boolean wantCheck) {
					if (isAllPj && !cleared) {
						SytevioApplication.getInstance().getDbUtil().clear(WorkerData.class);
						cleared = true;
					}
					saveWorkerData(tmpContacts, percent, overper, wantCheck);
				}
			};

			if (params[0]) getLargeData(ContactRequestType.WORKER_WORKERS_SYNC.order(), WorkerData.class, saveInterface, params[0]);
			else getLargeData(ContactRequestType.WORKER_WORKER_SYNC.order(), WorkerData.class, saveInterface, params[0]);
			// Runs whether or not the pages succeeded.
			runSuccess();
			return null;
		}

		/**
		 * Saves one page inside a single transaction. A failing row is printed and skipped, so the
		 * rest of the page is still saved. Progress is published at percent for each row and then
		 * at overper once the page is done. The list is emptied afterwards.
		 */
		private void saveWorkerData(List<? extends BaseData> tmpWorkers, float percent, int overper, boolean wantCheck) {
			if (!StrUtil.listIsNull(tmpWorkers)) {
				DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
				dbUtil.getDb().beginTransaction();

				int tmpSize = tmpWorkers.size();
				for (int i = 0; i < tmpSize; i++) {
					publishProgress((int) percent);

					WorkerData tmp = (WorkerData) tmpWorkers.get(i);
					tmp.setWk_id(tmp.getWkId() + "|" + tmp.getPjId());
					try {
						dbUtil.save(tmp, wantCheck);
					} catch (Exception ct) {
						ct.printStackTrace();
					}
				}
				dbUtil.getDb().setTransactionSuccessful();
				dbUtil.getDb().endTransaction();
				publishProgress(overper);
				tmpWorkers.clear();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (tvShow != null) tvShow.setText("正在加载工人");
		}

		/**
		 * Marks WORKER_NEX through addRf and posts event 41, which WorkMemberActivity handles on
		 * the main thread to reload its list.
		 */
		private void runSuccess() {
			ContactApplicationLogic.addRf(RefreshKey.WORKER_NEX);
			EventBus.getDefault().post(new RefreshEvent(41));
			dissmissDlg();
		}

	}
}
