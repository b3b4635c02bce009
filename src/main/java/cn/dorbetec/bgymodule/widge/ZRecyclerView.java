package cn.dorbetec.bgymodule.widge;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 可下拉刷新、上拉加载更多的列表，默认纵向排列 (调用方不另设 LayoutManager)
 */
public class ZRecyclerView extends XRecyclerView {

    public ZRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public ZRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

}
