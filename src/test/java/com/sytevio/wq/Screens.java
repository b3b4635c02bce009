package com.sytevio.wq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.http.HttpUtil;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Test driver: runs the app's screens one after another under Robolectric against the backend stand-in. */
public class Screens {

    /**
     * Robolectric's TabActivity shadow hands out a TabHost outside the layout; this one lets TabActivity find the
     * layout's own. (Robolectric's TabHost keeps the tabs' intents without starting them: tests start them.)
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /** A phone's content provider (contacts, media) that only answers queries: tests register it with ShadowContentResolver. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private static BackendStandIn backend;

    /**
     * A new stand-in (the last one stopped, so no answers leak from test to test) with the answers file loaded;
     * the app's server setting points at it (bFlag: UserService reads the setting again).
     */
    public static BackendStandIn backend(String answers) throws Exception {
        if (backend != null) {
            dropEarlierAnswers();
            backend.stop();
        }
        // FileProvider keeps the folders of the first test that asked it; each test has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        backend = BackendStandIn.start(0);
        backend.loadAnswers(new File(answers));
        WPfCommon.getInstance().put("is_private_ip", true);
        WPfCommon.getInstance().put("private_ip", backend.address());
        UserService.bFlag = true;
        return backend;
    }

    /**
     * Lets the requests still on their way get their answers, and the background tasks still running (such as the
     * contact download, which pauses the image loader until it ends) end, and runs what those post, so that none
     * lands in the next test (each test that starts the stand-in calls this after it).
     */
    public static void answersLand() throws InterruptedException {
        okhttp3.Dispatcher calls = HttpUtil.getInstance().getClient().dispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        await("the answers on their way", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * A request of the test before may still be on its way: let it land, and run what it posts without its faults,
     * so that no callback of an earlier test meets this test's new application (e.g. one with no database yet).
     */
    private static void dropEarlierAnswers() throws InterruptedException {
        okhttp3.Dispatcher calls = HttpUtil.getInstance().getClient().dispatcher();
        for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException earlier) {
                // the callback belonged to a test that has ended
            }
        }
    }

    /**
     * Logged in as LoginActivity leaves it, without its screen: user mid in company coId (with that role id,
     * e.g. "3" super admin; not a worker: team role 0), project pjId (project mode) or null (company mode), local tables made.
     */
    public static void loggedIn(String mid, String coId, String roleId, String pjId) {
        LoginUserData user = new LoginUserData();
        user.setMid(mid);
        user.setCoId(coId);
        user.setPjId(pjId);
        user.setJoinStatus("1");
        SytevioApplication.getInstance().setLoginUser(user);
        SytevioApplication.setgMCoId(coId);
        SytevioApplication.setTeamRoleId(0);
        CompanyInfoData co = new CompanyInfoData();
        co.setCoId(coId);
        co.setRoleId(roleId);
        ContactApplicationLogic.getInstance().setCos(new ArrayList<CompanyInfoData>(Collections.singletonList(co)));
        ContactUtil.resetContactUtil();
        ContactApplicationLogic.setgWorkerPjId(pjId);
        ContactApplicationLogic.setCurrentMode(pjId == null ? LoginUserData.ModeType.CO.value() : LoginUserData.ModeType.PROJECT.value());
        DBHelper.createAllTable();
    }

    /** A colleague in the local contacts: member mid of company coId, at work there, named name. */
    public static void colleague(String mid, String coId, String name) {
        EnterpriseContact c = new EnterpriseContact();
        c.setMid(mid);
        c.setCoId(coId);
        c.setmName(name);
        c.setStatus(1);
        c.setContact_id(mid + "|" + coId);
        SytevioApplication.getInstance().getDbUtil().save(c, true);
    }

    /** The form fields of the last request of that itype, waiting until one has arrived. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> sent(BackendStandIn backend, String itype) throws InterruptedException {
        final Map<String, String>[] found = new Map[1];
        await("request " + itype, () -> {
            for (BackendStandIn.Req req : backend.requests()) {
                if (itype.equals(req.fields.get("itype"))) {
                    found[0] = req.fields;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A file of that name and text on the phone, handed back as the file picker does (SelectMediaUtils' paths). */
    public static void pickFile(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        SelectMediaUtils.getPaths().add(file.getPath());
    }

