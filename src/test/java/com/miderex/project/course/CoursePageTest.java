/*
 * Robolectric tests that drive the course video page against the server Host starts once per
 * class, comparing what the views show with what Host.call reads from that same server. All but
 * the FLV test first create a user with Host.newUser. The page is then opened either through
 * Screens, which clicks the Course tab's row and confirms the page's dialog, or built directly
 * from the Intent that course makes. The tests cover chapter playback and the tabs, a login taken
 * over by another device, the orientation sensor listener, an FLV player fed by a local socket
 * through nextConnection and flvAnswer, a recycled catalog row's countdown, and a course id the
 * server does not know. params and text are package helpers that the other course tests call too.
 */
package com.miderex.project.course;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.Bean.course.CourseDetailBean;
import com.miderex.project.Bean.course.CourseEvaluateSummaryBean;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.adapter.course.CourseCatalogAdapter;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.MD5Utils;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.tencent.rtmp.TXFlvPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the course page plays a chapter and shows catalog, detail, Q&A and comments; the other-device answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CoursePageTest {

    /**
     * Runs once before the tests of this class, so the tests share one server and its data.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void pagePlaysFirstChapterShowsTabsAndPlaysAChosenChapter() throws Exception {
        // The user is created before the page opens, and its id goes into each params map used
        // below to read the server.
        UserInfo user = Host.newUser();
        VideoPlayActivity page = Screens.openCourse("英语语法入门（免费）");
        View player = page.findViewById(R.id.videoplay_content_layout);

        // the stand-in player plays the chapter to its end, and the end mark is saved on the server
        Screens.runUntil(() -> Screens.shows(player, "第1章 句子成分") && Screens.shows(player, "重播"));
        // The time label reads 6 of 6 seconds at the end, and the learning mark the server holds
        // for c3-1 is the same 6.
        assertTrue(Screens.shows(player, "00:06/00:06"));
        assertEquals(6, detail(user, "c3-1").getLearningMark());

        ViewPager pager = (ViewPager) page.findViewById(R.id.course_detail_viewPager);
        // Index 2 of the Host.call result is taken as the decoded bean; the same course and
        // chapter the page opened are asked for, so the teacher and price labels can be compared
        // with it.
        CourseDetailBean course = (CourseDetailBean) Host.call("transcode_course_detail",
                params(user, "courseId", "c3", "chapterId", "c3-1"), CourseDetailBean.class)[2];
        assertTrue(Screens.shows(pager, "第2章 一般现在时"));
        assertEquals(course.getTeacherName(), text(page, R.id.course_detail_teacher_name_tv));
        // The price label is the server's price string prefixed with the yuan sign, e.g. a price
        // of "99" would show as "¥99".
        assertEquals("¥" + course.getCoursePrice(), text(page, R.id.course_detail_discount_tv));
        // a free course counts as bought: the cart refuses it with the server's word
        page.findViewById(R.id.course_detail_add_shoppingcart_llyt).performClick();
        // The refusal comes back asynchronously, so the test waits for the toast rather than
        // reading it right after the click.
        Host.waitFor(() -> "您已拥有该课程".equals(ShadowToast.getTextOfLatestToast()));

        // Page 2 of the pager holds the questions; its content is loaded after the swipe, hence
        // the wait.
        pager.setCurrentItem(2);
        Host.waitFor(() -> Screens.shows(pager, "现在完成时和一般过去时怎么区分？"));

        pager.setCurrentItem(3);
        // The summary is read from the server so the tab's total count and praise degree are
        // checked against live values rather than fixed numbers.
        CourseEvaluateSummaryBean summary = (CourseEvaluateSummaryBean) Host.call("transcode_comment_list",
                params(user, "resourceId", "c3"), CourseEvaluateSummaryBean.class)[2];
        Host.waitFor(() -> summary.getAllCommentCount().equals(text(page, R.id.course_evaluate_totalcount_tv)));
        assertEquals(summary.getPraiseDegree(), text(page, R.id.course_evaluate_praise_degree_tv));
        assertTrue(Screens.shows(pager, "免费课质量也很高。"));

        // picking the second chapter in the catalog plays it
        pager.setCurrentItem(0);
        // The catalog is awaited again on page 0 before its row is looked up.
        Host.waitFor(() -> Screens.shows(pager, "第2章 一般现在时"));
        RecyclerView catalog = (RecyclerView) page.findViewById(R.id.course_catalog_rv);
        // rowOf climbs from the matched text to its RecyclerView child, so the play button of that
        // chapter's own row is clicked.
        Screens.rowOf(Screens.find(catalog, "第2章 一般现在时")).findViewById(R.id.course_catalog_play_ibtn).performClick();
        // Playing a chapter raises a dialog that has to be confirmed before playback starts.
        Screens.confirmDialog();
        Screens.runUntil(() -> Screens.shows(player, "第2章 一般现在时") && Screens.shows(player, "暂停"));
        // Read with an empty chapter id, the server's course video detail now reports c3-2, so the
        // switch was saved and not only shown.
        assertEquals("c3-2", detail(user, "").getChapterId());
        assertEquals("第2章 一般现在时", text(page, R.id.course_detail_name_tv));
    }

    @Test
    public void accountTakenOverByAnotherDeviceShowsTheDialogThatLogsOut() throws Exception {
        UserInfo user = Host.newUser();
        String phone = user.getUsername();
        String thisDevice = SPUtils.getString("deviceId");
        // the same account logs in on another device, which verifies itself by SMS first
        SPUtils.saveString("deviceId", "other-" + thisDevice);
        // The code present before the request is kept, so the wait below can tell when a new code
        // has arrived.
        String before = Host.lastCode(phone);
        Host.call("transcode_verification_code", params(user, "phone_number", phone, "type", "1"), String.class);
        Host.waitFor(() -> !before.equals(code(phone)));
        Host.call("transcode_check_code", params(user, "phoneNum", phone, "type", "1", "code", code(phone)), String.class);
        Object[] login = Host.call("transcode_login",
                params(user, "username", phone, "password", MD5Utils.encode("12345678")), UserInfo.class);
        // Index 0 of the result is the status, and 0 here means the other device's login went
        // through.
        assertEquals(0, login[0]);
        // The real device id is put back before the page opens, so the page calls the server as
        // this device and finds its login replaced.
        SPUtils.saveString("deviceId", thisDevice);

        VideoPlayActivity page = Screens.openCourse("高一数学：函数与导数");
        // The app's own string for this case is the failure message; the page must be finishing,
        // the app logged out and the next started activity the login screen.
        assertTrue(page.getString(R.string.login_another_device), page.isFinishing());
        assertFalse(GlobalConfig.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingThePageStopsItsOrientationListener() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow sensor manager so the page has a sensor to
        // register its listener on, which the first check below needs.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Host.newUser();
        ActivityController<VideoPlayActivity> page = Screens.openCoursePage("英语语法入门（免费）");
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // The full pause, stop, destroy sequence is run, after which no sensor listener may
        // remain.
        page.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void flvStreamCutShortIsReadOnAndStopClosesTheStream() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            TXFlvPlayer player = new TXFlvPlayer(RuntimeEnvironment.getApplication());
            player.setPlayType(2);
            // A return of 0 from start is the only check at this point; the player's requests are
            // taken by nextConnection below.
            assertEquals(0, player.start("http://127.0.0.1:" + server.getLocalPort() + "/live/c1.flv"));
            // the first answer ends after two chunks without its last one: the player connects again
            flvAnswer(nextConnection(server), 2);
            // With -1 the answer streams until writing fails, so this latch counts down only once
            // the player has dropped the connection.
            CountDownLatch closed = flvAnswer(nextConnection(server), -1);
            // Only zero bytes have been sent, and the playback time is expected to stay at 0.
            assertEquals(0, player.getCurrentPlaybackTime());
            // stopped while the second answer still streams, the player closes it
            player.stop();
            // Waits at most 5 seconds for the second answer's writer to fail on the closed
            // connection.
            assertTrue(closed.await(5, TimeUnit.SECONDS));
        }
    }

    /** The next connection to server, running the clock on (the player's reconnect waits on it). */
    private static Socket nextConnection(ServerSocket server) throws Exception {
        // Each accept blocks at most 100 ms, and between tries the Robolectric clock is run on by
        // 500 ms, since the player's reconnect waits on that clock. The 51st timeout (i == 50) is
        // rethrown, so the wait gives up after about 5.1 s of real accept time and 25 s of run
        // clock.
        server.setSoTimeout(100);
        for (int i = 0; ; i++) {
            try {
                return server.accept();
            } catch (SocketTimeoutException e) {
                if (i == 50) {
                    throw e;
                }
                Host.idleFor(500);
            }
        }
    }

    /** Answers an FLV request in chunks of 100 bytes every 50 ms, ending after chunks (all if -1); counts down once the reader has gone. */
    private static CountDownLatch flvAnswer(Socket socket, int chunks) {
        CountDownLatch closed = new CountDownLatch(1);
        Thread thread = new Thread(() -> {
            try (Socket s = socket) {
                // Read as ISO-8859-1 so each byte maps to one char; the empty loop only drains the
                // request up to the blank line that ends its headers, or to the end of the stream.
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                for (String line; (line = request.readLine()) != null && !line.isEmpty(); ) {
                }
                OutputStream out = s.getOutputStream();
                // The body is chunked with no length, and no terminating zero-size chunk is ever
                // written, so the stream either stops mid-way or is cut when the socket closes.
                out.write("HTTP/1.1 200 OK\r\nContent-Type: video/x-flv\r\nTransfer-Encoding: chunked\r\n\r\n".getBytes("ISO-8859-1"));
                // With -1 the condition i != chunks never fails, so the loop writes until a write
                // throws; with 2 it writes two chunks and the try-with-resources then closes the
                // socket.
                for (int i = 0; i != chunks; i++) {
                    // 64 is the hex size line for the 100 bytes that follow, as chunked transfer
                    // encoding requires.
                    out.write("64\r\n".getBytes("ISO-8859-1"));
                    out.write(new byte[100]);
                    out.write("\r\n".getBytes("ISO-8859-1"));
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Only a thrown exception counts down, so an answer that ends after its chunks run
                // out leaves its latch at 1; that is why the first answer's latch is ignored.
                closed.countDown();
            }
        }, "flv-answer");
        // A daemon thread, so a writer still looping on an open socket does not keep the JVM
        // running.
        thread.setDaemon(true);
        thread.start();
        return closed;
    }

    @Test
    public void aRecycledNotStartedRowCountsDownOnlyItsNewChapter() throws Exception {
        Host.newUser();
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, course("c3", "c3-1")).setup().get();
        // Two not-started chapters with countdowns of 2 and 3600 seconds share one row, which is
        // created once and bound twice, as a recycled view would be.
        CourseCatalogAdapter adapter = new CourseCatalogAdapter(Arrays.asList(notStarted(2), notStarted(3600)), page);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(page), 0);
        adapter.onBindViewHolder(row, 0);
        Host.idleFor(500);
        adapter.onBindViewHolder(row, 1);        // the row scrolled out and back as the other chapter
        Host.idleFor(1700);                      // past the end of the first chapter's countdown
        // 1.7 s after the rebind one second has gone from 3600, which shows as 00:59:59, so the
        // row must show the new chapter's time and not anything left by the 2 s countdown that ran
        // out meanwhile.
        assertEquals("00:59:59", ((TextView) row.itemView.findViewById(R.id.course_catalog_nostart_lefttime_tv)).getText().toString());
    }

    @Test
    public void theDetailOfACourseNoLongerOfferedLeadsNowhere() throws Exception {
        Host.newUser();
        // c99 is a course id the server does not hold, so the page reports it with a toast.
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, course("c99", "c99-1")).setup().get();
        Host.waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.course_detail_shop_rlyt).performClick();
        Host.idleFor(100);                       // ButterKnife's click debounce (a static) ends on the next frame
        // With no course detail loaded, clicking the shop area must start no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Only the course and chapter ids vary; the name extra is the same for each call.
     */
    private static Intent course(String courseId, String chapterId) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("COURSE_ID", courseId).putExtra("CHAPTER_ID", chapterId).putExtra("COURSE_NAME", "课程");
    }

    /**
     * A chapter with live state 1 and its countdown as a string of whole seconds; the name carries
     * the seconds so the two rows differ.
     */
    private static CourseCataLogBean notStarted(int seconds) {
        CourseCataLogBean chapter = new CourseCataLogBean();
        chapter.setChapterName("直播" + seconds);
        chapter.setLiveState(1);
        chapter.setCountdown(String.valueOf(seconds));
        return chapter;
    }

    /**
     * Reads course c3's video detail for the user; an empty chapterId is passed through as it is.
     */
    private static CourseCataLogBean detail(UserInfo user, String chapterId) {
        return (CourseCataLogBean) Host.call("transcode_courseVideo_detail",
                params(user, "courseId", "c3", "chapterId", chapterId), CourseCataLogBean.class)[2];
    }

    /**
     * Wraps the checked exception from Host.lastCode so the call fits inside a waitFor lambda.
     */
    private static String code(String phone) {
        try {
            return Host.lastCode(phone);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts userId first, then reads the varargs as key, value pairs, e.g. ("courseId", "c3",
     * "chapterId", "c3-1") gives three entries. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key, a repeated key keeps the later value, and a "userId" pair replaces the
     * user's id.
     */
    static Map<String, Object> params(UserInfo user, String... pairs) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Casts to TextView, so an id of another view type throws ClassCastException and an id not in
     * the layout gives a NullPointerException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
