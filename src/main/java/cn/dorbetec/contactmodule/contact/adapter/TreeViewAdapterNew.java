/*
 * Shows a flat list of TreeNode values as an indented, expandable tree of contacts, departments,
 * projects, groups and companies, with optional check boxes for picking items. getItemViewType
 * picks a row type from the class of each node's value, getView inflates one shared row layout and
 * caches its views in a ViewHolder, and doViews hands the row to the binder for that type and then
 * indents it by the node's level. Expanding and collapsing are driven from outside: arrow taps go
 * to the TreeViewAdapterInterAction, and the caller splices child nodes in or out with insertNodes
 * and removeNodes. In select mode, each check box shows TreeNode.isSelected, and every user toggle
 * goes through doItemCheck into the shared ContactIntentData taken from ContactApplicationLogic
 * when the adapter is built. originSelData keeps a copy of the ids selected at that moment, so
 * rows chosen earlier can be locked when the selection data does not allow removal.
 */
package cn.dorbetec.contactmodule.contact.adapter;

import android.annotation.SuppressLint;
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

import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.GroupDeatailActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 分组适配器，可伸缩
 */
public class TreeViewAdapterNew extends BaseAdapter {

	/**
	 * Row type codes returned by getItemViewType. They run from 0 with no gaps, and each must stay
	 * below getViewTypeCount, because the list keeps one pool of recycled views per type index.
	 */
	public static final int ITEM_VIEW_TYPE_CONTACT = 0;
	public static final int ITEM_VIEW_TYPE_DEPARTMENT = ITEM_VIEW_TYPE_CONTACT + 1;
	public static final int ITEM_VIEW_TYPE_PROJECT = ITEM_VIEW_TYPE_CONTACT + 2;
	public static final int ITEM_VIEW_TYPE_GROUP = ITEM_VIEW_TYPE_CONTACT + 3;
	public static final int ITEM_VIEW_TYPE_COMPANY = ITEM_VIEW_TYPE_CONTACT + 4;
	public static final int ITEM_VIEW_TYPE_PMDEP = ITEM_VIEW_TYPE_CONTACT + 5;	// 项目通讯录部门
	public static final int ITEM_VIEW_TYPE_BGY_DEP = ITEM_VIEW_TYPE_CONTACT + 6;	// Bgy部门
	public static final int ITEM_VIEW_TYPE_BGY_PROJECT = ITEM_VIEW_TYPE_CONTACT + 7; // Bgy项目
	/**
	 * Equals the number of row types: codes 0 to 7 give a count of 8. Any new type must fit below
	 * this value, or the value must be raised.
	 */
	public static final int ITEM_VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_CONTACT + 8; // 变量项

	/**
	 * Left indent per nesting level, in pixels, converted once from 14 dp when the class is
	 * initialised.
	 */
	public static final int UNIT_PADDING_BASE = CommonXUtil.dip2px(14);

	/**
	 * The rows currently visible, in display order. It stays null until setItems is called; until
	 * then getCount returns 0 and insertNodes and removeNodes do nothing. The list is held by
	 * reference, so the caller and the adapter edit the same list.
	 */
	private List<TreeNode> items;

    private boolean isSelectModeEnable = false;
    private final SharedDetailTitleActivity mCtx;

    private TreeViewAdapterInterAction mInterAction;
    // 选择数据
	private final ContactIntentData mSelectData;
    /**
     * Copy of the selected ids as they stood when the adapter was built; later edits to
     * mSelectData do not change it. It is null when there is no selection data or no id set, and
     * in that case no check box is ever locked.
     */
    private Set<String> originSelData;
    /**
     * When true, rows that qualify show the ivArrow action, which forwards taps to mInterAction.
     * It is read only while binding, so changes show on the next refresh.
     */
    private boolean canEditDep;
    /**
     * Optional custom row layout; when null, R.layout.cell_lv_treeview is used. Any layout given
     * here must contain every view id that getView looks up, because the binders use those views
     * without null checks.
     */
    private Integer layoutId;

