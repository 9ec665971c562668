/*
 * Drives the feedback screen reached from the Me tab from start to finish. It checks each
 * required-field toast in turn, attaches one photo through the camera intent, submits, then reads
 * the server's log to confirm what was stored. The unique description text ties the test to its
 * own log line, and the picture URL found there is fetched to show the upload is served. The
 * server is started once for the class, and each test makes a new signed-in user.
 */
package com.miderex.project.mycenter;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.miderex.project.Host;
import com.miderex.project.HostMediaStore;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyFeedBackActivity;
import com.miderex.project.activity.mycenter.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 feedback with a picture, and its required fields. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void feedbackWithAPictureIsStoredWithThePicturesUrl() throws Exception {
        Host.newUser();
        UserActivity me = MeTest.meTab();
        Ui.tap(me, "意见反馈");
        MyFeedBackActivity feedback = Host.launchNext(me);
        // System.nanoTime makes the description unique, so the log scan below picks this run's
        // FEEDBACK line and not one written by an earlier run into the same log.
        String text = "播放到一半卡住 " + System.nanoTime();
        Ui.tap(feedback, "播放卡顿");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // Submitting with a tag chosen but no description must stop at the description check
        // first.
        assertEquals("请详细描述您的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_my_feedback)).setText(text);

        // the add cell opens the picture sheet; the host's camera writes the photo where asked
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        // Child 0 of this list is the add cell, so before any photo the list holds only that one
        // child.
        RecyclerView pictures = (RecyclerView) feedback.findViewById(R.id.recycler_feedback_update_pic);
        pictures.getChildAt(0).performClick();
        Ui.tap(ShadowDialog.getLatestDialog(), "拍照上传");
        ShadowActivity.IntentForResult camera = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent's output URI is where the app expects the photo; writing a 64×48 JPEG
        // there before returning RESULT_OK gives the app a readable image at the path it asked
        // for.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(feedback).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Two children means the new photo plus the add cell.
        Host.waitFor(() -> pictures.getChildCount() == 2);

        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // The phone checks run in order: empty gives 请输入手机号, the seven-digit 1380013 gives
        // 请输入正确的手机号, and the eleven-digit 13800138000 passes.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_my_feedback_phone)).setText("1380013");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_my_feedback_phone)).setText("13800138000");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // A successful submit finishes the activity, so waiting on isFinishing lets the submit
        // complete before the thank-you toast is read.
        Host.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        String stored = null;
        // Every matching line overwrites stored, so the last FEEDBACK line with this text wins;
        // with no match stored stays null and the contains call below throws, failing the test.
        for (String line : Files.readAllLines(new File("target/server.log").toPath())) {
            if (line.startsWith("FEEDBACK") && line.contains(text)) {
                stored = line;
            }
        }
        assertTrue(stored.contains("\"questionTag\":\"播放卡顿\"") && stored.contains("13800138000"));
        // Group 1 is a quoted http string containing /files/, taken without its quotes; the second
        // find must fail, so exactly one picture URL was stored.
        Matcher urls = Pattern.compile("\"(http[^\"]+/files/[^\"]+)\"").matcher(stored);
        assertTrue(urls.find());
        String[] picture = Ui.get(urls.group(1));
        assertEquals("200", picture[0]);
        assertFalse(urls.find());
    }

}
