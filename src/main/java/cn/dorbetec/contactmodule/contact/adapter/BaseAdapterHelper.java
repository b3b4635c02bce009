package cn.dorbetec.contactmodule.contact.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * FastAdapter 一行的视图，按 id 缓存子视图
 */
public class BaseAdapterHelper {

    private View convertView;
    private SparseArray<View> views = new SparseArray<View>();

    public BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
