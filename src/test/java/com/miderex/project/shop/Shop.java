/*
 * Static helpers shared by the shop tests. params builds every request map, starting from the
 * userId stored in SPUtils and adding the caller's key and value pairs. addToCart, scan and list
 * send backend requests and assert a result code of 0. The other helpers find views by id or by
 * text, and tap sends a real down-then-up touch.
 */
package com.miderex.project.shop;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Bean.index.CouponParams;
import com.miderex.project.Bean.mycenter.MyOrderBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** What the shop tests share: backend set-up and reads for the current user, and view look-ups. */
final class Shop {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Shop() {
    }

    /**
     * kv alternates keys and values, for example ("resourceId", "c1", "resourceType", 1). userId
     * goes in first, so a "userId" pair in kv replaces it. An odd-length kv fails when kv[i + 1]
     * is read past the end.
     */
    static Map<String, Object> params(Object... kv) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", SPUtils.getString("userId", ""));
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        return p;
    }

    static void addToCart(String courseId) {
        assertEquals(0, Host.call("transcode_add_soppingcart", params("resourceId", courseId, "resourceType", 1), String.class)[0]);
    }

    /** Scans a coupon QR code for the current user. */
    static void scan(String qr) {
        Map<String, Object> body = new HashMap<>();
        body.put("qrCodeId", qr);
        // The QR id travels inside a nested qrCodeBody map, not as a top-level parameter.
        assertEquals(0, Host.call("transcode_qr_code", params("qrCodeBody", body), CouponParams.class)[0]);
    }

    /** The list answer of a read action for the current user. */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(String action, Class<T> type) {
        // The callback may run on another thread, so the result code and answer are handed back
        // through an AtomicReference and polled until set.
        AtomicReference<Object[]> got = new AtomicReference<>();
        new HttpU().postList(RuntimeEnvironment.getApplication(), action, params(),
                (res, msg, obj) -> got.set(new Object[]{res, obj}), type);
        Host.waitFor(() -> got.get() != null);
        assertEquals(0, got.get()[0]);
        // Returns a copy, so callers can keep or change the list without touching the object the
        // callback delivered.
        return new ArrayList<>((List<T>) got.get()[1]);
    }

    static List<MyOrderBean> orders() {
        return list("transcode_order_list", MyOrderBean.class);
    }

    static View toolbarRight(Activity a) {
        return a.getWindow().getDecorView().findViewById(R.id.toolbar_title_right_tv);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static TextView findText(View view, String text) {
        // Matches by contains, so a partial label such as "满80元可用" finds a longer text.
        return Host.findText(view, v -> v.getText().toString().contains(text));
    }

    /** A finger's tap in the middle of the view, as the screen delivers it (down, then up). */
    static void tap(View view) {
        // Aims at the view's centre in its own coordinates; for a 200×80 view that is (100, 40).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so it counts as a tap and
        // not a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on the up event, so a short idle lets that posted click run before
        // the caller checks its effect.
        Host.idleFor(10);
    }
}
