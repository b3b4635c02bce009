/*
 * Shows one tab's options as a list in a full-screen popup over a dim translucent background, and
 * reports the option the user taps. A tap on an option clears every isCheck flag, checks that
 * option, passes its id, name and flag to the PopCallBack, and then dismisses. A tap that reaches
 * the surrounding layout dismisses without a callback. The caller's TabDataItem list is used
 * directly, so the check state stays after the popup closes.
 */
package com.sytevio.wq.modules.work.inspect.view.choose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TabDataItem;

import java.util.List;

public class InspectChoosePop extends FixYoffPopupWindow {

    private ListView listView;
    private Context context = null;
    /**
     * This is the caller's list; the adapter and the click handler both change and read it.
     */
    private List<TabDataItem> mList;
    private PopWindowAdapter mAdapter;
    private View conentView;

    public InspectChoosePop(Context context, List<TabDataItem> mList, final PopCallBack callBack) {
        this.mList = mList;
        this.context = context;
        initView(callBack);
    }

    /**
     * 初始化视图
     */
    private void initView(final PopCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.inspect_tabitem_listview, null);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets a back press or a touch outside close the
        // window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // ARGB black with alpha 0x26, about 15% opacity, which dims what lies under the popup.
        ColorDrawable dw = new ColorDrawable(0x26000000);
        this.setBackgroundDrawable(dw);
        listView = (ListView) conentView.findViewById(R.id.tablistview);
        // A tap that reaches this layout closes the popup without reporting a pick.
        LinearLayout chooseLay = (LinearLayout) conentView.findViewById(R.id.chooseLay);
        chooseLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter = new PopWindowAdapter(context, mList);
        listView.setAdapter(mAdapter);
        // The transparent selector hides the default press highlight; text colour alone shows
        // which option is picked.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 全部设为未选中
                for (TabDataItem tabDataItem : mList) {
                    tabDataItem.isCheck = false;
                }
                // Exactly one option is checked after a tap, so the flag passed on is always true.
                mList.get(position).isCheck = true;
                callBack.onSelected(mList.get(position).tabItemId, mList.get(position).tabItemName, mList.get(position).isCheck);
                // Dismissal comes after the callback, so the caller's handler runs while the popup
                // is still shown.
                dismiss();
            }
        });
    }

    public class PopWindowAdapter extends BaseAdapter {

        private Context mContext;
        private List<TabDataItem> mList;

        public PopWindowAdapter(Context context, List<TabDataItem> mList) {
            this.mContext = context;
            this.mList = mList;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.inspect_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Checked options show in the main colour and the rest in black; flags come from the
            // caller's binding or from the last tap.
            if (mList.get(position).isCheck) {
                viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else {
                viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            viewHolder.name.setText(mList.get(position).tabItemName);
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }
}
