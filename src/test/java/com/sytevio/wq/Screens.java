package com.sytevio.wq;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Test driver: runs the app's screens one after another under Robolectric against the backend stand-in. */
public class Screens {

    private static BackendStandIn backend;

    /** The stand-in (one per test run) with the answers file loaded; the app's server setting points at it. */
    public static BackendStandIn backend(String answers) throws Exception {
        if (backend == null) {
            backend = BackendStandIn.start(0);
        }
        backend.clear();
        backend.loadAnswers(new File(answers));
        WPfCommon.getInstance().put("is_private_ip", true);
        WPfCommon.getInstance().put("private_ip", backend.address());
        return backend;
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
            await("the screen after " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                    || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return start(next[0]);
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

    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
