package com.sytevio.wq.modules.wq.webo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.member.data.MemberData;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.setting.SettingNewActivity;
import com.sytevio.wq.modules.setting.workcenter.WcActivity;
import com.sytevio.wq.modules.setting.workcenter.WcAddActivity;
import com.sytevio.wq.modules.setting.workcenter.WcAddTextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import standin.BackendStandIn;

/** 同事圈和工作圈：打开即取列表，显示服务端给的动态（有赞有回复的一条没有空行）（在封面下面，用户要往下滑：高窗口；动态不带任务的评星）；赞、评论、发分享。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "h2000dp")
public class PostsTest {

    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    /** Two likes and two replies of a post, as the lists answer them. */
    private static final String LIKES_AND_REPLIES = "\"praiseList\":\"[{\\\"mid\\\":\\\"10002\\\",\\\"mName\\\":\\\"李工\\\"},"
            + "{\\\"mid\\\":\\\"10001\\\",\\\"mName\\\":\\\"张工\\\"}]\",\"replyList\":\"[{\\\"replyId\\\":\\\"r1\\\",\\\"msgId\\\":\\\"102\\\","
            + "\\\"mid\\\":\\\"10002\\\",\\\"content\\\":\\\"收到\\\"},{\\\"replyId\\\":\\\"r2\\\",\\\"msgId\\\":\\\"102\\\",\\\"mid\\\":\\\"10001\\\",\\\"content\\\":\\\"明天复验\\\"}]\"";

    /** Five pictures (type 1) of a post, each an address the image loader shows. */
    private static final String FIVE_PICTURES = "\"files\":\"[" + String.join(",", Collections.nCopies(5,
            "{\\\"url\\\":\\\"drawable://" + R.drawable.people + "\\\",\\\"type\\\":1}")) + "]\",";

    private Activity show(Class<? extends Activity> screen, RequestType list, String content) throws Exception {
        backend.answer(String.valueOf(list.order()), "{\"ret\":\"0\",\"list\":[{\"msgId\":\"102\",\"mid\":\"10003\",\"content\":\"钢筋已进场\","
                + "\"gmtCreate\":\"1700000001000\",\"replyCnt\":\"0\"," + FIVE_PICTURES + LIKES_AND_REPLIES + "},{\"msgId\":\"101\",\"mid\":\"10002\",\"content\":\""
                + content + "\",\"gmtCreate\":\"1700000000000\",\"replyCnt\":\"0\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (screen == WeBoActivity.class) {
            intent.putExtra("param_coid", SytevioApplication.getgMCoId()); // as the work tab opens 同事圈
        }
        Activity activity = Screens.start(intent);
        Screens.await("the post", () -> Screens.texts(activity.getWindow().getDecorView()).contains(content));
        assertEquals("10001", Screens.sent(backend, String.valueOf(list.order())).get("mid"));
        ListView rows = ((PullToRefreshListView) Screens.view(activity, R.id.webo_list_lv01)).getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse("a post's rating bar shows", rows.getChildAt(i).findViewById(R.id.ratingBar) != null
                    && rows.getChildAt(i).findViewById(R.id.ratingBar).isShown());
        }
        ViewGroup liked = Screens.row(rows, "钢筋已进场").findViewById(R.id.ll_reply);
        assertTrue("the likes and replies", Screens.texts(liked).contains("张工") && Screens.texts(liked).contains("明天复验"));
        assertEquals("the likes' and replies' blank lines", "", Screens.blankLines(liked));
        return activity;
    }

    /** 同事圈：一行字的动态不比它的人名、字、时间和头像高（没有空行）；五张图的动态五张都在图格里，点第五张看大图；点李工的头像进他的空间，十一月的动态标着“11月”；分类：列出服务端的分类（WEBO_CATEGORY_LIST），评论栏不显示 */
    @Test
    public void colleaguePostsAndTheirCategories() throws Exception {
        backend.answer(String.valueOf(RequestType.WEBO_CATEGORY_LIST.order()),
                "{\"ret\":\"0\",\"list\":[{\"cId\":\"c1\",\"title\":\"工作交流\"},{\"cId\":\"c2\",\"title\":\"日报\"}]}");
        Screens.colleague("10002", "1001", "李工");
        Activity posts = show(WeBoActivity.class, RequestType.GET_WEBO_LIST, "塔吊基础验收完毕");
        ListView rows = ((PullToRefreshListView) Screens.view(posts, R.id.webo_list_lv01)).getRefreshableView();
        View post = Screens.row(rows, "塔吊基础验收完毕");
        assertEquals("a post's blank lines", "", Screens.blankLines((ViewGroup) post));
        GridView pictures = Screens.row(rows, "钢筋已进场").findViewById(R.id.gvPicture);
        View fifth = pictures.getChildAt(4);
        assertTrue("the fifth picture " + (fifth == null ? "is not laid out" : "ends at " + fifth.getBottom() + " px") + " in a " + pictures.getHeight()
                + " px grid of " + pictures.getChildCount() + " cells", fifth != null && fifth.getBottom() <= pictures.getHeight());
        Screens.await("the fifth picture", () -> ((ImageView) fifth).getDrawable() != null);
        Screens.tapIcon(pictures, 4);
        Activity picture = Screens.next(posts);
        assertTrue(picture instanceof PicturePagerActivity);
        assertEquals("opens on the fifth", 4, picture.getIntent().getIntExtra(PictureUtil.KEY_POSITION, -1));
        backend.answer(String.valueOf(RequestType.GET_WEBO_LIST.order()), "{\"ret\":\"0\",\"list\":[{\"msgId\":\"101\",\"mid\":\"10002\","
                + "\"content\":\"塔吊基础验收完毕\",\"gmtCreate\":\"1700000000000\"},{\"msgId\":\"99\",\"mid\":\"10002\",\"content\":\"放线\","
                + "\"gmtCreate\":\"1699000000000\"}]}");
        Screens.tapIconIn((ViewGroup) ((ViewGroup) post.findViewById(R.id.v_push_count)).getChildAt(0), 0);
        Activity zone = Screens.next(posts);
        assertTrue(zone instanceof ZoneActivity);
        Screens.awaitText(zone, "11月");
        assertFalse("the month reads 11月", Screens.texts(zone.getWindow().getDecorView()).contains("月月"));
        Screens.tap(posts.getWindow().getDecorView(), "分类");
        Activity categories = Screens.next(posts);
        Screens.awaitText(categories, "工作交流");
        Screens.awaitText(categories, "日报");
        assertFalse(Screens.texts(categories.getWindow().getDecorView()).contains("发送"));
        // a pull that brings no categories keeps the two, and 日报 still opens its posts
        backend.answer(String.valueOf(RequestType.WEBO_CATEGORY_LIST.order()), "{\"ret\":\"0\",\"list\":[]}");
        backend.clear();
        Screens.drag(Screens.view(categories, R.id.webo_list_lv01), 0.15f);
        Screens.sent(backend, String.valueOf(RequestType.WEBO_CATEGORY_LIST.order()));
        Screens.answersLand();
        Screens.tap(categories.getWindow().getDecorView(), "日报");
        assertEquals("c2", Screens.next(categories).getIntent().getStringExtra("cId"));
    }

    /** 同事圈：点一条的评论按钮，赞（WEBO_ZAN msId）；再打开，评论一句发送（WEBO_REPLY msId, content） */
    @Test
    public void likeAndCommentAColleaguePost() throws Exception {
        Activity posts = show(WeBoActivity.class, RequestType.GET_WEBO_LIST, "塔吊基础验收完毕");
        openActions(posts, "塔吊基础验收完毕");
        Screens.tap(posts.getWindow().getDecorView(), "  赞");
        assertEquals("101", Screens.sent(backend, String.valueOf(RequestType.WEBO_ZAN.order())).get("msId"));
        openActions(posts, "塔吊基础验收完毕");
        Screens.tap(posts.getWindow().getDecorView(), "评论");
        Screens.type(posts, R.id.et_content, "辛苦了");
        Screens.tap(posts.getWindow().getDecorView(), "发送");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.WEBO_REPLY.order()));
        assertEquals("101", sent.get("msId"));
        assertEquals("辛苦了", sent.get("content"));
    }

    /** 同事圈 → 搜索：搜“钢筋”（GET_WEBO_LIST keyword），一行字的结果没有空行、私密的（isPublic 2）标着“私密”；点有两条回复的私密结果，详情里两条回复和“私密”都在 */
    @Test
    public void searchColleaguePosts() throws Exception {
        Screens.colleague("10002", "1001", "李工");
        Screens.colleague("10003", "1001", "王工");
        Activity posts = show(WeBoActivity.class, RequestType.GET_WEBO_LIST, "塔吊基础验收完毕");
        Screens.tapIcon(posts.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(posts);
        String replies = ",\"replyList\":\"[{\\\"replyId\\\":\\\"r1\\\",\\\"msgId\\\":\\\"104\\\",\\\"mid\\\":\\\"10002\\\",\\\"content\\\":\\\"收到\\\"},"
                + "{\\\"replyId\\\":\\\"r2\\\",\\\"msgId\\\":\\\"104\\\",\\\"mid\\\":\\\"10002\\\",\\\"content\\\":\\\"明天复验\\\"}]\"";
        backend.answer(String.valueOf(RequestType.GET_WEBO_LIST.order()), "{\"ret\":\"0\",\"list\":[{\"msgId\":\"105\",\"mid\":\"10003\","
                + "\"content\":\"钢筋绑扎完成\",\"isPublic\":\"2\",\"gmtCreate\":\"1700000000000\"},{\"msgId\":\"104\",\"mid\":\"10002\",\"content\":\"钢筋进场验收\"" + replies + "}]}");
        backend.answer(String.valueOf(RequestType.WEBO_DETAILS.order()), "{\"ret\":\"0\",\"object\":{\"msgId\":\"104\",\"mid\":\"10002\",\"isPublic\":\"2\","
                + "\"content\":\"钢筋进场验收\"" + replies + "}}");
        backend.clear();
        Screens.type(search, R.id.et_search, "钢筋");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        assertEquals("钢筋", Screens.sent(backend, String.valueOf(RequestType.GET_WEBO_LIST.order())).get("keyword"));
        Screens.awaitText(search, "钢筋绑扎完成");
        ListView rows = ((PullToRefreshListView) Screens.view(search, R.id.webo_list_lv01)).getRefreshableView();
        ViewGroup result = (ViewGroup) Screens.row(rows, "钢筋绑扎完成");
        assertTrue("the private marker", Screens.texts(result).contains("私密"));
        // the row holds cell_webo (an include): its views are the post's lines
        assertEquals("a result's blank lines", "", Screens.blankLines((ViewGroup) result.getChildAt(0)));
        Screens.tap(search.getWindow().getDecorView(), "李工");
        Activity detail = Screens.next(search);
        assertEquals("104", Screens.sent(backend, String.valueOf(RequestType.WEBO_DETAILS.order())).get("msId"));
        Screens.awaitText(detail, "收到");
        Screens.awaitText(detail, "明天复验");
        Screens.awaitText(detail, "私密");
    }

    /** 点这条动态的评论按钮，直到赞/评论弹出（再点一次收起） */
    private static void openActions(Activity posts, String content) throws Exception {
        ListView list = ((PullToRefreshListView) Screens.view(posts, R.id.webo_list_lv01)).getRefreshableView();
        for (int tries = 0; tries < 2; tries++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Screens.texts(row).contains(content)) {
                    Screens.tapIcon(row, R.id.webo_item_tv_reply_cnt);
                    if (row.findViewById(R.id.llZan).isShown()) {
                        return;
                    }
                }
            }
        }
    }

    @Test
    public void workCircle() throws Exception {
        show(WcActivity.class, RequestType.WC_LIST, "今日完成二层浇筑");
    }

    /** 我 → 工作圈 */
    private static Activity theCircle() throws Exception {
        Activity me = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingNewActivity.class));
        Screens.tap(me.getWindow().getDecorView(), "工作圈");
        return Screens.next(me);
    }

    /** 我 → 工作圈 → 发表 → 那一项（文字、照片、视频）：打开的页面 */
    private static Activity fromTheCirclesPlus(String kind) throws Exception {
        Activity circle = theCircle();
        Screens.tapIcon(circle.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), kind);
        return Screens.next(circle);
    }

    /** 我 → 工作圈 → 发表 → 文字：写一段发送，发出 WC_ADD（内容，公开），写字的页面关上 */
    @Test
    public void postATextToTheWorkCircle() throws Exception {
        Activity text = fromTheCirclesPlus("文字");
        assertTrue(text instanceof WcAddTextActivity);
        Screens.type(text, R.id.etContent, "二层模板今天拆完");
        Screens.tap(text.getWindow().getDecorView(), "发送");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.WC_ADD.order()));
        assertEquals("二层模板今天拆完", sent.get("content"));
        assertEquals("1", sent.get("isPub"));
        Screens.await("the text screen to close", text::isFinishing);
    }

    /** 手机上的这些文件（小图），媒体库按选择页问的列出（视频 5 秒） */
    private static List<String> onThePhone(String... names) throws Exception {
        List<String> paths = new ArrayList<String>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Screens.QueryProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                for (String path : paths) {
                    rows.newRow().add(MediaStore.MediaColumns.DATA, path).add(MediaStore.Video.VideoColumns.DURATION, 5000L);
                }
                return rows;
            }
        });
        return paths;
    }

    /** 选择页的格子里点这几格，再点完成：打开的下一页 */
    private static Activity pick(Activity picker, String done, int... cells) throws Exception {
        GridView media = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int cell : cells) {
            Screens.await("cell " + cell + "'s image", () -> media.getChildCount() > cell
                    && ((ImageView) media.getChildAt(cell)).getDrawable() != null);
            Screens.tapIcon(media, cell);
        }
        Screens.tap(picker.getWindow().getDecorView(), done);
        Activity next = Screens.next(picker);
        assertTrue(next instanceof WcAddActivity);
        assertEquals("the picker hands the circle no cover", Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        return next;
    }

    private static List<String> grid(Activity add) {
        return ((PictureGridView) ((LinearLayout) Screens.view(add, R.id.llPicture)).getChildAt(0)).getAddedPaths();
    }

    /** 我 → 工作圈 → 发表 → 照片：选两张，完成后去写字的页面，两张都在；写字发送，照片传上去后发出带着它们的 WC_ADD；封面不换；服务端拒收，工作圈里它的发送失败一行署着发的人 */
    @Test
    public void postPhotosToTheWorkCircle() throws Exception {
        SytevioApplication.getInstance().getDbUtil().save(new MemberData("10001", "张工")); // the user's own profile, as GET_MEMBER_INFO keeps it
        backend.answer(String.valueOf(RequestType.WC_ADD.order()), "{\"ret\":\"-1\",\"msg\":\"图片未通过审核\"}");
        List<String> photos = onThePhone("钢筋.png", "模板.png");
        Activity add = pick(fromTheCirclesPlus("照片"), "完成(2/9)", 0, 1);
        assertEquals(photos, grid(add));
        Screens.fileOnServer(backend, "u1");
        Screens.type(add, R.id.editText, "二层钢筋和模板");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.WC_ADD.order()));
        assertEquals("二层钢筋和模板", sent.get("content"));
        assertEquals("both photos, each answered as on the server", "u1,u1", sent.get("fileUrls"));
        Activity circle = theCircle();
        Screens.awaitText(circle, "发送失败");
        ListView rows = ((PullToRefreshListView) Screens.view(circle, R.id.webo_list_lv01)).getRefreshableView();
        assertEquals("the poster", "张工", ((TextView) Screens.row(rows, "发送失败").findViewById(R.id.webo_item_tv_person)).getText().toString());
    }

    /** 我 → 工作圈 → 发表 → 视频：选一段，完成后去写字的页面，视频在 */
    @Test
    public void aVideoOpensTheWorkCirclesPostScreen() throws Exception {
        List<String> videos = onThePhone("浇筑.mp4", "拆模.mp4");
        Activity add = pick(fromTheCirclesPlus("视频"), "完成(1/1)", 1);
        assertEquals(Arrays.asList(AttachType.VIDEO.value() + "=" + videos.get(1)), grid(add));
    }

    /** 同事圈“+”发分享：写内容，选分类“日报”（日报默认私密），发送经待发队列发出 WEBO_ADD；刷新的列表里它标着“私密”，公开的一条不标 */
    @Test
    public void publishAPostInACategory() throws Exception {
        backend.answer(String.valueOf(RequestType.WEBO_ADD.order()), "{\"ret\":\"0\",\"object\":{\"id\":\"103\"}}");
        SytevioApplication.getInstance().getDbUtil().save(new WeBoCategoryData("c1", "工作交流"));
        SytevioApplication.getInstance().getDbUtil().save(new WeBoCategoryData("c2", "日报"));
        Activity posts = show(WeBoActivity.class, RequestType.GET_WEBO_LIST, "塔吊基础验收完毕");
        Screens.tapIcon(posts.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity add = Screens.next(posts);
        Screens.type(add, R.id.et_content, "三层顶板浇筑完成");
        Screens.tap(add.getWindow().getDecorView(), "分类 >");
        Screens.tap(Screens.dialog(), "日报");
        Screens.awaitText(add, "私密");
        backend.answer(String.valueOf(RequestType.GET_WEBO_LIST.order()), "{\"ret\":\"0\",\"list\":[{\"msgId\":\"103\",\"mid\":\"10001\","
                + "\"content\":\"三层顶板浇筑完成\",\"isPublic\":\"2\"},{\"msgId\":\"101\",\"mid\":\"10002\",\"content\":\"塔吊基础验收完毕\",\"isPublic\":\"1\"}]}");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.WEBO_ADD.order()));
        assertEquals("三层顶板浇筑完成", sent.get("content"));
        assertEquals("c2", sent.get("clId"));
        assertEquals("2", sent.get("isPub"));
        Screens.awaitText(posts, "三层顶板浇筑完成");
        ListView rows = ((PullToRefreshListView) Screens.view(posts, R.id.webo_list_lv01)).getRefreshableView();
        assertTrue("the private marker", Screens.texts(Screens.row(rows, "三层顶板浇筑完成")).contains("私密"));
        assertFalse("a public post's marker", Screens.texts(Screens.row(rows, "塔吊基础验收完毕")).matches(".*(公开|私密).*"));
    }
}
