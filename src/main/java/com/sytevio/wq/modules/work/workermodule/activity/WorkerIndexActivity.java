/*
 * Shows a dashboard for the current worker project: a pie of per-company person counts, a line of
 * daily counts and a block of exception counts, each filled by its own server request started in
 * onCreate. The three callbacks share the isNoData flag, which is cleared when a request returns
 * data. initBaseView combines that flag with isSubInit, which records whether the project header
 * could be filled, to choose between the empty image and the content area. Taps on slices, legend
 * rows, line points and exception rows open detail screens with extras describing the selection.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.activity.WorkerOverAgeActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.LineItem;
import com.sytevio.wq.component.view.LineView;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.data.IndexCo;
import com.sytevio.wq.modules.work.workermodule.data.IndexException;
import com.sytevio.wq.modules.work.workermodule.data.IndexWeek;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerIndexActivity extends SharedDetailTitleActivity {

	/**
	 * Holds one legend row per pie slice and is cleared before every rebuild, so a repeated pie
	 * load does not stack rows.
	 */
	private LinearLayout pieSum;
	private Activity ctx;
	private List<IndexCo> indexCos;
	private List<IndexWeek> indexWeeks;
	/**
	 * Slice colours by position, the same index setIconBg uses to pick the legend icon drawable.
	 */
	private int[] pieColors;
	private LineView lineView;
	/**
	 * Sent as the cId extra when the total row is tapped, in place of a single company's id.
	 */
	public static String CUR_WORK_ALL = "-1";
	private IndexException indexException;
	/**
	 * Total count string from the pie response; it starts empty so the total label stays hidden
	 * until a response fills it.
	 */
	private String sumPerson = "";
	private TextView tvTitle;
	private TextView tvContent;
	private ImageView ivNoData;
	/**
	 * Starts true so the empty image shows first; callbacks only ever set it to false.
	 */
	private boolean isNoData = true;
	private PieChart mChart;
	/**
	 * True once a project was found for the header, either locally or after getWorkerPj saved the
	 * fetched list.
	 */
	private boolean isSubInit = false;
	private LinearLayout llContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_workerline);
		ctx = this;

		sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.PERSON.getKey()));
		sharedTitleView.getButtonStringRight().setText("切换项目");
		if (!ContactApplicationLogic.isProjectMode())
			sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
		ViewUtils.bindClickListenerOnViews(this, sharedTitleView.getButtonStringRight());

		// Six colours match the at most six slices initPieView draws.
		pieColors = new int[6];
		pieColors[0] = getResources().getColor(R.color.pie_color1);
		pieColors[1] = getResources().getColor(R.color.pie_color2);
		pieColors[2] = getResources().getColor(R.color.pie_color3);
		pieColors[3] = getResources().getColor(R.color.pie_color4);
		pieColors[4] = getResources().getColor(R.color.pie_color5);
		pieColors[5] = getResources().getColor(R.color.pie_color6);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		ivNoData = (ImageView) findViewById(R.id.ivNoData);
		// Each request reports through its own callback, which updates its own section, so no
		// order between the three is assumed.
		getPie();
		getLine();
		getException();

		// Runs before initBaseView so isSubInit is already known when the first visibility is set.
		initSubView();
		initBaseView();

		// Registration is needed for onMessageEvent and is undone in onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * Content shows only when some data arrived and the header is filled. For example, with
	 * isNoData false and isSubInit false, both the empty image and the content are hidden until
	 * getWorkerPj fills the header.
	 */
	private void initBaseView() {
		if (isNoData) {
			ivNoData.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
		} else {
			ivNoData.setVisibility(View.GONE);
			if (isSubInit) {
				llContent.setVisibility(View.VISIBLE);
			}else {
				llContent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The header text views must be bound before initSubTitle writes to them.
	 */
	private void initSubView() {
		LinearLayout llWorkerIndexHead = (LinearLayout) findViewById(R.id.llWorkerIndexHead);
		tvTitle = (TextView) llWorkerIndexHead.findViewById(R.id.tvTitle);
		tvContent = (TextView) llWorkerIndexHead.findViewById(R.id.tvContent);
		isSubInit = initSubTitle();

		// With no project found locally, the project list is fetched and the header is retried
		// from the callback.
		if (!isSubInit) {
			getWorkerPj();
		}

	}

	/**
	 * Looks the current project id up in the local database, then falls back to the stored
	 * preference entry. It returns true whenever a project is found, even if both title and
	 * principal are empty and their views end up hidden.
	 */
	private boolean initSubTitle() {
		boolean isHaveTitle = false;
		// escape quotes so the project id cannot break out of the SQL literal
		String selection = "pjId = '" + String.valueOf(ContactApplicationLogic.gWorkerPjId()).replace("'", "''") + "'";
		WorkerProject workerProject = getDbUtil().findTopWithKeyByWhere(WorkerProject.class, "pjId", selection);

		if (workerProject == null) {
			workerProject = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
		}
		if (workerProject != null) {
			if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(workerProject.getTitle());
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			if (StrUtil.notEmptyOrNull(workerProject.getPrinName())) {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText("负责人：" + workerProject.getPrinName());
			} else {
				tvContent.setVisibility(View.GONE);
			}
			isHaveTitle = true;
		}

		return isHaveTitle;

	}

	/**
	 * Runs only when no local project was found. Saves the returned projects, then retries the
	 * header lookup. Content is shown only if the header is filled and some request found data.
	 */
	public void getWorkerPj() {
		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order(), 1000);
		params.put("authType", String.valueOf(1));
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<WorkerProject> tmpArr = result.getDataArray(WorkerProject.class);
					if (StrUtil.listNotNull(tmpArr)) {
						getDbUtil().saveAll(tmpArr);
						isSubInit = initSubTitle();
						if (isSubInit && !isNoData) {
							llContent.setVisibility(View.VISIBLE);
						}else {
							llContent.setVisibility(View.GONE);
						}
					}
				}
			}
		});

	}

	/**
	 * Requests per-company person counts for the current project; it is also called again when a
	 * refresh event arrives.
	 */
	private void getPie() {

		ServiceParams param = new ServiceParams(RequestType.WORKER_PIE.order());
		param.setHasCoId(true);
		param.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(param, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The response's object part carries the total count as a string and its array
					// part carries one IndexCo per company.
					sumPerson = result.getDataObjectStr();
					indexCos = result.getDataArray(IndexCo.class);

					// An empty company list hides the pie section and leaves isNoData unchanged.
					if (StrUtil.listNotNull(indexCos)) {
						isNoData = false;
						initBaseView();
						initPieView();
					} else {
						ViewUtils.hideViews(ctx, R.id.llPie);
					}

					// The parsed total decides the section's final visibility, overriding the
					// branch above. For example, a non-empty list with total "0", or with a total
					// that does not parse, still hides llPie.
					int numbers = 0;
					String numberStr = sumPerson;
					if (StrUtil.notEmptyOrNull(numberStr)) {
						try {
							numbers = Integer.parseInt(numberStr);
						} catch (Exception e) {

						}
					}

					if (numbers > 0) {
						ViewUtils.showViews(ctx, R.id.llPie);
					} else {
						ViewUtils.hideViews(ctx, R.id.llPie);
					}
				}
			}
		});
	}

	/**
	 * Requests daily person counts for the current project; any non-empty result clears isNoData
	 * and draws the line.
	 */
	private void getLine() {
		ServiceParams param = new ServiceParams(RequestType.WORKER_LINE.order());
		param.setHasCoId(true);
		param.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(param, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					indexWeeks = result.getDataArray(IndexWeek.class);
					if (StrUtil.listNotNull(indexWeeks)) {
						int size = indexWeeks.size();
						if (size > 0) {
							ViewUtils.showViews(ctx, R.id.llLine);
						} else {
							ViewUtils.hideViews(ctx, R.id.llLine);
						}
						isNoData = false;
						initBaseView();
						initLineView();
					} else {
						ViewUtils.hideViews(ctx, R.id.llLine);
					}
				}
			}
		});
	}

	/**
	 * Requests exception counts for the current project. Only a positive total clears isNoData,
	 * but the detail rows are filled whenever the object is present.
	 */
	private void getException() {
		ServiceParams param = new ServiceParams(RequestType.WORKER_EXCEPTION.order());
		param.setHasCoId(true);
		param.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(param, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					indexException = result.getDataObject(IndexException.class);
					int numbers = 0;
					// A missing object gives a null string, which is then treated as a count of
					// zero.
					String numbersStr = indexException != null ? indexException.getAllCount() : null;

					if (StrUtil.notEmptyOrNull(numbersStr)) {
						try {
							numbers = Integer.parseInt(numbersStr);
						} catch (Exception e) {

						}
					}

					if (numbers > 0) {
						isNoData = false;	
						ViewUtils.showViews(ctx, R.id.llOther);
					} else {
						ViewUtils.hideViews(ctx, R.id.llOther);
					}
					// Called even when the total is zero, so the individual counts are still
					// filled in; it returns early if the object is null.
					initExceptionView();
				}

			}

		});

	}

	/**
	 * Each count label is hidden when its value is empty. Taps on the age and training rows go to
	 * onClickDo.
	 */
	private void initExceptionView() {
		if (indexException != null) {
			initBaseView();
			TextView trainCount = (TextView) findViewById(R.id.trainCount);
			TextView allCount = (TextView) findViewById(R.id.allCount);
			TextView ageCount = (TextView) findViewById(R.id.ageCount);

			if (StrUtil.notEmptyOrNull(indexException.getAgeCount())) {
				ageCount.setVisibility(View.VISIBLE);
				ageCount.setText(indexException.getAgeCount());
			} else {
				ageCount.setVisibility(View.GONE);
			}

			if (StrUtil.notEmptyOrNull(indexException.getAllCount())) {
				allCount.setVisibility(View.VISIBLE);
				allCount.setText(indexException.getAllCount());
			} else {
				allCount.setVisibility(View.GONE);
			}

			if (StrUtil.notEmptyOrNull(indexException.getTrainCount())) {
				trainCount.setVisibility(View.VISIBLE);
				trainCount.setText(indexException.getTrainCount());
			} else {
				trainCount.setVisibility(View.GONE);
			}

			ViewUtils.bindClickListenerOnViews(this, this, R.id.trAge, R.id.trTrain);
		}
	}

	/**
	 * Takes at most the first six companies. For example, with nine companies, six slices and six
	 * legend rows are drawn and the rest are left out.
	 */
	private void initPieView() {
		int len = indexCos.size();
		if (len > 6) {
			len = 6;
		}
		int[] data = new int[len];
		int[] myColor = new int[len];
		String[] name = new String[len];
		String[] cId = new String[len];

		for (int i = 0; i < len; i++) {
			IndexCo tmp = indexCos.get(i);
			try {
				// A count that does not parse becomes a zero-sized slice but keeps its legend row.
				int num = Integer.parseInt(tmp.getPersonCount());
				data[i] = num;
			} catch (Exception e) {
				data[i] = 0;
			}
			name[i] = tmp.getName();
			cId[i] = tmp.getcId();

			if (i < pieColors.length) {
				myColor[i] = pieColors[i];
			} else {
				String color = CommonXUtil.getRandColorCode();
				myColor[i] = Color.parseColor(color);
			}

		}

		pieSum = (LinearLayout) findViewById(R.id.pieSum);

		RelativeLayout rlCurWork = (RelativeLayout) findViewById(R.id.rlCurWork);
		rlCurWork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The total row opens the work list for all companies, using the total as the
				// count and an empty company name.
				toCurWork(CUR_WORK_ALL, sumPerson);
			}
		});

		TextView total = (TextView) findViewById(R.id.tvTotal);

		// 当前在岗人员总数
		IndexCo o0 = indexCos.get(0);
		if (o0 != null && StrUtil.notEmptyOrNull(sumPerson)) {
			total.setVisibility(View.VISIBLE);
			total.setText(sumPerson + "人");
		} else {
			total.setVisibility(View.GONE);
		}
		// Clearing is needed because a refresh event calls this method again.
		pieSum.removeAllViews();
		for (int i = 0; i < data.length; i++) {
			View view = initCellView(i, data[i], name[i], cId[i]);
			pieSum.addView(view);
		}

		mChart = (PieChart) findViewById(R.id.pieView2);
		mChart.setHoleColor(getResources().getColor(R.color.white));
		mChart.setHoleRadius(40f);
		mChart.setTransparentCircleRadius(40f);
		mChart.setDrawCenterText(false);
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(270);
		mChart.setRotationEnabled(false);
		mChart.setUsePercentValues(false);
		mChart.setCenterText("");
		mChart.setDrawEntryLabels(false);
		mChart.setDescription(null);

		ArrayList<PieEntry> pies = new ArrayList<PieEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int myCol : myColor) {
			colors.add(myCol);
		}

		PieDataSet dataSet = new PieDataSet(pies, "");
		dataSet.setColors(colors);

		PieEntry pEntry;
		for (int i = 0; i < data.length; i++) {
			// Each entry carries its IndexCo so the selection listener can read the company id,
			// count and name back.
			pEntry = new PieEntry(data[i], indexCos.get(i));
			pies.add(pEntry);
		}

		PieData pieData = new PieData();

		pieData.setDataSet(dataSet);
		pieData.setDrawValues(false);
		mChart.setData(pieData);
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				PieEntry pie1 = (PieEntry) e;

				if (pie1 != null) {
					IndexCo tmp = (IndexCo) pie1.getData();
					toCurWork(tmp.getcId(), tmp.getPersonCount(), tmp.getName());
				}

			}

			@Override
			public void onNothingSelected() {
			}
		});

		mChart.animateXY(1500, 1500);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
		l.setEnabled(false);

	}

	/**
	 * Inflates one legend row. pos picks the icon, and a tap opens the work list with the count
	 * the row shows.
	 */
	private View initCellView(int pos, final int numbers, final String names, final String cId) {

		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// Inflated without a parent; the caller adds the row to pieSum.
		View convertView = mInflater.inflate(R.layout.worker_index_pieview_cell, null);
		RelativeLayout rlCell = (RelativeLayout) convertView.findViewById(R.id.rlCell);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.tvIcon);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);

		// 设置图标背景
		setIconBg(ivIcon, pos);

		// 设置名称
		tvName.setText(names);
		// 设置数量
		tvNumber.setText(numbers + "人");

		// 设置事件
		rlCell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toCurWork(cId, numbers + "", names);
			}
		});

		return convertView;
	}

	private void toCurWork(String cId, String sumPerson) {
		toCurWork(cId, sumPerson, "");
	}

	/**
	 * The extras cId, sumPerson and workCompany describe the selection for WorkerWorkActivity.
	 */
	private void toCurWork(String cId, String sumPerson, String workCompany) {
		Intent intent = new Intent(ctx, WorkerWorkActivity.class);
		intent.putExtra("cId", cId);
		intent.putExtra("sumPerson", sumPerson);
		intent.putExtra("workCompany", workCompany);
		startActivity(intent);
	}

	/**
	 * Positions 0 to 5 map to their own drawables; any other position keeps the first one.
	 */
	private void setIconBg(ImageView ivIcon, int pos) {
		int resId = R.drawable.pie_round1;
		switch (pos) {
		case 0:
			resId = R.drawable.pie_round1;
			break;
		case 1:
			resId = R.drawable.pie_round2;
			break;
		case 2:
			resId = R.drawable.pie_round3;
			break;
		case 3:
			resId = R.drawable.pie_round4;
			break;
		case 4:
			resId = R.drawable.pie_round5;
			break;
		case 5:
			resId = R.drawable.pie_round6;
			break;
		default:
			break;
		}
		ivIcon.setImageResource(resId);

	}

	/**
	 * Plots at most eight days. A tap opens the work list filtered by that point's date.
	 */
	private void initLineView() {
		int maxSize = 8;

		lineView = (LineView) findViewById(R.id.lineView);
		ArrayList<LineItem> items = new ArrayList<LineItem>();
		int len = indexWeeks.size();
		if (len > maxSize) {
			len = maxSize;
		}
		
		// a single point cannot draw a line, so prepend yesterday with zero
		if (len==1) {
			// For example, if only today's entry came back, a point dated start of today minus
			// 86400000 ms (one day) with count "0" is inserted first. The list itself is changed,
			// so tap positions still match the drawn points.
			indexWeeks.add(0, new IndexWeek("0", (TimeUtils.getDayStart() - 86400000L) + ""));
			len++;
		}		

		String show = "";

		for (int i = 0; i < len; i++) {
			IndexWeek tmp = indexWeeks.get(i);
			show = TimeUtils.getDateDay(Long.parseLong(tmp.getDate())) + "日";
			// The timestamp must equal the start of today exactly, so only a value at midnight
			// gets the today label.
			if (TimeUtils.getDayStart() == Long.parseLong(tmp.getDate())) {
				show = "今天";
			}

			float num = 0f;
			try {
				// A count that does not parse is plotted as zero.
				num = Float.parseFloat(tmp.getPersonCount());
			} catch (Exception e) {
				num = 0f;
			}

			LineItem item = new LineItem(show, num);
			items.add(item);
		}

		lineView.setItems(items);
		lineView.setLinePointItemClickLisener(new LineView.OnLinePointItemClickLisener() {

			@Override
			public void onItemClick(int position) {
				// position indexes indexWeeks, including any prepended point.
				IndexWeek tmp = indexWeeks.get(position);
				Intent intent = new Intent(ctx, WorkerWorkActivity.class);
				intent.putExtra("date", tmp.getDate());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v.getId() == R.id.trTrain) {
			Intent intent = new Intent(this, WorkerSafetyTrainingActivity.class);
			// Both exception screens receive the company id held by the application.
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			// Read by WorkerSafetyTrainingActivity into its isException field.
			intent.putExtra("isException", true);
			startActivity(intent);
		} else if (v.getId() == R.id.trAge) {
			Intent intent = new Intent(this, WorkerOverAgeActivity.class);
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			startActivity(intent);

		} else if (v == sharedTitleView.getButtonStringRight()) {
			Intent newIntent = new Intent(WorkerIndexActivity.this, WorkerChangeProjectActivity.class);
			newIntent.putExtra("type", ToChangeProjectEnumType.WORKER_BOTTOM.value());
			startActivity(newIntent);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent refreshEvent) {
		// Only type 45 triggers a reload, and it reloads only the pie; the line and exception
		// sections keep their data.
		if (refreshEvent.type == 45) {
			getPie();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
