/*
 * Builds a full-width popup for filtering inspections by category, by inspection item and by one
 * of four sort orders, and reports the choice through MoreCallBack. The constructor runs initData
 * to fill the sort rows and load the item list, then initView to inflate the layout and wire the
 * tag layouts, the order grid and the two buttons. Tag taps only change the working lists mTypeStr
 * and mItemsStr. The confirm button copies them into the static typeList and itemsList, which
 * outlive the popup and seed the next instance's working lists. The chosen sort id is also kept in
 * SaveChooseData, which the order adapter reads to mark its checked row.
 */
package com.sytevio.wq.modules.work.inspect.view.choose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.data.InspectType;
import com.sytevio.wq.modules.work.inspect.view.choose.adapter.TagAdapter;
import com.sytevio.wq.modules.work.inspect.view.choose.adapter.TagItemsAdapter;
import com.sytevio.wq.modules.work.inspect.view.choose.data.InspectMoreData;
import com.sytevio.wq.modules.work.inspect.view.choose.data.SaveChooseData;
import com.sytevio.wq.modules.work.inspect.view.choose.morecheck.FlowTagItemsLayout;
import com.sytevio.wq.modules.work.inspect.view.choose.morecheck.FlowTagLayout;
import com.sytevio.wq.modules.work.inspect.view.choose.morecheck.OnTagItemsSelectListener;
import com.sytevio.wq.modules.work.inspect.view.choose.morecheck.OnTagSelectListener;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查更多筛选框
 */
public class InspectMorePop extends FixYoffPopupWindow {

	private View contentView;

	private FlowTagLayout mTypeFlowTagLayout;
	private FlowTagItemsLayout mItemsFlowTagLayout;

	private ScrollerGridView gvInspectOrder;

	private TextView tvInspectReset;
	private TextView tvInspectSure;

	private TagAdapter<String> mTypeTagAdapter;

	private String[] typeTitle = { InspectType.typeInfo.DAYINSPECT.strName(),
			InspectType.typeInfo.WEEKINSPECT.strName(), InspectType.typeInfo.ASKINSPECT.strName(),
			InspectType.typeInfo.MONTHINSPECT.strName(), InspectType.typeInfo.SEASONINSPECT.strName(),
			InspectType.typeInfo.SPECIALINSPECT.strName(), InspectType.typeInfo.STARTINSPECT.strName(),
			InspectType.typeInfo.LAYOFFINSPECT.strName() };

	private TagItemsAdapter<InspectItemBase> mItemsTagAdapter;

	/**
	 * mItemList is what the item tag adapter shows and is filled once, in initFirstItemsData;
	 * itemBases is reloaded by every initData call.
	 */
	private List<InspectItemBase> mItemList = new ArrayList<InspectItemBase>();
	private List<InspectItemBase> itemBases = new ArrayList<InspectItemBase>();

	private MoreOrderAdapter orderAdapter;
	private String[] orderTitle = { "按创建时间降序", "按创建时间升序", "按整改时间降序", "按整改时间升序" };
	private Context ctx = null;

	private List<InspectMoreData> orderList = new ArrayList<InspectMoreData>();

	/**
	 * Values passed to MoreCallBack on confirm; orderStr holds a sort id from "1" to "4", or is
	 * empty when no order is chosen.
	 */
	private String orderStr = "", typeStr = "", itemsStr = "";

	/**
	 * Working selections: the tag listeners fill them with ids, and only confirm copies them to
	 * the static lists, so dismissing without confirming leaves the statics unchanged.
	 */
	private ArrayList<String> mTypeStr = new ArrayList<String>();
	private ArrayList<String> mItemsStr = new ArrayList<String>();

	/**
	 * Static, so the last confirmed ids are shared by every instance and restored into the working
	 * lists each time a popup is built; reset clears them.
	 */
	public static ArrayList<String> itemsList = new ArrayList<String>();
	public static ArrayList<String> typeList = new ArrayList<String>();

	private MoreCallBack mMoreCallBack;// 确定结果回调函数

	/**
	 * Holds the sort id across popups; read in the constructor and by MoreOrderAdapter.getView,
	 * written on confirm, and cleared on reset or on a new grid tap.
	 */
	private SaveChooseData saveChooseData;

	// 来源类型：巡检或模型巡检
	private int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();

