/*
 * Binds each WorkerProject into a project row showing title, manager, remarks, department and
 * logo, then colours the remarks text with descColorID.
 */
package cn.dorbetec.bgymodule.project.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;

public class ProjectSelectAdapter extends RvAdapter<WorkerProject> {

    /**
     * Holds a resolved colour value, not a resource id; it is grey_999 by default and can be
     * replaced through setDescColorID.
     */
    int descColorID;

    public ProjectSelectAdapter(Context context, int layoutResId) {
        super(layoutResId);
        descColorID = context.getResources().getColor(R.color.grey_999);
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, WorkerProject item, int position) {
        holder.setText(R.id.tvProjectName, item.getTitle())//项目名称
                .setText(R.id.tvManager, String.format("项目负责人:%s", item.getPrinName()))
                .setText(R.id.tvDesc, item.getRemarks())
                .setText(R.id.tvLoaction, item.getDepName())//所在地点
                .setImageUri(R.id.ivPhoto, item.getProjectLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value(), R.drawable.bgy_normal);
        ((TextView) holder.getView(R.id.tvDesc)).setTextColor(descColorID);
    }

    public void setDescColorID(int descColorID) {
        this.descColorID = descColorID;
    }
}
