/*
 * List adapter for the horizontal strip of machines, drawing each machine as a numbered circle.
 * The circle's colour shows whether that machine is the currently selected one. The selection is
 * held in machineId, which the owning fragment sets before it pushes a new item list. In offline
 * mode every circle is drawn the same dark gray and the selection is ignored.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;

public class MachineAdapter extends SharedSearchAdapter<MachineData> {

    private SharedDetailTitleActivity ctx;
    private String machineId;
    /**
     * Set only through the two-argument constructor; when true, getView skips the selected-machine
     * highlight.
     */
    private boolean isOffLine = false;

    public MachineAdapter(SharedDetailTitleActivity context) {
        super(context);
        this.ctx = context;
    }

    public MachineAdapter(SharedDetailTitleActivity context, boolean offLine) {
        super(context);
        this.ctx = context;
        this.isOffLine = offLine;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Recycled rows carry their holder in the view tag, so views are looked up only when a row
        // is first inflated.
        MyMachineHolder holder = null;
        if (convertView != null) {
            holder = (MyMachineHolder) convertView.getTag();
        } else {
            holder = new MyMachineHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(ctx);
            convertView = layoutInflater.inflate(R.layout.mm_itemmachine, null);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.llMachine = (LinearLayout) convertView.findViewById(R.id.llMachine);
            convertView.setTag(holder);
        }
        MachineData item = getItem(position);
        if (null != item) {

            // Shows the machine number with a "#" suffix, for example "12" becomes "12#"; an empty
            // or null number hides the label entirely.
            if (StrUtil.notEmptyOrNull(item.getNumber())) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(item.getNumber() + "#");
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            if (isOffLine) {
                holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.tvTitle.setBackgroundResource(R.drawable.ico_circle_darkgray);
            } else {
                // A row is highlighted green only when both ids are non-empty and equal, so an
                // empty selection highlights nothing.
                if (StrUtil.notEmptyOrNull(getMachineId()) && StrUtil.notEmptyOrNull(item.getMachineId()) && item.getMachineId().equals(getMachineId())) {
                    holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.white));
                    holder.tvTitle.setBackgroundResource(R.drawable.ico_circle_green);
                } else {
                    holder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.main_color));
                    holder.tvTitle.setBackgroundResource(R.drawable.ico_circle_gray);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row needs no further findViewById calls.
     */
    class MyMachineHolder {
        TextView     tvTitle;
        LinearLayout llMachine;
    }

    public String getMachineId() {
        return machineId;
    }

    /**
     * Only affects rows drawn afterwards; MachineAccountFt calls setItems right after this so that
     * the highlight is redrawn.
     */
    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

}
