/*
 * Lists departments for a DepartmentActivity. Rows are plain navigation rows with an arrow, or,
 * when showCheck is on, checkable rows that mirror the activity's selection data. A checkbox tap
 * toggles the department in that selection, with special cases. Id "-1" marks all contacts and
 * closes the activity. During rule setting, a department already under a punch rule cannot be
 * newly checked. Radio mode closes with RESULT_OK after the tap. Each change also calls
 * ContactUtil.setPartIn and redraws the list.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.DepartmentActivity;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;

import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private DepartmentActivity ctx;
    private List<DepartmentData> items;
    /**
     * Chooses between checkable rows and navigation rows with an arrow.
     */
    private boolean showCheck = false;

    public DepartmentAdapter(DepartmentActivity context) {
        this.ctx = context;
    }

    /**
     * A null argument empties the list already held, which is the same object passed in earlier,
     * instead of dropping the reference.
     */
    public void setItems(List<DepartmentData> items) {
        if (items != null) {
            this.items = items;
        } else if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested here; the new mode shows on the next bind.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_department, null);
            holder = new DepViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivArrow = (CommonImageView) convertView.findViewById(R.id.ivArrow);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
            holder.tvHdV = (TextView) convertView.findViewById(R.id.tv_dv);
            convertView.setTag(holder);
        } else {
            holder = (DepViewHolder) convertView.getTag();
        }
        setData(position, holder);
        return convertView;
    }

    private void setData(int position, DepViewHolder holder) {
        // Reads items directly; getView only asks for positions below getCount, so the list is
        // non-null here.
        DepartmentData data = items.get(position);
        if (data != null) {
            holder.tvName.setText(data.getDepartmentName());
        }
        if (showCheck) {
            ViewUtils.showViews(holder.cbChoose, holder.tvHdV);
            showDepCheck(holder, data);
            ViewUtils.hideView(holder.ivArrow);
        } else {
            ViewUtils.hideViews(holder.cbChoose, holder.tvHdV);
            ViewUtils.showView(holder.ivArrow);
        }
    }

    /**
     * True only for department id "0" while the selection data does not report isOnlyDep.
     */
    private boolean isNoDep(DepartmentData data) {
        return data.getDepartmentId().equals("0") && !ctx.getSelectData().isOnlyDep();
    }

    /**
     * 显示部门的选择状态
     */
    public void showDepCheck(final DepViewHolder holder, final DepartmentData dep) {
        // The checkbox mirrors whether the selection holds this department id; without selection
        // data it is left as the recycled view had it.
        if (ctx.getSelectData() != null) {
            if (ctx.getSelectData().contains(dep.getDepartmentId())) {
                holder.cbChoose.setChecked(true);
            } else {
                holder.cbChoose.setChecked(false);
            }
        }
        // Reassigned on each bind so the listener refers to this row's department and holder.
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ctx.getSelectData() != null) {
                    if (dep.getDepartmentId().equalsIgnoreCase("-1")) {
                        ctx.getSelectData().setAllContacts(true);
                        ctx.setResult(Activity.RESULT_OK);
                        ctx.finish();
                    } else {
                        // The punch-rule check runs only when the department is about to be
                        // checked during rule setting. The CheckBox has already toggled itself by
                        // the time onClick runs, so a blocked tap is undone by restoring the
                        // stored flag.
                        if (!dep.getChecked() && ctx.getSelectData().isRuleSetting()) {
                            String param = ContactUtil
                                    .getPackedMid(SelTypeEnum.SEL_DEP.getType(),
                                            dep.getDepartmentId());
                            if (ContactRouterUtil.router().bPunchRuled(param)) {
                                holder.cbChoose.setChecked(dep.getChecked());
                                L.toastShort("该部门已经被设置考勤规则");
                                return;
                            }
                        }
                        // The widget follows the stored flag rather than its own toggle. For
                        // example, an unchecked department (false) becomes checked on screen, its
                        // flag turns true, and it is added to the selection.
                        holder.cbChoose.setChecked(!dep.getChecked());
                        dep.setChecked(dep.getChecked() ? false : true);
                        if (!dep.getChecked()) {
                            // The contains checks keep removal and addition from acting twice on
                            // the same id.
                            if (ctx.getSelectData().contains(dep.getDepartmentId())) {
                                ctx.getSelectData().remove(dep.getDepartmentId(), SelTypeEnum.SEL_DEP.getType());
                            }
                        } else {
                            // In department-only radio mode the selection is emptied first, so
                            // only the department added next remains.
                            if (ctx.getSelectData().isOnlyDep() && ctx.getSelectData().isDepRadio()) {
                                ctx.getSelectData().clear();
                            }
                            if (!ctx.getSelectData().contains(dep.getDepartmentId())) {
                                ctx.getSelectData().add(dep.getDepartmentId(), SelTypeEnum.SEL_DEP.getType(), dep);
                            }
                        }
                        // Redrawing after the change lets every row pick up its membership again,
                        // including rows unchecked by the clear above.
                        ContactUtil.setPartIn(ctx, ctx.getCoIdParam());
                        notifyDataSetChanged();
                        // In radio mode any tap that reaches here, check or uncheck, ends the
                        // activity with RESULT_OK.
                        if (ctx.getSelectData().isDepRadio()) {
                            ctx.setResult(Activity.RESULT_OK);
                            ctx.finish();
                        }
                    }
                }
            }
        });
    }

    public class DepViewHolder {
        public TextView tvName;
        public CheckBox cbChoose;
        public TextView tvHdV;
        public CommonImageView ivArrow;
    }


}
