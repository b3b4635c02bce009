/*
 * Shows the members of one work group in a grid and lets the user tick members on and off. The
 * group comes in through getDataParam. Its members are loaded from the local database by gId,
 * keeping only rows with a mid. Each tap flips the member's checked flag and adds it to or removes
 * it from selectedItems. The right button returns that list as the "manList" extra with RESULT_OK.
 * The left button clears the shared temporary at-data and returns RESULT_CANCELED.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.safety.data.GroupChooseData;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDetailActivity extends SharedDetailTitleActivity {

    /**
     * The group passed in by the caller. When it is null, initData leaves the grid without
     * contacts.
     */
    private GroupChooseData chooseData;

    private SharedDetailTitleActivity ctx;

    private PartInGridadapter gvAdapter;

    /**
     * Grid positions index into this list. Clicks are mapped back to members through it.
     */
    private List<WorkerData> items = new ArrayList<WorkerData>();

    /**
     * Holds members in the order they were ticked. Toggling is decided by each member's checked
     * flag, not by membership in this list.
     */
    private List<WorkerData> selectedItems = new ArrayList<WorkerData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail);
        chooseData = (GroupChooseData) getDataParam();
        ctx = this;

        sharedTitleView.initTopBanner("选择班组成员", "完成");

        initgvMem();

        initData();

    }

    /**
     * Returns the at-data held by the ContactApplicationLogic singleton.
     */
    public ContactIntentData getSelectData() {
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    private void initgvMem() {
        ScrollerGridView gvMem = (ScrollerGridView) findViewById(R.id.sc_depart);
        gvMem.setAdapter(getGvAdapter());
        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter stores a MemViewHolder as each cell's tag. Its checkbox is enabled
                // before the toggle is applied.
                CheckBox box = ((PartInGridadapter.MemViewHolder) view.getTag()).cbChoose;
                box.setEnabled(true);
                onSelectItemClick(box, position);
            }
        });
    }

    private void initData() {
        if (chooseData != null) {
            if (StrUtil.notEmptyOrNull(chooseData.getgId())) {
                // Single quotes in the gId are doubled, so the value stays inside the SQL literal;
                // a'b becomes 'a''b'. "mid NOTNULL" drops rows that have no member id. An empty
                // gId leaves items as the initial empty list.
                items = getDbUtil().findAllByWhere(WorkerData.class, "gId = '" + chooseData.getgId().replace("'", "''") + "' and mid NOTNULL");
            }
            getGvAdapter().setContacts(items);
        }
    }

    private PartInGridadapter getGvAdapter() {
        if (gvAdapter == null) {
            // Created once on first use. setCheck only makes the checkbox visible, and its checked
            // state is set by onSelectItemClick.
            gvAdapter = new PartInGridadapter(this, null, true) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    ViewUtils.showView(holder.cbChoose);
                }

            };
            // Adding, deleting and the admin label are switched off, so the grid is select-only.
            gvAdapter.setbCanAdd(false);
            gvAdapter.setbBtDel(false);
            gvAdapter.setbShowAdminLabel(false);
        }
        return gvAdapter;
    }

    protected void onSelectItemClick(CheckBox box, int position) {
        // Positions past the end of items are ignored.
        if (position < items.size()) {
            WorkerData contact;
            contact = items.get(position);
            if (contact != null) {
                boolean isChecked = contact.getChecked();
                // The first tap on a member ticks it and appends it. A second tap unticks it and
                // removes it, using WorkerData equality.
                if (isChecked) {
                    box.setChecked(false);
                    selectedItems.remove(contact);
                    contact.setChecked(false);
                } else {
                    box.setChecked(true);
                    contact.setChecked(true);
                    selectedItems.add(contact);
                }
                // Redraws the grid so each cell reflects the changed checked flags.
                gvAdapter.notifyDataSetChanged();
            }
        }
    }

    private void backDo() {
        // Clears the temporary at-data on the shared singleton before leaving with a cancel.
        ContactApplicationLogic.getInstance().setmAtDataTemp(null);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Buttons are matched by reference after the base class has handled the click.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            Intent intent = new Intent();
            // GroupSelectListActivity parses this string as a JSON array of WorkerData when it
            // handles request 200.
            intent.putExtra("manList", selectedItems.toString());
            setResult(RESULT_OK, intent);
            ctx.finish();
        }
    }

}
