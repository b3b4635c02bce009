/*
 * Fills one row layout per WorkerProject in a searchable list, showing logo, title, manager and
 * department. Rows are recycled through the convertView pattern: a new view stores its
 * SharedWorkViewHolder as a tag, and a reused view gets the holder back from that tag, so child
 * views are looked up only once per row view.
 */
package cn.dorbetec.bgymodule.project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;

public class BgyProjectSearchAdatpter extends SharedSearchAdapter<WorkerProject> {

    private SharedDetailTitleActivity ctx;


    public BgyProjectSearchAdatpter(SharedDetailTitleActivity ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SharedWorkViewHolder holder;
        if (convertView != null) {
            holder = (SharedWorkViewHolder) convertView.getTag();
        } else {
            holder = new SharedWorkViewHolder();
            // Inflated with no parent; the holder is tagged onto the view below so the cast in the
            // reuse branch works.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.bgy_project_select_item, null);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvProjectName);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvManager);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvLoaction);
            convertView.setTag(holder);
        }

        WorkerProject bgyProject = getItem(position);
        // A project with no logo path gets the enterprise_default drawable, which also replaces
        // any image left on a recycled row.
        if(StrUtil.notEmptyOrNull(bgyProject.getProjectLogo())){
            ctx.getBitmapUtil().load(holder.imgHead, bgyProject.getProjectLogo(), ImageThumbTypeEnums.THUMB_SMALL.value());
        }else {
            holder.imgHead.setImageResource(R.drawable.enterprise_default);
        }

        holder.tvTitle.setText(bgyProject.getTitle());//项目名称
        holder.tvContent.setText(String.format("项目负责人:%s", bgyProject.getPrinName()));
        // The holder's tvTime field is bound to tvLoaction and receives the department name.
        holder.tvTime.setText(bgyProject.getDepName());
        return convertView;
    }
}