	public InspectMorePop(Activity context, int sourceType, SaveChooseData saveChooseData, MoreCallBack moreCallBack) {
		super();
		this.ctx = context;
		this.mMoreCallBack = moreCallBack;
		this.saveChooseData = saveChooseData;
		this.sourceType = sourceType;
		if (StrUtil.notEmptyOrNull(saveChooseData.getsOrder())) {
			this.orderStr = saveChooseData.getsOrder();
		}
		// initData must run first, because initView builds the order adapter over orderList and
		// copies itemBases into the item tags.
		initData();
		initView();
	}

	private void initView() {
		// Starts the working selection from the last confirmed ids, so pressing confirm without
		// tapping any tag resends them.
		mItemsStr.addAll(itemsList);
		mTypeStr.addAll(typeList);

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.inspect_more_pop, null);

		setContentView(contentView);
		// 设置宽与高
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置可以获取焦点
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// 设置半透明背景
		ColorDrawable dw = new ColorDrawable(0x61000000);
		setBackgroundDrawable(dw);
		// 返回键关闭弹窗
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (InspectMorePop.this != null) {
						dismiss();
					}
					return true;
				}
				return false;
			}
		});

		mTypeFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.multi_select_type);
		mItemsFlowTagLayout = (FlowTagItemsLayout) contentView.findViewById(R.id.multi_inspect_items);
		gvInspectOrder = (ScrollerGridView) contentView.findViewById(R.id.gv_inspect_order);
		tvInspectReset = (TextView) contentView.findViewById(R.id.tv_inspect_reset);
		tvInspectSure = (TextView) contentView.findViewById(R.id.tv_inspect_sure);
		ScrollView scroll = (ScrollView) contentView.findViewById(R.id.mScrollvuew);
		scroll.smoothScrollTo(0, 20);
		// 初始化检查分类数据
		mTypeTagAdapter = new TagAdapter<String>(ctx);
		mTypeTagAdapter.setSelected(-1);
		// 多选模式
		mTypeFlowTagLayout.setTagCheckedMode(2);
		mTypeFlowTagLayout.setAdapter(mTypeTagAdapter);
		mTypeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
			@Override
			public void onItemSelect(FlowTagLayout parent, int positon, List<InspectMoreData> selectedList) {
				// Each callback replaces the whole working list with the ids of the currently
				// selected tags, so an empty or null list clears it.
				mTypeStr.clear();
				if (StrUtil.listNotNull(selectedList)) {
					for (InspectMoreData selData : selectedList) {
						mTypeStr.add(selData.getmId());
					}
				}
			}
		});
		initTypeData();

		// 初始化检查项数据
		mItemsTagAdapter = new TagItemsAdapter<InspectItemBase>(ctx);
		mItemsTagAdapter.setSelected(-1);
		mItemsFlowTagLayout.setTagCheckedMode(2);

		mItemsFlowTagLayout.setAdapter(mItemsTagAdapter, mItemList);
		mItemsFlowTagLayout.setOnTagSelectListener(new OnTagItemsSelectListener() {
			@Override
			public void onItemSelect(FlowTagItemsLayout parent, int positon, List<InspectMoreData> selectedList) {
				mItemsStr.clear();
				if (StrUtil.listNotNull(selectedList)) {
					for (int i = 0; i < selectedList.size(); i++) {
						mItemsStr.add(selectedList.get(i).getmId());
					}
				}
			}
		});
		initFirstItemsData();

		// 初始化检查排序数据
		orderAdapter = new MoreOrderAdapter(ctx, orderList);
		gvInspectOrder.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvInspectOrder.setAdapter(orderAdapter);
		gvInspectOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (InspectMoreData data : orderList) {
					data.setCheck(false);
				}
				// Clearing the saved order stops getView from re-checking the previously saved row
				// when the grid redraws; the new choice is saved only on confirm.
				saveChooseData.setsOrder("");
				orderList.get(position).setCheck(true);
				// Row ids are index plus one, so tapping the third row gives orderStr "3".
				orderStr = orderList.get(position).getmId();
				orderAdapter.notifyDataSetChanged();
			}
		});

		initOnclick();
	}

	private void initOnclick() {
		tvInspectReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// initData rebuilds the four unchecked order rows and reloads itemBases, and the
				// saved order is cleared so getView does not check any row again.
				orderList.clear();
				initData();
				orderStr = "";
				saveChooseData.setsOrder("");
				orderAdapter.notifyDataSetChanged();

				mItemsStr.clear();
				// The static lists are cleared too, so the next popup also starts with nothing
				// selected.
				itemsList.clear();
				mItemsTagAdapter.notifyDataSetChanged();

				mTypeStr.clear();
				typeList.clear();
				mTypeTagAdapter.notifyDataSetChanged();
				if (null != mMoreCallBack) {
					// 如果是重置的话
					mMoreCallBack.onSelected(null, null, null);
				}
			}
		});

		tvInspectSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a non-empty selection, the ids are stored statically and joined into
				// typeStr for the callback.
				if (StrUtil.listNotNull(mTypeStr)) {
					typeList.clear();
					typeList.addAll(mTypeStr);
					typeStr = CommonXUtil.strListToStr(typeList);
				} else {
					typeList.clear();
				}
				if (StrUtil.listNotNull(mItemsStr)) {
					itemsList.clear();
					itemsList.addAll(mItemsStr);
					itemsStr = CommonXUtil.strListToStr(itemsList);
				} else {
					itemsList.clear();
				}
				// The sort id is saved for later popups before the callback receives the three
				// strings.
				saveChooseData.setsOrder(orderStr);
				if (null != mMoreCallBack) {
					mMoreCallBack.onSelected(typeStr, itemsStr, orderStr);
				}
				dismiss();
			}
		});
	}

	private void initData() {
		// Cleared first because reset calls this again; without it the grid would show duplicate
		// rows.
		orderList.clear();

		for (int i = 0; i < orderTitle.length; i++) {
			InspectMoreData data = new InspectMoreData();
			// Ids are 1-based: orderTitle index 0 becomes "1", index 3 becomes "4".
			data.setmId(i + 1 + "");
			data.setTitle(orderTitle[i]);
			orderList.add(data);
		}

		// Model inspection sources load items with the true flag; any other source uses the
		// no-argument list.
		if (sourceType == InspectMMActivity.enumSourceType.MM.value()) {
			itemBases = InspectItemBase.getInspectItems(true);
		} else {
			itemBases = InspectItemBase.getInspectItems();
		}
	}

	private void initFirstItemsData() {
		// Appends to mItemList; called once from initView, and an empty result shows a
		// load-failure toast instead of filling the adapter.
		if (StrUtil.listNotNull(itemBases)) {
			mItemList.addAll(itemBases);
		}
		if (StrUtil.listNotNull(mItemList)) {
			mItemsTagAdapter.onlyAddAll(mItemList);
		} else {
			L.toastShort("数据载入失败,请重试!");
		}

	}

	private void initTypeData() {
		List<String> mDatas = new ArrayList<String>();
		mDatas.clear();
		for (int i = 0; i < typeTitle.length; i++) {
			mDatas.add(typeTitle[i]);
		}
		// Category tags are the eight fixed type names from typeTitle, in that order.
		mTypeTagAdapter.onlyAddAll(mDatas);
	}

	/**
	 * Grid adapter over the shared orderList that draws checked rows green with white text and the
	 * others gray; it reads the outer popup's saveChooseData.
	 */
	public class MoreOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<InspectMoreData> mList;

		public MoreOrderAdapter(Context context, List<InspectMoreData> list) {
			mContext = context;
			mList = list;
		}

		public int getCount() {
			return StrUtil.listNotNull(mList) ? mList.size() : 0;
		}

		public Object getItem(int position) {
			return StrUtil.listNotNull(mList) ? mList.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.inspect_more_single_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_inspect_item);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A saved order id marks its row checked before drawing: saved "2" gives 2 - 1 = 1, so
			// position 1 is checked. Rows are never unchecked here, so callers clear the flags
			// themselves.
			if (StrUtil.notEmptyOrNull(saveChooseData.getsOrder()) && saveChooseData.getsOrder().length() > 0) {
				for (int i = 0; i < saveChooseData.getsOrder().length(); i++) {
					if (Integer.parseInt(saveChooseData.getsOrder()) - 1 == position) {
						mList.get(position).setCheck(true);
					}
				}
			}

			if (mList.get(position).isCheck()) {
				holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.name.setBackgroundResource(R.drawable.bg_side_green);
			} else {
				holder.name.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
				holder.name.setBackgroundResource(R.drawable.bg_side_gray);
			}
			holder.name.setText(mList.get(position).getTitle());
			return convertView;
		}

		class ViewHolder {
			TextView name;
		}
	}
}
