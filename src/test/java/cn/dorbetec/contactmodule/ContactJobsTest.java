package cn.dorbetec.contactmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.ViewGroup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.construction.GroupActivityNew;
import cn.dorbetec.contactmodule.construction.GroupAddActivity;
import cn.dorbetec.contactmodule.construction.LaborListActivity;
import cn.dorbetec.contactmodule.construction.data.LaborData;
import cn.dorbetec.contactmodule.contact.AdminDetailActivity;
import cn.dorbetec.contactmodule.contact.CoAddActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.AttentionActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactNewActivity;
import cn.dorbetec.contactmodule.contact.activity.DepartmentSecondActivity;
import cn.dorbetec.contactmodule.contact.activity.JoinGroupActivity;
import cn.dorbetec.contactmodule.contact.activity.JoinMoreCheckActivity;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.construction.GroupDeatailActivity;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.activity.MemberAddActivity;
import cn.dorbetec.contactmodule.project.MoreProjectActivity;
import cn.dorbetec.contactmodule.project.organization.PmDepAddAcitvity;
import cn.dorbetec.contactmodule.project.organization.PmOragnizationActivity;
import cn.dorbetec.contactmodule.project.organization.ProjectGroupActivityNew;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerDetailActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerJoinActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.project.ProjectMemberActivity;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import cn.dorbetec.contactmodule.data.SearchEnum;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.setting.SettingGeneralActivity;

import com.sytevio.wq.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

import standin.BackendStandIn;

