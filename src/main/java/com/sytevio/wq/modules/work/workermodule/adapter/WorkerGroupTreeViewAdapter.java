/*
 * Shows a tree of worker groups and other nodes as a flat, indented list, and returns the first
 * group the user checks as the hosting activity's result. items holds the visible nodes in display
 * order, and insertNodes and removeNodes splice node lists in or out and then redraw. getView
 * binds each row through doViews, which fills group rows, sets the indent from the node's level
 * and wires the check box to doItemCheck. Arrow clicks on group rows go to the
 * TreeViewAdapterInterAction set by the caller. isSelectModeEnable and canEditDep decide whether
 * the check box and the arrow are shown.
 */
package com.sytevio.wq.modules.work.workermodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkerGroupTreeViewAdapter extends BaseAdapter {
	/**
	 * Starts as true, so check boxes are shown until select mode is turned off.
	 */
	private boolean isSelectModeEnable = true;
    /**
     * The hosting activity is used to inflate rows and, when a group is checked, to deliver the
     * result and close.
     */
    private final SharedDetailTitleActivity mCtx;

    public WorkerGroupTreeViewAdapter(SharedDetailTitleActivity context) {
        mCtx = context;
    }

    /**
     * The left indent for each tree level, taken once from CommonXUtil.dip2px(14) when the class
     * loads.
     */
    public static final int UNIT_PADDING_BASE = CommonXUtil.dip2px(14);
    /**
     * Only two row types exist: rows whose node value is a WorkerGroup, and all other rows.
     */
    public static final int ITEM_VIEW_TYPE_COUNT = 2;
    public static final int ITEM_VIEW_TYPE_CONTACT = 0;
    public static final int ITEM_VIEW_TYPE_DEPARTMENT = 1;
    /**
     * The visible rows in display order; each node's level sets that row's indent.
     */
    private List<TreeNode> items;
    private TreeViewAdapterInterAction mInterAction;

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        return StrUtil.listNotNull(items) ? items.size() : 0;
    }

    /**
     * 是否可进入选择模式
     *
     * @param flag false -只能查看组织结构不能选择
     */
    public void setSelectModeEnable(boolean flag) {
        // Redraws only when the flag really changes, so repeated calls with the same value cost
        // nothing.
        if (isSelectModeEnable != flag) {
            isSelectModeEnable = flag;
            notifyDataSetChanged();
        }
    }

    /**
     * Read only while group rows are bound; setCanEditDep does not redraw, so a change appears on
     * the next rebind.
     */
    private boolean canEditDep;

    public void setCanEditDep(boolean canEditDep) {
        this.canEditDep = canEditDep;
    }

    public void setInterAction(TreeViewAdapterInterAction interAction) {
        this.mInterAction = interAction;
    }

    /**
     * Has the same effect as setSelectModeEnable.
     */
    public void switchSelectMode(boolean flag) {
        if (isSelectModeEnable != flag) {
            isSelectModeEnable = flag;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public TreeNode getItem(int position) {
        return items.get(position);
    }

    public List<TreeNode> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode item = getItem(position);
        Object value = item.getValue();
        // Any value that is not a WorkerGroup gets the contact type, whether it is a String or
        // not; the String branch changes nothing.
        int type = ITEM_VIEW_TYPE_CONTACT;
        if (value instanceof WorkerGroup) {
            type = ITEM_VIEW_TYPE_DEPARTMENT;
        } else if (value instanceof String) {
            type = ITEM_VIEW_TYPE_CONTACT;
        }
        return type;
    }

    /**
     * 插入一部节点
     */
    public void insertNodes(List<TreeNode> listNodes, int position) {
        // Inserts only when items exists and 0 <= position <= size; otherwise the call is ignored
        // and nothing redraws. For example, with 5 items, position 5 appends after the last row
        // and position 6 does nothing.
        if (items != null && position >= 0 && items.size() >= position) {
            items.addAll(position, listNodes);
            notifyDataSetChanged();
        }
    }


    /**
     * 删除节点
     */
    public void removeNodes(List<TreeNode> listNodes) {
        if (null != items) {
            // removeAll drops every element equal to any of the given nodes, as judged by
            // TreeNode's equals.
            items.removeAll(listNodes);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to reuse, the layout is inflated and its views are kept in a ViewHolder
        // stored as the tag, so recycled rows skip these lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_lv_treeview, null);

            holder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
            holder.flIcon = (FrameLayout) convertView.findViewById(R.id.flIcon);
            holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        doViews(position, holder);
        return convertView;
    }

    private void doViews(int position, ViewHolder holder) {
        TreeNode currentNode = this.getItem(position);
        int type = getItemViewType(position);
        int treeDepth = currentNode.getLevel();

        // Only group rows get content here; for other rows, only the indent below is set.
        switch (type) {
            case ITEM_VIEW_TYPE_DEPARTMENT:
                doDepViews((WorkerGroup) currentNode.getValue(), holder, currentNode);
                break;
            default:
                break;
        }

        // Levels 0 and 1 both get no indent, and a level n above that gets n - 1 units; for
        // example, level 3 gives 2 * UNIT_PADDING_BASE. Only the left padding changes, and the
        // other three sides are kept.
        if (treeDepth > 0) {
            holder.flIcon.setPadding(UNIT_PADDING_BASE * (treeDepth - 1),
                    holder.flIcon.getPaddingTop(), holder.flIcon.getPaddingRight(),
                    holder.flIcon.getPaddingBottom());
        } else {
            holder.flIcon.setPadding(UNIT_PADDING_BASE * (treeDepth),
                    holder.flIcon.getPaddingTop(), holder.flIcon.getPaddingRight(),
                    holder.flIcon.getPaddingBottom());
        }
    }

    private void doContactViews(WorkerData currentItem, ViewHolder holder, TreeNode currentNode) {
        if (currentItem != null) {
            holder.contentText.setText(currentItem.getmName());
            holder.disclosureImg.setVisibility(View.GONE);
            holder.headImg.setVisibility(View.VISIBLE);
            BitmapUtil bitmapUtil = SytevioApplication.getInstance().getBitmapUtil();
            String logourl = currentItem.getmLogo();
            if (StrUtil.notEmptyOrNull(logourl)) {
                bitmapUtil.load(holder.headImg, logourl, Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
            } else {
                holder.headImg.setImageResource(R.drawable.people);
            }

            if (this.isSelectModeEnable) {
                ViewUtils.showView(holder.cbChoose);
                showContactCheck(holder, currentItem, currentNode);
            } else {
                ViewUtils.hideView(holder.cbChoose);
            }
        }
    }

    private void doDepViews(WorkerGroup currentItem, ViewHolder holder,
                            final TreeNode currentNode) {
        String depName = currentItem.getName();
        holder.contentText.setText(depName);

        holder.disclosureImg.setVisibility(View.VISIBLE);
        holder.headImg.setVisibility(View.GONE);

        // The disclosure icon switches between two images according to whether the node is
        // expanded.
        holder.disclosureImg
                .setImageResource(currentNode.isExpanded() ? R.drawable.icon_fenlei_xia
                        : R.drawable.icon_fenlei_you);

        // A new listener is set on every bind, so a recycled row reports the node it now shows;
        // clicks are dropped while no InterAction is set.
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mInterAction) {
                    mInterAction.OnITreeViewInterAction(currentNode, v);
                }
            }
        });

        if (this.isSelectModeEnable) {
            ViewUtils.showView(holder.cbChoose);
            showDepCheck(holder, currentItem, currentNode);
        } else {
            ViewUtils.hideView(holder.cbChoose);
        }

        if (canEditDep) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }


        // Overrides the visibility set above, so only level-1 groups keep the disclosure icon.
        if (currentNode.getLevel() == 1) {
            holder.disclosureImg.setVisibility(View.VISIBLE);
        } else {
            holder.disclosureImg.setVisibility(View.GONE);
        }
    }


    /**
     * Group check boxes are always bound unchecked, whatever the node's selected flag is.
     */
    public void showDepCheck(ViewHolder holder, final WorkerGroup dep, final TreeNode node) {
        if (null != dep) {
            if (null != holder) {
                holder.cbChoose.setEnabled(true);
                // The listener is removed before setChecked so that resetting a recycled box does
                // not fire doItemCheck for the node it showed before; the new listener is attached
                // afterwards.
                holder.cbChoose.setOnCheckedChangeListener(null);
                holder.cbChoose.setChecked(false);
                holder.cbChoose
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                doItemCheck(isChecked, node);
                            }
                        });

            }
        }
    }

    /**
     * The logged-in user's own row is shown checked and disabled with no listener, so it cannot be
     * toggled; every other row mirrors node.isSelected().
     */
    public void showContactCheck(ViewHolder holder, final WorkerData contact, final TreeNode node) {
        if (null != contact) {
            String mId = SytevioApplication.getInstance().getLoginUser().getMid();
            if (mId.equals(contact.getsId())) {
                holder.cbChoose.setOnCheckedChangeListener(null);
                holder.cbChoose.setChecked(true);
                holder.cbChoose.setEnabled(false);
            } else {
                holder.cbChoose.setEnabled(true);
                holder.cbChoose.setOnCheckedChangeListener(null);
                holder.cbChoose.setChecked(node.isSelected());
                holder.cbChoose
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                doItemCheck(isChecked, node);
                            }
                        });
            }
        }
    }

    public void doItemCheck(boolean isChecked, final TreeNode treeNode) {
        try {
            // The flag is stored on the node first, so unchecking only records false and redraws.
            treeNode.setSelected(isChecked);
            List<TreeNode> searchResult = new ArrayList<TreeNode>();
            searchResult.add(treeNode);
            if (!StrUtil.listIsNull(searchResult)) {
                Iterator<TreeNode> iterator = searchResult.iterator();
                while (iterator.hasNext()) {
                    TreeNode node = iterator.next();
                    Object object = node.getValue();
                    // the first checked worker group is returned as the result
                    if (object != null && isChecked && object instanceof WorkerGroup) {
                        WorkerGroup cObject = (WorkerGroup) object;
                        // The group is sent back as the "workerGroup" extra with RESULT_OK, and
                        // the activity then finishes, so checking a group ends the screen.
                        Intent intent = new Intent();
                        intent.putExtra("workerGroup", cObject);
                        mCtx.setResult(Activity.RESULT_OK, intent);
                        mCtx.finish();
                        // The finally block still runs after this return, so the list redraws even
                        // while the activity closes.
                        return;
                    }
                }
            }

        } finally {
            notifyDataSetChanged();
        }

    }

    private SelTypeEnum getSelType(Object obj) {
        if (obj instanceof DepartmentData) {
            return SelTypeEnum.SEL_DEP;
        } else if (obj instanceof String) {
            return SelTypeEnum.SEL_CONTACT;
        }
        return null;
    }

    /**
     * Keeps one row's child views so that getView avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        ImageView disclosureImg;
        FrameLayout flIcon;
        ImageView headImg;
        ImageView ivArrow;
        CheckBox cbChoose;
        TextView contentText;
    }

    /**
     * Keeps the caller's list as it is, not a copy, so later insertNodes and removeNodes calls
     * change that same list.
     */
    public void setItems(List<TreeNode> nodes) {
        items = nodes;
        notifyDataSetChanged();
    }

    /**
     * 树状节点，事件交互
     */
    public interface TreeViewAdapterInterAction {
        /**
         * Called with the group's node and the clicked arrow view when the arrow on a group row is
         * clicked.
         */
        public void OnITreeViewInterAction(TreeNode node, View view);
    }
}
