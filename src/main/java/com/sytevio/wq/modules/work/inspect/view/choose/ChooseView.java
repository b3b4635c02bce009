/*
 * Builds a four-tab filter bar for inspection records: record, rectification status, danger level,
 * and a last tab that opens a more-options popup. initData turns the saved choices in
 * SaveChooseData into tab labels and highlight state, and initView binds them to a GridView
 * through ChooseAdapter. A tap on one of the first three tabs opens an InspectChoosePop list of
 * that tab's options, and a tap on the last tab opens InspectMorePop. Each selection is packed
 * into a TransmitData for the InChooseCallBack. Choices from the first three tabs are also written
 * back into the shared SaveChooseData.
 */
package com.sytevio.wq.modules.work.inspect.view.choose;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.view.choose.data.SaveChooseData;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TabData;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TabDataItem;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TransmitData;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseView extends LinearLayout {

    private Activity context;
    private InChooseCallBack mInChooseCallBack;
    private InspectMorePop inspectMorePop;
    private InspectChoosePop inspectChoosePop;

    private ChooseAdapter mAdapter;

    private GridView gridView;

    /**
     * A tab's index here is its tabId and also its position in list and in the grid.
     */
    private String[] tabTitle = {"全部记录", "整改状态", "危险等级", "更多"};
    /**
     * Tab 0 options, where an option's index is both its id and the value saved in sRecord, and
     * index 0 means no filter.
     */
    private String[] tab1Type = {"不限", "我发起的", "我整改的", "下属发起的", "下属整改的"};
    /**
     * Tab 1 option ids differ from their indexes: index 1 has id "3", index 2 has "1", index 3 has
     * "2", and index 0 keeps "0". sState holds the id.
     */
    private String[] tab2Status = {"不限", "已阅读", "整改中", "已完成"};
    /**
     * Tab 2 options, where the index is the id saved in sClasses and 0 means no filter.
     */
    private String[] tab3Danger = {"不限", "I级", "II级", "III级"};

    /**
     * initData fills one TabData per tab title before the adapter is created, and the adapter
     * shares this same list.
     */
    private List<TabData> list = new ArrayList<TabData>();

    /**
     * Id of the option last picked in any of the first three tabs, also sent with later more-popup
     * selections.
     */
    private String mTabId;

    private View lines;

    /**
     * Type and items last returned by the more popup, null until then; tab picks resend them so
     * each callback carries the whole filter.
     */
    private String mItems, mType;

    private SaveChooseData saveChooseData;

    /**
     * Starts from the saved order and is replaced when the more popup returns an order; initChoose
     * writes it back to saveChooseData.
     */
    private String mOrder = "";

    /**
     * The constructor overwrites this default, and the value is handed on to InspectMorePop.
     */
    private int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();

    public ChooseView(Activity context, int sourceType, SaveChooseData saveChooseData, InChooseCallBack inChooseCallBack) {
        super(context);
        this.context = context;
        this.mInChooseCallBack = inChooseCallBack;
        this.saveChooseData = saveChooseData;
        this.sourceType = sourceType;
        if (StrUtil.notEmptyOrNull(saveChooseData.getsOrder())) {
            mOrder = saveChooseData.getsOrder();
        }
        // initData must run first, because initView gives the filled list to the adapter.
        initData();
        initView();
    }

    private void initData() {
        for (int i = 0; i < tabTitle.length; i++) {
            TabData tabData = new TabData();
            tabData.tabId = i + "";
            // Saved values are option ids held as strings; for tab 0 the id is also the tab1Type
            // index, so a saved "2" labels the tab with tab1Type[2].
            if (i == 0 && StrUtil.notEmptyOrNull(saveChooseData.getsRecord())) {
                if (Integer.parseInt(saveChooseData.getsRecord()) == 0) {
                    tabData.isChoose = false;
                    tabData.tabName = tabTitle[i];
                } else {
                    tabData.isChoose = true;
                    tabData.tabName = tab1Type[Integer.parseInt(saveChooseData.getsRecord())];
                }
            } else if (i == 1 && StrUtil.notEmptyOrNull(saveChooseData.getsState())) {
                if (Integer.parseInt(saveChooseData.getsState()) == 0) {
                    tabData.isChoose = false;
                    tabData.tabName = tabTitle[i];
                } else {
                    // Maps a saved status id back to its label: 3 gives tab2Status[1], 1 gives
                    // [2], and 2 gives [3].
                    if (Integer.parseInt(saveChooseData.getsState()) == 3) {
                        tabData.tabName = tab2Status[1];
                    } else if (Integer.parseInt(saveChooseData.getsState()) == 1) {
                        tabData.tabName = tab2Status[2];
                    } else if (Integer.parseInt(saveChooseData.getsState()) == 2) {
                        tabData.tabName = tab2Status[3];
                    }
                    tabData.isChoose = true;
                }
            } else if (i == 2 && StrUtil.notEmptyOrNull(saveChooseData.getsClasses())) {
                if (Integer.parseInt(saveChooseData.getsClasses()) == 0) {
                    tabData.isChoose = false;
                    tabData.tabName = tabTitle[i];
                } else {
                    tabData.tabName = tab3Danger[Integer.parseInt(saveChooseData.getsClasses())];
                    tabData.isChoose = true;
                }
            } else {
                // The more tab, and any tab with no saved value, shows its plain title
                // unhighlighted.
                tabData.tabName = tabTitle[i];
                tabData.isChoose = false;
            }

            // Only the first three tabs get option lists; the more tab gets none here.
            if (i == 0) {
                for (int j = 0; j < tab1Type.length; j++) {
                    TabDataItem bean = new TabDataItem();
                    bean.tabItemId = j + "";
                    bean.tabItemName = tab1Type[j];
                    tabData.mList.add(bean);
                }
            } else if (i == 1) {
                for (int j = 0; j < tab2Status.length; j++) {
                    TabDataItem bean = new TabDataItem();
                    // Gives each status option the same remapped id that sState and the callback
                    // use.
                    if (j == 1) {
                        bean.tabItemId = "3";
                    } else if (j == 2) {
                        bean.tabItemId = "1";
                    } else if (j == 3) {
                        bean.tabItemId = "2";
                    } else {
                        bean.tabItemId = j + "";
                    }
                    bean.tabItemName = tab2Status[j];
                    tabData.mList.add(bean);
                }
            } else if (i == 2) {
                for (int j = 0; j < tab3Danger.length; j++) {
                    TabDataItem bean = new TabDataItem();
                    bean.tabItemId = j + "";
                    bean.tabItemName = tab3Danger[j];
                    tabData.mList.add(bean);
                }
            }
            list.add(tabData);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating with this as root attaches the layout to the view, so view is this
            // ChooseView itself.
            View view = inflater.inflate(R.layout.inspect_choose, this);
            // Both popups drop down beneath this view.
            lines = view.findViewById(R.id.lines);
            gridView = (GridView) view.findViewById(R.id.gridview_choose);
        }
        mAdapter = new ChooseAdapter(context, list);
        gridView.setAdapter(mAdapter);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true for move events without dispatching them means no child sees a drag;
        // every other action goes through normally.
        return ev.getAction() == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(ev);
    }

    public class ChooseAdapter extends BaseAdapter {

        private List<TabData> mList = new ArrayList<TabData>();

        public ChooseAdapter(Context context, List<TabData> list) {
            // Holds the same list as the view, so changes to its TabData objects show on the next
            // getView.
            this.mList = list;
        }

        @Override
        public int getCount() {
            return StrUtil.listNotNull(mList) ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return StrUtil.listNotNull(mList) ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder1;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inspect_tab_item, null);
                holder1 = new ViewHolder();
                holder1.mTxt = (TextView) convertView.findViewById(R.id.tab_item_val);
                holder1.tablayout = (LinearLayout) convertView.findViewById(R.id.tablayout);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder) convertView.getTag();
            }

            // Chosen tabs use the main colour, with labels taken from tabName as set in initData.
            if (mList.get(position).isChoose) {
                holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder1.mTxt.setTextColor(context.getResources().getColor(R.color.talk_img_txt));
            }

            holder1.mTxt.setText(mList.get(position).tabName);

            // Marks this tab's saved option as checked in the shared item list, so
            // InspectChoosePop opens with it highlighted. This repeats on each bind, and the popup
            // clears the other checks when an option is picked.
            if (saveChooseData != null) {
                if (position == 0 && StrUtil.notEmptyOrNull(saveChooseData.getsRecord())) {
                    list.get(position).mList.get(Integer.parseInt(saveChooseData.getsRecord())).isCheck = true;
                } else if (position == 1 && StrUtil.notEmptyOrNull(saveChooseData.getsState())) {
                    if (Integer.parseInt(saveChooseData.getsState()) == 3) {
                        list.get(position).mList.get(1).isCheck = true;
                    } else if (Integer.parseInt(saveChooseData.getsState()) == 1) {
                        list.get(position).mList.get(2).isCheck = true;
                    } else if (Integer.parseInt(saveChooseData.getsState()) == 2) {
                        list.get(position).mList.get(3).isCheck = true;
                    }
                } else if (position == 2 && StrUtil.notEmptyOrNull(saveChooseData.getsClasses())) {
                    list.get(position).mList.get(Integer.parseInt(saveChooseData.getsClasses())).isCheck = true;
                }
            }
            // The last tab's colour is decided again: it is highlighted if an order is saved or if
            // the more popup's static type or item lists are non-empty.
            if (position == mList.size() - 1) {
                if (StrUtil.notEmptyOrNull(saveChooseData.getsOrder())) {
                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
                } else if (InspectMorePop.itemsList.size() > 0 || InspectMorePop.typeList.size() > 0) {
                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.talk_img_txt));
                }
            }
            // A new listener is set on every bind and captures this position and holder, so a
            // recycled row always reports its current tab.
            holder1.tablayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == mList.size() - 1) {

                        // A new more popup is made on each tap. Its callback stores type, items
                        // and order, then reports them along with mTabId from the last tab pick.
                        inspectMorePop = new InspectMorePop(context, sourceType, saveChooseData, new MoreCallBack() {
                            @Override
                            public void onSelected(String type, String items, String order) {
                                mType = type;
                                mItems = items;
                                mOrder = order;
                                TransmitData transmitData = new TransmitData();
                                transmitData.tabId = position;
                                transmitData.tabItemId = mTabId;
                                transmitData.tabItemName = holder1.mTxt.getText().toString();
                                transmitData.type = mType;
                                transmitData.items = mItems;
                                transmitData.order = mOrder;
                                mInChooseCallBack.onSelected(transmitData);
                                // The highlight depends on the returned type or items, or on the
                                // saved order, and not on the order just returned.
                                if (StrUtil.notEmptyOrNull(type) || StrUtil.notEmptyOrNull(items) || StrUtil.notEmptyOrNull(saveChooseData.getsOrder())) {
                                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
                                } else {
                                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.talk_img_txt));
                                }
                            }
                        });
                        inspectMorePop.showAsDropDown(lines, 0, 0);
                        // On dismissal the colour is recomputed with the same test that getView
                        // uses.
                        inspectMorePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (StrUtil.notEmptyOrNull(saveChooseData.getsOrder()) || InspectMorePop.itemsList.size() > 0 || InspectMorePop.typeList.size() > 0) {
                                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
                                } else {
                                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.talk_img_txt));
                                }
                            }
                        });
                    } else {
                        // The shared item list is passed in, so checks made in the popup stay in
                        // list after it closes.
                        initChoose(list.get(position).mList, position, holder1);
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView mTxt;
            LinearLayout tablayout;
        }

    }

    /**
     * Opens the option list of one of the first three tabs under lines. A pick relabels the tab,
     * reports a TransmitData, and saves the option id into the matching SaveChooseData field.
     */
    private void initChoose(List<TabDataItem> mList, final int position, final ChooseAdapter.ViewHolder holder1) {
        inspectChoosePop = new InspectChoosePop(context, mList, new PopCallBack() {
            @Override
            public void onSelected(String tabId, String tabItemName, boolean isCheck) {
                mTabId = tabId;
                // Picking "不限" restores the tab title and normal colour, while any other option
                // shows its own name highlighted.
                if (tabItemName.equals("不限")) {
                    holder1.mTxt.setText(tabTitle[position]);
                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.talk_img_txt));
                } else {
                    holder1.mTxt.setText(tabItemName);
                    holder1.mTxt.setTextColor(context.getResources().getColor(R.color.main_color));
                }
                TransmitData transmitData = new TransmitData();
                transmitData.tabId = position;
                transmitData.tabItemId = mTabId;
                // Read after the label was just set, so it is either the option name or the tab
                // title.
                transmitData.tabItemName = holder1.mTxt.getText().toString();
                transmitData.type = mType;
                transmitData.items = mItems;
                transmitData.order = mOrder;
                mInChooseCallBack.onSelected(transmitData);
                // The id is saved as it is; for status this is the remapped id, so picking
                // tab2Status[1] stores "3".
                if (position == 0) {
                    saveChooseData.setsRecord(mTabId);
                } else if (position == 1) {
                    saveChooseData.setsState(mTabId);
                } else if (position == 2) {
                    saveChooseData.setsClasses(mTabId);
                }
                // The order is rewritten on every tab choice. It is the saved order, or "", until
                // the more popup has returned one.
                saveChooseData.setsOrder(mOrder);
            }
        });
        inspectChoosePop.showAsDropDown(lines, 0, 0);

    }

}