/** The contacts jobs, each from its entry screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContactJobsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    /** 本测试发出的请求的回答在仍登录时处理完，不落到下一个测试里 */
    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static Intent intent(Class<?> screen, String title, String coId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", title).putExtra("param_coid", coId);
    }

    /** 新同事：管理员同意一条申请（803 id, optype=1），该行显示已加入；拒绝另一条并写理由（803 optype=2, refuseReason） */
    @Test
    public void approveAndRefuseNewColleagues() throws Exception {
        backend.answer("802", "{\"ret\":\"0\",\"list\":[{\"id\":\"r1\",\"mid\":\"m2\",\"mName\":\"张三\",\"status\":2,\"joinReason\":\"我是新人\"},"
                + "{\"id\":\"r2\",\"mid\":\"m3\",\"mName\":\"王五\",\"status\":2,\"joinReason\":\"我是路人\"}]}");
        Activity screen = Screens.start(intent(ContactNewActivity.class, "新同事", "c1"));
        ListView list = Screens.view(screen, R.id.lv_contact_new);
        Screens.await("the request rows", () -> Screens.texts(list).contains("我是新人") && Screens.texts(list).contains("我是路人"));
        assertEquals("", Screens.blankLines(list, "张三"));
        Screens.tap(Screens.row(list, "张三"), "同意");
        Map<String, String> sent = Screens.sent(backend, "803");
        assertEquals("r1", sent.get("id"));
        assertEquals("1", sent.get("optype"));
        Screens.await("joined", () -> Screens.texts(Screens.row(list, "张三")).contains("已加入")
                && !Screens.texts(Screens.row(list, "张三")).contains("同意"));
        Screens.tap(Screens.row(list, "王五"), "拒绝");
        Screens.type(Screens.dialog(), "人已招满");
        Screens.tap(Screens.dialog(), "确定");
        Screens.await("the refusal sent", () -> backend.requests().stream().anyMatch(r -> "803".equals(r.fields.get("itype"))
                && "r2".equals(r.fields.get("id")) && "2".equals(r.fields.get("optype")) && "人已招满".equals(r.fields.get("refuseReason"))));
        Screens.await("refused", () -> Screens.texts(Screens.row(list, "王五")).contains("已拒绝"));
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** 存一个本公司的在职联系人 */
    private static EnterpriseContact contact(String mid, String name, long modifyTime) {
        EnterpriseContact c = new EnterpriseContact();
        c.setMid(mid);
        c.setCoId("c1");
        c.setmName(name);
        c.setStatus(1);
        c.setModify_time(modifyTime);
        c.setContact_id(mid + "|c1");
        SytevioApplication.getInstance().getDbUtil().save(c, true);
        return c;
    }

    /** 加入企业：搜企业号（103 coNo），看管理员（106 coId），填说明申请（201 coId, coNo, joinReason） */
    @Test
    public void joinACompany() throws Exception {
        backend.answer("103", "{\"ret\":\"0\",\"list\":[{\"coId\":\"c9\",\"coNo\":\"888\",\"coName\":\"远方建设\"}]}");
        backend.answer("106", "{\"ret\":\"0\",\"object\":{\"mName\":\"王管理\"}}");
        backend.answer("201", "{\"ret\":\"0\",\"object\":{\"coId\":\"c9\",\"coName\":\"远方建设\"}}");
        Activity screen = Screens.start(intent(CoAddActivity.class, null, null));
        Screens.tap(root(screen), "请输入" + screen.getString(R.string.co_co_wq_str));
        screen = Screens.next(screen);
        Screens.type(screen, R.id.et_shared_search, "888");
        ((EditText) Screens.view(screen, R.id.et_shared_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("888", Screens.sent(backend, "103").get("coNo"));
        screen = Screens.next(screen);
        assertTrue(screen instanceof AdminDetailActivity);
        assertEquals("c9", Screens.sent(backend, "106").get("coId"));
        Activity admin = screen;
        Screens.await("the company and its admin", () -> Screens.texts(root(admin)).contains("远方建设")
                && Screens.texts(root(admin)).contains("王管理"));
        Screens.tap(root(admin), "申请加入");
        Screens.type(Screens.dialog(), "我是员工");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "201");
        assertEquals("c9", sent.get("coId"));
        assertEquals("888", sent.get("coNo"));
        assertEquals("我是员工", sent.get("joinReason"));
        Screens.await("the company kept as applied", () -> ContactUtil.getCoInfoByCoId("c9") != null
                && "2".equals(ContactUtil.getCoInfoByCoId("c9").getStatus()));
    }

    /** 劳务公司：按项目列出（3754 pjId），点一家即带回 LaborData */
    @Test
    public void pickALabourCompany() throws Exception {
        backend.answer("3754", "{\"ret\":\"0\",\"list\":[{\"cId\":\"l1\",\"name\":\"甲劳务\"},{\"cId\":\"l2\",\"name\":\"乙劳务\"}]}");
        Activity screen = Screens.start(intent(LaborListActivity.class, null, null).putExtra("pjId", "p1"));
        Screens.await("the labour companies", () -> Screens.texts(root(screen)).contains("甲劳务") && Screens.texts(root(screen)).contains("乙劳务"));
        assertEquals("p1", Screens.sent(backend, "3754").get("pjId"));
        Screens.tap(root(screen), "甲劳务");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LaborData picked = (LaborData) shadowOf(screen).getResultIntent().getSerializableExtra("LaborData");
        assertEquals("甲劳务", picked.getName());
        assertTrue(screen.isFinishing());
    }

    /** 我的关注：列出关注的人（512），取消关注（511 memberId, status=2）后该行消失 */
    @Test
    public void unfollowSomeone() throws Exception {
        contact("m2", "李四", 1L);
        contact("m3", "王五", 1L);
        backend.answer("512", "{\"ret\":\"0\",\"list\":[{\"attentId\":1,\"attentMid\":\"m3\"},{\"attentId\":2,\"attentMid\":\"m2\"}]}");
        Activity screen = Screens.start(intent(AttentionActivity.class, null, "c1"));
        ListView list = first(root(screen), ListView.class);
        Screens.await("the followed people", () -> Screens.texts(list).contains("李四") && Screens.texts(list).contains("王五"));
        Screens.tap(Screens.row(list, "李四"), "取消关注");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "511");
        assertEquals("m2", sent.get("memberId"));
        assertEquals("2", sent.get("status"));
        Screens.await("the row gone", () -> !Screens.texts(list).contains("李四") && Screens.texts(list).contains("王五"));
    }

    /** 扫码加入部门：申请（3741 mid, departmentId, joinReason），成功后关闭 */
    @Test
    public void joinAUnitByQr() throws Exception {
        DepartmentData dep = new DepartmentData();
        dep.setDepartmentId("d1");
        dep.setDepartmentName("一部");
        Activity screen = Screens.start(intent(JoinGroupActivity.class, null, null).putExtra("basedata", dep)
                .putExtra("type", com.sytevio.wq.data.enums.WqClientQrType.DP_JOIN.value()).putExtra("msg", "扫码加入"));
        Screens.type(screen, R.id.etInput, "新来的");
        Screens.tap(root(screen), "提交");
        Map<String, String> sent = Screens.sent(backend, "3741");
        assertEquals("m1", sent.get("mid"));
        assertEquals("d1", sent.get("departmentId"));
        assertEquals("新来的", sent.get("joinReason"));
        Screens.await("closed", screen::isFinishing);
    }

    /**
     * 邀请同事（通讯录页“+”）：微信、QQ 邀请经分享面板发出公司名；面对面邀请显示公司；直接邀请按邮箱发出 804 inList，成功后关闭
     */
    @Test
    @Config(shadows = Screens.RealTabActivity.class)
    public void inviteColleagues() throws Exception {
        CompanyInfoData co = ContactApplicationLogic.getInstance().getCos().get(0);
        co.setStatus("1");
        co.setCoName("远方建设");
        SytevioApplication.getInstance().getDbUtil().save(co, true);
        SytevioApplication.getInstance().getLoginUser().setCoName("远方建设");
        com.sytevio.wq.data.WPfMid.getInstance().put("key_usertype", 0);
        Activity tab = contactsTab();
        Screens.tapIcon(root(tab), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "邀请同事");
        Activity invite = Screens.next(tab);
        for (String way : new String[]{"微信邀请", "QQ邀请"}) {
            Screens.tap(root(invite), way);
            Intent share = shadowOf(invite).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("远方建设"));
        }
        Screens.tap(root(invite), "面对面邀请");
        Screens.awaitText(Screens.next(invite), "加入\"远方建设\"，成为公司一员");
        Screens.tap(root(invite), "直接邀请");
        Activity direct = Screens.next(invite);
        Screens.type(direct, R.id.et_phonemail, "a@b.com");
        Screens.tap(Screens.view(direct, R.id.bt_invite_direct), "邀请");
        assertEquals("a@b.com", Screens.sent(backend, "804").get("inList"));
        Screens.await("closed", direct::isFinishing);
    }

    /** 底部第二个标签：通讯录页 */
    private static Activity contactsTab() {
        BottomMenuActivity menu = (BottomMenuActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), BottomMenuActivity.class));
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(menu.getTabHost()).getSpecByTag("1"));
        return Screens.start(tab.getContentAsIntent());
    }

    /** 同步联系人：只要本地最新一条之后的（357 modifyTime），收到的按 mid|coId 存 */
    @Test
    public void syncContactAsksForNewerAndStoresByKey() throws Exception {
        CommonXUtil.markCoDownloadContact();
        contact("m2", "李四", 5L);
        contact("m3", "王五", 9L);
        backend.answer("357", "{\"ret\":\"0\",\"list\":[{\"mid\":\"m4\",\"coId\":\"c1\",\"mName\":\"赵六\",\"status\":1,\"modify_time\":12}]}");
        ContactUtil.syncContact("c1");
        Map<String, String> sent = Screens.sent(backend, "357");
        assertEquals("9", sent.get("modifyTime"));
        assertEquals("c1", sent.get("mCoId"));
        Screens.await("the new contact stored", () -> ContactUtil.getContactByMid("m4", "c1") != null);
        assertEquals("赵六", ContactUtil.getContactByMid("m4", "c1").getmName());
    }

    /** 还没下载全部通讯录时不同步 */
    @Test
    public void syncContactWaitsForTheFullDownload() throws Exception {
        ContactUtil.syncContact("c1");
        Screens.await("a round", () -> true);
        assertFalse(backend.requests().stream().anyMatch(r -> "357".equals(r.fields.get("itype"))));
    }

    private static void department(String id, String name, String parentId) {
        DepartmentData dep = new DepartmentData();
        dep.setDepartmentId(id);
        dep.setDepartmentName(name);
        dep.setParentId(parentId);
        dep.setCoId("c1");
        dep.setStatus(1);
        SytevioApplication.getInstance().getDbUtil().save(dep, true);
    }

    /** 通讯录页（底部第二个标签）：本公司的部门树，点公司展开一级部门，点部门展开子部门和部门里的同事 */
    @Test
    @Config(qualifiers = "h2000dp", shadows = Screens.RealTabActivity.class)
    public void contactsTabShowsTheDepartmentTree() throws Exception {
        department("d1", "工程部", "0");
        department("d2", "一组", "d1");
        EnterpriseContact colleague = contact("m2", "李四", 1L);
        colleague.setDepartment_id("d1");
        SytevioApplication.getInstance().getDbUtil().save(colleague, true);
        ContactApplicationLogic.getInstance().getCos().get(0).setCoName("本公司");
        Activity screen = contactsTab();
        ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(screen, R.id.lvDepartment)).getRefreshableView();
        Screens.tap(list, "本公司（0）");
        Screens.await("the department", () -> Screens.texts(list).contains("工程部"));
        assertFalse(Screens.texts(list).contains("一组"));
        Screens.tap(list, "工程部（1）");
        Screens.await("the sub-department and the colleague", () -> Screens.texts(list).contains("一组") && Screens.texts(list).contains("李四"));
        assertEquals("", Screens.blankLines(list, "工程部（1）"));
        assertEquals("", Screens.blankLines(list, "李四"));
    }

    /** 重置本地数据后重新下载通讯录：356 公司，801 按公司取联系人并存下，完成后记为已下载 */
    @Test
    public void redownloadAllContacts() throws Exception {
        backend.answer("363", "{\"ret\":\"0\",\"list\":[]}");
        backend.answer("356", "{\"ret\":\"0\",\"list\":[{\"coId\":\"c1\",\"coName\":\"本公司\",\"status\":\"1\"}]}");
        backend.answer("801", "{\"ret\":\"0\",\"total\":\"1500\",\"list\":[{\"mid\":\"m5\",\"coId\":\"c1\",\"mName\":\"钱七\",\"status\":1,\"contact_id\":\"m5|c1\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.tap(root(screen), "重置本地数据");
        Screens.tap(Screens.dialog(), "重置本地数据");
        Screens.await("the download done", CommonXUtil::isCoDownloadContact);
        assertEquals("c1", Screens.sent(backend, "801").get("mCoId"));
        assertTrue(backend.requests().stream().anyMatch(r -> "801".equals(r.fields.get("itype")) && "2".equals(r.fields.get("page"))));
        assertEquals("钱七", ContactUtil.getContactByMid("m5", "c1").getmName());
    }

    /** 部门（管理员）：部门行的“更多”里添加子部门，名称由改名页带回，“+”选三个成员（格子里没有勾选框，格子高度正合各格），提交 366（departmentName, parentId, mCoId）后关闭 */
    @Test
    public void addADepartment() throws Exception {
        department("d1", "工程部", "0");
        department("d2", "质检部", "0");
        Activity groups = Screens.start(intent(GroupActivityNew.class, null, "c1"));
        ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(groups, R.id.lvDepartment)).getRefreshableView();
        Screens.await("the departments", () -> Screens.texts(list).contains("工程部") && Screens.texts(list).contains("质检部"));
        Screens.tapIcon(Screens.row(list, "工程部"), R.id.ivArrow);
        Screens.tap(Screens.dialog(), "添加子部门");
        Activity screen = Screens.next(groups);
        Screens.tap(root(screen), "部门名称");
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sytevio.wq.modules.ModifySingleActivity", rename.getComponent().getClassName());
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("name", "二部"));
        contact("m2", "李四", 1L);
        contact("m3", "王五", 1L);
        contact("m4", "赵六", 1L);
        AdapterView<?> grid = Screens.view(screen, R.id.sc_depart);
        Screens.await("the + image", () -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivMemIcon)).getDrawable() != null);
        Screens.tapIcon(grid, 0);
        Activity pick = Screens.next(screen);
        Activity people = Screens.next(pick);
        for (String name : new String[]{"李四", "王五", "赵六"}) {
            Screens.tap(root(people), name);
        }
        Screens.tap(root(people), "确定");
        shadowOf(pick).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        shadowOf(screen).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Screens.await("the members, + and -", () -> grid.getChildCount() == 5 && Screens.texts(grid).contains("赵六"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertFalse("a tick box under cell " + i, grid.getChildAt(i).findViewById(R.id.ivChoose).isShown());
        }
        assertEquals("the grid ends where its last cell does", grid.getChildAt(4).getBottom(), grid.getHeight());
        Screens.tap(root(screen), "确定");
        Map<String, String> sent = Screens.sent(backend, "366");
        assertEquals("二部", sent.get("departmentName"));
        assertEquals("d1", sent.get("parentId"));
        assertEquals("c1", sent.get("mCoId"));
        Screens.await("closed", screen::isFinishing);
    }

    /** 同事详情：超级管理员把员工移出公司（382 mids, mCoId），本地删掉该人并关闭 */
    @Test
    public void removeAColleagueFromTheCompany() throws Exception {
        EnterpriseContact me = contact("m1", "我", 1L);
        me.setRole_id(RoleStatusEnum.SUPER_ADMIN.value());
        SytevioApplication.getInstance().getDbUtil().save(me, true);
        EnterpriseContact other = contact("m2", "李四", 1L);
        other.setRole_id(RoleStatusEnum.EMPLOYEE.value());
        SytevioApplication.getInstance().getDbUtil().save(other, true);
        backend.answer("831", "{\"ret\":\"0\",\"object\":{}}");
        Activity screen = Screens.start(intent(ContactDetailActivity.class, null, "c1").putExtra("contact", other));
        Screens.await("the detail", () -> Screens.texts(root(screen)).contains("李四"));
        Screens.tapIcon(root(screen), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "移出公司");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "382");
        assertEquals("m2", sent.get("mids"));
        assertEquals("c1", sent.get("mCoId"));
        Screens.await("closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(SytevioApplication.getInstance().getDbUtil().findById("m2|c1", EnterpriseContact.class));
    }

    /** 同事详情：服务端的更多资料成功但不带 object（831），页面照样显示这位同事，不崩溃 */
    @Test
    public void aColleagueWhoseMoreInfoIsEmpty() throws Exception {
        EnterpriseContact other = contact("m2", "李四", 1L);
        backend.answer("831", "{\"ret\":\"0\"}");
        Activity screen = Screens.start(intent(ContactDetailActivity.class, null, "c1").putExtra("contact", other));
        assertEquals("m2", Screens.sent(backend, "831").get("memberId"));
        Screens.answersLand();
        assertTrue(Screens.texts(root(screen)).contains("李四"));
        assertFalse(screen.isFinishing());
    }

    /**
     * 项目通讯录（项目模式）：加入的项目多于三个时第四行是“更多项目”，点它列出有权限的项目（3050 authType=3），
     * 点一个进入其项目通讯录，列出本地存的项目成员
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void browseAProjectsContacts() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p0");
        for (int i = 0; i < 4; i++) {
            WorkerProject joined = new WorkerProject();
            joined.setPjId("p" + i);
            joined.setTitle("项目" + i);
            joined.setPjSaveType(1);
            SytevioApplication.getInstance().getDbUtil().save(joined, true);
        }
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号楼项目\"},{\"pjId\":\"p2\",\"title\":\"二号楼项目\"}]}");
        EnterpriseContact member = contact("m7", "周八", 1L);
        member.setPjId("p1");
        member.setProjectMemberType(ProjectRoleTypeEnum.MANAGER.value());
        member.setContact_id("m7@p1");
        SytevioApplication.getInstance().getDbUtil().save(member, true);
        Activity projects = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectMemberActivity.class));
        Screens.tap(root(projects), "更多项目");
        Activity screen = Screens.next(projects);
        assertTrue(screen instanceof MoreProjectActivity);
        android.support.v7.widget.RecyclerView list = first(root(screen), android.support.v7.widget.RecyclerView.class);
        Screens.await("the projects", () -> Screens.texts(list).contains("一号楼项目") && Screens.texts(list).contains("二号楼项目"));
        assertEquals("3", Screens.sent(backend, "3050").get("authType"));
        Screens.tap(list, "一号楼项目");
        screen = Screens.next(screen);
        assertTrue(screen instanceof ProjectMemberActivity);
        View members = root(screen);
        Screens.await("the member", () -> Screens.texts(members).contains("周八"));
    }

    /** 添加成员时已选的人不能去掉（已选 m23 王五）：点同事李四（m2）把他勾上 */
    @Test
    public void pickAColleagueBesideOneWhoCannotBeDropped() throws Exception {
        CommonXUtil.markCoDownloadContact();
        contact("m2", "李四", 1L);
        contact("m23", "王五", 2L);
        ContactIntentData chosen = new ContactIntentData();
        chosen.setCanDelete(false);
        chosen.addContact("m23");
        ContactApplicationLogic.getInstance().setmAtData(chosen);
        try {
            Activity screen = Screens.start(intent(ContactActivity.class, "同事", "c1").putExtra("basedata", chosen));
            ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(screen, R.id.lv_contact)).getRefreshableView();
            Screens.await("the colleagues", () -> Screens.texts(list).contains("李四") && Screens.texts(list).contains("王五"));
            Screens.tap(list, "李四");
            assertTrue(ContactApplicationLogic.getInstance().getmAtData().contains("m2"));
        } finally {
            ContactApplicationLogic.getInstance().setmAtData(null);
        }
    }

    /** 选人时已选的人不能去掉（已选 m2 李四）：组织详情里点李四他仍选着，点王五把他选上 */
    @Test
    public void aDepartmentsMembersWhenTheChosenCannotBeDropped() throws Exception {
        contact("m2", "李四", 1L);
        contact("m3", "王五", 1L);
        backend.answer(String.valueOf(ContactRequestType.DEPARTMENT_DETAILS.order()), "{\"ret\":\"0\",\"object\":{\"departmentId\":\"d1\","
                + "\"departmentName\":\"工程部\",\"employeeList\":[{\"mid\":\"m2\",\"coId\":\"c1\"},{\"mid\":\"m3\",\"coId\":\"c1\"}]}}");
        department("d1", "工程部", "0");
        ContactIntentData chosen = new ContactIntentData();
        chosen.setCanDelete(false);
        chosen.addContact("m2");
        ContactApplicationLogic.getInstance().setmAtData(chosen);
        try {
            DepartmentData dep = SytevioApplication.getInstance().getDbUtil().findById("d1", DepartmentData.class);
            Activity screen = Screens.start(intent(GroupDeatailActivity.class, null, "c1").putExtra("type", 1).putExtra("object", dep.toString()));
            Screens.await("the members", () -> Screens.texts(root(screen)).contains("李四") && Screens.texts(root(screen)).contains("王五"));
            Screens.tap(root(screen), "李四");
            Screens.tap(root(screen), "王五");
            assertTrue(ContactApplicationLogic.getInstance().getmAtData().contains("m2"));
            assertTrue(ContactApplicationLogic.getInstance().getmAtData().contains("m3"));
        } finally {
            ContactApplicationLogic.getInstance().setmAtData(null);
        }
    }

    /** 同事通讯录：列出本公司的人，点一个打开其详细资料 */
    @Test
    public void browseCompanyContacts() throws Exception {
        CommonXUtil.markCoDownloadContact();
        contact("m2", "李四", 1L);
        contact("m3", "王五", 2L);
        backend.answer("831", "{\"ret\":\"0\",\"object\":{\"telephone\":\"13900000000\"}}");
        Activity screen = Screens.start(intent(ContactActivity.class, "同事", "c1"));
        ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(screen, R.id.lv_contact)).getRefreshableView();
        Screens.await("the colleagues", () -> Screens.texts(list).contains("李四") && Screens.texts(list).contains("王五"));
        View count = Screens.row(list, "2位同事");
        assertEquals("the band above the count line", 0, list.getChildAt(list.indexOfChild(count) - 1).getHeight());
        Screens.tap(list, "李四");
        screen = Screens.next(screen);
        assertTrue(screen instanceof ContactDetailActivity);
        assertEquals("m2", ((EnterpriseContact) screen.getIntent().getSerializableExtra("contact")).getMid());
        View detail = root(screen);
        Screens.await("the phone", () -> Screens.texts(detail).contains("13900000000"));
    }

    /** A reload after the workers' sync builds the crew tree anew (DbLoadTask), all crews closed: let it end first. */
    private static void crewTreeReloaded() throws InterruptedException {
        Screens.answersLand();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Screens.await("the reload", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** 一份待审核（status 1）的加入班组申请 */
    private static JoinMoreData crewJoin(String id, String name) {
        JoinMoreData join = new JoinMoreData();
        join.setId(id);
        join.setItype(ContactPushEnum.JOIN_GROUP.order());
        join.setmName(name);
        join.setStatus(1);
        return join;
    }

    /** 审核加入班组：看申请（3761 joinId），同意（3751 joinId, status=2）后关闭 */
    @Test
    public void approveAJoinToACrew() throws Exception {
        Activity screen = Screens.start(intent(JoinMoreCheckActivity.class, null, "c1").putExtra("basedata", crewJoin("j1", "孙九")));
        assertEquals("j1", Screens.sent(backend, "3761").get("joinId"));
        ListView list = Screens.view(screen, R.id.lv_contact_new);
        Screens.await("the request", () -> Screens.texts(list).contains("孙九"));
        Screens.tap(list, "同意");
        Map<String, String> sent = Screens.sent(backend, "3751");
        assertEquals("j1", sent.get("joinId"));
        assertEquals("2", sent.get("status"));
        Screens.await("closed", screen::isFinishing);
    }

    /** 审核加入班组：待审核（status 1）的申请可设为班组长，同意时发出 isGrouperManager=1 */
    @Test
    public void approveAJoinToACrewAsItsLeader() throws Exception {
        Activity screen = Screens.start(intent(JoinMoreCheckActivity.class, null, "c1").putExtra("basedata", crewJoin("j2", "周十")));
        ListView list = Screens.view(screen, R.id.lv_contact_new);
        Screens.await("the request", () -> Screens.texts(list).contains("周十"));
        Screens.tap(list, "设为班组长");
        Screens.tap(list, "同意");
        Map<String, String> sent = Screens.sent(backend, "3751");
        assertEquals("j2", sent.get("joinId"));
        assertEquals("1", sent.get("isGrouperManager"));
    }

    /** 字体调成特大后，同事通讯录和搜索照常列出同事 */
    @Test
    public void contactListsAfterTheLargestFont() throws Exception {
        CommonXUtil.markCoDownloadContact();
        contact("m2", "李四", 1L);
        contact("m3", "王五", 2L);
        try {
            Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
            Screens.tap(root(settings), "字体大小");
            Screens.tap(Screens.dialog(), "特大");
            Activity screen = Screens.start(intent(ContactActivity.class, "同事", "c1"));
            ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(screen, R.id.lv_contact)).getRefreshableView();
            Screens.await("the colleagues", () -> Screens.texts(list).contains("李四") && Screens.texts(list).contains("王五"));
            Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioSearchActivity.class)
                    .putExtra("search_type", SearchEnum.S_CONTACT.value()));
            Screens.type(search, R.id.et_shared_search, "李四");
            Screens.await("the colleague found", () -> Screens.texts(root(search)).contains("李四"));
        } finally {
            SytevioApplication.setProSize(1);
        }
    }

    /** 项目分组：项目管理员在“项目部组织”下添加子部门，填名称保存，发出 3016（pjId、projectManType、projectOrganize） */
    @Test
    public void addAProjectGroup() throws Exception {
        EnterpriseContact me = contact("m1", "我", 1L);
        me.setPjId("p1");
        me.setProjectMemberType(ProjectRoleTypeEnum.MANAGER.value());
        me.setContact_id("m1@p1");
        SytevioApplication.getInstance().getDbUtil().save(me, true);
        Activity screen = Screens.start(intent(ProjectGroupActivityNew.class, null, "p1"));
        ListView list = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(screen, R.id.lvDepartment)).getRefreshableView();
        Screens.await("the groups", () -> Screens.texts(list).contains("项目部组织") && Screens.texts(list).contains("参建各方"));
        Screens.tapIcon(Screens.row(list, "项目部组织"), R.id.ivArrow);
        Screens.tap(Screens.dialog(), "添加子部门");
        Activity add = Screens.next(screen);
        Screens.tap(root(add), "部门名称");
        Screens.type(Screens.dialog(), "钢筋班");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(root(add), "保存");
        Map<String, String> sent = Screens.sent(backend, "3016");
        assertEquals("p1", sent.get("pjId"));
        assertEquals("2", sent.get("projectManType"));
        assertEquals("钢筋班", sent.get("projectOrganize"));
        Screens.await("closed", add::isFinishing);
    }

    /** 项目分组（PmOragnizationActivity）：编辑者看到两个分组的行，点“项目部组织”的添加箭头打开 PmDepAddAcitvity */
    @Test
    public void anEditorAddsToTheProjectOrganization() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.PM_MAN_DEP_LIST.order()), "{\"ret\":\"0\",\"object\":{"
                + "\"orgList\":[{\"organizeId\":\"o1\",\"pjId\":\"p1\",\"name\":\"钢筋班\"}],"
                + "\"teamOrgList\":[{\"organizeId\":\"o2\",\"pjId\":\"p1\",\"name\":\"监理单位\"}]}}");
        Activity screen = Screens.start(intent(PmOragnizationActivity.class, null, "p1").putExtra("canEdit", true));
        Screens.await("both groups", () -> Screens.texts(Screens.view(screen, R.id.mRecyclerView1)).contains("钢筋班")
                && Screens.texts(Screens.view(screen, R.id.mRecyclerView2)).contains("监理单位"));
        Screens.tapIcon(Screens.<View>view(screen, R.id.rlBase1), R.id.ivArrowRight1);
        assertTrue(Screens.next(screen) instanceof PmDepAddAcitvity);
    }

    /** 工人：班组树里展开班组，点工人看详情（WORKER_WORKER_DETAILS wkId） */
    @Test
    public void aWorkerOfACrew() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.WORKER_GROUP_SYNC.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"gId\":\"g1\",\"pjId\":\"p1\",\"coId\":\"c1\",\"name\":\"钢筋班\"},{\"gId\":\"g2\",\"pjId\":\"p1\",\"coId\":\"c1\",\"name\":\"木工班\"}]}");
        // the crews as an earlier sync left them: the screen shows them when the workers' sync (event 41) reloads it,
        // whichever answer comes first
        for (String[] crew : new String[][]{{"g1", "钢筋班"}, {"g2", "木工班"}}) {
            WorkerGroup group = new WorkerGroup();
            group.setgId(crew[0]);
            group.setPjId("p1");
            group.setName(crew[1]);
            SytevioApplication.getInstance().getDbUtil().save(group, true);
        }
        WorkerData worker = new WorkerData();
        worker.setWkId("w1");
        worker.setWk_id("w1|p1");
        worker.setPjId("p1");
        worker.setgId("g1");
        worker.setName("赵铁柱");
        worker.setmName("赵铁柱");
        SytevioApplication.getInstance().getDbUtil().save(worker, true);
        backend.answer(String.valueOf(ContactRequestType.WORKER_WORKER_DETAILS.order()),
                "{\"ret\":\"0\",\"object\":{\"wkId\":\"w1\",\"pjId\":\"p1\",\"mName\":\"赵铁柱\",\"mobile\":\"13900001111\"}}");
        Activity screen = Screens.start(intent(WorkerWorkerActivity.class, null, "p1"));
        Screens.await("the crews", () -> Screens.texts(root(screen)).contains("钢筋班") && Screens.texts(root(screen)).contains("木工班"));
        crewTreeReloaded();
        Screens.tap(root(screen), "钢筋班");
        Screens.tap(root(screen), "赵铁柱");
        Activity detail = Screens.next(Screens.next(screen));
        assertTrue(detail instanceof WorkerDetailActivity);
        assertEquals("w1", Screens.sent(backend, String.valueOf(ContactRequestType.WORKER_WORKER_DETAILS.order())).get("wkId"));
        Screens.await("the phone", () -> Screens.texts(root(detail)).contains("13900001111"));
        ImageView head = Screens.view(detail, R.id.ivAvatar);
        Screens.await("the head", () -> head.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the head is " + head.getWidth() + "x" + head.getHeight() + " px", head.getWidth() > 0 && head.getHeight() > 0);
    }

    /** 选工人：班组里勾上两个工人，再取消一个，确定后只带回留下的那个（getParamWorkerIdStr 给通知的 wkmids） */
    @Test
    public void pickWorkersAndUntickOne() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.WORKER_GROUP_SYNC.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"gId\":\"g1\",\"pjId\":\"p1\",\"coId\":\"c1\",\"name\":\"钢筋班\"}]}");
        WorkerGroup group = new WorkerGroup();
        group.setgId("g1");
        group.setPjId("p1");
        group.setName("钢筋班");
        SytevioApplication.getInstance().getDbUtil().save(group, true);
        for (String[] man : new String[][]{{"w1", "m5", "赵铁柱"}, {"w2", "m6", "钱二"}}) {
            WorkerData worker = new WorkerData();
            worker.setWkId(man[0]);
            worker.setWk_id(man[0] + "|p1");
            worker.setMid(man[1]);
            worker.setPjId("p1");
            worker.setgId("g1");
            worker.setName(man[2]);
            worker.setmName(man[2]);
            SytevioApplication.getInstance().getDbUtil().save(worker, true);
        }
        ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        try {
            Activity screen = Screens.start(intent(WorkerWorkerActivity.class, "选择工人", "p1"));
            Screens.await("the crew", () -> Screens.texts(root(screen)).contains("钢筋班"));
            crewTreeReloaded();
            Screens.tap(root(screen), "钢筋班");
            Screens.tap(root(screen), "赵铁柱");
            Screens.tap(root(screen), "钱二");
            Screens.tap(root(screen), "赵铁柱");
            Screens.tap(root(screen), "确定(1)");
            Screens.await("closed", screen::isFinishing);
            assertEquals("m6", ContactApplicationLogic.getInstance().getmAtData().getParamWorkerIdStr());
        } finally {
            ContactApplicationLogic.getInstance().setmAtData(null);
        }
    }

    /** 工人详情：服务器没有更新的资料时（3011 回答空），仍显示本地存的工人 */
    @Test
    public void aWorkerShownWhenTheServerHasNothingNewer() throws Exception {
        WorkerData worker = new WorkerData();
        worker.setWkId("w1");
        worker.setWk_id("w1|p1");
        worker.setPjId("p1");
        worker.setName("赵铁柱");
        worker.setMobile("13900001111");
        SytevioApplication.getInstance().getDbUtil().save(worker, true);
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerCommonDetailActivity.class)
                .putExtra("KEY_BASE_DATA", worker));
        Activity detail = Screens.next(screen);
        Screens.sent(backend, String.valueOf(ContactRequestType.WORKER_WORKER_DETAILS.order()));
        Screens.answersLand();
        Screens.await("the worker", () -> Screens.texts(root(detail)).contains("赵铁柱")
                && Screens.texts(root(detail)).contains("13900001111"));
    }

    /** 新的工人：列出加入申请（WORKER_JOIN_LIST），点待审核的一条，通过（WORKER_JOIN_CHECK joinId, status=2） */
    @Test
    public void approveANewWorker() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.WORKER_JOIN_LIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"joinId\":\"j1\",\"name\":\"孙九\",\"pjTitle\":\"一号楼\",\"status\":1,\"coId\":\"c1\"},"
                + "{\"joinId\":\"j2\",\"name\":\"周十\",\"pjTitle\":\"一号楼\",\"status\":2,\"coId\":\"c1\"}]}");
        Activity screen = Screens.start(intent(WorkerJoinActivity.class, null, "c1"));
        Screens.await("the requests", () -> Screens.texts(root(screen)).contains("孙九") && Screens.texts(root(screen)).contains("周十"));
        Screens.tap(root(screen), "孙九");
        Activity detail = Screens.next(screen);
        Screens.tap(root(detail), "通过");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.WORKER_JOIN_CHECK.order()));
        assertEquals("j1", sent.get("joinId"));
        assertEquals("2", sent.get("status"));
    }

    /** 新的工人：通过时服务端出错（WORKER_JOIN_CHECK 回答失败），详情页不关，仍显示通过、拒绝 */
    @Test
    public void aNewWorkerNotApprovedWhenTheServerFails() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.WORKER_JOIN_LIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"joinId\":\"j1\",\"name\":\"孙九\",\"pjTitle\":\"一号楼\",\"status\":1,\"coId\":\"c1\"},"
                + "{\"joinId\":\"j2\",\"name\":\"周十\",\"pjTitle\":\"一号楼\",\"status\":1,\"coId\":\"c1\"}]}");
        backend.answer(String.valueOf(ContactRequestType.WORKER_JOIN_CHECK.order()), "{\"ret\":\"-1\",\"msg\":\"服务器忙\"}");
        Activity screen = Screens.start(intent(WorkerJoinActivity.class, null, "c1"));
        Screens.await("the requests", () -> Screens.texts(root(screen)).contains("孙九") && Screens.texts(root(screen)).contains("周十"));
        Screens.tap(root(screen), "孙九");
        Activity detail = Screens.next(screen);
        Screens.tap(root(detail), "通过");
        assertEquals("j1", Screens.sent(backend, String.valueOf(ContactRequestType.WORKER_JOIN_CHECK.order())).get("joinId"));
        Screens.answersLand();
        assertFalse(detail.isFinishing());
        assertTrue(Screens.texts(root(detail)).contains("通过"));
    }

    /** 添加朋友：按手机号到服务端找（FRIEND_SEARCH），点一个看资料（FRIEND_DETAILS fmid），加为好友（FRIEND_APPLY_FOR fmid, content） */
    @Test
    public void findAndAddAFriend() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.FRIEND_SEARCH.order()),
                "{\"ret\":\"0\",\"list\":[{\"fmid\":\"m8\",\"mName\":\"钱八\"},{\"fmid\":\"m9\",\"mName\":\"钱九\"}]}");
        backend.answer(String.valueOf(ContactRequestType.FRIEND_DETAILS.order()),
                "{\"ret\":\"0\",\"object\":{\"fmid\":\"m8\",\"mName\":\"钱八\",\"mSign\":\"搞钢筋的\"}}");
        Activity screen = Screens.start(intent(MemberAddActivity.class, null, null));
        Screens.tap(root(screen), screen.getString(R.string.co_wq_str) + "/手机号码/邮箱");
        Activity search = Screens.next(screen);
        Screens.type(search, R.id.et_shared_search, "13911112222");
        ((EditText) Screens.view(search, R.id.et_shared_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("13911112222", Screens.sent(backend, String.valueOf(ContactRequestType.FRIEND_SEARCH.order())).get("keyword"));
        Screens.tap(root(search), "钱八");
        Activity detail = Screens.next(search);
        assertEquals("m8", Screens.sent(backend, String.valueOf(ContactRequestType.FRIEND_DETAILS.order())).get("fmid"));
        Screens.await("the signature", () -> Screens.texts(root(detail)).contains("搞钢筋的"));
        Screens.tap(root(detail), "加为好友");
        Screens.type(Screens.dialog(), "我是李工");
        Screens.tap(Screens.dialog(), "发送");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.FRIEND_APPLY_FOR.order()));
        assertEquals("m8", sent.get("fmid"));
        assertEquals("我是李工", sent.get("content"));
    }

    /** 添加朋友 → 手机通讯录：服务端说发来过好友申请的人（SYSC_LOCAL_CONTACT_INFO fStatus 4）行上点接受，通过其申请（FRIEND_CHECK_APPLY_FOR fmid） */
    @Test
    public void acceptAFriendFromThePhoneBook() throws Exception {
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Screens.QueryProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.newRow().add("_id", 1).add("display_name", "钱八").add("data1", "139 1111 2222").add("sort_key", "qian ba");
                rows.newRow().add("_id", 2).add("display_name", "钱九").add("data1", "139-1111-3333").add("sort_key", "qian jiu");
                return rows;
            }
        });
        backend.answer(String.valueOf(ContactRequestType.SYSC_LOCAL_CONTACT_INFO.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"mobile\":\"13911112222\",\"mobileMid\":\"m8\",\"name\":\"钱八\",\"fStatus\":4},"
                + "{\"mobile\":\"13911113333\",\"mobileMid\":\"m9\",\"name\":\"钱九\",\"fStatus\":2}]}");
        CompletableFuture<Void> late = backend.hold(String.valueOf(ContactRequestType.SYSC_LOCAL_CONTACT_INFO.order()));
        Activity screen = Screens.start(intent(MemberAddActivity.class, null, null));
        Screens.tap(root(screen), "手机通讯录");
        Activity book = Screens.next(screen);
        Screens.await("the phone book's rows", () -> Screens.texts(root(book)).contains("钱九"));
        late.complete(null);
        Screens.await("the phone book", () -> Screens.texts(root(book)).contains("接受") && Screens.texts(root(book)).contains("添加"));
        Screens.tap(root(book), "接受");
        assertEquals("m8", Screens.sent(backend, String.valueOf(ContactRequestType.FRIEND_CHECK_APPLY_FOR.order())).get("fmid"));
    }

    /**
     * 施工单位的通讯录页：部门行的详情图标打开组织详情，列出部门的成员（DEPARTMENT_DETAILS）；有权限时“添加组织”，
     * 填名称提交（ADD_DEPARTMENT departmentName, parentId）
     */
    @Test
    @Config(shadows = Screens.RealTabActivity.class)
    public void aUnitsMembersAndANewUnitUnderIt() throws Exception {
        contact("m2", "李四", 1L);
        contact("m3", "王五", 1L);
        backend.answer(String.valueOf(ContactRequestType.DEPARTMENT_DETAILS.order()), "{\"ret\":\"0\",\"object\":{\"departmentId\":\"d1\","
                + "\"departmentName\":\"工程部\",\"employeeList\":[{\"mid\":\"m2\",\"coId\":\"c1\"},{\"mid\":\"m3\",\"coId\":\"c1\"}]}}");
        backend.answer(String.valueOf(ContactRequestType.IS_CAN_OP.order()), "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        department("d1", "工程部", "0");
        ContactApplicationLogic.getInstance().getCos().get(0).setCoName("本公司");
        ContactApplicationLogic.setIsConstruction(com.sytevio.wq.data.LoginUserData.CoType.isConstruction.value());
        Activity screen;
        try {
            Activity tab = contactsTab();
            ListView tree = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(tab, R.id.lvDepartment)).getRefreshableView();
            Screens.tap(tree, "本公司（2）");
            Screens.await("the department", () -> Screens.texts(tree).contains("工程部"));
            Screens.tapIcon(Screens.row(tree, "工程部"), R.id.ivCommon);
            screen = Screens.next(tab);
        } finally {
            ContactApplicationLogic.setIsConstruction(0);
        }
        assertTrue(screen instanceof GroupDeatailActivity);
        Screens.await("the members", () -> Screens.texts(root(screen)).contains("李四") && Screens.texts(root(screen)).contains("王五"));
        Screens.sent(backend, String.valueOf(ContactRequestType.IS_CAN_OP.order()));
        Screens.tapIcon(root(screen), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "添加组织");
        Activity add = Screens.next(screen);
        Screens.tap(root(add), "组织名称");
        Screens.type(Screens.dialog(), R.id.editText, "二部");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(root(add), "提交");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.ADD_DEPARTMENT.order()));
        assertEquals("二部", sent.get("departmentName"));
        assertEquals("d1", sent.get("parentId"));
    }

    /** 部门（管理员）：显示部门名、成员和下级部门；改名（ModifySingleActivity 带回）发出 MODIFY_DEPARTMENT */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aDepartmentShownAndRenamed() throws Exception {
        department("d1", "工程部", "0");
        department("d2", "一组", "d1");
        for (String[] man : new String[][]{{"m2", "李四"}, {"m3", "王五"}}) {
            EnterpriseContact c = contact(man[0], man[1], 1L);
            c.setDepartment_id("d1");
            SytevioApplication.getInstance().getDbUtil().save(c, true);
        }
        DepartmentData dep = SytevioApplication.getInstance().getDbUtil().findById("d1", DepartmentData.class);
        Activity screen = Screens.start(intent(DepartmentSecondActivity.class, null, "c1").putExtra("basedata", dep));
        Screens.await("name, members and sub-department", () -> Screens.texts(root(screen)).contains("工程部")
                && Screens.texts(root(screen)).contains("李四") && Screens.texts(root(screen)).contains("王五")
                && Screens.texts(root(screen)).contains("一组"));
        Screens.tap(root(screen), "部门名称");
        Intent rename = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.sytevio.wq.modules.ModifySingleActivity", rename.getComponent().getClassName());
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("name", "工程一部"));
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.MODIFY_DEPARTMENT.order()));
        assertEquals("d1", sent.get("departmentId"));
        assertEquals("工程一部", sent.get("departmentName"));
    }

    /**
     * 施工企业通讯录：公司下的项目里班组行的详情图标打开班组详情（WORKERGROUP_DETAILS，班组长和两个工人）；能编辑时右上角 → 编辑，
     * 在名称对话框里改名，提交发出 3747（gId、pjId、cId、name、班组长 wkId、工人 wkIds）
     */
    @Test
    @Config(shadows = Screens.RealTabActivity.class)
    public void editACrew() throws Exception {
        WorkerProject pj = new WorkerProject();
        pj.setPjId("p1");
        pj.setCoId("c1");
        pj.setTitle("一号楼");
        SytevioApplication.getInstance().getDbUtil().save(pj, true);
        for (String[] crew : new String[][]{{"g1", "钢筋班"}, {"g2", "木工班"}}) {
            WorkerGroup group = new WorkerGroup();
            group.setgId(crew[0]);
            group.setPjId("p1");
            group.setCoId("c1");
            group.setName(crew[1]);
            SytevioApplication.getInstance().getDbUtil().save(group, true);
        }
        backend.answer(String.valueOf(ContactRequestType.WORKERGROUP_DETAILS.order()), "{\"ret\":\"0\",\"object\":{\"gId\":\"g1\","
                + "\"name\":\"钢筋班\",\"cId\":\"l1\",\"workerList\":[{\"wkId\":\"w1\",\"name\":\"赵铁柱\",\"roleId\":2},"
                + "{\"wkId\":\"w2\",\"name\":\"钱二\",\"roleId\":1},{\"wkId\":\"w3\",\"name\":\"孙三\",\"roleId\":1}]}}");
        backend.answer(String.valueOf(ContactRequestType.IS_CAN_OP.order()), "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer(String.valueOf(ContactRequestType.WORKER_PROJECT_LIST.order()), "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"coId\":\"c1\",\"title\":\"一号楼\"}]}");
        backend.answer(String.valueOf(ContactRequestType.WORKER_GROUP_SYNC.order()), "{\"ret\":\"0\",\"list\":[{\"gId\":\"g1\",\"pjId\":\"p1\","
                + "\"coId\":\"c1\",\"name\":\"钢筋班\"},{\"gId\":\"g2\",\"pjId\":\"p1\",\"coId\":\"c1\",\"name\":\"木工班\"}]}");
        ContactApplicationLogic.getInstance().getCos().get(0).setCoName("本公司");
        ContactApplicationLogic.setIsConstruction(com.sytevio.wq.data.LoginUserData.CoType.isConstruction.value());
        Activity screen;
        try {
            Activity tab = contactsTab();
            ListView tree = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(tab, R.id.lvDepartment)).getRefreshableView();
            Screens.tap(tree, "本公司（0）");
            Screens.tap(tree, "一号楼（0）");
            Screens.await("the crews", () -> Screens.texts(tree).contains("钢筋班") && Screens.texts(tree).contains("木工班"));
            Screens.tapIcon(Screens.row(tree, "钢筋班"), R.id.ivCommon);
            screen = Screens.next(tab);
            Screens.await("the crew", () -> Screens.texts(root(screen)).contains("赵铁柱") && Screens.texts(root(screen)).contains("孙三"));
            Screens.sent(backend, String.valueOf(ContactRequestType.IS_CAN_OP.order()));
            Screens.tapIcon(root(screen), R.id.topbanner_button_right);
            Screens.tap(Screens.dialog(), "编辑");
        } finally {
            ContactApplicationLogic.setIsConstruction(0);
        }
        Activity edit = Screens.next(screen);
        assertTrue(edit instanceof GroupAddActivity);
        Screens.tap(root(edit), "组织名称");
        Screens.type(Screens.dialog(), R.id.editText, "钢筋一班");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(root(edit), "提交");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.WORKERGROUP_EIDT.order()));
        assertEquals("钢筋一班", sent.get("name"));
        assertEquals("g1", sent.get("gId"));
        assertEquals("p1", sent.get("pjId"));
        assertEquals("l1", sent.get("cId"));
        assertEquals("w1", sent.get("wkId"));
        assertEquals("w2,w3", sent.get("wkIds"));

        // 消息 → "+" → 发起群聊 → 本公司 → 一号楼 → 钢筋班：点工人钱二、孙三，他们被勾上；确定两次发出 904（tmans 有他们），打开群聊
        backend.answer(String.valueOf(ContactRequestType.WORKERGROUP_DETAILS.order()), "{\"ret\":\"0\",\"object\":{\"gId\":\"g1\","
                + "\"name\":\"钢筋班\",\"workerList\":[{\"wkId\":\"w1\",\"mid\":\"m5\",\"name\":\"赵铁柱\",\"roleId\":2},"
                + "{\"wkId\":\"w2\",\"mid\":\"m6\",\"name\":\"钱二\",\"roleId\":1},{\"wkId\":\"w3\",\"mid\":\"m7\",\"name\":\"孙三\",\"roleId\":1}]}}");
        backend.answer("363", "{\"ret\":\"0\",\"list\":[{\"menus\":[{\"categoryNo\":\"oa\",\"coId\":\"c1\",\"plugs\":[{\"catePlugId\":\"c1-meeting\","
                + "\"coId\":\"c1\",\"plugNo\":\"meeting\",\"plugName\":\"微会议\",\"showPlug\":1}]}]}]}");
        com.sytevio.wq.data.WPfMid.getInstance().put("key_usertype", 0);
        ContactApplicationLogic.getInstance().getCos().get(0).setStatus("1");
        backend.answer("904", "{\"ret\":\"0\",\"object\":{\"dId\":\"d9\",\"title\":\"钢筋班群聊\",\"gCoId\":\"c1\",\"manIds\":\"m6,m7\"}}");
        ContactApplicationLogic.setIsConstruction(com.sytevio.wq.data.LoginUserData.CoType.isConstruction.value());
        try {
            BottomMenuActivity menu = (BottomMenuActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), BottomMenuActivity.class));
            Screens.await("the company's plugs", () -> SytevioApplication.getInstance().getPlugConfig().isMeeting());
            ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(menu.getTabHost()).getSpecByTag("0"));
            Activity messages = Screens.start(tab.getContentAsIntent());
            Screens.tapIcon(root(messages), R.id.topbanner_button_right);
            Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊");
            Activity picker = Screens.next(Screens.next(messages));
            ListView tree = ((com.sytevio.utils.view.pullrefresh.PullToRefreshListView) Screens.view(picker, R.id.lvDepartment)).getRefreshableView();
            Screens.tap(tree, "本公司（0）");
            Screens.tap(tree, "一号楼（0）");
            Screens.tap(tree, "钢筋班（0）");
            Activity crew = Screens.next(picker);
            assertTrue(crew instanceof GroupDeatailActivity);
            Screens.tap(root(crew), "钱二");
            Screens.await("钱二 ticked", () -> first(Screens.row((ViewGroup) Screens.view(crew, R.id.sc_depart), "钱二"), CheckBox.class).isChecked());
            Screens.tap(root(crew), "孙三");
            Screens.await("孙三 ticked", () -> first(Screens.row((ViewGroup) Screens.view(crew, R.id.sc_depart), "孙三"), CheckBox.class).isChecked());
            Screens.tap(root(crew), "确定");
            assertTrue(crew.isFinishing());
            shadowOf(picker).receiveResult(crew.getIntent(), shadowOf(crew).getResultCode(), shadowOf(crew).getResultIntent());
            Screens.tap(root(picker), "确定");
            assertEquals("w2,w3", Screens.sent(backend, "904").get("tmans"));
            assertTrue(Screens.next(picker) instanceof DiscussProgressActivity);
            // back on 消息, the new meeting's row shows the meeting's picture (120 px, its members' heads), not the default head
            ListView talks = Screens.view(Screens.start(tab.getContentAsIntent()), R.id.talk_list_lv01);
            Screens.await("the new meeting's row", () -> Screens.texts(talks).contains("钢筋班群聊"));
            ImageView rowIcon = Screens.row(talks, "发起了会议").findViewById(R.id.iv_wq_icon);
            Screens.await("the meeting's picture on its row", () -> rowIcon.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) rowIcon.getDrawable()).getBitmap().getWidth() == 120);
        } finally {
            ContactApplicationLogic.setIsConstruction(0);
        }
    }
}
