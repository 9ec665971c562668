/*
 * Drives the course Q&A ask screen under Robolectric against the test server that Host starts once
 * for the class. The first test reaches the ask screen from the course page's third tab, feeds it
 * one camera picture and one gallery picture through pickPicture and writeImage, and sends. It
 * then checks through Host.call that the server stored the question with both pictures, downloads
 * each picture with get to compare its size, and looks for the title in the Q&A tab and in the
 * user's question list. The other tests open the ask screen directly with course and chapter
 * extras, to send without a title and to send again after a refused send.
 */
package com.miderex.project.course;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.Host;
import com.miderex.project.HostMediaStore;
import com.miderex.project.R;
import com.miderex.project.activity.course.CourseNewQAActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J27: ask a course question with pictures from the Q&A tab; an empty title is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AskQuestionTest {

    /**
     * Runs once before any test in the class, so every test talks to the same server and the
     * questions they store share it.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void questionWithTwoPicturesIsStoredAndShowsInTheQaTabAndMyQuestions() throws Exception {
        // A fresh user for each test, so the server-side question list read later holds only this
        // test's questions.
        UserInfo user = Host.newUser();
        // the host's device: its storage is mounted and it has a media store
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the host's media store provider under the MediaStore authority, so the camera
        // and gallery flows can resolve their URIs.
        Robolectric.buildContentProvider(HostMediaStore.class).create(MediaStore.AUTHORITY);
        ActivityController<VideoPlayActivity> controller = Screens.openCoursePage("高一数学：函数与导数");
        VideoPlayActivity page = controller.get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.course_detail_viewPager);
        // Index 2 is the third page of the pager, which is the Q&A tab where the "我要提问" button is
        // shown.
        pager.setCurrentItem(2);
        Host.waitFor(() -> Screens.shows(pager, "我要提问"));
        Screens.find(pager, "我要提问").performClick();
        // Host.launchNext builds the activity the course page just started, so the ask screen
        // under test is the one the tap actually asked for.
        CourseNewQAActivity ask = Host.launchNext(page);

        // the first picture from the camera, which writes where it is told
        Intent camera = pickPicture(ask, "拍照上传");
        // The camera source must start an image-capture intent; its EXTRA_OUTPUT URI is where the
        // app expects the photo.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing a 64x48 JPEG at that path plays the camera's part before the result is
        // delivered, so the app finds a real file when it handles RESULT_OK.
        writeImage(new File(output.getPath()), 64, 48, "jpg");
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        // the second from the gallery
        Intent gallery = pickPicture(ask, "相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/board.png");
        writeImage(png, 40, 30, "png");
        // The gallery result carries the picked file as the intent's data URI, which is how
        // ACTION_GET_CONTENT answers.
        shadowOf(ask).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView pictures = (RecyclerView) ask.findViewById(R.id.course_new_qa_pic_rv);
        // Three children means two picture cells plus the add cell that pickPicture taps as the
        // last child.
        Host.waitFor(() -> pictures.getChildCount() == 3);

        // Appending the user id makes the title unique on the shared server, so the later text
        // searches cannot match another test's question.
        String title = "导数的几何意义" + user.getUserId();
        ((EditText) ask.findViewById(R.id.question_title_edit)).setText(title);
        ((EditText) ask.findViewById(R.id.question_detail_edit)).setText("见图中两题");
        ask.getWindow().findViewById(R.id.toolbar_title_right_tv).performClick();
        // Sending finishes the ask screen only on success; waiting for that keeps the toast and
        // server checks from racing the upload.
        Host.waitFor(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        // stored with both pictures, which the server serves back
        QuestionBean[] mine = (QuestionBean[]) Host.call("transcode_myQuestion_list",
                CoursePageTest.params(user), QuestionBean[].class)[2];
        assertEquals(1, mine.length);
        assertEquals(title, mine[0].getQuestionTitle());
        assertEquals(2, mine[0].getQuestionPicList().size());
        // A set of "WxH" strings makes the check independent of the order the server lists the
        // pictures in: 64x48 from the camera and 40x30 from the gallery.
        Set<String> sizes = new HashSet<>();
        for (QuestionBean.QuestionPicListBean pic : mine[0].getQuestionPicList()) {
            BufferedImage served = ImageIO.read(new ByteArrayInputStream(get(pic.getPicUrl())));
            sizes.add(served.getWidth() + "x" + served.getHeight());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("64x48", "40x30")), sizes);

        // back on the course page the Q&A tab lists it; so does 我的提问
        controller.pause().resume();
        Host.waitFor(() -> Screens.shows(pager, title));
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.iv_my_question).performClick();
        Activity questions = Host.launchNext(me);
        // Within the user's question screen, the "提问的" entry is tapped before waiting for the
        // title to be listed there.
        Screens.find(questions.getWindow().getDecorView(), "提问的").performClick();
        Host.waitFor(() -> Screens.shows(questions, title));
    }

    @Test
    public void questionWithoutTitleIsRefused() throws Exception {
        UserInfo user = Host.newUser();
        // Opening the ask screen straight from an intent needs the COURSE_ID and CHAPTER_ID extras
        // the course page would otherwise supply.
        Intent intent = new Intent().putExtra("COURSE_ID", "c1").putExtra("CHAPTER_ID", "c1-1");
        CourseNewQAActivity ask = Robolectric.buildActivity(CourseNewQAActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.question_detail_edit)).setText("没有标题");
        ask.getWindow().findViewById(R.id.toolbar_title_right_tv).performClick();
        // Only the detail is filled, so the title check must refuse the send with its toast and
        // keep the screen open.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        // Idling 500 ms gives any request the tap might have started time to reach the server
        // before the list is checked for zero questions.
        Host.idleFor(500);
        assertEquals(0, ((QuestionBean[]) Host.call("transcode_myQuestion_list",
                CoursePageTest.params(user), QuestionBean[].class)[2]).length);
    }

    @Test
    public void aQuestionSentAgainAfterARefusalCarriesItsPictureOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GlobalConfig.getInstance().clearUserInfo();       // not signed in yet, so the first send is refused
        Intent intent = new Intent().putExtra("COURSE_ID", "c1").putExtra("CHAPTER_ID", "c1-1");
        CourseNewQAActivity ask = Robolectric.buildActivity(CourseNewQAActivity.class, intent).setup().get();
        Intent gallery = pickPicture(ask, "相册选择");
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/once.png");
        writeImage(png, 40, 30, "png");
        // One gallery picture is attached before the refused send; the final check asserts it is
        // uploaded once, not once per attempt.
        shadowOf(ask).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) ask.findViewById(R.id.question_title_edit)).setText("函数的定义域");
        // The send view is kept so the same button can be tapped again after signing in.
        android.view.View send = ask.getWindow().findViewById(R.id.toolbar_title_right_tv);
        send.performClick();
        Host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());

        // Host.newUser signs in a new user, so the second tap on the same screen is accepted and
        // the screen finishes.
        UserInfo user = Host.newUser();
        send.performClick();
        Host.waitFor(ask::isFinishing);
        QuestionBean[] mine = (QuestionBean[]) Host.call("transcode_myQuestion_list",
                CoursePageTest.params(user), QuestionBean[].class)[2];
        // Exactly one picture proves the refused first send left no duplicate entry in the
        // screen's picture list.
        assertEquals(1, mine[0].getQuestionPicList().size());
    }

    /** Taps the add cell, picks the source in the picture dialog, and returns the intent it started. */
    private static Intent pickPicture(CourseNewQAActivity ask, String source) {
        RecyclerView pictures = (RecyclerView) ask.findViewById(R.id.course_new_qa_pic_rv);
        // The list always holds at least the add cell once bound; waiting for it avoids tapping
        // before the adapter has laid out.
        Host.waitFor(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        // The picture source choice appears as a dialog; its decor view is searched by text
        // because its rows have no ids used here.
        android.view.View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Host.waitFor(() -> Screens.shows(sheet, source));
        Screens.rowOf(Screens.find(sheet, source)).performClick();
        // Reading the next started-for-result intent also consumes it, so each call returns the
        // intent for this tap, which receiveResult then answers.
        return shadowOf(ask).getNextStartedActivityForResult().intent;
    }

    /** A picture as the host's camera or gallery holds it. */
    private static void writeImage(File file, int width, int height, String format) throws Exception {
        // Creates DCIM and any other missing parent directory under external storage before the
        // image file is written.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(200, 60, 40));
        // A solid fill is enough: the tests only compare the served picture's width and height
        // with the ones written here.
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, format, file);
    }

    /**
     * Downloads a URL the server returned and gives back its whole body; the test fails at once
     * unless the response code is 200.
     */
    static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
