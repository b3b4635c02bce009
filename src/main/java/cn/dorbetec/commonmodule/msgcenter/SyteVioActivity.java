package cn.dorbetec.commonmodule.msgcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.commonmodule.msgcenter.assist.WqListViewAdapter;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;
import cn.dorbetec.contactmodule.project.ProjectMemberActivity;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"rawtypes"})
public class SyteVioActivity extends SharedTitleActivity implements AdapterView.OnItemClickListener {

    public TitlePopup titlePopup = null;
    public static int msgListNewCount = 0;

    private SyteVioActivity ctx;
    private EditText etSearch;

    private ListView lvWq = null;
    private WqListViewAdapter lvAdapter;
    private Dialog longDialog;
    private Dialog othDialog;

    private List<TalkListData> talkLists = null;
    public ArrayList<Integer> msgSelection = new ArrayList<Integer>();
    private int curSelection = 0;
    private String choose_up_items[] = new String[]{"聊天置顶", "删除该聊天"};
    private int curPosition = 0;
    private String choose_cancel_up_items[] = new String[]{"取消置顶", "删除该聊天"};
    private boolean noDel = false;
    private boolean isReaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_sytevio);
        ctx = this;
        setbReceivePushNotification(true);

        initView();
    }

    private void initView() {
        initTitle();
        etSearch = (EditText) findViewById(R.id.etInput_task);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.setOnClickListener(ctx);
        lvWq = (ListView) findViewById(R.id.talk_list_lv01);
        lvWq.setOnItemClickListener(this);
        lvWq.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                itemLongClickListener(position);
                return true;
            }
        });

        initAdapter();
    }

    @SuppressWarnings("deprecation")
    private void initTitle() {
        sharedTitleView.initTopBanner("消息", Integer.valueOf(R.drawable.title_btn_add));

        if (!SytevioApplication.isBgy) {
            ViewUtils.showView(sharedTitleView.getIvSer());
        }

        titlePopup = new TitlePopup(ctx, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ContactRouterUtil.router().initIndexPagePopData(this, titlePopup);

        if (sharedTitleView.getTextViewTitle() != null) {
            sharedTitleView.getButtonLeft().setImageResource(R.drawable.contact);
            ViewUtils.showView(sharedTitleView.getButtonLeft());

            if (SytevioApplication.isBgy) {
                ViewUtils.hideView(sharedTitleView.getButtonLeft());
            }

            sharedTitleView.getTextViewTitle().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
                    CommonXUtil.debug("user-info::" + loginUserData);

                    ReceiveMsgUtil.getMsgUnArrived(null);
                }
            });
        }
    }

    private void getTalkList() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                ContactDataUtil.refreshBottom(ctx);

                if (getDbUtil() != null) {
                    msgSelection = new ArrayList<Integer>();

                    if (ContactApplicationLogic.isProjectMode()) {
                        talkLists = getDbUtil().findAllByWhereOrderByNoCo(
                                TalkListData.class,
                                "status = 1 and level = 1 and pjId='" + ContactApplicationLogic.gWorkerPjId() + "'",
                                " sort_number+0 DESC, time+0 DESC, id DESC");
                    } else {
                        talkLists = getDbUtil().findAllByWhereOrderByNoCo(TalkListData.class,
                                "status = 1 and level = 1 and pjId isnull", " sort_number+0 DESC, time+0 DESC, id DESC");
                    }
                    MsgListHandler.getInstance().filterTalklist(talkLists);

                    msgPosition();
                    lvAdapter.setItems(talkLists);
                }
            }
        }, 50);

    }

    private void msgPosition() {

        int allCount = 0;
        int countSize = 0;
        for (int i = 0; i < talkLists.size(); i++) {
            TalkListData tld = talkLists.get(i);
            if (tld != null) {
                Integer unRead = MsgListHandler.getInstance().getNewMsgCount(tld);
                if (null == unRead) {
                    unRead = 0;
                    L.e("还有没计算的消息红点计数----");
                }

                if (tld.getBusiness_type() != MsgBusinessType.CS_NEEDTODO.value()
                        && tld.getBusiness_type() != MsgBusinessType.MSG_CENTER.value()) {
                    if (unRead == -1) {
                        countSize++;
                    }
                    allCount += unRead;
                }

                tld.setCount(unRead);
                if (unRead > 0 && !msgSelection.contains(i)) {
                    msgSelection.add(i);
                }
            }
        }
        if ((countSize == 0) || (-allCount != countSize)) {
            allCount += countSize;
        } else {
            allCount = -1;
        }
        msgListNewCount = allCount;
    }

    private void initAdapter() {
        lvAdapter = new WqListViewAdapter(this);
        lvWq.setAdapter(lvAdapter);
    }

    private void itemLongClickListener(int position) {

        curPosition = position - lvWq.getHeaderViewsCount();
        if (curPosition >= 0) {
            final TalkListData talkListData = talkLists.get(curPosition);
            if (null != talkListData) {

                boolean bUp = false;
                if (talkListData.getSort_number() > 0) {
                    bUp = true;
                }

                if (talkListData.getBusiness_type() == MsgBusinessType.MSG_CENTER.value()) {
                    noDel = true;
                    choose_up_items = new String[]{"标记为已读", "聊天置顶"};
                    choose_cancel_up_items = new String[]{"标记为已读", "取消置顶"};
                } else {
                    noDel = false;
                    Boolean isTalk = MsgListHandler.getInstance().isTalkBusiness(talkListData.getBusiness_type());
                    if (isTalk != null && isTalk) {
                        int msgCount = talkListData.getCount();
                        String isReadedStr = "标记为已读";
                        if (msgCount == 0) {
                            isReaded = true;
                            isReadedStr = "标记为未读";
                        } else {
                            isReaded = false;
                        }
                        choose_up_items = new String[]{isReadedStr, "聊天置顶", "删除该聊天"};
                        choose_cancel_up_items = new String[]{isReadedStr, "取消置顶", "删除该聊天"};
                    } else {
                        isReaded = false;
                        choose_up_items = new String[]{"标记为已读", "聊天置顶", "删除该聊天"};
                        choose_cancel_up_items = new String[]{"标记为已读", "取消置顶", "删除该聊天"};
                    }
                }

                if (bUp) {
                    showUpDlg(talkListData);
                } else {
                    showNupDlg(talkListData);
                }
            }
        }
    }

    private void showNupDlg(final TalkListData data) {

        View.OnClickListener nupDlg = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                othDialog.dismiss();
                int which = (Integer) v.getTag();
                switch (which) {
                    case 0:
                        readAllList(data, isReaded);
                        refreshlList();
                        break;
                    case 1:
                        TalkListUtil.getInstance().topList(data.getId(), true);
                        refreshlList();
                        break;
                    case 2:
                        if (noDel) {
                            TalkListUtil.getInstance().topList(data.getId(), true);
                        } else {
                            removeTalkList(data);
                        }
                        refreshlList();
                        break;
                    default:
                        break;
                }
            }
        };

        othDialog = DialogUtil.initLongClickDialog(this, data.getTitle(), choose_up_items, nupDlg);
        othDialog.show();
    }

    private void showUpDlg(final TalkListData data) {
        View.OnClickListener upOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longDialog.dismiss();
                int which = (Integer) v.getTag();
                switch (which) {
                    case 0:
                        readAllList(data, isReaded);
                        refreshlList();
                        break;
                    case 1:
                        TalkListUtil.getInstance().topList(data.getId(), false);
                        refreshlList();
                        break;
                    case 2:
                        if (noDel) {
                            TalkListUtil.getInstance().topList(data.getId(), false);
                        } else {
                            removeTalkList(data);
                        }
                        refreshlList();
                        break;
                    default:
                        break;
                }

            }

        };
        longDialog = DialogUtil.initLongClickDialog(this, data.getTitle(), choose_cancel_up_items, upOnClickListener);
        longDialog.show();
    }

    private void refreshlList() {
        getTalkList();
    }

    private void removeTalkList(TalkListData data) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            if (data.getBusiness_type() != MsgBusinessType.MSG_CENTER.value()) {
                MsgListHandler.getInstance().removeTalkList(data, false);
            }

        }
    }

    public static void readAllList(TalkListData data, boolean isRead) {
        if (data.getBusiness_type() == MsgBusinessType.MSG_CENTER.value()) {
            String exSql = " business_type not in ( " + MsgListHandler.getInstance().getNotInMsgCenterBusinessType()
                    + " )";
            SytevioApplication.getInstance().getDbUtil().readAllByWhere(MsgCenterData.class, exSql);
        } else {
            Boolean readed = MsgListHandler.getInstance().readAllList(data, isRead, false);
            if (readed == null) {
                TalkListUtil.getInstance().mcReadbBusinessType(data.getBusiness_type());
            }
        }
    }

    /******************************************* Override Method ****************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        refreshlList();
        MobclickAgent.onResume(ctx);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(ctx);
    }

    @Override
    public void receivePushNotifi(PushData data) {
        if (null != data) {
            refreshlList();
            if (data.getMsgType() == LocalPushType.LOCAL_LISTVIEW_TOP.order()) {
                ListView lvWq = this.lvWq;
                try {
                    if (lvWq != null) {
                        if (StrUtil.listNotNull(msgSelection)) {

                            int itemPosition = msgSelection.get(curSelection);
                            if (curSelection < msgSelection.size() - 1) {
                                curSelection++;
                            } else {
                                curSelection = 0;
                            }
                            this.lvWq.setSelection(this.lvWq.getHeaderViewsCount() + itemPosition);
                        } else {
                            curPosition = 0;
                            refreshlList();
                            this.lvWq.setSelection(this.lvWq.getHeaderViewsCount() + curPosition);
                        }
                    }
                } catch (Exception e) {
                    curSelection = 0;
                    refreshlList();
                    this.lvWq.setSelection(this.lvWq.getHeaderViewsCount());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonLeft()) {
            Intent intent = new Intent();
            // 跳转到选择模式
            // 1.判断选择模式
            // 协作的选择模式
            if (ContactApplicationLogic.currentMode() == LoginUserData.ModeType.CO.value()) {
                intent = new Intent(this, MemberActivity.class);
            } else {
                // 项目选择
                intent = new Intent(this, ProjectMemberActivity.class);
            }
            startActivity(intent);
        } else if (v == sharedTitleView.getButtonRight()) {
            titlePopup.show(v);
        } else if (v == sharedTitleView.getIvSer()) {
            Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
            intent.putExtra("search_type", SearchEnum.S_TALKLIST.value());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MsgListHandler.getInstance().levelOneItemClick(ctx,
                (TalkListData) parent.getItemAtPosition(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理事件 onMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        int type = event.type;
        if (type == 4) {
            if (lvAdapter != null) {
                lvAdapter.notifyDataSetChanged();
            }
        } else if (MsgListHandler.getInstance().wantRefreshTalkList(event) != null) {
            refreshlList();
            if (lvAdapter != null) {
                lvAdapter.notifyDataSetChanged();
            }
        } else if (type == 39) {
            if (titlePopup != null) {
                titlePopup = new TitlePopup(ctx, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ContactRouterUtil.router().initIndexPagePopData(this, titlePopup);
            }
        } else {
            logoutEvent(event);
        }
    }

}
