/*
 * Binds a flat list of TreeNode rows to a ListView, drawing each WorkerProject value as a project
 * row with an expand indicator and each other value as a worker row with an avatar. The tree shape
 * lives only in the list order, which callers change through setItems, insertNodes and
 * removeNodes, and in each node's level, which becomes left indentation. In select mode each row
 * shows a checkbox whose changes go through doItemCheck, which marks the node and adds or removes
 * its id in the shared ContactIntentData held by ContactApplicationLogic. A snapshot of the ids
 * selected at construction can lock project checkboxes, and the login user's own worker row is
 * drawn checked and disabled.
 */
package cn.dorbetec.contactmodule.worker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WorkerWorkerTreeViewAdapter extends BaseAdapter {

    /**
     * View type ids must stay in the range 0 to ITEM_VIEW_TYPE_COUNT - 1, because the ListView
     * recycles convert views per type using these values.
     */
    public static final int ITEM_VIEW_TYPE_CONTACT = 0;
    public static final int ITEM_VIEW_TYPE_DEPARTMENT = 1;
    public static final int ITEM_VIEW_TYPE_COUNT = 2;


    // 缩进的基数
    public static final int UNIT_PADDING_BASE = CommonXUtil.dip2px(14);

    private final SharedDetailTitleActivity mCtx;
    /**
     * Shared selection state from the ContactApplicationLogic singleton; doItemCheck writes into
     * it, so every checkbox change is visible to other readers of getmAtData.
     */
    private final ContactIntentData mSelectData;
    /**
     * Copy of the selected ids taken once in the constructor; later changes to mSelectData do not
     * reach it, so it keeps the ids that were already selected on entry.
     */
    private Set<String> originSelData;
    /**
     * Held by reference from setItems, so insertNodes and removeNodes change the caller's list as
     * well.
     */
    private List<TreeNode> items;
    /**
     * Decides whether rows show checkboxes; changing it redraws all rows.
     */
    private boolean isSelectModeEnable = false;
    /**
     * No redraw on change, so a new value shows only when rows are next rebound.
     */
    private boolean canEditDep;
    /**
     * Receives clicks on a project row's ivArrow; may be null, in which case those clicks do
     * nothing.
     */
    private TreeViewAdapterInterAction mInterAction;

    /**
     * 构造实例
     *
     * @param context
     */
    public WorkerWorkerTreeViewAdapter(SharedDetailTitleActivity context) {
        this.mCtx = context;
        // mSelectData may be null, in which case originSelData also stays null and no checkbox
        // change is recorded anywhere but in the node itself.
        this.mSelectData = ContactApplicationLogic.getInstance().getmAtData();
        if (mSelectData != null) {
            Set<String> originData = mSelectData.getSelMids();
            if (originData != null) {
                this.originSelData = new LinkedHashSet<String>(originData);
            }
        }
    }

    @Override
    public int getCount() {
        // Falls back to 0 when StrUtil.listNotNull rejects the list, e.g. before setItems has been
        // called.
        return StrUtil.listNotNull(items) ? items.size() : 0;
    }

    /**
     * 设置是否是多选Mode
     *
     * @param selectModeEnable true:多选
     */
    public void setSelectModeEnable(boolean selectModeEnable) {

        // Skipping an unchanged value avoids a needless full redraw.
        if (isSelectModeEnable == selectModeEnable) {
            return;
        }

        isSelectModeEnable = selectModeEnable;
        notifyDataSetChanged();
    }

    public void setCanEditDep(boolean canEditDep) {
        this.canEditDep = canEditDep;
    }

    public void setInterAction(TreeViewAdapterInterAction interAction) {
        this.mInterAction = interAction;
    }

    public void switchSelectMode(boolean selectMode) {
        if (isSelectModeEnable == selectMode) {
            return;
        }
        isSelectModeEnable = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public TreeNode getItem(int position) {
        // No bounds or null check: position must lie within getCount.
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
        // A WorkerProject value is a project row; anything else is drawn as a worker row.
        TreeNode item = getItem(position);

        Object value = item.getValue();
        if (value instanceof WorkerProject) {
            return ITEM_VIEW_TYPE_DEPARTMENT;
        } else if (value instanceof WorkerData) {
            return ITEM_VIEW_TYPE_CONTACT;
        } else {
            return ITEM_VIEW_TYPE_CONTACT;
        }
    }

    /**
     * 在指定位置插入数据
     *
     * @param data
     * @param location
     */
    public void insertNodes(List<TreeNode> data, int location) {
        // Both ends are allowed: with 5 items, location 5 appends and location 0 prepends, while 6
        // or -1 is silently ignored.
        if (items != null && location >= 0 && items.size() >= location) {
            items.addAll(location, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除数据
     *
     * @param data
     */
    public void removeNodes(List<TreeNode> data) {
        if (items != null) {
            // Removes every element equal to one in data, as decided by TreeNode.equals.
            items.removeAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_lv_treeview, null);
            viewHolder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
            viewHolder.flIcon = (FrameLayout) convertView.findViewById(R.id.flIcon);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            viewHolder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bound property is set again on each call, since a recycled row still carries the
        // last node's state.
        doViews(position, viewHolder);
        return convertView;
    }


    /**
     * paint view
     *
     * @param position
     * @param holder
     */
    private void doViews(int position, ViewHolder holder) {

        TreeNode node = getItem(position);
        int itemViewType = getItemViewType(position);
        int level = node.getLevel();
        // The value is cast according to getItemViewType, so the two must agree on which types map
        // to which row.
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_CONTACT:
                WorkerData contactItem = (WorkerData) node.getValue();
                doContactViews(contactItem, holder, node);
                break;
            case ITEM_VIEW_TYPE_DEPARTMENT:

                WorkerProject depItem = (WorkerProject) node.getValue();
                doDepViews(depItem, holder, node);
                break;
            default:
                break;
        }

        // Levels are offset by one: with UNIT_PADDING_BASE as b, level 1 gets 0 left padding,
        // level 3 gets 2 * b, and level 0 also gets 0.
        if (level > 0) {
            holder.flIcon.setPadding(UNIT_PADDING_BASE * (level - 1), holder.flIcon.getPaddingTop(),
                    holder.flIcon.getPaddingRight(), holder.flIcon.getPaddingBottom());
        } else {
            holder.flIcon.setPadding(UNIT_PADDING_BASE * level, holder.flIcon.getPaddingTop(),
                    holder.flIcon.getPaddingRight(), holder.flIcon.getPaddingBottom());
        }
    }


    private void doContactViews(final WorkerData contactItem, ViewHolder holder, final TreeNode currentNode) {
        if (contactItem != null) {
            holder.contentText.setText(contactItem.getmName());

            // 联系人
            holder.disclosureImg.setVisibility(View.GONE);
            holder.headImg.setVisibility(View.VISIBLE);

            BitmapUtil demoBitmapUtil = ContactApplicationLogic.getInstance().getBitmapUtil();
            String logoUrl = contactItem.getmLogo();
            // Without a logo URL the default people drawable is set, which also clears any image
            // left on a recycled row.
            if (StrUtil.notEmptyOrNull(logoUrl))
                demoBitmapUtil.load(holder.headImg, logoUrl, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            else {
                holder.headImg.setImageResource(R.drawable.people);
            }

            // The checkbox appears only for workers with a non-empty mid, because doItemCheck
            // records worker selections by mid.
            if (isSelectModeEnable && StrUtil.notEmptyOrNull(contactItem.getMid())) {
                ViewUtils.showView(holder.cbChoose);
                showContactCheck(holder, contactItem, currentNode);
            } else {
                ViewUtils.hideView(holder.cbChoose);
            }
        }
    }


    private void doDepViews(final WorkerProject depItem, ViewHolder holder, final TreeNode currentNode) {
        String depName = depItem.getTitle();
        holder.contentText.setText(depName);

        holder.disclosureImg.setVisibility(View.VISIBLE);
        holder.headImg.setVisibility(View.GONE);

        // Down icon when the node is expanded, right-pointing icon when collapsed; the visibility
        // set here is overridden by the level check below.
        holder.disclosureImg.setImageResource(currentNode.isExpanded() ?
                R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
        // The listener is attached on every bind even when ivArrow is hidden, so it always points
        // at this row's node.
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterAction != null)
                    mInterAction.OnITreeViewInterAction(currentNode, v);
            }
        });

        if (isSelectModeEnable) {
            ViewUtils.showView(holder.cbChoose);
            showDepCheck(holder, depItem, currentNode);
        } else {
            ViewUtils.hideView(holder.cbChoose);
        }

        if (canEditDep) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }
        // Only levels 1 and 2 keep the disclosure icon; deeper or level-0 project rows hide it.
        if (currentNode.getLevel() == 1 || currentNode.getLevel() == 2) {

            holder.disclosureImg.setVisibility(View.VISIBLE);
        } else {
            holder.disclosureImg.setVisibility(View.GONE);
        }
    }

    public void showDepCheck(ViewHolder holder, WorkerProject depItem, final TreeNode node) {
        if (depItem == null || holder == null) {
            return;
        }
        // Enabled state, listener and check mark are reset before any early return, so a recycled
        // row never keeps another node's check or fires for it.
        holder.cbChoose.setEnabled(true);
        holder.cbChoose.setOnCheckedChangeListener(null);
        holder.cbChoose.setChecked(false);

        // Without shared selection data the box stays visible, unchecked and inert.
        if (this.mSelectData == null) {
            return;
        }

        // When project selection is not allowed the box is hidden, overriding the showView call
        // made in doDepViews.
        if (!mSelectData.isCanSelWorkPJ()) {
            holder.cbChoose.setVisibility(View.GONE);
            return;
        }
        holder.cbChoose.setVisibility(View.VISIBLE);

        boolean canDeleSelContact = mSelectData.isCanDelete();
        holder.cbChoose.setChecked(node.isSelected());
        // When deleting selections is not allowed, a project whose selId was selected on entry is
        // shown disabled so it cannot be unchecked.
        if (!canDeleSelContact && this.originSelData != null) {
            if (this.originSelData.contains(depItem.getSelId())) {
                holder.cbChoose.setEnabled(false);
            }
        }

        // The listener is attached only after setChecked, so drawing the row does not trigger
        // doItemCheck.
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                doItemCheck(isChecked, node);
            }
        });

    }


    /**
     * 当前登录用户始终勾选且不可取消，其他人按节点的选中状态显示
     *
     * @param holder
     * @param contact
     * @param node
     */
    public void showContactCheck(ViewHolder holder, WorkerData contact, final TreeNode node) {
        if (contact == null) {
            return;
        }

        String myMid = ContactApplicationLogic.getInstance().getLoginUser().getMid();
        // The login user's mid is compared with the worker's getsId, not getMid; for that row the
        // listener is removed first so the forced check does not call doItemCheck.
        if (myMid.equals(contact.getsId())) {
            holder.cbChoose.setOnCheckedChangeListener(null);
            holder.cbChoose.setChecked(true);
            holder.cbChoose.setEnabled(false);
        } else {
            holder.cbChoose.setEnabled(true);
            // Clearing the listener before setChecked stops a recycled view from reporting this
            // row's initial state as a change on the previous node.
            holder.cbChoose.setOnCheckedChangeListener(null);
            holder.cbChoose.setChecked(node.isSelected());
            holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    doItemCheck(isChecked, node);
                }
            });
         }
    }

    public void doItemCheck(boolean isChecked, TreeNode contactItem) {
        try {
            // The node's selected flag is set even when mSelectData is null, so the row keeps its
            // check after redraw.
            contactItem.setSelected(isChecked);
            if (mSelectData == null) {
                return;
            }

            // The list holds exactly the checked node, so the loop below runs once.
            List<TreeNode> targetNodes = new ArrayList<TreeNode>();
            targetNodes.add(contactItem);


            if (StrUtil.listIsNull(targetNodes)) {
                return;
            }

            for (TreeNode node : targetNodes) {
                Object dataItem = node.getValue();
                if (dataItem == null) {
                    continue;
                }

                // Projects are stored by selId under SEL_WORKPJ and workers by mid under
                // SEL_WORKER; removal uses the same key and type.
                if (isChecked) {
                    if (dataItem instanceof WorkerProject) {
                        WorkerProject depItem = (WorkerProject) dataItem;
                        mSelectData.add(depItem.getSelId(), SelTypeEnum.SEL_WORKPJ.getType(), depItem);

                    } else if (dataItem instanceof WorkerData) {
                        WorkerData sItem = (WorkerData) dataItem;
                        if (sItem != null && StrUtil.notEmptyOrNull(sItem.getMid())) {
                            mSelectData.add(sItem.getMid(), SelTypeEnum.SEL_WORKER.getType(), sItem);
                        }

                    } else {
                        // Values of any other type go straight into the selMids set by their
                        // toString text.
                        mSelectData.getSelMids().add(dataItem.toString());
                    }

                } else {
                    if (dataItem instanceof WorkerProject) {
                        WorkerProject depItem = (WorkerProject) dataItem;
                        mSelectData.remove(depItem.getSelId(), SelTypeEnum.SEL_WORKPJ.getType());

                    } else if (dataItem instanceof WorkerData) {
                        WorkerData sItem = (WorkerData) dataItem;
                        if (sItem != null && StrUtil.notEmptyOrNull(sItem.getMid())) {
                            mSelectData.remove(sItem.getMid(), SelTypeEnum.SEL_WORKER.getType());
                        }

                    } else {
                        mSelectData.getSelMids().remove(dataItem.toString());
                    }
                }
            }

        } finally {
            // Runs on every exit path, including the early returns, so all rows are redrawn after
            // each checkbox change.
            notifyDataSetChanged();
        }
    }


    /**
     * 设置Item数据
     *
     * @param items
     */
    public void setItems(List<TreeNode> items) {
        // The list is kept as given, not copied; see the items field.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one inflated cell_lv_treeview row.
     */
    private static class ViewHolder {

        ImageView disclosureImg;
        FrameLayout flIcon;
        ImageView headImg;
        ImageView ivArrow;
        CheckBox cbChoose;
        TextView contentText;
    }

    public interface TreeViewAdapterInterAction {
        /**
         * Called with the project node and the clicked ivArrow view.
         */
        void OnITreeViewInterAction(TreeNode node, View v);
    }

}
