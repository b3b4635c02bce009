/*
 * Shows a list of member ids taken from the shared intent data's selectable-mid list, fifteen at a
 * time, with local name search and removal of entries by long click. onCreate reads the BaseData
 * and the add flag from the extras, builds the ContactView lazily through getContactView, and
 * wires a title-button listener and an item-click listener taken from PartInContactHander using
 * ContactViewUtil's last part-in parameters. contactItems holds every id, showItems holds the ids
 * currently in the adapter, and the static index marks how far paging has reached; initCanSelView,
 * loadMore, searchDo and removePartInSuccess each change showItems and push it to the adapter.
 * When paramData is set, long clicks and row decoration go to the registered handlers, and
 * activity results always reach them before ContactView.
 */
package cn.dorbetec.contactmodule.contact.partin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewHolder;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.SharedContactMidAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SearchDataListener;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartInContactActivity extends SharedDetailTitleActivity {

    /**
     * Same object as this, assigned in onCreate and used where inner classes and static helpers
     * need the activity.
     */
    private PartInContactActivity ctx;

    /**
     * Maps each id to the display name that searchDo matches against; getMidPinyin builds it
     * lazily from contactItems.
     */
    private Map<String, String> midPinyin;
    /**
     * Position in contactItems of the next id that loadMore will show; because it is static, one
     * value is shared by all instances of this activity.
     */
    private static int index = 0;

    /**
     * Every id from the intent data's selectable-mid list, in order; this is the source for paging
     * and for getMidPinyin.
     */
    private List<String> contactItems = new ArrayList<String>();
    /**
     * Ids currently handed to the adapter: either a paged prefix of contactItems or the current
     * search matches.
     */
    private List<String> showItems = new ArrayList<>();
    /**
     * Read from the "param_discuss" extra; when non-null, long clicks and row extras are delegated
     * to PartInContactHander.
     */
    private BaseData paramData;
    private boolean canAdd = false;//标记是否显示加号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // getMidPinyin later looks contacts up with getCurCoId, so the company id is set before
        // the view is initialised.
        this.getContactView().setCurCoId(getCoIdParam());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.paramData = (BaseData) bundle.getSerializable("param_discuss");
            canAdd = bundle.getBoolean("canAdd", false);
        }
        ctx = this;
        // Registered here and unregistered in onDestroy; onMessageEvent receives RefreshEvent
        // posts between the two.
        EventBus.getDefault().register(this);
        initView();
        getContactView().initData();
        // Without canAdd the right title button is hidden; with it, the button gets the add
        // listener built from the last part-in parameters, and it stays unbound if none were
        // recorded.
        if (!canAdd) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        } else if (ContactViewUtil.lastPartInParam != null) {
            ViewUtils.bindClickListenerOnViews(ContactViewUtil.getAddClick(ctx, ContactViewUtil.lastPartInParam
                    , ContactViewUtil.lastReqCode)
                    , sharedTitleView.getButtonRight());
        }
        // The header is hidden when StrUtil.listIsNull reports the shared selectable-mid list as
        // empty.
        if (StrUtil.listIsNull(ContactApplicationLogic.getInstance().getmAtData().getCanSelctMids())) {
            this.findViewById(R.id.f_header).setVisibility(View.GONE);
        }
        // A registered handler may supply the item-click listener; if none does, the list keeps
        // its current listener.
        if (ContactViewUtil.lastPartInParam != null) {
            AdapterView.OnItemClickListener onItemClickListener = PartInContactHander.getInstance().getOnItemClick(ctx, ContactViewUtil.lastPartInParam);
            if (onItemClickListener != null) {
                getContactView().getLvContact().setOnItemClickListener(onItemClickListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both back paths report RESULT_CANCELED and run backDo.
        setResult(Activity.RESULT_CANCELED);
        backDo();
    }

    /**
     * Drops the temporary shared intent data and empties the id-to-name map when leaving the
     * screen.
     */
    private void backDo() {
        ContactApplicationLogic.getInstance().setmAtDataTemp(null);

        if (midPinyin != null && midPinyin.size() > 0) {
            getMidPinyin().clear();
        }
    }

    @Override
    public void onClickDo(View v) {
        // Only the left title button is handled here; other clicks do nothing.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void initView() {
        this.getContactView().initView();
        ViewUtils.hideView(this.getContactView().getIndexBar());
        getContactView().getPlContact().setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadMore runs only while the list's load-more flag is on; loadMore turns the
                // flag off once the last page is added, and searchDo turns it off too.
                if (getContactView().getPlContact().ismListLoadMore()) {
                    loadMore();
                }
            }

            @Override
            public void onLastItemFast() {
            }
        });
        getContactView().getPlContact().getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The return value tells the list whether the long click was consumed; it stays
                // false when the contact is not found or no action is taken.
                boolean z = false;
                String mid = (String) parent.getItemAtPosition(position);
                SelData selData = null;
                // Ids containing "=" are not looked up as people, so they reach the not-found
                // branch and the long click is not consumed.
                if (!mid.contains("=")) {
                    selData = ContactUtil.getCMByMid(mid, getCoIdParam());
                }
                if (selData == null) {
                    L.e("长按的这个人没有找到。。。");
                } else {//处理长按
                    // Without paramData the local remove popup is shown; with it, the registered
                    // handlers decide, and a null answer leaves the click unconsumed.
                    if (paramData == null) {
                        if (StrUtil.notEmptyOrNull(mid)) {
                            showDeletePartInPopup(ctx, selData, mid);
                            z = true;
                        }
                    } else {
                        Boolean clicked = PartInContactHander.getInstance().itemLongClick(ctx, selData, paramData);
                        if (clicked != null) {
                            z = clicked;
                        }
                    }
                }
                return z;
            }
        });
    }

    /**
     * Appends the next page of up to 15 ids to showItems. With 40 ids and index at 15, 25 remain,
     * which is more than 15, so ids 15–29 are added and index becomes 30. On the next call 10
     * remain, so ids 30–39 are added, index becomes 40 and load-more is switched off. Exactly 15
     * remaining also takes the second branch, so that page ends paging at once.
     */
    public void loadMore() {
        if (contactItems.size() - index > 15) {
            for (int i = index; i < index + 15; i++) {
                showItems.add(contactItems.get(i));
            }
            index = index + 15;
        } else {
            for (int i = index; i < contactItems.size(); i++) {
                showItems.add(contactItems.get(i));
            }
            index = contactItems.size();
            getContactView().getPlContact().setmListLoadMore(false);
        }

        // The adapter receives the whole showItems list each time, not just the new page.
        getContactView().getMidAdapter().setItems(null, showItems, this.getContactView().getIntentData());
        getContactView().loadComplete();
    }

    /**
     * Returns the application-wide ContactIntentData, first creating and storing an empty one when
     * none is set.
     */
    public ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    /**
     * True only when exactly one id was loaded.
     */
    public boolean onlyOneContact() {
        return contactItems != null && contactItems.size() == 1;
    }

    /**
     * Shows a dialog with one action that offers to remove a member. The label uses the contact's
     * name or, when no contact is given, a department name looked up from the id. ctx must be a
     * PartInContactActivity, because confirming casts it to call removePartInSuccess.
     */
    public static void showDeletePartInPopup(final SharedTitleActivity ctx, SelData selData, final String mid) {
        String name = "";
        // The id passed to removePartInSuccess: the contact's sId, or the raw id when no contact
        // was given.
        final String sId;
        if (selData != null) {
            sId = selData.getsId();
            name = selData.getmName();
        } else {
            sId = mid;
            DepartmentData departmentData = ContactUtil.getDepartFromDb(ContactUtil.getRealKey(mid));
            if (departmentData != null) {
                name = "部门" + departmentData.getDepartmentName();
            }
        }
        // A one-element holder lets the anonymous view dismiss the dialog, which is only created
        // after the view exists.
        final Dialog[] dialogHolder = new Dialog[1];
        DlgContentView view = new DlgContentView(ctx) {

            @Override
            public void doClick(int actionId) {
                switch (actionId) {
                    // 25 is the id given to the single remove action below; any other action just
                    // closes the dialog.
                    case 25:
                        ((PartInContactActivity) ctx).removePartInSuccess(sId);
                        dialogHolder[0].dismiss();
                        break;

                    default:
                        dialogHolder[0].dismiss();
                        break;
                }
            }

        };
        List<ActionItem> ops = new ArrayList<>();
        // The second list is left empty, so the remove operation is the only one offered.
        List<ActionItem> changes = new ArrayList<>();
        final ActionItem deletPartInActionItem = new ActionItem(25, ctx.getString(R.string.remove_people_pre) + name, null);
        ops.add(deletPartInActionItem);
        view.initWorkOpInfo(ops, changes);
        dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
        dialogHolder[0].show();
    }

    /**
     * Removes one id from the shown and full lists, the title count, the shared selectable list
     * and the name map, then refreshes the adapter.
     */
    public void removePartInSuccess(String mid) {
        this.showItems.remove(mid);
        int removedPos = this.contactItems.indexOf(mid);
        this.contactItems.remove(mid);
        // Keeps paging aligned, since removing an id before index shifts later ids down by one.
        // With index at 15 and the id at position 3 removed, the id that was at 15 moves to 14, so
        // index drops to 14 and the next loadMore starts with that id instead of skipping it.
        if (removedPos != -1 && removedPos < index) {
            index--;
        }
        // Rewrites a title such as "Members(12)" to "Members(11)": the text before the first "("
        // is kept and the new total is appended. Titles without "(" are left unchanged.
        String lastTitle = sharedTitleView.getTextViewTitle().getText().toString();
        final String tmpStr = "(";
        if (lastTitle.contains(tmpStr)) {
            int endStr = lastTitle.indexOf(tmpStr);
            if (endStr != -1) {
                String relTile = lastTitle.substring(0, endStr);
                sharedTitleView.initTopBanner(relTile + tmpStr + contactItems.size() + ")");
            }
        }
        // The id is also removed from the selectable list because initCanSelView rebuilds
        // contactItems from it when a search is cleared; without this the removed id would come
        // back.
        if (getContactView().getIntentData() != null && getContactView().getIntentData().getCanSelctMids() != null) {
            getContactView().getIntentData().getCanSelctMids().remove(mid);

        }

        // Dropped from the name map so later searches cannot match it.
        if (getMidPinyin() != null && getMidPinyin().containsKey(mid)) {
            getMidPinyin().remove(mid);
        }
        getContactView().getMidAdapter().setItems(null, showItems, getContactView().getIntentData());
    }

    /**
     * Creates the ContactView on first use; onCreate calls this before any other setup.
     */
    public ContactView getContactView() {
        if (contactView == null) {
            getNewContactView();
        }
        return contactView;
    }

    private ContactView contactView;

    private void getNewContactView() {
        // In this ContactView, data comes from the intent data's selectable ids, loadData is left
        // empty, and syncDo only ends the loading state.
        contactView = new ContactView(this) {

            @Override
            public void syncDo() {
                this.loadComplete();
            }

            @Override
            public void loadData() {
            }

            @Override
            public void addSearchView() {
                this.serContact = new RoundSearchView(PartInContactActivity.this.ctx, etSearch) {

                    @Override
                    public void searchDo() {
                        // Filters by display name, not by id: every entry in the name map whose
                        // name contains the typed text is shown. String.contains is
                        // case-sensitive, and an empty text matches every name. Results come in
                        // HashMap order, and ids without a name in the map cannot be found.
                        serContact.lastText = serContact.etReused.getText().toString();
                        showItems.clear();
                        for (String key : getMidPinyin().keySet()) {
                            String name = getMidPinyin().get(key);
                            if (name.contains(serContact.lastText)) {
                                showItems.add(key);
                            }
                        }

                        // Search results are not paged: all matches are shown at once, so
                        // load-more is turned off.
                        getPlContact().setmListLoadMore(false);

                        getMidAdapter().setItems(null, showItems, getIntentData());
                    }

                };

                // Clearing the search box restores the first page through clearSearchDo; the
                // search-data callback does nothing.
                this.serContact.setSearchInfo(this.getSType(), null, new SearchDataListener() {
                    @Override
                    public void clearSearch() {
                        clearSearchDo();
                    }

                    @Override
                    public void havaSearchData(List<?> datas) {

                    }
                });
            }

            @Override
            protected int getSType() {
                return 0;
            }

            @Override
            protected void setFootView() {
            }

            @Override
            public void initStartToView() {

                // Nothing is set up until intent data exists.
                if (this.getIntentData() != null) {

                    this.addSearchView();

                    // The search box is hidden when a selectable list is present and the screen is
                    // not in show-only mode.
                    if (this.getIntentData().getCanSelctMids() != null && !this.getIntentData().isOnlyShow()) {
                        ViewUtils.hideView(this.etSearch);
                    }
                    // The title is getKey() when that is non-empty, otherwise null.
                    PartInContactActivity.this.sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(PartInContactActivity.this.getKey())
                            ? PartInContactActivity.this.getKey()
                            : null);
                    initCanSelView();


                }
            }

            // Rebuilds contactItems from the selectable list and shows the first page. With 15 ids
            // or fewer, all are shown and load-more is off. With more, the first 15 are shown,
            // load-more is on and index is set to 15. Nothing happens when the list is null.
            protected void initCanSelView() {
                if (this.getIntentData().getCanSelctMids() != null) {

                    contactItems.clear();
                    showItems.clear();

                    contactItems.addAll(this.getIntentData().getCanSelctMids());
                    if (contactItems.size() <= 15) {
                        showItems.addAll(contactItems);
                        getPlContact().setmListLoadMore(false);

                        getMidAdapter().setItems(null, showItems, this.getIntentData());
                    } else {
                        getPlContact().setmListLoadMore(true);

                        for (int i = 0; i < 15; i++) {
                            showItems.add(contactItems.get(i));
                        }

                        index = 15;

                        getMidAdapter().setItems(null, showItems, this.getIntentData());
                    }

                }
            }

            @Override
            public void clearSearchDo() {
                // Search indexes are cleared before the list is rebuilt from the selectable ids.
                this.getSearchIndexs().clear();
                initCanSelView();
            }

            @Override
            public SharedContactMidAdapter getMidAdapter() {
                // The adapter is created once; its showOthers decides the department line and the
                // icon beside each name.
                if (midAdapter == null) {
                    midAdapter = new SharedContactMidAdapter(PartInContactActivity.this.ctx, PartInContactActivity.this.contactView) {

                        @Override
                        protected void showIcon(ContactViewHolder holder, SelData contact) {
                            this.showIconDo(holder, contact);
                        }

                        @Override
                        protected void showOthers(ContactViewHolder holder, SelData contact) {
                            // With paramData the handlers may decorate the row. A null answer
                            // means none did, so the department line is shown for enterprise
                            // contacts that have a department name and hidden otherwise.
                            if (paramData != null) {
                                Boolean showed = PartInContactHander.getInstance().showOthers(PartInContactActivity.this, holder.tvContactName, contact, paramData);
                                if (showed == null) {
                                    if (contact instanceof EnterpriseContact) {
                                        String depName = ((EnterpriseContact) contact).getDepartment_name();
                                        if (StrUtil.notEmptyOrNull(depName)) {
                                            holder.tvContactDep.setVisibility(View.VISIBLE);
                                            holder.tvContactDep.setText(depName);
                                        } else {
                                            holder.tvContactDep.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.tvContactDep.setVisibility(View.GONE);
                                    }
                                    // Compound drawables are cleared so that a row view reused for
                                    // another contact does not keep an earlier icon.
                                    holder.tvContactName.setCompoundDrawables(null, null, null, null);
                                }
                            } else {
                                holder.tvContactName.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    };
                }
                return midAdapter;
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registered handlers see the result first; ContactView handles it only when they all
        // answer null.
        Boolean bResulted = PartInContactHander.getInstance().onActivityResult(requestCode, resultCode, data, paramData);
        if (bResulted == null) {
            getContactView().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Puts an icon to the right of the name, using R.drawable.d_admin when id is null. Bounds must
     * be set because setCompoundDrawables does not size the drawable. The 8 is in dp and is scaled
     * by device density, for example 24 px at density 3.
     */
    public void addAdminView(TextView tvContactName, Integer id) {
        if (id == null) {
            id = R.drawable.d_admin;
        }
        final Drawable drawable = ctx.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvContactName.setCompoundDrawables(null, null, drawable, null);
        tvContactName.setCompoundDrawablePadding((int) (8 * DeviceUtil.getDeviceDensity()));// 设置图片和text之间的间距
    }

    /**
     * Builds the id-to-name map once, from contactItems as they are at the first call. An id
     * containing "=" is added only when ContactUtil.isDep accepts it and a department record is
     * found, using the department name. Other ids use the contact's name and are skipped when no
     * contact or name is found.
     */
    public Map<String, String> getMidPinyin() {
        if (midPinyin == null) {// mid 对应的名字
            midPinyin = new HashMap<>();
            for (String mid : contactItems) {
                if (mid.contains("=")) {
                    if (ContactUtil.isDep(mid)) {
                        DepartmentData departmentData = ContactUtil.getDepartFromDb(ContactUtil.getRealKey(mid));
                        if (departmentData != null) {
                            midPinyin.put(mid, departmentData.getDepartmentName());
                        } else {
                            L.e("部门信息出错，要修改修改");
                        }
                    }
                } else {
                    SelData selData = ContactUtil.getCMByMid(mid, this.getContactView().getCurCoId(), true, true);
                    if (selData != null && StrUtil.notEmptyOrNull(selData.getmName())) {
                        midPinyin.put(mid, selData.getmName());
                    } else {
                        if (L.D) {
                            L.i("没人或者没拼音");
                        }
                    }
                }
            }
        }
        return midPinyin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        this.getContactView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        this.getContactView().onPause();
    }

    public void setMidPinyin(Map<String, String> midPinyin) {
        this.midPinyin = midPinyin;
    }

    /**
     * Runs on the main thread as set by ThreadMode.MAIN; only events of type 4 redraw the rows,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 4) {
            getContactView().getMidAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
