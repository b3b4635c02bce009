/*
 * Generic BaseAdapter for message-list rows. It inflates one layout per new row, keeps a
 * MsgListViewHolder in the view's tag for reuse, and then calls four hooks in a fixed order for
 * each row: item-specific data, shared data with position, pictures, then voice. The hooks are
 * empty here and meant to be overridden. A null item list counts as empty.
 */
package cn.dorbetec.commonmodule.component.webolist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.component.activity.SharedTitleActivity;

import java.util.List;

public abstract class MsgListViewAdapter<T> extends BaseAdapter {

    private SharedTitleActivity ctx;
    private List<T> items;
    /**
     * Layout resource inflated for new rows. A null value falls back to R.layout.cell_webo.
     */
    private Integer convertViewId = null;
    private LayoutInflater mInflater;

    public MsgListViewAdapter(SharedTitleActivity ctx, Integer convertViewId) {
        // Starts with no items, so the list stays empty until setItems is called.
        this(ctx, null, convertViewId);
    }

    /**
     * Leaves items null, so getCount returns 0 until setItems.
     */
    public MsgListViewAdapter(SharedTitleActivity context) {
        this.ctx = context;
        this.convertViewId = getLayoutId();
        mInflater = LayoutInflater.from(ctx);
    }


    /**
     * @param items
     */
    public MsgListViewAdapter(SharedTitleActivity ctx, List<T> items, Integer convertViewId) {
        super();
        this.ctx = ctx;
        this.items = items;
        this.convertViewId = convertViewId == null ? getLayoutId() : convertViewId;//可以传入布局
        mInflater = LayoutInflater.from(ctx);
    }

    public Activity getCtx() {
        return ctx;
    }

    public void setCtx(SharedTitleActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * The list is stored as given, not copied. notifyDataSetChanged makes the list redraw with it.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null when there are no items, a case in which getCount is 0.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回EsayView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgListViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            convertView = mInflater.inflate(convertViewId, null);
            holder = MsgListViewUtils.getMsgHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must come from this method, or its tag is not a MsgListViewHolder
            // and the cast fails.
            holder = (MsgListViewHolder) convertView.getTag();

        }

        // The item may be null when items is null, and every hook then receives null.
        T dynamicProtocal = getItem(position);
        // 各自赋值
        setDatas(dynamicProtocal, holder);
        // 通用的赋值
        setDatas(dynamicProtocal, position, holder);
        //设置图片
        setPics(dynamicProtocal, holder);
        //设置音频
        setVoice(dynamicProtocal, holder);

        return convertView;
    }

    private int getLayoutId() {
        return R.layout.cell_webo;
    }

    protected void setVoice(T dynamicProtocal, MsgListViewHolder holder) {
    }

    public void setPics(T dynamicProtocal, MsgListViewHolder holder) {
    }

    /**
     * 子类赋值，不包括图片和话音播放
     *
     * @param dynamicProtocal
     * @param holder
     */
    public void setDatas(T dynamicProtocal, MsgListViewHolder holder) {
        
    }

    /**
     * 通用赋值，主要包括赞和评论列表，多张发送失败提示
     *
     * @param position
     * @param holder
     */

    public void setDatas(T dynamicData, int position, MsgListViewHolder holder) {
    }

    /**
     * The position-only overload is not called by getView.
     */
    public void setDatas(int position, MsgListViewHolder holder) {

    }

}
