/*
 * Binds each ProjectCompanyData item's name into the tvName view of the row layout passed to the
 * constructor; no other row views are set.
 */
package cn.dorbetec.bgymodule.project.adapter;

import cn.dorbetec.bgymodule.project.data.ProjectCompanyData;
import cn.dorbetec.contactmodule.R;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;

public class ProjectCompanyAdapter extends RvAdapter<ProjectCompanyData> {


    public ProjectCompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, ProjectCompanyData item, int position) {
        holder.setText(R.id.tvName,item.getName());
    }
}
