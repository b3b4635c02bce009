package cn.dorbetec.bgymodule.widge;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 可下拉刷新、上拉加载更多的列表
 */
public class ZRecyclerView extends XRecyclerView {

    public ZRecyclerView(Context context) {
        super(context);
    }

    public ZRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
