/*
 * Drives the download library's DownloadManager, kept in its static sInstance field, through the
 * app's screens. A chapter is queued from the course page, its encrypted file is checked on disk,
 * and the offline center's course and chapter rows are used to play and delete it, or to pause and
 * resume it over a stalled link. The manager field is cleared before and after each test, so no
 * task passes from one test to the next. Downloads are compared with the server's bytes fetched
 * without a proxy, and restored undoes the encrypted head on a copy. PoorLink is a local relay the
 * manager is made to use; it holds each answer after 4 KB until released.
 */
package com.miderex.project.offline;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyOfflineCenterActivity;
import com.miderex.project.activity.mycenter.MyOfflineCourseActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.db.DownLoadPdfDao;
import com.miderex.project.utils.EncryptUtil;
import com.miderex.project.utils.Utils;
import com.miderex.project.videoplay.MediaPlayerActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: a chapter downloaded from the course page, the offline center, pause and resume, playing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    /**
     * Course name passed to the course page; the offline center's course row must show it.
     */
    private static final String COURSE = "高一数学：函数与导数";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** Each test is a new process for the download library: its one manager is made again. */
    @Before
    @After
    public void freshDownloadManager() {
        // Running before and after each test means no test starts with the previous test's manager
        // or tasks.
        resetDownloadManager();
    }

    static void resetDownloadManager() {
        DownloadManager old = ReflectionHelpers.getStaticField(DownloadManager.class, "sInstance");
        if (old != null) {
            // Pausing first stops the old manager's tasks from writing on after it is dropped.
            old.pauseAllTask();
        }
        // With the field null, the next DownloadService.getDownloadManager call has no old manager
        // to reuse.
        ReflectionHelpers.setStaticField(DownloadManager.class, "sInstance", null);
    }

    @Test
    public void chapterDownloadsShowsOfflinePlaysAndIsDeletedWithItsRow() throws Exception {
        Host.newUser();
        VideoPlayActivity course = openChapter("c1-1");
        DownloadManager manager = DownloadService.getDownloadManager(course);
        DownLoadDao dao = new DownLoadDao(course);

        // off Wi-Fi: 取消 queues nothing, 确定 queues the chapter
        course.findViewById(R.id.course_download_llyt).performClick();
        answer("取消");
        // Cancelling must leave both the manager and the app's download table empty.
        assertTrue(manager.getAllTask().isEmpty());
        assertTrue(dao.findDataList().isEmpty());
        course.findViewById(R.id.course_download_llyt).performClick();
        answer("确定");
        assertEquals("成功添加到下载列表", ShadowToast.getTextOfLatestToast());
        // The manager is fresh, so the confirmed chapter is its only task.
        DownloadInfo task = manager.getAllTask().get(0);
        String url = task.getUrl();
        assertTrue(url.endsWith("/media/c1-1.mp4"));
        // FINISH alone is not enough: the row's isEncrypt turns 1 only once the file's head is
        // encrypted, and the byte checks below need that state.
        Host.waitFor(() -> task.getState() == DownloadManager.FINISH && dao.findDataByUrl(url).getIsEncrypt() == 1);
        byte[] server = fetch(url);
        File file = new File(task.getTargetPath());
        // The stored file keeps the server's length but not its bytes.
        assertEquals(server.length, file.length());
        assertFalse(Arrays.equals(server, Files.readAllBytes(file.toPath())));

        // 我的 → 线下学习: one course with one chapter
        MyOfflineCenterActivity center = openOfflineCenter();
        RecyclerView courses = (RecyclerView) center.findViewById(R.id.offline_center_rv);
        Host.waitFor(() -> courses.getChildCount() == 1);
        View courseRow = courses.getChildAt(0);
        assertEquals(COURSE, text(courseRow, R.id.offline_center_name_tv));
        // One course row, holding one downloaded resource.
        assertEquals("1", text(courseRow, R.id.offline_center_resource_qty_tv));
        courseRow.performClick();
        MyOfflineCourseActivity chapters = Host.launchNext(center);
        View chapter = chapterRow(chapters);
        assertEquals("第1章 函数的概念", text(chapter, R.id.tv_explandable_child_name));
        // A finished chapter shows 100.0%.
        assertEquals("100.0%", text(chapter, R.id.tv_explandable_child_number));

        // the finished row plays: restored to the server's bytes while playing, encrypted again after
        chapter.findViewById(R.id.iv_expandable_child).performClick();
        Intent play = shadowOf(chapters).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<MediaPlayerActivity> player = Robolectric.buildActivity(MediaPlayerActivity.class, play).setup();
        VideoView video = (VideoView) player.get().findViewById(R.id.videoView);
        // While the player is open, the VideoView plays the file's path, the file holds the
        // server's exact bytes, and the row's isEncrypt is 0.
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoURIString());
        assertArrayEquals(server, Files.readAllBytes(file.toPath()));
        assertEquals(0, dao.findDataByUrl(url).getIsEncrypt());
        // Completing playback and then pausing, stopping and destroying the player must leave the
        // file encrypted again, with isEncrypt 1 and the same path; restoring it with the row's
        // encrypt length gives back the server's bytes.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        player.pause().stop().destroy();
        DownLoadBean row = dao.findDataByUrl(url);
        assertEquals(1, row.getIsEncrypt());
        assertEquals(file.getAbsolutePath(), row.getPath());
        assertFalse(Arrays.equals(server, Files.readAllBytes(file.toPath())));
        assertArrayEquals(server, restored(file, row.getEncryptLenth()));

        // 编辑 → 全选 → 删除(1) → 确定: task, file and row are gone
        chapters.getWindow().findViewById(R.id.toolbar_title_right_tv).performClick();
        chapters.findViewById(R.id.offline_center_select_tv).performClick();
        // The short idle lets the delete label update to 删除(1) for the one selected chapter.
        Host.idleFor(100);
        assertEquals("删除(1)", text(chapters.getWindow().getDecorView(), R.id.offline_center_delete_tv));
        chapters.findViewById(R.id.offline_center_delete_tv).performClick();
        answer("确定");
        // Deletion removes the task, the file and the row; findDataByUrl then returns a row whose
        // URL is null, not null itself.
        assertNull(manager.getTaskByUrl(url));
        assertFalse(file.exists());
        assertNull(dao.findDataByUrl(url).getUrl());
        RecyclerView after = (RecyclerView) openOfflineCenter().findViewById(R.id.offline_center_rv);
        Host.idleFor(100);
        // A newly opened offline center lists no course.
        assertEquals(0, after.getChildCount());
    }

    @Test
    public void pausedDownloadResumesFromTheBytesOnDiskToTheServersFile() throws Exception {
        // PoorLink forwards to the test server's port, and try-with-resources closes its listening
        // socket at the end.
        try (PoorLink link = new PoorLink(new URL(Host.startServer()).getPort())) {
            // the download library's connections (made when it first starts) go through a poor network,
            // so the download stalls part way and is paused there
            ProxySelector old = ProxySelector.getDefault();
            // The default selector is swapped only while the manager is first created and is
            // restored in finally, so later code gets the previous selector back.
            ProxySelector.setDefault(link.selector());
            try {
                DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
            } finally {
                ProxySelector.setDefault(old);
            }
            Host.newUser();
            VideoPlayActivity course = openChapter("c1-3");
            course.findViewById(R.id.course_download_llyt).performClick();
            answer("确定");
            DownloadInfo task = DownloadService.getDownloadManager(course).getAllTask().get(0);
            DownLoadDao dao = new DownLoadDao(course);

            MyOfflineCenterActivity center = openOfflineCenter();
            RecyclerView courses = (RecyclerView) center.findViewById(R.id.offline_center_rv);
            Host.waitFor(() -> courses.getChildCount() == 1);
            courses.getChildAt(0).performClick();
            MyOfflineCourseActivity chapters = Host.launchNext(center);
            View chapter = chapterRow(chapters);
            // Waiting for DOWNLOADING with some bytes received makes sure the stall has struck
            // partway through the file before the pause.
            Host.waitFor(() -> task.getState() == DownloadManager.DOWNLOADING && task.getDownloadLength() > 0);
            chapter.findViewById(R.id.iv_expandable_child).performClick();
            // The same icon pauses a running task.
            assertEquals(DownloadManager.PAUSE, task.getState());
            // letGo ends the stall, and the 300 ms sleep gives writes time to settle, so kept is
            // the length on disk at the pause; it must lie strictly between 0 and the total.
            link.letGo();
            Thread.sleep(300);
            File file = new File(task.getTargetPath());
            long kept = file.length();
            assertTrue(kept > 0 && kept < task.getTotalLength());
            Host.idleFor(100);
            // A partly downloaded chapter must not show 100.0%.
            assertFalse("100.0%".equals(text(chapter, R.id.tv_explandable_child_number)));

            // Clicking the icon again resumes the task.
            chapter.findViewById(R.id.iv_expandable_child).performClick();
            Host.waitFor(() -> task.getState() == DownloadManager.FINISH && dao.findDataByUrl(task.getUrl()).getIsEncrypt() == 1);
            // Expected log line for the resumed request: a 206 carrying the remaining bytes,
            // starting at kept; with kept 3000 of 100000 it would read GET <path> 206 97000
            // range=bytes=3000-.
            String resumed = "GET " + new URL(task.getUrl()).getPath() + " 206 " + (task.getTotalLength() - kept) + " range=bytes=" + kept + "-";
            Host.waitFor(() -> serverLog().contains(resumed));
            // Once restored, the resumed file must equal the whole server file, so the bytes kept
            // before the pause were continued from and not replaced.
            assertArrayEquals(fetch(task.getUrl()), restored(file, dao.findDataByUrl(task.getUrl()).getEncryptLenth()));
        }
    }

    @Test
    public void aFileRowReplacesOnlyFileRowsAndAQueryKeepsTheFileName() throws Exception {
        Host.newUser();
        String url = Host.startServer() + "/media/c1-1.mp4?from=/course/c1";
        // The query has its own slash, so a cut after the last slash would give c1; the file name
        // must still be c1-1.mp4.
        assertEquals("c1-1.mp4", Utils.getUrlFileName(url));
        DownLoadDao dao = new DownLoadDao(RuntimeEnvironment.getApplication());
        DownLoadBean row = new DownLoadBean();
        row.setUrl(url);
        row.setSectionName("第1章 函数的概念");
        dao.addData(row);
        // the same URL kept as a file, twice: one file row, and the video row stays
        dao.addDataToFileTable(row);
        dao.addDataToFileTable(row);
        assertEquals("第1章 函数的概念", dao.findDataByUrl(url).getSectionName());
        // deleteData on the file table returns 1, so the second add replaced the first instead of
        // adding a row.
        assertEquals(1, new DownLoadPdfDao(RuntimeEnvironment.getApplication()).deleteData(url));
    }

    @Test
    public void storageFiguresShowWithADecimalComma() throws Exception {
        Host.newUser();
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // 10.5 GB in all, 3.25 GB free (4 KB blocks)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2752512, 851968, 851968);
            MyOfflineCenterActivity center = openOfflineCenter();
            // Locale.GERMANY turns the decimal point into a comma; the used_tv view shows the free
            // figure and available_tv the used one.
            assertEquals("3,25G", text(center.getWindow().getDecorView(), R.id.offline_center_title_used_tv));
            assertEquals("已用7,25G", text(center.getWindow().getDecorView(), R.id.offline_center_title_available_tv));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored for the tests that
            // follow.
            Locale.setDefault(old);
        }
    }

    /** The course page of a chapter of course c1, past its non-Wi-Fi notice. */
    private static VideoPlayActivity openChapter(String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("COURSE_ID", "c1").putExtra("COURSE_NAME", COURSE).putExtra("CHAPTER_ID", chapterId)
                .putExtra("COURSE_LOGO", "").putExtra("COURSE_PROGRESS", "");
        VideoPlayActivity course = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The notice is a dialog shown once the page is set up; the wait ends when it is showing,
        // and answer confirms it.
        Host.waitFor(() -> showing() != null);
        answer("确定");
        return course;
    }

    private static MyOfflineCenterActivity openOfflineCenter() throws Exception {
        // UserActivity is built on its own here, without the index screen meTab uses.
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.iv_offline_course).performClick();
        return Host.launchNext(me);
    }

    /** The first chapter row under the course group (the list lays its rows out on the next frame). */
    private static View chapterRow(MyOfflineCourseActivity chapters) {
        ExpandableListView list = (ExpandableListView) chapters.findViewById(R.id.exxpandablelistview_offline);
        // Each poll idles 20 ms so the list gets a layout pass; child 0 is the course group and
        // child 1 its first chapter.
        Host.waitFor(() -> {
            Host.idleFor(20);
            return list.getChildCount() >= 2;
        });
        return list.getChildAt(1);
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so only a dialog that is showing is
        // returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses the button with this text on the dialog now showing. */
    private static void answer(String button) {
        Dialog dialog = showing();
        assertTrue(dialog != null);
        // find matches the whole text, unlike Ui.find, which matches a prefix, so 确定 cannot hit a
        // longer label.
        find(dialog.getWindow().getDecorView(), button).performClick();
        Host.waitFor(() -> true);
    }

    /**
     * Depth-first in child order: the first TextView whose text equals the given text wins, and no
     * match gives null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static byte[] fetch(String url) throws IOException {
        // Proxy.NO_PROXY makes this fetch go straight to the server, whatever selector the library
        // was given.
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return readAll(in);
        }
    }

    /** The stored file with its encrypted head undone, as the app restores it (on a copy). */
    private static byte[] restored(File file, int length) throws IOException {
        // The check works on a temporary copy, so the stored file stays as it was for later
        // assertions.
        File copy = File.createTempFile("restored", ".mp4");
        Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // length comes from the row's getEncryptLenth, and the call must report success.
        assertTrue(EncryptUtil.encryptSource(copy.getPath(), length));
        byte[] bytes = Files.readAllBytes(copy.toPath());
        copy.delete();
        return bytes;
    }

    private static String serverLog() {
        try {
            // A missing or unreadable log reads as empty, so a waiting check just keeps polling.
            return new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A poor network in front of the backend: it relays each connection, and each answer stalls after 4 KB until let go. */
    private static final class PoorLink implements AutoCloseable {
        /**
         * Port 0 lets the system pick a free loopback port, with a backlog of 50; selector points
         * the proxy at that port.
         */
        private final ServerSocket mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Volatile because relay threads read it while the test thread clears it in letGo.
         */
        private volatile boolean mStalling = true;

        PoorLink(int serverPort) throws IOException {
            // The accept loop runs on its own daemon thread; each app connection gets a new
            // backend connection and two relays, one carrying requests and one carrying answers.
            daemon(() -> {
                while (!mSocket.isClosed()) {
                    try {
                        Socket app = mSocket.accept();
                        Socket backend = new Socket(InetAddress.getLoopbackAddress(), serverPort);
                        daemon(() -> relay(app, backend, false));
                        daemon(() -> relay(backend, app, true));
                    } catch (IOException e) {
                        // accept throws once close has shut the socket, which ends the loop.
                        return;
                    }
                }
            });
        }

        ProxySelector selector() {
            // The same HTTP proxy is returned for every URI.
            final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), mSocket.getLocalPort()));
            return new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(proxy);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            };
        }

        void letGo() {
            mStalling = false;
        }

        /**
         * Copies bytes until either side ends; in the answer direction, once 4096 bytes have
         * passed, it sleeps in 20 ms steps for as long as mStalling is set, which with the
         * 1024-byte buffer begins after four full reads.
         */
        private void relay(Socket from, Socket to, boolean answer) {
            byte[] buffer = new byte[1024];
            long sent = 0;
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                    sent += n;
                    while (answer && mStalling && sent >= 4096) {
                        Thread.sleep(20);
                    }
                }
            } catch (Exception ignored) {
                // either side closed
            } finally {
                // Closing both sockets also ends the opposite relay's read.
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        }

        private static void daemon(Runnable work) {
            // Daemon threads do not keep the JVM alive after the tests finish.
            Thread thread = new Thread(work, "slow-link");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void close() throws IOException {
            // Closing the listening socket stops new connections; relays already running end when
            // their own sockets close.
            mSocket.close();
        }
    }
}