    /** Answers the upload's configure and STS requests as a server that has the picked file already (a fileKey): nothing is uploaded, the file goes on as fileUuid. */
    public static void fileOnServer(BackendStandIn backend, String fileUuid) {
        backend.answer("" + ComponentRequestType.UP_GET_CONFIGURE.order(),
                "{\"ret\":\"0\",\"object\":{\"endPoint\":\"http://oss.example.com\",\"bucket\":\"wq-files\"}}");
        backend.answer("" + ComponentRequestType.GET_STS.order(), "{\"ret\":\"0\",\"object\":{\"policyInf\":\"{}\","
                + "\"fileList\":\"[{\\\"fileUuid\\\":\\\"" + fileUuid + "\\\",\\\"fileKey\\\":\\\"k1\\\"}]\"}}");
    }

    /** Answers the upload's configure and STS requests as a server that hasn't the picked file: it goes up to the OSS endpoint as fileUuid. */
    public static void fileToUpload(BackendStandIn backend, String fileUuid, String fileName) {
        backend.answer("" + ComponentRequestType.UP_GET_CONFIGURE.order(),
                "{\"ret\":\"0\",\"object\":{\"endPoint\":\"http://oss.example.com\",\"bucket\":\"wq-files\"}}");
        backend.answer("" + ComponentRequestType.GET_STS.order(), "{\"ret\":\"0\",\"object\":{"
                + "\"policyInf\":\"{\\\"accessKeyId\\\":\\\"ak\\\",\\\"accessKeySecret\\\":\\\"sk\\\",\\\"securityToken\\\":\\\"st\\\",\\\"expire\\\":\\\"2099-01-01T00:00:00Z\\\"}\","
                + "\"fileList\":\"[{\\\"fileUuid\\\":\\\"" + fileUuid + "\\\",\\\"fileName\\\":\\\"" + fileName + "\\\"}]\"}}");
    }