    /**
     * The selection snapshot is taken here, so this adapter must be built after the shared
     * selection data for the screen has been set up in ContactApplicationLogic.
     */
    public TreeViewAdapterNew(SharedDetailTitleActivity context, Integer layoutId) {
        this.mCtx = context;
        this.mSelectData = ContactApplicationLogic.getInstance().getmAtData();
        if(mSelectData != null){
            Set<String> tempSelMids = mSelectData.getSelMids();
            if(tempSelMids!=null){
                this.originSelData = new LinkedHashSet<String>(tempSelMids);
            }
        }
        this.layoutId = layoutId;
    }

	public TreeViewAdapterNew(SharedDetailTitleActivity context) {
        this(context, null);
	}

	@Override
	public int getCount() {
		// Reports 0 rows for a null or empty list. This keeps getItem from being reached before
		// setItems has run.
		return StrUtil.listNotNull(items) ? items.size() : 0;
	}

    /**
     * Refreshes only when the flag actually changes, so repeated calls with the same value do not
     * rebind every row.
     */
    public void setSelectModeEnable(boolean selectModeEnable) {
        if(isSelectModeEnable != selectModeEnable){
            this.isSelectModeEnable = selectModeEnable;
            this.notifyDataSetChanged();
        }
    }

	/**
	 * Does not refresh the list; call notifyDataSetChanged, or wait for the next refresh, to see
	 * the change.
	 */
	public void setCanEditDep(boolean canEditDep) {
		this.canEditDep = canEditDep;
	}

	public void setInterAction(TreeViewAdapterInterAction interAction) {
		this.mInterAction = interAction;
	}

