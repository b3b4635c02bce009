/*
 * Main safety disclosure screen. It hosts DisclosureFt and switches its status filter between
 * "normal" and "complete" through a popup opened from the title. The right title button opens
 * ApplySafeDisclosureActivity and is shown only for some roles. The screen listens on EventBus
 * while alive and reloads the fragment on refresh events of type 72.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.disclosure.ft.DisclosureFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全交底
 *
 */
public class SafeDisclosureActivity extends SharedDetailTitleActivity {

    private SafeDisclosureActivity ctx;

    /**
     * The hosted fragment. Its onResume is called directly to reload after a status change or a
     * refresh event.
     */
    private Fragment keyFt;

    /**
     * The current status filter. It starts at DS_STATE_NORMAL and is reset in loadData from the
     * chosen popup position.
     */
    public Integer status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        ctx = this;

        keyFt = DisclosureFt.newInstance();

        ViewUtils.showView(sharedTitleView.getButtonLeft());

        String roleStr = SytevioApplication.getInstance().getLoginUser().getRoleId();
        // A null or empty role id counts as 0. A non-numeric one makes parseInt throw
        // NumberFormatException.
        Integer role = 0;
        if (StrUtil.notEmptyOrNull(roleStr)) {
            role = Integer.parseInt(roleStr);
        }

        // && binds tighter than ||, so the button shows when (role is non-zero and the team role
        // is not WORKER) or the team role is LEADER. A LEADER with role 0 sees it, while a WORKER
        // with role 3 does not.
        if (role != 0 &&
                        SytevioApplication.getTeamRoleId() != LoginUserData.teamRoleType.WORKER.value()
                ||
                        SytevioApplication.getTeamRoleId() == LoginUserData.teamRoleType.LEADER.value()) {
            ViewUtils.showView(sharedTitleView.getButtonRight());
        } else {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        }

        // Title clicks are routed through this activity's listener to onClickDo.
        sharedTitleView.getTextViewTitle().setOnClickListener(this);
        sharedTitleView.getIvTitleIcon().setVisibility(View.VISIBLE);

        status = SafeDisclosureData.StatusEnum.DS_STATE_NORMAL.value();
        // On recreation, the restored fragment is fetched so the container does not receive a
        // second one.
        if (savedInstanceState != null) {
            keyFt = getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, keyFt).commit();
        }
        // The title text comes from the status enum, and is left unset if valueOf finds no match.
        SafeDisclosureData.StatusEnum disEnum = SafeDisclosureData.StatusEnum.valueOf(status.intValue());
        if (disEnum != null) {
            sharedTitleView.initTopBanner(disEnum.strName());
        }

        sharedTitleView.getIvTitleIcon().setImageResource(R.drawable.run_icon);

        sharedTitleView.getButtonLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sharedTitleView.getButtonRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startToActivity(ApplySafeDisclosureActivity.class);
            }
        });
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Both the title text and the middle icon open the status popup.
        if (v.getId() == R.id.topbanner_text_title || v.getId() == R.id.topbanner_middle_icon) {
            showPopList(sharedTitleView.getTextViewTitle());
        }
    }

    private void showPopList(View v) {
        // Action ids 5 and 6 are the ones the click switch below handles. Labels come from
        // DiscussStatusEnum, while the status values come from SafeDisclosureData.StatusEnum.
        ActionItem runAction = new ActionItem(5, EnumData.DiscussStatusEnum.DS_STATE_NORMAL.strName());
        ActionItem comAction = new ActionItem(6, EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.strName());

        // The item matching the current status is shown as selected. status is unboxed for the
        // comparison.
        if (status == SafeDisclosureData.StatusEnum.DS_STATE_NORMAL.value()) {
            runAction.setSelected(true);
        } else if (status == SafeDisclosureData.StatusEnum.DS_STATE_COMPLETE.value()) {
            comAction.setSelected(true);
        }

        QuickAction quickAction = new QuickAction(ctx, 1, 2);
        quickAction.addActionItem(runAction);
        quickAction.addActionItem(comAction);

        quickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // Ids other than 5 and 6 do nothing.
                switch (actionId) {
                    case 5:
                        status = SafeDisclosureData.StatusEnum.DS_STATE_NORMAL.value();
                        loadData(pos, source.getActionItem(pos).getTitle());
                        break;
                    case 6:
                        status = SafeDisclosureData.StatusEnum.DS_STATE_COMPLETE.value();
                        loadData(pos, source.getActionItem(pos).getTitle());
                        break;
                    default:
                        break;
                }
            }
        });

        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        quickAction.show(v);
    }


    /**
     * Only positions 0 and 1 retitle the banner. status then becomes pos + 1, so position 0 gives
     * 1 and position 1 gives 2, replacing the value set in the switch. Calling onResume then makes
     * the fragment reload.
     */
    private void loadData(int pos, String title) {
        if (pos < 2) {
            sharedTitleView.initTopBanner(title);
        }
        status = pos + 1;
        keyFt.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Refresh events are delivered on the main thread. Only type 72 triggers a reload; other
        // types are ignored.
        if (event.type == 72) {
            keyFt.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