    /**
     * 附件 → "+" → 本地文件 on a detail screen whose attachment list (itype listItype) shows 施工图纸.pdf and 验收资料.doc:
     * picks 进度计划.txt, which the server has already (u1), and runs its upload; the list then answers with it on top.
     */
    public static void uploadToTheAttachments(Activity detail, BackendStandIn backend, int listItype) throws Exception {
        tap(detail.getWindow().getDecorView(), "附件");
        awaitText(detail, "验收资料.doc");
        tapIcon(detail.getWindow().getDecorView(), R.id.topbanner_button_right);
        tap(dialog(), "本地文件");
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        pickFile("进度计划.txt", "第一周 基础");
        fileOnServer(backend, "u1");
        backend.answer("" + listItype, "{\"ret\":\"0\",\"list\":[{\"tf_id\":\"f3\",\"name\":\"进度计划.txt\",\"type\":3},"
                + "{\"tf_id\":\"f1\",\"name\":\"施工图纸.pdf\",\"type\":3},{\"tf_id\":\"f2\",\"name\":\"验收资料.doc\",\"type\":3}]}");
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent());
        runStartedService();
    }

    /**
     * Runs the service the app started last, as the system would (Robolectric only records the start):
     * the service gets its own parcelled copy of the intent, as on a phone, not the caller's extras.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedService() throws ClassNotFoundException {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("a started service", started);
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName()), intent)
                .create().startCommand(0, 1);
    }

    /** The first EditText under root (e.g. in a dialog() that asks for one value). */
    public static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText in = editText(((ViewGroup) root).getChildAt(i));
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, its clock kept with real time, until the condition holds (asked once per round); fails after 10 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** ARouter runs the module interceptors on its own thread, by priority; ConstructionInterceptor (3) is last. */
    public static void awaitModules() throws InterruptedException {
        await("module registration", () -> ModuleHandler.getModules()
                .getRequestInfo(ConstructionRequestType.WORKER_PJ_LIST.order()) != null);
    }

    /** Creates and shows the activity of the intent, prints it. */
    public static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** Waits for the next activity that the screen (or the app) starts, and starts it. */
    public static Activity next(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        try {
            await("the screen after " + from.getClass().getSimpleName(), () -> (next[0] = startedScreen(from)) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return start(next[0]);
    }

    /** The next screen of this app that the screen or the app started; an intent for another app (camera, gallery) is passed over. */
    private static Intent startedScreen(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null
                || (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's class and the texts a user sees on it. */
    public static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + texts);
    }

    /** Waits until the screen shows this text (within the texts a user sees, joined by " | "). */
    public static void awaitText(Activity screen, String text) throws InterruptedException {
        await(text, () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = shownText((TextView) view);
            if (text != null && text.length() > 0) {
                out.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types the account and password on the login screen and presses the login button. */
    public static void logIn(Activity login, String account, String password) throws InterruptedException {
        type(login, R.id.login_et_account, account);
        type(login, R.id.login_et_pwd, password);
        tap(login.getWindow().getDecorView(), "登录");
    }

    /**
     * Types into the screen's field as a user does, in place of what it held (the field's own text changes, as with a
     * keyboard): the field must be shown, at least 48 dp wide and within the window. A widget of that id that holds a
     * field (e.g. a text box with its count) is typed into through its field.
     */
    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Types as type(screen, id, text) does into the field of that id under root (e.g. one row of a form's list). */
    public static void type(View root, int id, String text) {
        EditText field = editText(root.findViewById(id));
        assertNotNull(name(root, id), field);
        typeInto(field, text);
    }

    /** Types as type(screen, id, text) does into the first field under root (e.g. a dialog() that asks for one value). */
    public static void type(View root, String text) {
        EditText field = editText(root);
        assertNotNull("a field to type into", field);
        typeInto(field, text);
    }

    private static void typeInto(EditText field, String text) {
        reachable(field);
        assertTrue(name(field, field.getId()) + " is " + field.getWidth() + " px wide",
                field.getWidth() >= 48 * field.getResources().getDisplayMetrics().density);
        field.getText().replace(0, field.getText().length(), text);
    }

    /**
     * Waits until a shown view has exactly this text, or this hint in an empty field (under root: a screen's or a
     * dialog's decor view), then taps
     * it as a user does: the nearest view that takes clicks, or the row when it is in a list (refused when the row holds
     * a view that takes focus, as a list then performs no item click for a finger).
     */
    public static void tap(View root, String text) throws InterruptedException {
        final View[] found = new View[1];
        await("'" + text + "' to tap", () -> (found[0] = find(root, text)) != null);
        View v = found[0];
        reachable(v);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        reachable(v);
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners() && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            assertFalse(focusTaker(v) + " takes a finger's tap", v.hasExplicitFocusable());
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        frames(root);
    }

    /** Waits for a shown view with exactly this text under root, then long-presses the nearest view that takes it, or its row in a list (refused as tap refuses a row). */
    public static void longPress(View root, String text) throws InterruptedException {
        final View[] found = new View[1];
        await("'" + text + "' to press", () -> (found[0] = find(root, text)) != null);
        View v = found[0];
        reachable(v);
        while (!v.isLongClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        reachable(v);
        if (v.getParent() instanceof AdapterView && !v.isLongClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            assertNotNull("the list takes a long-press on its rows", list.getOnItemLongClickListener());
            assertFalse(focusTaker(v) + " takes a finger's long-press", v.hasExplicitFocusable());
            list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
        } else {
            v.performLongClick();
        }
        frames(root);
    }

    /** Waits until a shown view with this id under root shows an image (a QR code), then long-presses it, refused as tapIcon refuses. */
    public static void longPress(View root, int id) throws InterruptedException {
        final View[] found = new View[1];
        await("image " + name(root, id) + " to press", () -> (found[0] = root.findViewById(id)) != null && found[0].isShown() && showsImage(found[0]));
        reachable(found[0]);
        found[0].performLongClick();
        frames(root);
    }

    /**
     * Waits until a shown view with this id under root shows an image, then taps it as a user taps an icon that has no
     * text; refused when it shows no image (an image, a background, or a drawable beside its text; in a layout, a shown
     * child that does) or can't be reached.
     */
    public static void tapIcon(View root, int id) throws InterruptedException {
        final View[] found = new View[1];
        await("icon " + name(root, id) + " to tap", () -> (found[0] = root.findViewById(id)) != null && found[0].isShown());
        tapImage("icon " + name(found[0], id), found[0], root);
    }

    /** Taps the image-only cell at that position of a list or grid (e.g. a picture grid's "+"), refused as tapIcon refuses and as tap refuses a row. */
    public static void tapIcon(AdapterView<?> list, int position) {
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("cell " + position + " is not on screen", cell);
        assertTrue("cell " + position + " shows no image", showsImage(cell));
        reachable(cell);
        assertFalse(focusTaker(cell) + " takes a finger's tap", cell.hasExplicitFocusable());
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        frames(list);
    }

    /** Taps the image-only view at that position of a row of views that is no list (e.g. a member strip's "+"), refused as tapIcon refuses. */
    public static void tapIconIn(ViewGroup row, int position) {
        View cell = row.getChildAt(position);
        assertNotNull("view " + position + " is not in the row", cell);
        tapImage("view " + position, cell, row);
    }

    /**
     * Touches the middle of a view as a finger does (e.g. a tick box that holds no text): the touch goes down and up
     * through its window, to whatever view takes it there.
     */
    public static void touch(View v) {
        reachable(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(v);
    }

    /** A finger down on the list near its top (or bottom, to move up), moved four times by step of its height, then lifted, through its window. */
    public static void drag(View list, float step) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float y = at[1] + list.getHeight() * (step > 0 ? 0.05f : 0.95f);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 100 * i + (i == 5 ? 500 : 0), action, at[0] + list.getWidth() / 2f, y + list.getHeight() * step * Math.min(i, 4), 0);
            list.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        frames(list);
    }

    private static void tapImage(String what, View v, View root) {
        assertTrue(what + " shows no image", showsImage(v));
        reachable(v);
        v.performClick();
        frames(root);
    }

    /**
     * Runs what the tap posted; then, as drawn frames would (Robolectric draws none), lets each view take its scroll
     * steps, a pager sliding to its page, until none moves.
     */
    private static void frames(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!scrollStep(root.getRootView())) {
                return;
            }
        }
    }

    private static boolean scrollStep(View v) {
        int x = v.getScrollX();
        int y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                moved |= scrollStep(((ViewGroup) v).getChildAt(i));
            }
        }
        return moved;
    }

    private static boolean showsImage(View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null || v.getBackground() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i).isShown() && showsImage(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        if (v instanceof TextView) {
            for (Drawable d : ((TextView) v).getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails unless a user could reach the view: shown, not 0 px wide or high, and (once a scrolling parent has brought it
     * into view, as a user scrolls) at least partly within its window.
     */
    private static void reachable(View v) {
        String what = v.getClass().getSimpleName() + " " + name(v, v.getId());
        assertTrue(what + " is not shown", v.isShown());
        assertTrue(what + " is " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(what + " lies outside its window", v.getGlobalVisibleRect(seen) && !seen.isEmpty());
    }

    /** Names a list row and the view in it that takes focus, so that the list performs no item click for a finger there. */
    private static String focusTaker(View row) {
        View taker = row;
        while (taker instanceof ViewGroup && taker.getFocusable() != View.FOCUSABLE) {
            ViewGroup group = (ViewGroup) taker;
            taker = null;
            for (int i = 0; i < group.getChildCount() && taker == null; i++) {
                if (group.getChildAt(i).hasExplicitFocusable()) {
                    taker = group.getChildAt(i);
                }
            }
        }
        return "row '" + texts(row).replaceFirst("^ \\| ", "") + "': " + (taker == null ? "a view" : taker.getClass().getSimpleName() + " " + name(taker, taker.getId()));
    }

    private static String name(View v, int id) {
        try {
            return id > 0 ? v.getResources().getResourceEntryName(id) : "(no id)";
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    /**
     * The views of a list row (each with what it holds) that take height but show no word or image: "" when none. A view
     * of no width beside others in a horizontal row takes no line of its own (an empty note at a title's end).
     */
    public static String blankLines(ViewGroup row) {
        boolean oneLine = row instanceof LinearLayout && ((LinearLayout) row).getOrientation() == LinearLayout.HORIZONTAL;
        StringBuilder blank = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v.isShown() && v.getHeight() > 0 && !(oneLine && v.getWidth() == 0) && !showsSomething(v)) {
                blank.append(' ').append(name(v, v.getId()));
            }
        }
        return blank.toString();
    }

    /** The blank lines (as blankLines(row) names them) of the row of this list that shows this text. */
    public static String blankLines(ViewGroup list, String text) {
        return blankLines((ViewGroup) row(list, text));
    }

    /** The row of this list that shows this text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row of this list that shows this text, failing unless it lies whole within the list, not cut off by its edge. */
    public static View wholeRow(ViewGroup list, String text) {
        View row = row(list, text);
        assertTrue(text + "'s row spans " + row.getTop() + ".." + row.getBottom() + " px in a " + list.getHeight() + " px list",
                row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight());
        return row;
    }

    private static boolean showsSomething(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (showsImage(v) || v instanceof TextView && shownText((TextView) v) != null && shownText((TextView) v).toString().trim().length() > 0) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return !(v instanceof TextView || v instanceof ImageView || v instanceof ViewGroup);
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** What a text view shows: its text, or its hint while it is empty. */
    private static CharSequence shownText(TextView view) {
        return view.getText().length() > 0 ? view.getText() : view.getHint();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(shownText((TextView) view)))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View in = find(((ViewGroup) view).getChildAt(i), text);
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