    /**
     * Behaves the same as setSelectModeEnable: it flips the flag and rebinds only on a real
     * change.
     */
    public void switchSelectMode(boolean flag) {
        if (this.isSelectModeEnable != flag) {
            this.isSelectModeEnable = flag;
            notifyDataSetChanged();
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
		// The row position is used as the id. Ids therefore move whenever insertNodes or
		// removeNodes shifts rows and are not stable across changes.
		return position;
	}

	/**
	 * 变量项数目
	 * 
	 * @see android.widget.BaseAdapter#getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_VIEW_TYPE_COUNT;
	}

	/**
	 * 某个位置可见项的类型 结果不大于变量项的值
	 * 
	 * @see android.widget.BaseAdapter#getItemViewType(int)
	 */
	@Override
	public int getItemViewType(int position) {
		// Maps the class of the node value to a row type. WorkerProject is split in two by
		// getIsBgy() == 1. Both String and any unknown class fall back to the contact type, and
		// doViews casts that value to String, so node values must be one of the listed classes or
		// a String.
		TreeNode treeNode = getItem(position);

		Object v = treeNode.getValue();

		if(v instanceof DepartmentData) {
			return ITEM_VIEW_TYPE_DEPARTMENT;
		} else if (v instanceof WorkerProject) {
			WorkerProject wp = (WorkerProject) v;
			//Bgy
			if(wp.getIsBgy() == 1) {
				return ITEM_VIEW_TYPE_BGY_PROJECT;
			}
			return ITEM_VIEW_TYPE_PROJECT;
		} else if(v instanceof WorkerGroup) {
			return ITEM_VIEW_TYPE_GROUP;
        } else if (v instanceof CompanyInfoData) {
            return ITEM_VIEW_TYPE_COMPANY;
        }else if(v instanceof PmDep){
            return ITEM_VIEW_TYPE_PMDEP;
        }else if(v instanceof BgyDep) {
			return ITEM_VIEW_TYPE_BGY_DEP;
		}else if(v instanceof String) { // 联系人
			return ITEM_VIEW_TYPE_CONTACT;
		} else {
			return ITEM_VIEW_TYPE_CONTACT;
		}
	}

	/**
	 * position may range from 0 to size inclusive. For example, with 5 rows, position 5 appends
	 * after the last row and position 6 is ignored. Nothing happens while items is null. This is
	 * how a caller expands a node: it inserts the children right after the parent's position.
	 */
	public void insertNodes(List<TreeNode> items, int position){
		if(null != this.items
				&& position >= 0
				&& this.items.size() >= position){
			this.items.addAll(position, items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes every row equal to any node in the given list, using equals, and then refreshes.
	 * This is how a caller collapses a node.
	 */
	public void removeNodes(List<TreeNode> items){
		if(null != this.items){
			this.items.removeAll(items);
			notifyDataSetChanged();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent drops the root layout parameters of the row layout; the
			// lint warning about this is suppressed above.
			LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (layoutId == null) {
				convertView = inflater.inflate(R.layout.cell_lv_treeview, null);
			} else {
				convertView = inflater.inflate(layoutId, null);
			}
			// All views are looked up once per inflated row and kept in the holder stored as the
			// tag, so recycled rows skip findViewById.
			viewHolder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);
			viewHolder.flIcon = (FrameLayout) convertView.findViewById(R.id.flIcon);
			viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
			viewHolder.ivCommon = (ImageView) convertView.findViewById(R.id.ivCommon);
			viewHolder.cbChoose = (CheckBox) convertView.findViewById(R.id.cbChoose);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			viewHolder.contentDetail = (TextView) convertView.findViewById(R.id.contentTextDetail);
			viewHolder.tvRightTop = (TextView) convertView.findViewById(R.id.tvRightTop);
			viewHolder.tvRightBottom = (TextView) convertView.findViewById(R.id.tvRightBottom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still carry the state of whatever row they last showed, so each binder
		// must reset every view it uses.
		doViews(position, viewHolder);
		return convertView;
	}

	private void doViews(int position, final ViewHolder viewHolder) {

		final TreeNode treeNode = getItem(position);
		// The type is worked out again from the value rather than passed in, so the switch always
		// matches the class that getItemViewType used for this position.
		int nodeItemViewType = getItemViewType(position);
		int level = treeNode.getLevel();

		switch (nodeItemViewType) {
		case ITEM_VIEW_TYPE_CONTACT:
			// 联系人
			String sId = (String) treeNode.getValue();
			SelData currentItem = null;
			if (sId.startsWith("pro::")) {
				sId = sId.replace("pro::", "");
				// 加上项目前缀为项目成员的时候
				currentItem = ContactUtil.getProjectMemberByMid(sId, mCtx.getCoIdParam());
			} else {
				currentItem = ContactUtil.getContactByMid(sId, mCtx.getCoIdParam());
			}
			doContactViews(currentItem, viewHolder, treeNode);
			break;
		case ITEM_VIEW_TYPE_DEPARTMENT:
			DepartmentData currentDepItem = (DepartmentData) treeNode.getValue();
			doDepViews(currentDepItem, viewHolder, treeNode);
			break;
		case ITEM_VIEW_TYPE_PROJECT:
			WorkerProject currentPjItem = (WorkerProject) treeNode.getValue();
			doPjViews(currentPjItem, viewHolder, treeNode);
			break;
		case ITEM_VIEW_TYPE_GROUP:
			WorkerGroup currentGroupItem = (WorkerGroup) treeNode.getValue();
			doGroupViews(currentGroupItem, viewHolder, treeNode);
			break;
        case ITEM_VIEW_TYPE_COMPANY:
            CompanyInfoData currentCoItem = (CompanyInfoData) treeNode.getValue();
            doCoViews(currentCoItem, viewHolder, treeNode);
            break;
			case ITEM_VIEW_TYPE_PMDEP:
				PmDep currentPmDepData = (PmDep) treeNode.getValue();
				doPmDepViews(currentPmDepData, viewHolder, treeNode);
				break;
			case ITEM_VIEW_TYPE_BGY_DEP:
				BgyDep bgyDep = (BgyDep) treeNode.getValue();
				doBgyDepViews(bgyDep, viewHolder, treeNode);
				break;
			// This case has no break of its own and falls into default, which only breaks.
			case ITEM_VIEW_TYPE_BGY_PROJECT:
				WorkerProject bgyProject = (WorkerProject) treeNode.getValue();
				doBgyProjectDepViews(bgyProject, viewHolder, treeNode);
		default:
			break;
		}
		// Indent items by nesting level
		if (level > 0) {
			viewHolder.flIcon.setPadding(UNIT_PADDING_BASE * (level - 1), viewHolder.flIcon.getPaddingTop(),
                    viewHolder.flIcon.getPaddingRight(), viewHolder.flIcon.getPaddingBottom());
		} else {
			viewHolder.flIcon.setPadding(UNIT_PADDING_BASE * (level), viewHolder.flIcon.getPaddingTop(),
					viewHolder.flIcon.getPaddingRight(), viewHolder.flIcon.getPaddingBottom());
		}

	}

	/**
	 * 显示联系人
	 * @param currentItem
	 * @param viewHolder
     */
	private void doContactViews(final SelData currentItem, ViewHolder viewHolder,
			final TreeNode treeNode) {

		// When the contact lookup returns null, the row is cleared and its checkbox hidden.
		if (currentItem != null) {
			// Contact rows show the avatar and hide the expand icon, because contacts are leaf
			// nodes.
			viewHolder.contentText.setText(currentItem.getmName());
			viewHolder.disclosureImg.setVisibility(View.GONE);
			viewHolder.headImg.setVisibility(View.VISIBLE);

			BitmapUtil bu = ContactApplicationLogic.getInstance().getBitmapUtil();
			String mLogo = currentItem.getmLogo();
			// An empty or null logo falls back to the default people drawable. Otherwise the
			// loader fetches a very small thumbnail.
			if(StrUtil.notEmptyOrNull(mLogo)){
				bu.load(viewHolder.headImg, mLogo,ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				viewHolder.headImg.setImageResource(R.drawable.people);
			}
			// Contact check boxes appear only in select mode, only when selection data exists, and
			// only when the selection is not limited to departments.
			if (this.isSelectModeEnable && mSelectData != null && !mSelectData.isOnlyDep()) {
				ViewUtils.showView(viewHolder.cbChoose);
                showContactCheck(viewHolder, currentItem, treeNode);
			} else {
				ViewUtils.hideView(viewHolder.cbChoose);
			}
		} else {
			// The listener is removed before the box is hidden, so a later programmatic check
			// change on this recycled box cannot reach doItemCheck for another node.
			viewHolder.contentText.setText("");
			viewHolder.headImg.setImageResource(R.drawable.people);
			viewHolder.cbChoose.setOnCheckedChangeListener(null);
			ViewUtils.hideView(viewHolder.cbChoose);
		}
	}

	private void doBgyProjectDepViews(final WorkerProject currentItem, ViewHolder viewHolder,
												   final TreeNode treeNode) {
		// Bgy project rows show the title with no child count, plus a detail line naming the
		// project lead. The list recycles views only within the same row type, so making
		// contentDetail visible here affects only views of this type.
		String title = currentItem.getTitle();
		String contentText = title;
		viewHolder.contentText.setText(contentText);
		viewHolder.headImg.setVisibility(View.VISIBLE);
		viewHolder.disclosureImg.setVisibility(View.GONE);
		viewHolder.headImg.setImageResource(R.drawable.bgy_normal);
		viewHolder.contentDetail.setVisibility(View.VISIBLE);
		viewHolder.contentDetail.setText("项目负责人："+currentItem.getPrinName());
		// The tap opens the detail screen only when an interaction listener has been set. The item
		// is passed as its toString value with type 1, and request code 100 returns the result to
		// the activity.
		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 1);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});
		// In select mode the check box is shown, but no check state or listener is bound for this
		// row type.
		if(isSelectModeEnable) {
			ViewUtils.showView(viewHolder.cbChoose);
		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		// Both action icons are hidden for this row type whatever the edit and select flags are.
		viewHolder.ivCommon.setVisibility(View.GONE);
		viewHolder.ivArrow.setVisibility(View.GONE);

		// Hook for the two right-hand text views of a project row. It does nothing here, and a
		// subclass can override it to fill them.
		showRightContent(currentItem, viewHolder.tvRightTop, viewHolder.tvRightBottom);
	}

	/**
	 * 显示项目右边部分内容
	 *
	 * @param currentItem
	 * @param tvTop
	 * @param tvBottom
	 */
	protected void showRightContent(WorkerProject currentItem, TextView tvTop, TextView tvBottom) {

	}

	private void doBgyDepViews(final BgyDep currentItem, ViewHolder viewHolder,
												   final TreeNode treeNode) {
		String groupName = currentItem.getDepartmentName();
		// The label is the name plus the child count in full-width parentheses, for example
		// "Sales（12）".
		String contentText = groupName + "（" + currentItem.getChildrenCount() + "）";
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.VISIBLE);
		viewHolder.headImg.setVisibility(View.GONE);
		// The disclosure icon follows the node's expanded flag: one drawable for expanded and
		// another for collapsed.
		viewHolder.disclosureImg.setImageResource(treeNode.isExpanded() ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);

		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 1);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});

		// In select mode the check box state comes from the node, and the box may be locked by
		// showBgyDepCheck.
		if(isSelectModeEnable)	{
			ViewUtils.showView(viewHolder.cbChoose);
			showBgyDepCheck(viewHolder, currentItem, treeNode);
		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		viewHolder.ivCommon.setVisibility(View.GONE);
		viewHolder.ivArrow.setVisibility(View.GONE);
	}

	private void doPmDepViews(final PmDep currentItem, ViewHolder viewHolder,
												   final TreeNode treeNode) {
		String groupName = currentItem.getName();
		String contentText = groupName + "（" + currentItem.getChildrenCount() + "）";
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.VISIBLE);
		viewHolder.headImg.setVisibility(View.GONE);
		viewHolder.disclosureImg.setImageResource(treeNode.isExpanded() ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
		// Arrow taps are passed to the interaction listener together with the node, so the caller
		// decides what to do, such as expanding or editing.
		viewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					mInterAction.OnITreeViewInterAction(treeNode, v);
				}
			}
		});

		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 1);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});
		if(isSelectModeEnable)	{
			ViewUtils.showView(viewHolder.cbChoose);
			showPmDepCheck(viewHolder, currentItem, treeNode);

		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}

		// The organise id must be non-null, since startsWith is called on it. Ids beginning with
		// "NODEP" never get the arrow, even when editing is allowed.
		String mID = currentItem.getOrganizeId();
		// 组织机构是否可编辑
		if (canEditDep && !mID.startsWith("NODEP")) {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.GONE);
		}
	}
	private void doDepViews(final DepartmentData currentItem, ViewHolder viewHolder,
			final TreeNode treeNode) {
		String groupName = currentItem.getDepartmentName();
		// Same label format as the other group rows: the department name followed by its child
		// count.
		String contentText = groupName + "（" + currentItem.getChildrenCount() + "）";
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.VISIBLE);
		viewHolder.headImg.setVisibility(View.GONE);
		viewHolder.disclosureImg.setImageResource(treeNode.isExpanded() ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
		viewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					mInterAction.OnITreeViewInterAction(treeNode, v);
				}
			}
		});
		
		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 1);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});
		if(isSelectModeEnable)	{
			ViewUtils.showView(viewHolder.cbChoose);
            showDepCheck(viewHolder, currentItem, treeNode);
            
		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		// The arrow shows only when the company is not the construction type, editing is allowed,
		// and the id does not start with "NODEP". For construction companies, the detail icon
		// shows only outside select mode. Every other case hides both icons.
		if (ContactApplicationLogic.getIsConstruction() != LoginUserData.CoType.isConstruction.value() && canEditDep
				&& !currentItem.getDepartmentId().startsWith("NODEP")) {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			if (ContactApplicationLogic.getIsConstruction() == LoginUserData.CoType.isConstruction.value()) {
				if (isSelectModeEnable) {
					viewHolder.ivCommon.setVisibility(View.GONE);
				} else {
					viewHolder.ivCommon.setVisibility(View.VISIBLE);
				}
				viewHolder.ivArrow.setVisibility(View.GONE);
			}else {
				viewHolder.ivCommon.setVisibility(View.GONE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}
		}
	}

	private void doPjViews(final WorkerProject currentItem, ViewHolder viewHolder,
			final TreeNode treeNode) {
		String aFTitle = currentItem.getTitle();
		// Project rows use the title plus the child count. Their detail screen is opened with type
		// 2.
		String contentText = aFTitle + "（" + currentItem.getChildrenCount() + "）";
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.VISIBLE);
		viewHolder.headImg.setVisibility(View.GONE);
		viewHolder.disclosureImg.setImageResource(treeNode.isExpanded() ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
		viewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					mInterAction.OnITreeViewInterAction(treeNode, v);
				}
			}
		});
		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 2);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});
		// In select mode the check box is shown, but this binder sets no check state or listener.
		if(isSelectModeEnable)	{
			ViewUtils.showView(viewHolder.cbChoose);
			
		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		
		// Unlike department rows, there is no "NODEP" check here. For construction companies, the
		// detail icon shows even in select mode.
		if (ContactApplicationLogic.getIsConstruction() != LoginUserData.CoType.isConstruction.value() && canEditDep) {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			if (ContactApplicationLogic.getIsConstruction() == LoginUserData.CoType.isConstruction.value()) {
				viewHolder.ivCommon.setVisibility(View.VISIBLE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}else {
				viewHolder.ivCommon.setVisibility(View.GONE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}
		}
	}
	private void doGroupViews(final WorkerGroup currentItem, ViewHolder viewHolder,
			final TreeNode treeNode) {
		String title = currentItem.getName();
		// Group rows show no disclosure or head icon, only the label, so they look the same
		// whether expanded or not. Their detail screen is opened with type 3.
		String contentText = title + "（" + currentItem.getChildrenCount() + "）";
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.GONE);
		viewHolder.headImg.setVisibility(View.GONE);
		viewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					mInterAction.OnITreeViewInterAction(treeNode, v);
				}
			}
		});
		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
					detailIntent.putExtra("object", currentItem.toString());
					detailIntent.putExtra("type", 3);
					mCtx.startActivityForResult(detailIntent, 100);
				}
			}
		});
		if(isSelectModeEnable)	{
			ViewUtils.showView(viewHolder.cbChoose);
			
		}else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		// Uses the same icon rules as project rows: the arrow for non-construction companies that
		// can edit, the detail icon for construction companies, and neither otherwise.
		if (ContactApplicationLogic.getIsConstruction() != LoginUserData.CoType.isConstruction.value() && canEditDep) {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			if (ContactApplicationLogic.getIsConstruction() == LoginUserData.CoType.isConstruction.value()) {
				viewHolder.ivCommon.setVisibility(View.VISIBLE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}else {
				viewHolder.ivCommon.setVisibility(View.GONE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}
		}
	}
	private void doCoViews(final CompanyInfoData currentItem, ViewHolder viewHolder, final TreeNode treeNode) {
		String title = currentItem.getCoName();
		String contentText = title + "（" + currentItem.getChildrenCount() + "）";
		// When isWoker is true, the company label drops the child count and shows only the name.
		if (ContactApplicationLogic.isWoker()) {
			contentText = currentItem.getCoName();
		}
		viewHolder.contentText.setText(contentText);
		viewHolder.disclosureImg.setVisibility(View.VISIBLE);
		viewHolder.headImg.setVisibility(View.GONE);
		viewHolder.disclosureImg.setImageResource(treeNode.isExpanded() ? R.drawable.icon_fenlei_xia : R.drawable.icon_fenlei_you);
		viewHolder.ivArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					mInterAction.OnITreeViewInterAction(treeNode, v);
				}
			}
		});
		viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterAction) {
					// The company detail screen, opened with type 4, is suppressed entirely when
					// isWoker is true, even if a listener is set.
					if (!ContactApplicationLogic.isWoker()) {
						Intent detailIntent = new Intent(mCtx, GroupDeatailActivity.class);
						detailIntent.putExtra("object", currentItem.toString());
						detailIntent.putExtra("type", 4);
						mCtx.startActivityForResult(detailIntent, 100);
					}
				}
			}
		});
		if (isSelectModeEnable) {
			ViewUtils.showView(viewHolder.cbChoose);

		} else {
			ViewUtils.hideView(viewHolder.cbChoose);
		}
		if (ContactApplicationLogic.getIsConstruction() != LoginUserData.CoType.isConstruction.value() && canEditDep) {
			viewHolder.ivCommon.setVisibility(View.GONE);
			viewHolder.ivArrow.setVisibility(View.VISIBLE);
		} else {
			if (ContactApplicationLogic.getIsConstruction() == LoginUserData.CoType.isConstruction.value()) {
				viewHolder.ivCommon.setVisibility(View.VISIBLE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			} else {
				viewHolder.ivCommon.setVisibility(View.GONE);
				viewHolder.ivArrow.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Views of one inflated row, stored as its tag. Every row type shares this one holder shape,
	 * and each binder uses only part of it.
	 */
	private static class ViewHolder {
		FrameLayout flIcon;
		ImageView disclosureImg;
		ImageView headImg;
		ImageView ivArrow;
		ImageView ivCommon;
		TextView contentText;
		TextView contentDetail;
		public TextView tvRightTop;
		public TextView tvRightBottom;
		CheckBox cbChoose;
	}
	
	/**
	 * 设置部门选择
	 * @param viewHolder
	 * @param currentItem
	 * @param node
	 */
    public void showPmDepCheck(final TreeViewAdapterNew.ViewHolder viewHolder, final PmDep currentItem, final TreeNode node) {
        // The box is enabled, its listener removed and its check cleared before any new state is
        // applied. Without this order, setChecked would fire the listener left over from the row
        // this view showed before and change that node's selection.
        if (currentItem == null || viewHolder == null)
            return;

        viewHolder.cbChoose.setEnabled(true);
        viewHolder.cbChoose.setOnCheckedChangeListener(null);
        viewHolder.cbChoose.setChecked(false);

        if (mSelectData != null) {
            boolean canDelete = mSelectData.isCanDelete();
            String currentItemId = currentItem.getOrganizeId();
            // The tick comes from the node's own selected flag, not from a lookup in mSelectData.
            viewHolder.cbChoose.setChecked(node.isSelected());

            // 若是不可删除，则将之前已选的禁用
            if (!canDelete
                    && originSelData != null
                    && originSelData.contains(currentItemId)) {
                viewHolder.cbChoose.setEnabled(false);
            }

            // The listener is attached last, so none of the setup calls above can trigger it.
            viewHolder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    doItemCheck(isChecked, node);
                }

            });
        }

    }

	/**
	 * Bgy部门选择
	 * @param viewHolder
	 * @param currentItem
	 * @param node
	 */
	public void showBgyDepCheck(final ViewHolder viewHolder, final BgyDep currentItem, final TreeNode node) {
		if(currentItem == null || viewHolder == null)
			return;

		viewHolder.cbChoose.setEnabled(true);
		viewHolder.cbChoose.setOnCheckedChangeListener(null);
		viewHolder.cbChoose.setChecked(false);
		// Same sequence as showPmDepCheck, but the lock is keyed on the department id.
		if(mSelectData != null) {
			boolean canDelete = mSelectData.isCanDelete();
			String currentItemId = currentItem.getDepartmentId();
			viewHolder.cbChoose.setChecked(node.isSelected());
			if(!canDelete  && originSelData != null && originSelData.contains(currentItemId)) {
				viewHolder.cbChoose.setEnabled(false);
			}
			viewHolder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					doItemCheck(isChecked, node);

				}
			});
		}
	}

	/**
	 * 设置部门选择
	 * @param viewHolder
	 * @param currentItem
	 * @param node
	 */
	public void showDepCheck(final TreeViewAdapterNew.ViewHolder viewHolder, final DepartmentData currentItem, final TreeNode node) {
		if(currentItem == null || viewHolder == null)
			return;

		viewHolder.cbChoose.setEnabled(true);
		viewHolder.cbChoose.setOnCheckedChangeListener(null);
		viewHolder.cbChoose.setChecked(false);
		// Same sequence for DepartmentData rows, keyed on getDepartmentId.
		if(mSelectData != null) {
			boolean canDelete = mSelectData.isCanDelete();
			String currentItemId = currentItem.getDepartmentId();
			viewHolder.cbChoose.setChecked(node.isSelected());
			if(!canDelete  && originSelData != null && originSelData.contains(currentItemId)) {
				viewHolder.cbChoose.setEnabled(false);
			}
			viewHolder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					doItemCheck(isChecked, node);

				}
			});
		}
	}
	
	/**
	 * 设置人员选择
	 * @param viewHolder
	 * @param currentItem
	 * @param treeNode 
	 */
    public void showContactCheck(final ViewHolder viewHolder, final SelData currentItem, final TreeNode treeNode) {
        // Callers must ensure mSelectData is non-null, because the first branch uses it without a
        // check; doContactViews only calls this method when mSelectData exists.
        if (currentItem == null) {
            return;
        }

        // 获取当前登录用户信息
        String currentManId = ContactApplicationLogic.getInstance().getLoginUser().getMid();
        // When the contact is the logged-in user and the selection data disables choosing oneself,
        // the box is forced on and disabled with no listener, so the user always stays selected.
        if (currentManId.equals(currentItem.getsId())
                && mSelectData.isDisEnabledMe()
                ) {
            viewHolder.cbChoose.setOnCheckedChangeListener(null);
            viewHolder.cbChoose.setChecked(true);
            viewHolder.cbChoose.setEnabled(false);
        } else  {
            viewHolder.cbChoose.setEnabled(true);
            viewHolder.cbChoose.setOnCheckedChangeListener(null);
            // Any other contact takes its tick from the node. It is locked when removal is not
            // allowed and its id was selected before the adapter was built.
            viewHolder.cbChoose.setChecked(treeNode.isSelected());
            if (this.mSelectData != null) {
                // 若是不可删除，则将之前已选的禁用
                if (!mSelectData.isCanDelete()
                        && originSelData != null
                        && originSelData.contains(currentItem.getsId())) {
                    viewHolder.cbChoose.setEnabled(false);
                }

                viewHolder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        doItemCheck(isChecked, treeNode);
                    }
                });
            }
        }
    }

    /**
     * ischeck 若是真的，则将当前节点的数据添加进mSelectData其中
     * 若是false，则将当前节点的数据从mSelectData中删除
     *
     * @param isChecked
     * @param treeNode
     */
    public void doItemCheck(boolean isChecked, TreeNode treeNode) {

        // The finally block refreshes the list on every exit, including the early returns and the
        // path that finishes the activity.
        try {
            // 将当前点击的treenode的状态改变
            treeNode.setSelected(isChecked);

            if (mSelectData == null)
                return;

            // The list holds just this one node, so the loop below runs exactly once.
            List<TreeNode> tempNodes = new ArrayList<TreeNode>();
            tempNodes.add(treeNode);

            if (StrUtil.listIsNull(tempNodes))
                return;

            // 遍历去处理
            for (TreeNode tempNode : tempNodes) {
                Object value = tempNode.getValue();
                if (value == null)
                    continue;

                if (isChecked) {
                    // 表明需要添加至选中列表中
                    if (value instanceof DepartmentData) {
                        DepartmentData tempDep = (DepartmentData) value;
                        // 添加
                        mSelectData.add(tempDep.getDepartmentId(),
                                SelTypeEnum.SEL_DEP.getType(), tempDep);

                        // 若是只能选择一个部门，则直接返回至上一个界面
                        if (mSelectData.isOnlyDep()
                                && mSelectData.isDepRadio()) {
                            mCtx.setResult(Activity.RESULT_OK);
                            mCtx.finish();
                            return;
                        }
                    } else {
                        // For a contact, the key is the raw value string, so a project member id
                        // keeps its "pro::" prefix, for example "pro::123".
                        mSelectData.getSelMids().add(getSelId(value));
                    }
                } else {
                    // 表明从已经选中中移除
                    if (value instanceof DepartmentData) {
                        DepartmentData tempDep = (DepartmentData) value;
                        // 删除
                        mSelectData.remove(tempDep.getDepartmentId(),
                                SelTypeEnum.SEL_DEP.getType());
                    } else {
                        mSelectData.getSelMids().remove(getSelId(value));
                    }
                }

            }
        } finally {
            // 重新通知更新
            notifyDataSetChanged();
        }

    }

	/**
	 * 根据当前显示的条目，获取选择的类型
	 *
	 * @param obj
	 * @return
	 */
	private SelTypeEnum getSelType(Object obj) {
		// Maps a node value to its selection category: departments give SEL_DEP, string ids give
		// SEL_CONTACT, and any other class gives null.
		if (obj instanceof DepartmentData) {
			return SelTypeEnum.SEL_DEP;
		} else if (obj instanceof String) {
			return SelTypeEnum.SEL_CONTACT;
		} else {
			return null;
		}
	}

	/**
	 * Key used in the member id set: the organise id for PmDep, the department id for BgyDep, and
	 * toString for anything else, which for contacts is the id string itself. value must be
	 * non-null; doItemCheck skips null values before calling this method.
	 */
	private String getSelId(Object value) {
		if (value instanceof PmDep) {
			return ((PmDep) value).getOrganizeId();
		} else if (value instanceof BgyDep) {
			return ((BgyDep) value).getDepartmentId();
		}
		return value.toString();
	}

	/**
	 * Callback for taps on the ivArrow icon. It receives the row's node and the tapped view.
	 */
	public interface TreeViewAdapterInterAction{
		public void OnITreeViewInterAction(TreeNode node, View v);
	}

	/**
	 * Keeps the given list itself rather than a copy and redraws. Later changes made to that list
	 * directly need a notifyDataSetChanged call to appear.
	 */
	public void setItems(List<TreeNode> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}


}
