package com.miderex.project;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.MD5Utils;
import com.miderex.project.utils.SPUtils;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start: the backend stand-in in its own process, the main
 * looper run while OkHttp's answers come back, and tab content launched as LocalActivityManager would.
 */
public final class Host {

    private static final File SERVER_LOG = new File("target/server.log");

    private Host() {
    }

    /** Starts the backend stand-in once per JVM and points the app's server setting at it. */
    public static synchronized String startServer() throws Exception {
        String url = System.getProperty("miderex.server");
        if (url != null) {
            return url;
        }
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                "stubserver.StubServer", "0", "stubs/server/seed.json").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening on ")) {
            throw new IllegalStateException("backend stand-in did not start: " + first);
        }
        url = first.substring("listening on ".length()).trim();
        Thread copier = new Thread(() -> {
            try (PrintWriter log = new PrintWriter(new FileWriter(SERVER_LOG), true)) {
                for (String line; (line = out.readLine()) != null; ) {
                    log.println(line);
                }
            } catch (Exception ignored) {
            }
        });
        copier.setDaemon(true);
        copier.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.setProperty("miderex.server", url);
        return url;
    }

    /** The last verification code the stand-in logged for a phone number or address. */
    public static String lastCode(String to) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            String code = null;
            List<String> lines = Files.readAllLines(SERVER_LOG.toPath());
            for (String line : lines) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && parts[0].equals("CODE") && parts[1].equals(to)) {
                    code = parts[2];
                }
            }
            if (code != null) {
                return code;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Runs the main looper until the condition holds (answers from the network arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets posted work run for the given time, as the clock would. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Scrolls the list to its end and pulls it up past the footer, as a finger would. */
    public static void pullUp(RecyclerView list, XRefreshView refresh) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 240, 0));
        idleFor(1100);
    }

    /** Launches the TabActivity's current tab content with the TabActivity as its parent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchCurrentTab(TabActivity index) throws Exception {
        Intent intent = shadowOf(shadowOf(index.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        ReflectionHelpers.setField(controller.get(), "mParent", index);
        shadowOf(controller.get()).setParent(index);
        return controller.setup().get();
    }

    /** Launches the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** One call to the backend through the app's HttpU; returns {res, msg, obj}. */
    public static Object[] call(String action, Map<String, Object> params, Class<?> type) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new HttpU().postObject(RuntimeEnvironment.getApplication(), action, params,
                (res, msg, obj) -> answer.set(new Object[]{res, msg, obj}), type);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Registers a new account on this device with a fresh phone number and keeps it logged in. */
    public static UserInfo newUser() throws Exception {
        startServer();
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", phone);
        params.put("type", "0");
        call("transcode_verification_code", params, String.class);
        params = new HashMap<>();
        params.put("username", phone);
        params.put("password", MD5Utils.encode("12345678"));
        params.put("verification_code", lastCode(phone));
        params.put("mailbox", "");
        UserInfo user = (UserInfo) call("transcode_register", params, UserInfo.class)[2];
        GlobalConfig.getInstance().setUserInfo(user);
        SPUtils.saveString("password", "12345678");
        return user;
    }

    /** The first TextView under the view, depth first, that the test accepts; null if none. */
    public static TextView findText(View view, Predicate<TextView> accept) {
        if (view instanceof TextView && accept.test((TextView) view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), accept);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
