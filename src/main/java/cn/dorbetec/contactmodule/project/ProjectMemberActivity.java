/*
 * Shows a project's members through a ContactView built for the contactType passed in the intent.
 * The project id comes from getCoIdParam, or from the current worker project id when that is
 * empty. The screen registers with EventBus in onCreate and unregisters in onDestroy. It keeps
 * itself in a static instance so other code can reach it, and it reloads the member data on resume
 * when a member refresh is pending or no head contacts are loaded. A title popup offers adding a
 * member, inviting a colleague and scanning a QR code. Clicks, pushes and activity results are
 * passed on to the ContactView.
 */
package cn.dorbetec.contactmodule.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactInviteActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.activity.MemberAddActivity;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.qr.QRScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目参与者列表
 */
public class ProjectMemberActivity extends SharedDetailTitleActivity {

    private ProjectMemberActivity ctx;
    private ContactView contactView;
    private TitlePopup titlePopup = null;
    /**
     * Only while this is false does onResume reload data and resume the ContactView.
     */
    private boolean transed = false;
    /**
     * Defaults to the plain project member type; MoreProjectFt passes PROJECT_MEMBER_CHILD
     * instead.
     */
    private int contactType = ContactType.PROJECT_MEMBER.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Turns on push delivery so receivePushNotifi is called and can forward messages to the
        // ContactView.
        setbReceivePushNotification(true);
        EventBus.getDefault().register(this);
        // The intent's type must be read before the first getContactView call, because that call
        // builds the ContactView with the contactType in force at that moment.
        if (getIntent().getExtras() != null)
            contactType = getIntent().getExtras().getInt("contactType", ContactType.PROJECT_MEMBER.value());

        if (StrUtil.isEmptyOrNull(getCoIdParam())) getContactView().setCurPjId(ContactApplicationLogic.gWorkerPjId());
        else getContactView().setCurPjId(getCoIdParam());
        ctx = this;
        // The static instance is cleared in onDestroy only if it still points here, so a newer
        // instance is not lost.
        instanse = this;
        initView();
    }

    private void initView() {
        getContactView().initView();
        ViewUtils.showView(sharedTitleView.getIvSer());
        // The right banner button stays visible only if inviting or adding friends is enabled.
        if (CoConfig.want_invite || CoConfig.want_friend) {
        } else {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        }
        titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ContactViewUtil.initFriendPopData(this, titlePopup, new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {
                // Popup item ids: 1 adds a member, 2 invites a colleague, 3 opens the QR scanner.
                switch (item.id) {
                    case 1:
                        startToActivity(MemberAddActivity.class);
                        break;
                    case 2:
                        startToActivity(ContactInviteActivity.class, "添加同事");
                        break;
                    case 3:
                        Intent intent = new Intent(ctx, QRScanActivity.class);
                        ctx.startActivity(intent);
                        break;
                }
            }
        });

    }

    private void initData() {
        // Head entries are added before the main data is loaded.
        getContactView().addHeads();
        getContactView().initData();
    }

    /**
     * Created lazily, so the first caller fixes the contactType for the life of this activity.
     */
    public ContactView getContactView() {
        if (contactView == null) {
            contactView = new ContactView(this, contactType);
        }
        return contactView;
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        getContactView().getMsgDo(data);
    }

    @Override
    public void onClickDo(View v) {
        // Routes banner clicks: the right button opens the popup, the search icon opens contact
        // search, the left button leaves, and the text button confirms a multi-select.
        if (v.getId() == R.id.topbanner_button_right) {// titlePopup
            if (titlePopup != null)
                titlePopup.show(v);

        }  else if (v == sharedTitleView.getIvSer()) {// 搜索
            Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
            intent.putExtra("search_type", SearchEnum.S_CONTACT.value());
            startActivity(intent);
        } else if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {// 确定 多选
            getContactView().buttonSureClick();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs backDo after the default back handling so the shared selection data is settled.
        backDo();
    }

    private void backDo() {
        ContactIntentData intentData = ContactApplicationLogic.getInstance().getmAtData();
        // For the "punch" pass type the shared selection data is kept. Otherwise it is cleared
        // unless the caller class is PartInContactActivity. Both paths finish.
        if (intentData != null && StrUtil.notEmptyOrNull(intentData.getPassType()) && intentData.getPassType().equalsIgnoreCase("punch")) {
            finish();
        } else  {
            if (intentData == null || !StrUtil.notEmptyOrNull(intentData.getMyClass()) || !intentData.getMyClass().equals("PartInContactActivity")) {
                ContactApplicationLogic.getInstance().setmAtData(null);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the analytics agent; onPause reports the matching pause.
        MobclickAgent.onResume(ctx);
        if (!transed) {
            // On the first resume after onCreate the head list is empty, so data loads even with
            // no refresh flag. The project id is set again before loading in case the parameter
            // changed.
            if (ContactApplicationLogic.wantRf(RefreshKey.MEMBER, true) || StrUtil.listIsNull(getContactView().getHeadContacts())) {
                if (StrUtil.isEmptyOrNull(getCoIdParam()))
                    getContactView().setCurPjId(ContactApplicationLogic.gWorkerPjId());
                else getContactView().setCurPjId(getCoIdParam());
                initData();
            }
            getContactView().onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ctx);
        getContactView().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, including those from screens started by the list rows, go to the
        // ContactView.
        getContactView().onActivityResult(requestCode, resultCode, data);
    }

    public static ProjectMemberActivity getInstanse() {
        return instanse;
    }

    private static ProjectMemberActivity instanse;

    //region evenBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 3 reloads the bottom bar and the list, type 4 redraws the middle adapter, and type
        // 39 rebuilds the title popup. Any other type is passed to logoutEvent.
        if (event.type == 3) {
            ContactDataUtil.refreshBottom(this);
            L.i("通讯录界面刷新");

            // The subscriber already runs on the main thread, and runOnUiThread runs the reload
            // straight away there.
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    initData();
                }
            });
        } else if (event.type == 4) {
            getContactView().getMidAdapter().notifyDataSetChanged();
        } else if (event.type == 39) {
            initTitlepPop();
        } else {
            logoutEvent(event);
        }
    }

    //endregion

    public void initTitlepPop() {
        // Builds a new popup with the same three actions as initView, replacing the old one.
        titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ContactViewUtil.initFriendPopData(this, titlePopup, new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {
                switch (item.id) {
                    case 1:
                        startToActivity(MemberAddActivity.class);
                        break;
                    case 2:
                        startToActivity(ContactInviteActivity.class, "添加同事");
                        break;
                    case 3:
                        Intent intent = new Intent(ctx, QRScanActivity.class);
                        ctx.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (instanse == this) instanse = null;
    }

}
