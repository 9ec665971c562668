package com.miderex.project.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Host;
import com.miderex.project.utils.MD5Utils;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests share: typing, clicking, waiting for a toast or a started screen. */
final class Ui {

    private Ui() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks and waits until the app toasts exactly this text. */
    static void clickForToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void waitStarted(Activity from) {
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    static String nextStarted(Activity from) {
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    static TextView find(View view, String prefix) {
        return Host.findText(view, v -> v.getText().toString().startsWith(prefix));
    }

    static TextView find(Activity activity, String prefix) {
        TextView view = find(activity.getWindow().getDecorView(), prefix);
        assertNotNull(prefix, view);
        return view;
    }

    static TextView find(Dialog dialog, String prefix) {
        TextView view = find(dialog.getWindow().getDecorView(), prefix);
        assertNotNull(prefix, view);
        return view;
    }

    /** The backend's answer to a login with this phone and plain password: {res, msg, UserInfo}. */
    static Object[] login(String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", MD5Utils.encode(password));
        return Host.call("transcode_login", params, com.miderex.project.Bean.login.UserInfo.class);
    }

    /** Asks for a code of the given type and returns the one the backend logged. */
    static String code(String to, String type) throws Exception {
        int before = codes(to).size();
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", to);
        params.put("type", type);
        Host.call("transcode_verification_code", params, String.class);
        return codeAfter(to, before);
    }

    /** The codes the backend logged for a phone or address, oldest first. */
    static List<String> codes(String to) throws Exception {
        List<String> found = new ArrayList<>();
        for (String line : Files.readAllLines(new File("target/server.log").toPath())) {
            String[] parts = line.split(" ");
            if (parts.length == 3 && parts[0].equals("CODE") && parts[1].equals(to)) {
                found.add(parts[2]);
            }
        }
        return found;
    }

    /** Waits for a code logged after the first {@code before} ones. */
    static String codeAfter(String to, int before) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (codes(to).size() <= before) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no code logged for " + to);
            }
            Thread.sleep(20);
        }
        List<String> all = codes(to);
        return all.get(all.size() - 1);
    }

    static String newPhone() {
        return "137" + String.format("%08d", new java.util.Random().nextInt(100000000));
    }
}
