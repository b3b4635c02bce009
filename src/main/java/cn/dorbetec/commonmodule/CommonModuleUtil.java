/*
 * Shared helpers for the common module. They read the current project's plugs and categories from
 * the local database and wire text views so a double click opens the full text in
 * ShowInfoActivity. They also pick an address label, seed a one-time invite entry in the message
 * list, and fetch the worker project before handing control to WorkHander.
 */
package cn.dorbetec.commonmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.PageErrorActivity;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.activity.ShowInfoActivity;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DoubleClickImp;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.CompanyPlugDataCategoty;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.global.CoConfig;

import java.util.List;

public class CommonModuleUtil {

	/**
	 * Callback for the single-click half of doubleAndSingleClickText; the helper handles the
	 * double click itself.
	 */
	public interface ViewSingleClickListener {
		public void singleClick(View v);
	}

	/**
	 * 根据项目id和工种分类
	 */
	public static List<CompanyPlugData> getProjectPlugsByCategory(String categoryNo) {
		// The project id and categoryNo are pasted into the SQL text inside quotes. Rows must have
		// showPlug = 1, and group by plugNo keeps one row per plug before sorting by orderNum.
		String where = "pjId='" + ContactApplicationLogic.gWorkerPjId() + "' and categoryNo = '" + categoryNo
				+ "' and showPlug = 1 group by plugNo";
		return SytevioApplication.getInstance().getDbUtil().findAllByWhereOrderByNoCo(CompanyPlugData.class, where,
				"orderNum ASC");
	}

	/**
	 * 根据项目id获取分类
	 */
	public static List<CompanyPlugDataCategoty> getProjectCategorys() {
		String where = "pjId='" + ContactApplicationLogic.gWorkerPjId() + "'";
		return SytevioApplication.getInstance().getDbUtil()
				.findAllByWhereOrderByNoCo(CompanyPlugDataCategoty.class, where, "orderNum ASC");
	}

	/**
	 * textView 双击单击事件
	 */
	public static void doubleAndSingleClickText(final Context ctx, TextView tvText, final String texts,
			final ViewSingleClickListener mListener) {
		// Nothing is registered when the view is null or the text is empty, so such a view keeps
		// whatever click behaviour it had.
		if (tvText != null) {
			if (!StrUtil.isEmptyOrNull(texts)) {
				DoubleClickImp.registerDoubleClickListener(tvText, new DoubleClickImp.OnDoubleClickListener() {

					@Override
					public void OnSingleClick(View v) {
						if (mListener != null) {
							mListener.singleClick(v);
						}
					}

					@Override
					public void OnDoubleClick(View v) {
						if (StrUtil.notEmptyOrNull(texts)) {
							Intent newIntent = new Intent(ctx, ShowInfoActivity.class);
							newIntent.putExtra("show", texts);
							ctx.startActivity(newIntent);
						}
					}
				});
			}
		}
	}

	/**
	 * textView 双击事件
	 */
	public static void doubleTextPre(final Context ctx, TextView tvText, final String texts) {
		// Same as doubleAndSingleClickText but with an empty single-click handler, so only a
		// double click on non-empty text does anything.
		if (tvText != null) {
			if (!StrUtil.isEmptyOrNull(texts)) {
				DoubleClickImp.registerDoubleClickListener(tvText, new DoubleClickImp.OnDoubleClickListener() {

					@Override
					public void OnSingleClick(View v) {
					}

					@Override
					public void OnDoubleClick(View v) {
						if (StrUtil.notEmptyOrNull(texts)) {
							Intent newIntent = new Intent(ctx, ShowInfoActivity.class);
							newIntent.putExtra("show", texts);
							ctx.startActivity(newIntent);
						}
					}
				});
			}
		}
	}

	public static String getAddressInfo(String adName, String addrStr) {
		// A missing name or the "[位置]" placeholder is replaced by addrStr, or by "位置信息" when that
		// is empty too. For example, ("[位置]", null) gives "位置信息".
		if (!StrUtil.notEmptyOrNull(adName) || adName.equalsIgnoreCase("[位置]")) {
			if (StrUtil.notEmptyOrNull(addrStr)) {
				adName = addrStr;
			} else {
				adName = "位置信息";
			}
		}
		return adName;
	}

	public static void initYaoqing() {
		// The key defaults to true, so the first call proceeds. It is set false before any
		// database work, so later reads of the key skip the block even when the database was
		// missing.
		Boolean bYaoqing = WPfMid.getInstance().get("key_yaoqing", Boolean.class, true);
		if (L.D) {
			L.i("initYaoqing:" + bYaoqing);
		}
		if (bYaoqing) {
			WPfMid.getInstance().put("key_yaoqing", false);
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				// An existing INVITE row in the talk list stops a second one being made. The
				// invite text depends on CommonXUtil.judgeSytevioIp.
				TalkListData invite = dbUtil.findByWhere(TalkListData.class,
						"business_type =" + MsgBusinessType.INVITE.value());
				if (invite == null) {
					String inviteStr;
					if (!CommonXUtil.judgeSytevioIp()) {
						inviteStr = "邀请您的同事，提升工作效率";
					} else {
						inviteStr = "一个人太孤单，快去召唤基友三千！";

					}
					invite = new TalkListData();
					invite.setBusiness_type(MsgBusinessType.INVITE.value());
					invite.setTitle("邀请");
					invite.setContent(inviteStr);
					// The row is built either way but saved only when CoConfig.want_invite is set.
					// The message center is refreshed regardless.
					if (CoConfig.want_invite)
						dbUtil.save(invite);
				}
				TalkListUtil.getInstance().refreshMsgCenter(null);
			}
		}
	}

	public static void toErrorNoPjId(SharedTitleActivity ctx) {
		Intent intent = new Intent(ctx, PageErrorActivity.class);
		intent.putExtra("errorMsg", "没有施工项目");
		ctx.startActivity(intent);
	}

	/**
	 * Requests the worker project with the company id attached. On success with a project id, it
	 * stores the team role (0 when absent) and the project under CommonHks.worker_project. Only
	 * then does it call workClick with type.
	 */
	public static void getWorkerPj(final SharedTitleActivity ctx, final int type) {
		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT.order());
		params.setHasCoId(true);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// A non-success result ends with no action, and so does onError, so the caller
				// sees nothing on failure.
				if (resultEx.isSuccess()) {
					WorkerProject workerProject = resultEx.getDataObject(WorkerProject.class);
					if (workerProject != null && StrUtil.notEmptyOrNull(workerProject.getPjId())) {
						if (workerProject.getTeamRoleId() != null) {
							SytevioApplication.setTeamRoleId(workerProject.getTeamRoleId());
						} else {
							SytevioApplication.setTeamRoleId(0);
						}
						WPf.getInstance().put(CommonHks.worker_project, workerProject);
						WorkHander.getInstance().workClick(ctx, type);
					} else {
						toErrorNoPjId(ctx);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {

			}

		});
	}

}
