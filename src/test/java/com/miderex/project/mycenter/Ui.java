package com.miderex.project.mycenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Host;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** Finding and tapping views by their text, as a user would, for the Me-tab tests. */
final class Ui {

    private Ui() {
    }

    static View root(Object from) {
        if (from instanceof Activity) {
            return ((Activity) from).getWindow().getDecorView();
        }
        if (from instanceof android.app.Dialog) {
            return ((android.app.Dialog) from).getWindow().getDecorView();
        }
        return (View) from;
    }

    /** The shown TextView whose text starts with the given text, or null. */
    static TextView find(Object from, String text) {
        return Host.findText(root(from), v -> v.isShown() && v.getText().toString().startsWith(text));
    }

    /** Waits for the text to show, then taps it (or the row holding it). */
    static void tap(Object from, String text) {
        Host.waitFor(() -> find(from, text) != null);
        View view = find(from, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T first(Object from, Class<T> type) {
        View view = root(from);
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** GET of a page the app points at: {status, body}. */
    static String[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int status = c.getResponseCode();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new String[]{String.valueOf(status), s.hasNext() ? s.next() : ""};
        }
    }
}
