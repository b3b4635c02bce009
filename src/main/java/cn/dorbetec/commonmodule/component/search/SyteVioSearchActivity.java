/*
 * Runs a local search over contacts, members, workers and chat list rows kept in the app database,
 * and builds one mixed list of section headers, results and action rows for the shared search
 * adapter. searchDo clears that list, calls addMember and then, except in worker mode,
 * addTalkRecord; each section is cut short unless its "more" flag is set. Rows tapped in the list
 * go to onItemClick, which opens a detail screen, the "more" search screen or a network lookup
 * through searchManFromNet. The static searchString and "more" flags, and the instance
 * normal*Search switches, decide which sections are built, and they are reset each time the screen
 * resumes.
 */
package cn.dorbetec.commonmodule.component.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.TalkListData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 搜索主页
 */
@SuppressWarnings("rawtypes")
public class SyteVioSearchActivity extends SharedSearchActivity<BaseData> {


    /**
     * Created on first use in getAdapter; onCreate and searchDo both push getSelDatas() into it.
     */
    private SyteVioSearchAdapter adapter;
    private List<BaseData> memberList = new ArrayList<>();
    private List<TalkListData> talkList = new ArrayList<>();
    private List<BaseData> ecList = new ArrayList<>();
    /**
     * Copy of the whole contact section, including any net-lookup row and header, taken before
     * truncation so that its first rows can be copied back after getSelDatas() is cleared.
     */
    private List<BaseData> allMembers = new ArrayList<>();
    /**
     * Set by searchDo from the search box and passed to the router when filtering chat rows; it is
     * static, so every instance of this screen shares it.
     */
    public static String searchString = null;
    /**
     * When true, the matching section is listed in full with no "查看更多" row, and bManMore also
     * stops the network-lookup row from being added.
     */
    public static boolean bManMore = false, bTalkMore = false;
    /**
     * 判断查找没有结果的字符串是否是中文
     */
    private Pattern pattern;

    /**
     * Same object as this; it is passed to the router and MsgListHandler as the context.
     */
    private SyteVioSearchActivity ctx;

    /**
     * 如果有通行证帐号或者联系人返回
     */
    public boolean normalManSearch = true;
    /**
     * 如果有聊天返回
     */
    public boolean normalTalkSearch = true;

    public String keySerachString = null;

