package com.sytevio.wq.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.jrmf360.walletlib.JrmfWalletClient;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.PaymentUtil;
import com.sytevio.wq.component.view.PushCountView;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.HttpServer;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.wq.talk.RedPacketUser;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.setting.workcenter.WcActivity;
import com.sytevio.wq.modules.work.cowork.CooperationActivity;
import com.sytevio.wq.modules.work.file.FileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：设置界面
 */
public class SettingNewActivity extends SharedTitleActivity {

    private ImageView ivHead;
    private TextView tvName, tvNo;
    private TextView tvFriendsCircle;
    private PushCountView pvIcon;
    private boolean walletOpen;// 是否打开钱包

    private TitlePopup titlePopup = null;// 首页弹框

    private static SettingNewActivity instance;

    public static SettingNewActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_setting_new);
        // Opts this screen in to push callbacks, which arrive in receivePushNotifi and refresh the
        // work-circle badge.
        setbReceivePushNotification(true);
        // Registered here and unregistered in onDestroy; the two calls must stay paired so the bus
        // does not keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        sharedTitleView.initTopBanner(null, R.drawable.title_btn_add);
        initView();
        initData();
        // The popup is built after initView so the title bar's add button exists before show(v)
        // can be called on it from onClick.
        titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ModuleUtil.initIndexPagePopData(this, titlePopup);
    }

    private void initView() {
        ViewUtils.showView(sharedTitleView.getIvSer());// 显示放大镜图标

        tvFriendsCircle = (TextView)findViewById(R.id.tvFriendsCircle);
        pvIcon = (PushCountView)findViewById(R.id.pvIcon);
        ivHead = (ImageView)findViewById(R.id.ivHead);
        tvName = (TextView)findViewById(R.id.tvName);
        tvNo = (TextView)findViewById(R.id.tvNo);
        setHeadPicSize();
        ViewUtils.bindClickListenerOnViews(this, this, R.id.trFriendsCircle, R.id.trWqcn, R.id.trTeam, R.id.trSetting, R.id.trUserInfo,
                R.id.trQhyy,R.id.trQianbao,R.id.trFile,R.id.trCollect);
        showHB();
    }

    /**
     * Scales the avatar only when the app-wide size factor is above 1; at 1 or below the layout's
     * own size is kept. Example: a factor of 1.5 gives 44 * 1.5 = 66 dip on each side. A factor of
     * 1.3 gives 57.2, which the int cast truncates to 57 dip.
     */
    public void setHeadPicSize() {
        if (this.ivHead != null) {
            float size = SytevioApplication.getProSize();
            if (size > 1) {
                float width = 44 * size;
                float height = 44 * size;
                this.ivHead.setLayoutParams(new RelativeLayout.LayoutParams(CommonXUtil.dip2px((int) width), CommonXUtil.dip2px((int) height)));
            }
        }
    }

    public void showHB() {
        // Defaults to false when the flag was never stored, so the wallet row is hidden by
        // default.
        walletOpen = WPfMid.getInstance().get("key_qb_open", Boolean.class, false);
        L.e("SettingNewActivitykey_qb_open=" + walletOpen);
        if (walletOpen) {
            ViewUtils.showViews(this, R.id.trQianbao);
        } else {
            ViewUtils.hideViews(this, R.id.trQianbao);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only the three branches below are handled; every other event type goes to logoutEvent.
        if (event.type == 27) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initUserInfo();
                }
            });
        } else if (event.type == 39) {
            if (titlePopup != null) {
                // The popup is rebuilt rather than refreshed, and only if one was already created
                // in onCreate.
                titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                ModuleUtil.initIndexPagePopData(this, titlePopup);
            }
        } else {
            logoutEvent(event);
        }
    }

    /**
     * Does nothing if no user is logged in. Empty name or number hides its row instead of showing
     * blank text.
     */
    private void initUserInfo() {
        LoginUserData userInfo = this.getLoginUser();
        if (userInfo != null) {
            String avatar = userInfo.getmLogo();
            if (ivHead != null) {
                if (StrUtil.notEmptyOrNull(avatar)) {
                    getBitmapUtil().load(ivHead, avatar, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ivHead.setImageResource(GlobalUtil.getPeopleRes(this));
                }
            }

            String name = this.getLoginUser().getmName();
            if (StrUtil.notEmptyOrNull(name)) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(name);
            } else {
                tvName.setVisibility(View.GONE);
            }

            String sytevioNum = userInfo.getmNo();
            if (StrUtil.notEmptyOrNull(sytevioNum)) {
                tvNo.setVisibility(View.VISIBLE);
                // The number is shown with the localized title string as its prefix.
                tvNo.setText(this.getString(R.string.text_sytevio_title) + sytevioNum);
            } else {
                tvNo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 工作圈消息提示
     */
    private void wcMsgTips() {
        ContactDataUtil.refreshBottom(this);
        // A count of zero or less hides the badge.
        int wcUnRead = TalkListUtil.getInstance().mcCountBusinessType(true, new int[] { ModuleMsgBusinessType.MC_WORK_CENTER.value() }, null);
        if (wcUnRead > 0) {
            tvFriendsCircle.setVisibility(View.VISIBLE);
            tvFriendsCircle.setText(String.valueOf(wcUnRead));
        } else {
            tvFriendsCircle.setVisibility(View.GONE);
        }
        // A stored sender mid shows the avatar icon. If the mid is missing or empty, the icon is
        // hidden.
        String wcNewMsgFmid = WPfMid.getInstance().get("key_wc_newmsg_fmid", String.class);
        if (StrUtil.notEmptyOrNull(wcNewMsgFmid)) {
            pvIcon.setVisibility(View.VISIBLE);
            pvIcon.getIvIcon().setImageResource(R.drawable.tab_unread_small_bg);
            // If the sender is not a known contact, or has no logo, the default person image is
            // shown instead.
            SelData contact = ContactUtil.getCMByMid(wcNewMsgFmid, null);
            if (contact != null) {
                if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                    SytevioApplication.getInstance()
                            .getBitmapUtil().load(pvIcon.getIvIcon(),
                            contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    pvIcon.setIcon(GlobalUtil.getPeopleRes(this));
                }
            } else {
                if (L.D) {
                    L.e("没有联系人信息，不能显示头像");
                }
                pvIcon.setIcon(GlobalUtil.getPeopleRes(this));
            }
        } else {
            pvIcon.setVisibility(View.GONE);
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every branch compares view ids, except the search icon, which is matched by reference.
        if (v.getId() == R.id.topbanner_button_right) {
            titlePopup.show(v);
        }  else if (v.getId() == R.id.trFriendsCircle) {
            startToActivity(WcActivity.class, "工作圈");

        } else if (v.getId() == R.id.trSetting) {
            Intent intent = new Intent(this, SettingGeneralActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.trUserInfo) {
            startToActivity(SettingUserInfoActivity.class, "个人信息");

        } else if (v.getId() == R.id.trTeam) {// 协作
            startToActivity( CooperationActivity.class);
        } else if (v.getId() == R.id.trWqcn) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("WebViewData", new WebViewData(getString(R.string.co_wq_commu_str), "http://www.company.example"));
            startActivity(intent);
        } else if (v.getId() == R.id.trFile) {
            //我的文件
            Intent i = new Intent(this, FileActivity.class);
            i.putExtra("type", DocumentFileType.MY.value());
            i.putExtra("bChooseMode", false);
            i.putExtra("key_is_select_file", false);
            startActivity(i);
        } else if (v.getId() == R.id.trQianbao) {
            // The wallet opens only when the current user's contact record exists; otherwise the
            // click does nothing.
            RedPacketUser user = new RedPacketUser();
            SelData userData = ContactUtil.getMe();
            if (userData != null) {
                // Requests the very-small thumbnail by appending the th parameter to the logo key
                // before resolving the real URL.
                String key = userData.getmLogo() + "&th=" + ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
                String userIcon = SelectMediaUtils.getImgRealUrl(key);
                // If the URL cannot be resolved, the icon stays unset and the wallet gets whatever
                // RedPacketUser holds by default.
                if (StrUtil.notEmptyOrNull(userIcon)) {
                    user.setUserIcon(userIcon);
                }
                user.setUserName(userData.getmName());
                user.setUserId(userData.getsId());
                JrmfWalletClient.intentWallet(this, user.getUserId(), PaymentUtil.PAYMENT_THIRD_TOKEN,
                        user.getUserName(), user.getUserIcon());
            }
        } else if (v.getId() == R.id.trQhyy) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // Uses the formal server unless the private-server flag is set, in which case the
            // stored private address is used as the base.
            String serverIp = HttpServer.SERV_FORMAL.strName();
            if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false)) {
                serverIp = WPfCommon.getInstance().get("private_ip", String.class);
            }
            // The fixed page path is appended to whichever base was chosen.
            intent.putExtra("WebViewData", new WebViewData("洽好有用", serverIp + "/m/dh/index.html"));
            intent.putExtra("bHideMore", true);
            startActivity(intent);
        } else if (v == sharedTitleView.getIvSer()) {
            Intent intent = new Intent(this, SyteVioSearchActivity.class);
            intent.putExtra("search_type", ModuleSearchEnum.S_TALKLIST.value());
            startActivity(intent);
        } else if (v.getId() == R.id.trCollect) {
            //route Collect
            RouterUtil.ccbimRouter().startCollectByMeActiviy(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // These refresh on every return to the screen, so changes made in the settings or profile
        // screens show up without recreating it.
        setHeadPicSize();
        wcMsgTips();
        initUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        // A push may change the work-circle unread count or the newest sender, so the badge is
        // recomputed.
        wcMsgTips();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
        EventBus.getDefault().unregister(this);
    }
}
