package com.miderex.project.videoplay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.mycenter.MyCouponAActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the home scan icon, a camera frame holding a QR code, the coupon it grants once. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    private static final String CODE = "{\"qrCodeId\":\"QR-GIFT-10\"}";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void scannedCodeClaimsItsCouponOnceAndTheSecondScanIsRefused() throws Exception {
        String userId = Host.newUser().getUserId();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeActivity home = Host.launchCurrentTab(index);

        Intent result = scan(home, CODE);
        assertEquals(CODE, result.getStringExtra("result"));
        home.onActivityResult(100, Activity.RESULT_OK, result);
        Host.waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && MyCouponAActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(home).getNextStartedActivity();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        MyCouponBean[] coupons = (MyCouponBean[]) Host.call("transcode_coupons", params, MyCouponBean[].class)[2];
        assertEquals(1, coupons.length);
        assertEquals(1, coupons[0].getCouponsStatus());

        // the same code again: the server refuses and the home screen shows its word
        home.onActivityResult(100, Activity.RESULT_OK, scan(home, CODE));
        Host.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ((MyCouponBean[]) Host.call("transcode_coupons", params, MyCouponBean[].class)[2]).length);
    }

    /** Taps the scan icon, shows the scanner a camera frame holding the text as a QR code, returns its result. */
    private static Intent scan(HomeActivity home, String text) throws Exception {
        home.findViewById(R.id.index_scan_iv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeScanActivity scanActivity = Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
        ZXingScannerView scanner = (ZXingScannerView) ReflectionHelpers.getField(scanActivity, "mScannerView");
        // the camera opens on the scanner's own thread, then the preview is laid out on the main one
        Host.waitFor(() -> ReflectionHelpers.getField(scanner, "mCameraWrapper") != null && scanner.getWidth() > 0);
        Camera camera = ((me.dm7.barcodescanner.core.CameraWrapper) ReflectionHelpers.getField(scanner, "mCameraWrapper")).mCamera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // no preview surface here, so the frame goes straight to the scanner's preview callback
        scanner.onPreviewFrame(frame(scanner, text, size.width, size.height), camera);
        Host.waitFor(scanActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanActivity).getResultCode());
        return shadowOf(scanActivity).getResultIntent();
    }

    /**
     * An NV21 preview frame of the camera's size: white, grey chroma, the QR code black. The scanner turns
     * a portrait frame a quarter turn and reads only its framing rect, so the code is drawn in the middle
     * of that rect as seen after the turn.
     */
    private static byte[] frame(ZXingScannerView scanner, String text, int width, int height) throws Exception {
        Rect rect = scanner.getFramingRectInPreview(height, width);
        int side = Math.min(rect.width(), rect.height()) * 8 / 10;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, 0, width * height, (byte) 255);
        Arrays.fill(yuv, width * height, yuv.length, (byte) 128);
        int left = rect.centerX() - qr.getWidth() / 2;
        int top = rect.centerY() - qr.getHeight() / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // turned pixel (rx, ry) comes from camera pixel (ry, height - 1 - rx)
                    int rx = left + x;
                    int ry = top + y;
                    yuv[(height - 1 - rx) * width + ry] = 0;
                }
            }
        }
        return yuv;
    }
}
