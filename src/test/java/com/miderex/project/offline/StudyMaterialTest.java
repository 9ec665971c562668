/*
 * Drives the study-materials flow end to end under Robolectric, from the home screen to the
 * materials list, a subject filter, the PDF viewer and the video page. A server is started once
 * for the class, and the download manager is reset around each test. The single test then clicks
 * through real views and waits on their contents. The file-table row written by DownLoadPdfDao is
 * checked at each step to follow the PDF from download, to encrypted storage, to being restored
 * for viewing.
 */
package com.miderex.project.offline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okhttpserver.download.DownloadService;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.PdfViewActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.mycenter.MyHotDataActivity;
import com.miderex.project.db.DownLoadPdfDao;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: study materials from the home screen, a subject filter, a PDF opened and kept encrypted, a video material. */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /**
     * Carrying both annotations makes the reset run before and after each test, so download tasks
     * never leak in or out of a test.
     */
    @Before
    @After
    public void freshDownloadManager() {
        OfflineDownloadTest.resetDownloadManager();
    }

    @Test
    public void pdfMaterialOpensWithItsPageCountAndIsKeptEncrypted() throws Exception {
        Host.newUser();
        HomeActivity home = Host.launchCurrentTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        // the flipper's 更多 and the 资料 button both open the materials
        home.findViewById(R.id.index_hotdata_more_tv).performClick();
        // getNextStartedActivity removes the intent from the queue, so the launchNext below
        // receives the start made by the second click and not this one.
        assertEquals(MyHotDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Host.waitFor(() -> true); // the bound clicks take one tap per looper turn
        home.findViewById(R.id.index_homebutton_data_llyt).performClick();
        MyHotDataActivity data = Host.launchNext(home);
        RecyclerView list = (RecyclerView) data.findViewById(R.id.hotdata_rv);
        Host.waitFor(() -> names(list).contains("现代文阅读答题模板"));

        // 学科 → 数学: only the mathematics materials stay
        ViewGroup filters = (ViewGroup) data.findViewById(R.id.expandview);
        Host.waitFor(() -> ((TextView) filters.getChildAt(1)).getText().toString().startsWith("学科"));
        filters.getChildAt(1).performClick();
        // The popup is read from a private field of the filter view by name, so renaming that
        // field breaks the test.
        PopupWindow popup = ReflectionHelpers.getField(filters, "mPopupWindow");
        AdapterView<?> subjects = (AdapterView<?>) popup.getContentView();
        // indexOf throws an AssertionError if the subject is not offered. The null view and id 0
        // are enough to make the list's item listener fire.
        subjects.performItemClick(null, indexOf(subjects, "数学"), 0);
        Host.waitFor(() -> !names(list).contains("现代文阅读答题模板") && names(list).contains("函数专题练习卷"));
        // containsAll would also pass on an empty list. That is why the wait above requires a
        // mathematics title to be present.
        assertTrue(new HashSet<>(Arrays.asList("函数专题练习卷", "导数压轴题精选", "数列求和方法总结", "几何辅助线十二法"))
                .containsAll(names(list)));

        // a material of a course not bought is refused
        rowOf(list, "导数压轴题精选").findViewById(R.id.hotdata_scan_tv).performClick();
        assertEquals("该资料需购买后才能查看", ShadowToast.getTextOfLatestToast());
        // A null intent means the refused material started no activity.
        assertEquals(null, shadowOf(data).getNextStartedActivity());

        // 查看 on a free PDF: a row in the file table, the download, then the viewer
        View row = rowOf(list, "函数专题练习卷");
        row.findViewById(R.id.hotdata_scan_tv).performClick();
        // peek leaves the intent queued, so the get on the next line still returns it.
        Host.waitFor(() -> shadowOf(data).peekNextStartedActivity() != null);
        Intent open = shadowOf(data).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        DownLoadPdfDao dao = new DownLoadPdfDao(RuntimeEnvironment.getApplication());
        DownLoadBean record = dao.findDataByUrl(url);
        assertEquals("函数专题练习卷", record.getResourceName());
        // The recorded total length has to match the size of the file that was downloaded to
        // targetPath.
        assertEquals(new File(open.getStringExtra("targetPath")).length(), record.getTotalLength());

        ActivityController<PdfViewActivity> viewer = Robolectric.buildActivity(PdfViewActivity.class, open).setup();
        TextView page = (TextView) viewer.get().findViewById(R.id.pdfView_page_tv);
        Host.waitFor(() -> page.getText().length() > 0);
        assertEquals("第1页/共4页", page.getText().toString());
        // Closing the viewer through pause, stop and destroy must leave the file encrypted, which
        // the next assertion checks.
        viewer.pause().stop().destroy();
        // closed: the file is stored encrypted and the download task is gone
        assertEquals(1, dao.findDataByUrl(url).getIsEncrypt());
        assertEquals(null, DownloadService.getDownloadManager(data).getTaskByUrl(url));

        // a second 查看 opens the local copy at once, restored for the viewer
        row.findViewById(R.id.hotdata_scan_tv).performClick();
        // There is no wait here: for a local copy the viewer intent has to be queued as soon as
        // the click returns.
        Intent again = shadowOf(data).getNextStartedActivity();
        assertEquals(open.getStringExtra("targetPath"), again.getStringExtra("targetPath"));
        PdfViewActivity second = Robolectric.buildActivity(PdfViewActivity.class, again).setup().get();
        TextView page2 = (TextView) second.findViewById(R.id.pdfView_page_tv);
        Host.waitFor(() -> page2.getText().length() > 0);
        assertEquals("第1页/共4页", page2.getText().toString());
        // After the second open, the record shows the file stored unencrypted again.
        assertEquals(0, dao.findDataByUrl(url).getIsEncrypt());

        // 播放 opens the material's chapter on the course page
        row.findViewById(R.id.hotdata_video_tv).performClick();
        Intent play = shadowOf(data).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("c1", play.getStringExtra("COURSE_ID"));
        assertEquals("c1-1", play.getStringExtra("CHAPTER_ID"));
    }

    /**
     * Reads only the rows the RecyclerView has attached, in child order, so a row that is not laid
     * out is never listed.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.hotdata_name_tv)).getText().toString());
        }
        return names;
    }

    private static View rowOf(RecyclerView list, String name) {
        // An absent name gives indexOf -1, and getChildAt(-1) returns null, so the caller fails on
        // its click.
        return list.getChildAt(names(list).indexOf(name));
    }

    /**
     * Items match only when the adapter item itself equals the string. An item with matching text
     * but a different type is not found.
     */
    private static int indexOf(AdapterView<?> items, String text) {
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(items.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + text);
    }
}
