/*
 * Android screen that creates or edits one attachment-installation node record: two dates, a
 * count, a position, a surplus count and pictures. onCreate reads an optional NodeData extra. A
 * non-empty source id switches the screen to edit mode and starts a server fetch that fills the
 * fields. The right title button builds a WallParams request from the displayed values and saves
 * it as a WaitSendData row. It then hands the row returned by findTop, with any added pictures, to
 * AttachService and closes. Back, the left button and submission all clear the shared
 * SelectArrUtil image lists before finishing.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.wall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.wall.data.WallData;
import com.sytevio.wq.modules.work.mm.machineaccount.wall.data.WallParams;

import java.util.ArrayList;

public class WallActivity extends OpinionBaseActivity {
 
	/**
	 * Holds this activity so the anonymous listeners below can pass it where a context is needed.
	 */
	private WallActivity ctx;
	private LinearLayout llWallTime;
	private TextView tvWallTime;
	private LinearLayout llWallTimeNext;
	private TextView tvWallTimeNext;
	private CommonImageView ivWallTime;
	private LinearLayout llWallNo;
	private TextView tvWallNo;
	private CommonImageView ivWallNo;
	private LinearLayout llWallPosition;
	private TextView tvWallPosition;
	private CommonImageView ivWallPosition;
	private LinearLayout llWallSurplus;
	private TextView tvWallSurplus;
	private CommonImageView ivWallSurplus;
	private String sourceId;
	/**
	 * True only when the intent carried NodeData with a non-empty source id. It decides whether
	 * initData runs and whether getData sends an edit or a new request.
	 */
	private Boolean isDetail = false;
	private NodeData nodeData;
	/**
	 * Both dates are millisecond longs. They start from TimeUtils.getDayStart and are replaced by
	 * a dialog pick or by the server reply.
	 */
	private Long wallTime;
	private Long wallTimeNext;
	private LinearLayout llPicture;
	private PictureGridView pictrueView;
	/**
	 * Rebuilt on every submit, so nothing carries over between presses of the confirm button.
	 */
	private WallParams params;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mm_wall);
		ctx = this;
		if (getIntent() != null && getIntent().getExtras() != null) {
			nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
			// A NodeData without a source id leaves the screen in new-record mode, with sourceId
			// left null.
			if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
				isDetail = true;
				sourceId = nodeData.getSourceId();
				// 初始化传进来的参数
				onCreateAfter(nodeData);
			}
		}
		sharedTitleView.initTopBanner("节点-附着安装", "确定");

		// initView must run before initTime, because initTime writes into the text views that
		// initView looks up.
		initView();
		wallTime = TimeUtils.getDayStart();
		wallTimeNext = TimeUtils.getDayStart();
		initTime();

		// The detail reply arrives later and overwrites the defaults. Until then the labels show
		// the default day.
		if (isDetail) {
			initData();
		}

	}

	private void initView() {
		llWallTime = (LinearLayout) findViewById(R.id.ll_wall_time);
		tvWallTime = (TextView) findViewById(R.id.tv_wall_time);
		llWallTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog always opens at the current time, not at the stored wallTime. A pick
				// replaces wallTime and redraws both date labels.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {
							@Override
							public void dateChanged(Long date) {
								wallTime = date;
								initTime();
							}
						});
				eDateDialog.show();
			}
		});
		llWallTimeNext = (LinearLayout) findViewById(R.id.ll_wall_time_next);
		tvWallTimeNext = (TextView) findViewById(R.id.tv_wall_time_next);
		llWallTimeNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {
							@Override
							public void dateChanged(Long date) {
								wallTimeNext = date;
								initTime();
							}
						});
				eDateDialog.show();
			}
		});
		ivWallTime = (CommonImageView) findViewById(R.id.iv_wall_time);

		llWallNo = (LinearLayout) findViewById(R.id.ll_wall_no);
		tvWallNo = (TextView) findViewById(R.id.tv_wall_no);
		llWallNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fills tvWallNo with one entry from a fixed choice list. An empty entry blanks
				// and hides the label (see dlgCommon).
				dlgCommon(CommonXUtil.getList2(), tvWallNo);
			}
		});
		ivWallNo = (CommonImageView) findViewById(R.id.iv_wall_no);

		llWallPosition = (LinearLayout) findViewById(R.id.ll_wall_position);
		tvWallPosition = (TextView) findViewById(R.id.tv_wall_position);
		llWallPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is typed as free text into tvWallPosition, which getData later
				// reads back.
				DialogUtil.inputCommonDialog(ctx, "位置", tvWallPosition);
			}
		});
		ivWallPosition = (CommonImageView) findViewById(R.id.iv_wall_position);

		llWallSurplus = (LinearLayout) findViewById(R.id.ll_wall_surplus);
		tvWallSurplus = (TextView) findViewById(R.id.tv_wall_surplus);
		llWallSurplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgCommon(CommonXUtil.getList(), tvWallSurplus);
			}
		});
		ivWallSurplus = (CommonImageView) findViewById(R.id.iv_wall_surplus);

		// For non-admins the confirm button is hidden, so getData cannot be reached, and all four
		// rows are disabled. The picture grid gets the same admin flag.
		if (!ConstructionConfig.isMMAdmin) {
			// 不是管理员
			ViewUtils.hideView(sharedTitleView.getButtonStringRight());
			ViewUtils.disableIds(ctx,R.id.ll_wall_time,R.id.ll_wall_no,R.id.ll_wall_position,R.id.ll_wall_surplus);
		}

		llPicture = (LinearLayout) findViewById(R.id.llPicture1);
		pictrueView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
		if (pictrueView != null) {
			llPicture.addView(pictrueView);
		}

	}

	/**
	 * Redraws both date labels from the fields. It runs once at start and again after each dialog
	 * pick.
	 */
	private void initTime() {
		String time = TimeUtils.getDateYMDChineseFromLong(wallTime);
		tvWallTime.setText(time);
		String timeNext = TimeUtils.getDateYMDChineseFromLong(wallTimeNext);
		tvWallTimeNext.setText(timeNext);
	}

	// 获取数据
	private void initData() {
		// Detail request keyed by the source id. The id is put only when non-empty, which in edit
		// mode it always is.
		ServiceParams params = new ServiceParams(ConstructionRequestType.WALL_INSTALL_DETAIL.order());
		params.setMid(this.getMid());
		if (StrUtil.notEmptyOrNull(sourceId)) {
			params.put("id", sourceId);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				// On failure nothing changes. On success each field is overwritten only when the
				// server value is present, so missing values keep the defaults or blank text.
				if (resultEx.isSuccess()) {
					WallData wallData = resultEx.getDataObject(WallData.class);
					if (wallData != null) {
						if (wallData.getTheDate() != null) {
							wallTimeNext = wallData.getTheDate();
							tvWallTimeNext.setText(TimeUtils.getDateYMDChineseFromLong(wallTimeNext));
						}
						if (wallData.getDate() != null) {
							wallTime = wallData.getDate();
							tvWallTime.setText(TimeUtils.getDateYMDChineseFromLong(wallTime));
						}
						if (StrUtil.notEmptyOrNull(wallData.getcCount())) {
							tvWallNo.setText(wallData.getcCount());
						}
						if (StrUtil.notEmptyOrNull(wallData.getPosition())) {
							tvWallPosition.setText(wallData.getPosition());
						}
						if (StrUtil.notEmptyOrNull(wallData.getsCount())) {
							tvWallSurplus.setText(wallData.getsCount());
						}
						if (StrUtil.notEmptyOrNull(wallData.getAttachAcceptFiles())) {
							GlobalUtil.setFileView(wallData.getAttachAcceptFiles(), pictrueView);
						}
					}
				}
			}

		});

	}

	/**
	 * The edit and new branches differ only in request type and in the edit branch setting the
	 * record id.
	 */
	private void getData() {
		if (isDetail) {
			// 编辑
			params = new WallParams(ConstructionRequestType.WALL_INSTALL_EDIT.order());
			params.setId(sourceId);
			if (wallTime != null) {
				params.setNodeDate(wallTime);
			}
			if (wallTimeNext != null) {
				params.setTheDate(wallTimeNext);
			}
			// 获取值
			String no = tvWallNo.getText().toString();
			// Label text is sent only when non-empty, so a blank field is left out of the request
			// rather than sent as an empty string.
			if (StrUtil.notEmptyOrNull(no)) {
				params.setcCount(no);
			}
			String position = tvWallPosition.getText().toString();
			if (StrUtil.notEmptyOrNull(position)) {
				params.setPosition(position);
			}
			String count = tvWallSurplus.getText().toString();
			if (StrUtil.notEmptyOrNull(count)) {
				params.setsCount(count);
			}
		} else {
			// 新增
			params = new WallParams(ConstructionRequestType.WALL_INSTALL_NEW.order());
			if (wallTime != null) {
				params.setNodeDate(wallTime);
			}
			if (wallTimeNext != null) {
				params.setTheDate(wallTimeNext);
			}
			String no = tvWallNo.getText().toString();
			if (StrUtil.notEmptyOrNull(no)) {
				params.setcCount(no);
			}
			String position = tvWallPosition.getText().toString();
			if (StrUtil.notEmptyOrNull(position)) {
				params.setPosition(position);
			}
			String count = tvWallSurplus.getText().toString();
			if (StrUtil.notEmptyOrNull(count)) {
				params.setsCount(count);
			}
		}

		// Queues the request locally with its type, count, current time, serialized params and
		// company id. The service sends it later.
		WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getcCount(), TimeUtils.getLongTime(),
				params.toString(), SytevioApplication.getgMCoId());
		getDbUtil().save(waitSendData, false);

		// The row returned by findTop gets the picture files and goes to the service. If it is
		// null, no files are saved and the intent carries null.
		WaitSendData top = getDbUtil().findTop(WaitSendData.class);
		// 保存需要发送的文件
		if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
			SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
		}
		// 开启service发送
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
		// Closes right after the service starts, without waiting for any send result.
		backDo();
	}

	private void backDo() {
		clearPic();
		finish();
	}

	/**
	 * Empties the shared singleton's selected, added and source image lists so the next picture
	 * screen starts with no selection.
	 */
	private void clearPic() {
		SelectArrUtil.getInstance().getSelectedImgs().clear();
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	/**
	 * Skips super, so the image lists are cleared before finish instead of the default back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		backDo();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only the title's left and right buttons are
		// handled here.
		super.onClick(v);
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) {
			// 获取数据
			getData();
		}
	}

	private Dialog dlgInfo;

	/**
	 * Copies the list into an array for the chooser. Any exception, such as from a null list, is
	 * printed and swallowed, and no dialog appears.
	 */
	private void dlgCommon(final ArrayList<String> list, final TextView textView) {
		try {
			String[] items = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				items[i] = list.get(i);
			}

			dlgInfo = DialogUtil.initLongClickDialog(ctx, "选择次数", items, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgInfo.dismiss();
					// Each item view carries its index in the list as its tag. For example,
					// tapping the third item gives pos 2 and list.get(2).
					int pos = (Integer) v.getTag();
					String mName = list.get(pos);
					if (StrUtil.notEmptyOrNull(mName)) {
						textView.setVisibility(View.VISIBLE);
						textView.setText(mName);
					} else {
						textView.setText("");
						// INVISIBLE rather than GONE keeps the label's space in the row layout.
						textView.setVisibility(View.INVISIBLE);
					}
				}
			});

			dlgInfo.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Media picker results are routed to the picture grid, which adds the chosen files to the
		// paths read on submit.
		SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
	}
	
}