    /**
     * Extra WHERE text from the launching intent. addMember puts it, with nothing in between, in
     * front of the contact query when it contains "department_id" and in front of the worker query
     * when it contains "gId".
     */
    public String whereSerachString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.showViews(this, R.id.ll_show);
        getSelDatas().clear();
        ctx = this;
        // Only a non-empty extra is kept; otherwise the field stays null and the queries run
        // unchanged.
        if (getIntent().getExtras() != null && StrUtil.notEmptyOrNull(getIntent().getExtras().getString("whereSerachString"))) {
            whereSerachString = getIntent().getExtras().getString("whereSerachString");
        }
        // The second argument is false only in worker search mode, the same case in which searchDo
        // skips chat records.
        showHomeView(getSelDatas(), !(currentSer.value() == SearchEnum.S_WORKER.value()));
        getAdapter().setItems(getSelDatas());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are either SelData results, headers and action rows, or TalkListData chat rows;
        // anything that is not a SelData is cast to TalkListData.
        BaseData baseData = (BaseData) parent.getItemAtPosition(position);
        if (baseData instanceof SelData) {
            // Header rows do nothing when tapped.
            if (!baseData.isSheader()) {
                if (baseData.isSend()) {
                    // Action row types come from the add*End methods: 1 is the network lookup, 2
                    // is "more contacts", and 3 is "more chats", which is handled in the
                    // TalkListData branch below.
                    if (baseData.getsType() == 1) {
                        searchManFromNet();
                    } else if (baseData.getsType() == 2) {
                        Intent intent;
                        intent = new Intent(this, SyteVioSearchMoreActivity.class);
                        // The extras ask the "more" screen for the full contact list and no chat
                        // section; the chat branch below does the reverse.
                        intent.putExtra("bManMore", true);
                        intent.putExtra("normalTalkSearch", false);
                        intent.putExtra("keySerachString", etSearch.getText().toString());
                        intent.putExtra("search_type", currentSer.value());
                        startActivity(intent);
                    }
                } else {
                    // Plain results open the detail screen that matches their concrete type; a row
                    // of any other SelData subtype does nothing.
                    if (baseData instanceof EnterpriseContact) {
                        Intent ContactData = new Intent(this,
                                ContactDetailActivity.class);
                        ContactData.putExtra("contact", (EnterpriseContact) baseData);
                        ContactData.putExtra("param_coid", baseData.getgCoId());
                        startActivityForResult(ContactData, 100);
                    } else if (baseData instanceof MemberData) {
                        Intent MemberData = new Intent(this,
                                MemberDetailActivity.class);
                        MemberData.putExtra("KEY_BASE_DATA", (MemberData) baseData);
                        startActivityForResult(MemberData, 101);
                    } else if (baseData instanceof WorkerData) {
                        Intent WorkerData = new Intent(this,
                                WorkerCommonDetailActivity.class);
                        WorkerData.putExtra("KEY_BASE_DATA", (WorkerData) baseData);
                        startActivityForResult(WorkerData, 101);
                    }
                }
            }
        } else {
            TalkListData tmpTalk = (TalkListData) baseData;
            if (tmpTalk.isSend() && tmpTalk.getsType() == 3) {
                Intent intent = new Intent(this, SyteVioSearchMoreActivity.class);
                intent.putExtra("bTalkMore", true);
                intent.putExtra("normalManSearch", false);
                intent.putExtra("keySerachString", etSearch.getText().toString());
                intent.putExtra("search_type", currentSer.value());
                startActivity(intent);
            } else {
                // Chat rows that are not action rows are handed to MsgListHandler by level, with
                // ctx as the context.
                if (tmpTalk.getLevel() == MsgListLevelType.ONE.value()) {
                    MsgListHandler.getInstance().levelOneItemClick(ctx, tmpTalk);
                } else {
                    MsgListHandler.getInstance().levelTwoItemClick(ctx, tmpTalk);
                }
            }
        }
    }

    @Override
    public void searchDo() {
        // Load-more is turned off because every search rebuilds the whole list from the database.
        plSearch.setmListLoadMore(false);
        searchString = etSearch.getText().toString();
        getSelDatas().clear();
        // Contacts are added first, so their header and rows always come before the chat section.
        addMember(bManMore);
        if (currentSer != SearchEnum.S_WORKER) {
            addTalkRecord(bTalkMore);
        }
        showHomeView(getSelDatas(), !(currentSer.value() == SearchEnum.S_WORKER.value()));
        // The toast shows only when neither section added anything, not even a network-lookup row.
        if (StrUtil.listIsNull(getSelDatas())) {
            L.toastShort("没有搜到任何数据！");
        }
        getAdapter().setItems(getSelDatas());
    }

    /**
     * 聊天记录
     *
     * @param more
     */
    private void addTalkRecord(boolean more) {
        // Off when the screen was set up to show contacts only.
        if (normalTalkSearch) {
            List<TalkListData> listlist = new ArrayList<>();
            String where = ContactDataUtil.getSerKey(SearchEnum.S_TALKLIST.value(), etSearch.getText().toString());
            List<TalkListData> list = getDbUtil().findAllByWhere(TalkListData.class, where);
            L.e("聊天记录:"+list.toString());
            talkList.clear();
            if (StrUtil.listNotNull(list)) {
                addHeader("聊天记录");
                for (int i = 0; i < list.size(); i++) {
                    TalkListData talk = list.get(i);
                    // Each chat row is passed with searchString to the router, and a row is left
                    // out when the call returns true.
                    if(ContactRouterUtil.router().toConfigureTalkContent(ctx,talk,searchString)){
                        continue;
                    }
                    talkList.add(talk);
                }
            }
            // Up to three chats are shown in full; with four or more and no "more" flag, only the
            // first three are kept and a TalkListData "more" row (sType 3) follows them.
            if (more || talkList.size() <= 3) {
                getSelDatas().addAll(talkList);
            } else {
                getSelDatas().add(talkList.get(0));
                getSelDatas().add(talkList.get(1));
                getSelDatas().add(talkList.get(2));
                addEndTalkMore("聊天记录");
            }
        }
    }

    private void addHeader(String title) {
        SelData selData = new SelData();
        selData.setStitle(title);
        selData.setSheader(true);
        // Inserting at index size() appends, so the header lands after whatever rows the section
        // already holds.
        getSelDatas().add(getSelDatas().size(), selData);
    }

    /**
     * Action row of sType 1; tapping it calls searchManFromNet.
     */
    protected void addEndNet(String end) {
        SelData selData = new SelData();
        selData.setSend(true);
        selData.setSheader(false);
        selData.setsType(1);
        selData.setStitle("网络查找通行证帐号/手机号：" + end);
        getSelDatas().add(selData);
    }

    protected void addEndMore(String end) {
        SelData selData = new SelData();
        selData.setSend(true);
        selData.setsType(2);
        selData.setStitle("查看更多" + end);
        selData.setSheader(false);
        getSelDatas().add(selData);
    }

    /**
     * Built as a TalkListData rather than a SelData, so onItemClick routes it through the chat
     * branch.
     */
    protected void addEndTalkMore(String end) {
        TalkListData talkData = new TalkListData();
        talkData.setSend(true);
        talkData.setSheader(false);
        talkData.setsType(3);
        talkData.setStitle("查看更多" + end);
        getSelDatas().add(talkData);
    }

    private void addMember(boolean more) {
        if (normalManSearch) {
            List<EnterpriseContact> contacts;
            List<MemberData> members;
            List<WorkerData> workers;
            // Matches input made up only of characters in this Chinese range, including empty
            // input; for such input no network-lookup row is added.
            pattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
            Matcher matcher = pattern.matcher(etSearch.getText().toString());
            if (!matcher.find() && !bManMore) {
                addEndNet(etSearch.getText().toString());
            }
            // The contact and worker clauses can take the whereSerachString prefix, but the member
            // query never does.
            String where = ContactDataUtil.getSerKey(SearchEnum.S_CONTACT.value(), etSearch.getText().toString());
            if (StrUtil.notEmptyOrNull(whereSerachString) && whereSerachString.contains("department_id")) {
                where = whereSerachString + where;
            }
            contacts = getDbUtil().findAllByWhere(EnterpriseContact.class, where);
            members = getDbUtil().findAllByWhere(MemberData.class,
                    ContactDataUtil.getSerKey(SearchEnum.S_MEMBER.value(), etSearch.getText().toString()));
            String whereWorker = ContactDataUtil.getSerKey(SearchEnum.S_WORKER.value(), etSearch.getText().toString());
            if (StrUtil.notEmptyOrNull(whereSerachString) && whereSerachString.contains("gId")) {
                whereWorker = whereSerachString + whereWorker;
            }
            workers = getDbUtil().findAllByWhere(WorkerData.class, whereWorker);
            boolean cut = false;
            if (StrUtil.listNotNull(members) || StrUtil.listNotNull(contacts) || StrUtil.listNotNull(workers)) {
                // In worker mode, only workers whose pjId equals
                // ContactApplicationLogic.gWorkerPjId() are listed, with no header and no contacts
                // or members.
                if (currentSer == SearchEnum.S_WORKER) {
                    for (int i = 0; i < workers.size(); i++) {
                        if (StrUtil.notEmptyOrNull(workers.get(i).getPjId())) {
                            if (workers.get(i).getPjId().equals(ContactApplicationLogic.gWorkerPjId())) {
                                SelData selData = workers.get(i);
                                getSelDatas().add(selData);
                            }
                        }
                    }
                } else {
                    // The header goes in only when at least one of the three queries returned
                    // rows.
                    addHeader("通讯录");
                    for (int i = 0; i < contacts.size(); i++) {
                        EnterpriseContact tmpContact = contacts.get(i);
                        if (tmpContact != null) {
                            getSelDatas().add(tmpContact);
                        }
                    }
                    for (int i = 0; i < members.size(); i++) {
                        SelData selData = members.get(i);
                        getSelDatas().add(selData);
                    }
                }

                allMembers.clear();
                allMembers.addAll(getSelDatas());
                // The snapshot holds the network-lookup row (non-Chinese input only), the header,
                // then results. With input "abc" and 8 contacts, it is net row + header + 8 = 10
                // rows, which is more than 5, so the list is cut.
                if (!more && allMembers.size() > 5 && StrUtil.listNotNull(allMembers)) {
                    getSelDatas().clear();
                    cut = true;
                    // find() was already called once, so the matcher is reset before it is reused.
                    // Non-Chinese input keeps 5 rows (net row, header, 3 results); Chinese input
                    // has no net row, so it keeps 4 (header, 3 results).
                    if (!matcher.reset().find()) {
                        getSelDatas().add(allMembers.get(0));
                        getSelDatas().add(allMembers.get(1));
                        getSelDatas().add(allMembers.get(2));
                        getSelDatas().add(allMembers.get(3));
                        getSelDatas().add(allMembers.get(4));
                    } else {
                        getSelDatas().add(allMembers.get(0));
                        getSelDatas().add(allMembers.get(1));
                        getSelDatas().add(allMembers.get(2));
                        getSelDatas().add(allMembers.get(3));
                    }

                }
            }
            // The "more contacts" row is added only when rows were actually cut.
            if (!more && cut) {
                addEndMore("联系人");
            }
        }

    }

    /**
     * 用户部分，当在本地找不到用户时，得到通行证帐号或者手机号时调用接口得到用户信息
     */
    public void searchManFromNet() {
        ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_SEARCH.order());
        // The keyword is lastText from the superclass, not the current search box text.
        params.put("keyword", lastText);
        params.setHasCoId(false);
        UserService.getDataFromServer(false, params, true,
                new ServiceRequester(this, params.toString()) {

                    @Override
                    public void onResult(ResultEx result) {
                        // loadComplete runs first on both success and error, so the loading state
                        // ends whatever the outcome.
                        SyteVioSearchActivity.this.loadComplete();
                        if (result.isSuccess()) {
                            List<MemberData> users = result.getDataArray(MemberData.class);
                            if (StrUtil.listNotNull(users)) {
                                // Only the first returned user is opened; KEY_BASE_BOOLEAN marks
                                // the detail screen as opened from a network lookup.
                                MemberData user = users.get(0);
                                if (user != null) {
                                    Intent MemberData = new Intent(SyteVioSearchActivity.this,
                                            MemberDetailActivity.class);
                                    MemberData.putExtra("KEY_BASE_DATA", user);
                                    MemberData.putExtra("KEY_BASE_BOOLEAN", true);
                                    SyteVioSearchActivity.this.startActivity(MemberData);
                                }

                            } else {
                                // An empty result shows the dialog; an unsuccessful result shows
                                // nothing beyond loadComplete.
                                DialogUtil.commonShowDialog(SyteVioSearchActivity.this, "抱歉，用户不存在").show();
                            }
                        }
                    }

                    @Override
                    public void onError(Integer error) {
                        SyteVioSearchActivity.this.loadComplete();
                        DialogUtil.commonShowDialog(SyteVioSearchActivity.this, "抱歉，用户不存在").show();
                    }
                });
    }

    @Override
    public SharedSearchAdapter<BaseData> getAdapter() {
        if (adapter == null) {
            adapter = new SyteVioSearchAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume turns the "more" flags off and both sections back on, so the next searchDo
        // here builds truncated contact and chat sections whatever values these fields held
        // before.
        bManMore = false;
        bTalkMore = false;
        normalManSearch = true;
        normalTalkSearch = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bManMore = false;
        bTalkMore = false;
        normalManSearch = true;
        normalTalkSearch = true;
    }
}
