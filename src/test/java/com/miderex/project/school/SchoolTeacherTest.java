/*
 * Follows the school and teacher screens under Robolectric, from the home cards and the region
 * directory through school, teacher and course pages. It also pages a school's course list with an
 * injected network failure, and rebuilds a school page after recreation. Rows are read by adapter
 * position through texts(), which sees only rows that have been laid out; the tall-screen
 * qualifier keeps every row of these short lists laid out. A region is set in
 * BaseApplication.mRegionID only around an activity's setup() and then restored, so the other
 * tests keep the original value.
 */
package com.miderex.project.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lzy.okhttputils.OkHttpUtils;
import com.miderex.project.BaseApplication;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.school.FamousSchoolActivity;
import com.miderex.project.activity.school.FamousSchoolDetailActivity;
import com.miderex.project.activity.teacher.FamousTeacherActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32 schools and teachers: home card or directory → school page → teacher page → course page.
 * A tall screen, so that every row of the short lists is laid out and can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SchoolTeacherTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void schoolCardAndDirectoryLeadToSchoolTeacherAndCoursePages() throws Exception {
        Host.newUser();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeActivity home = Host.launchCurrentTab(index);
        shadowOf(home).setParent(index);         // getParent() answers the shadow's parent
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.index_famous_school_ryv);
        // equals checks both the order of the cards and that no third card is laid out.
        Host.waitFor(() -> texts(cards, R.id.index_famous_school_tv).equals(Arrays.asList("北京第一中学", "北京实验中学")));

        // a school card opens its page: its own courses, then its teachers
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        FamousSchoolDetailActivity school = Host.launchNext(home);
        assertEquals("北京第一中学", ((TextView) school.findViewById(R.id.school_name_tv)).getText().toString());
        RecyclerView courses = (RecyclerView) school.findViewById(R.id.famous_school_course_rv);
        Host.waitFor(() -> texts(courses, R.id.school_course_name_tv).equals(
                Arrays.asList("高一数学：函数与导数", "高二语文：现代文阅读", "高三数学：压轴题突破")));
        // The indicator's first child holds the tab views, and index 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) school.findViewById(R.id.famous_scholl_detail_indicator)).getChildAt(0);
        assertEquals("名师", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Clicking the second tab must move the pager to page 1, where the teacher list lives.
        assertEquals(1, ((ViewPager) school.findViewById(R.id.famous_scholl_detail_viewPager)).getCurrentItem());
        RecyclerView teachers = (RecyclerView) school.findViewById(R.id.famous_school_teacher_rv);
        Host.waitFor(() -> texts(teachers, R.id.teacher_item_name_tv).equals(Arrays.asList("王建国", "李晓梅")));

        // a teacher opens that teacher's page with their courses; a course opens the course page
        Host.idleFor(100);
        teachers.findViewHolderForAdapterPosition(0).itemView.performClick();
        FamousTeacherActivity teacher = Host.launchNext(school);
        RecyclerView taught = (RecyclerView) teacher.findViewById(R.id.teacher_detail_rv);
        Host.waitFor(() -> texts(taught, R.id.teacher_course_tv).equals(
                Arrays.asList("高一数学：函数与导数", "高三数学：压轴题突破")));
        assertEquals("王建国", ((TextView) teacher.findViewById(R.id.teacher_name_tv)).getText().toString());
        assertEquals("北京第一中学", ((TextView) teacher.findViewById(R.id.teacher_school_name_tv)).getText().toString());
        // Position 1 is the second course, which the page must map to course id c4.
        taught.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(teacher).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("c4", play.getStringExtra("COURSE_ID"));

        // the "more" link opens the directory of the region's schools, which leads to a school page
        home.findViewById(R.id.famous_school_more_tv).performClick();
        FamousSchoolActivity directory = Host.launchNext(home);
        // The directory's list has no id used here, so the first RecyclerView in the view tree is
        // taken.
        RecyclerView all = find(directory.getWindow().getDecorView(), RecyclerView.class);
        Host.waitFor(() -> texts(all, R.id.index_famous_school_tv).equals(Arrays.asList("北京第一中学", "北京实验中学")));
        // Position 1 is the second school, whose page lists a single course.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        FamousSchoolDetailActivity second = Host.launchNext(directory);
        RecyclerView secondCourses = (RecyclerView) second.findViewById(R.id.famous_school_course_rv);
        Host.waitFor(() -> texts(secondCourses, R.id.school_course_name_tv).equals(Arrays.asList("英语语法入门（免费）")));

        // the teacher card's "more" link and the two home buttons open the same directory
        for (int id : new int[]{R.id.index_famous_teacher_more_tv, R.id.index_homebutton_teacher_llyt,
                R.id.index_homebutton_datainfo_llyt}) {
            Host.idleFor(100);                   // ButterKnife's click debounce (a static) ends on the next frame
            home.findViewById(id).performClick();
            assertEquals(FamousSchoolActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Ends the debounce before the test returns, because that static state would carry over
        // into the next test.
        Host.idleFor(100);
    }

    @Test
    public void schoolCoursesPageByTwentyAndStopAtTheEnd() throws Exception {
        // 杭州第二中学 has 21 courses; its page is reached from the directory of its region (浙江)
        String region = BaseApplication.mRegionID;
        // Set only for setup() and restored right after it, so the directory is built for this
        // region while later code sees the original.
        BaseApplication.mRegionID = "4";
        Activity directory = Robolectric.buildActivity(FamousSchoolActivity.class).setup().get();
        BaseApplication.mRegionID = region;
        RecyclerView all = find(directory.getWindow().getDecorView(), RecyclerView.class);
        Host.waitFor(() -> texts(all, R.id.index_famous_school_tv).contains("杭州第二中学"));
        // The index in texts() equals the adapter position only while every earlier row is laid
        // out, which the tall screen guarantees.
        all.findViewHolderForAdapterPosition(texts(all, R.id.index_famous_school_tv).indexOf("杭州第二中学"))
                .itemView.performClick();
        FamousSchoolDetailActivity school = Host.launchNext(directory);
        RecyclerView courses = (RecyclerView) school.findViewById(R.id.famous_school_course_rv);
        XRefreshView refresh = (XRefreshView) school.findViewById(R.id.school_course_xrf);
        // The first page holds 20 of the school's 21 courses.
        Host.waitFor(() -> rows(courses) == 20);

        // the network fails on the first pull: the footer settles and the next pull asks again
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Swaps OkHttpUtils' private client for one whose interceptor throws on every call. The
        // original is kept in client and put back after the failure.
        ReflectionHelpers.setField(OkHttpUtils.getInstance(), "mClient", client.newBuilder()
                .addInterceptor(chain -> { throw new IOException("offline"); }).build());
        Host.pullUp(courses, refresh);
        // With 20 rows, the footer sits at adapter position 20. Its text returning to this value
        // shows the failed load has settled.
        Host.waitFor(() -> "上拉加载更多".equals(footerText(courses, 20)));
        ReflectionHelpers.setField(OkHttpUtils.getInstance(), "mClient", client);
        // The failed pull added no rows.
        assertEquals(20, rows(courses));

        Host.pullUp(courses, refresh);
        // The retry after the client is restored loads the 21st course.
        Host.waitFor(() -> rows(courses) == 21);
        // The footer is now at position 21, so the list is scrolled to it and laid out before it
        // is read.
        courses.scrollToPosition(21);
        Host.idleFor(100);
        View footer = courses.findViewHolderForAdapterPosition(21).itemView;
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());

        // A third pull followed by a 1.5-second idle must leave the count at 21, proving no
        // further page was requested.
        Host.pullUp(courses, refresh);                // at the end: nothing more is asked
        Host.idleFor(1500);
        assertEquals(21, rows(courses));
    }

    @Test
    public void aSchoolPageTheSystemRecreatesStillShowsThatSchool() throws Exception {
        String region = BaseApplication.mRegionID;
        BaseApplication.mRegionID = "1";
        Activity directory = Robolectric.buildActivity(FamousSchoolActivity.class).setup().get();
        BaseApplication.mRegionID = region;
        RecyclerView all = find(directory.getWindow().getDecorView(), RecyclerView.class);
        Host.waitFor(() -> texts(all, R.id.index_famous_school_tv).contains("北京实验中学"));
        all.findViewHolderForAdapterPosition(texts(all, R.id.index_famous_school_tv).indexOf("北京实验中学"))
                .itemView.performClick();
        // The detail page is built straight from the intent the directory queued, so that its
        // controller can recreate it.
        ActivityController<FamousSchoolDetailActivity> school = Robolectric.buildActivity(
                FamousSchoolDetailActivity.class, shadowOf(directory).getNextStartedActivity()).setup();
        school.recreate();                       // e.g. after the process was ended in the background
        RecyclerView courses = (RecyclerView) school.get().findViewById(R.id.famous_school_course_rv);
        Host.waitFor(() -> texts(courses, R.id.school_course_name_tv).equals(Arrays.asList("英语语法入门（免费）")));
    }

    // ---- helpers ----

    private static String footerText(RecyclerView list, int position) {
        // Returns null while the footer row is not laid out. The waiting caller then simply tries
        // again.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(position);
        return footer == null ? null : ((TextView) ((ViewGroup) footer.itemView).getChildAt(0)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The adapter is cast to XRefreshView's base adapter because getAdapterItemCount gives the
        // data rows alone. Position 20 holding the footer at 20 rows shows that getItemCount also
        // counts the footer.
        return adapter == null ? 0 : ((com.andview.refreshview.recyclerview.BaseRecyclerAdapter<?>) adapter).getAdapterItemCount();
    }

    /** The texts of the given view id in the list's laid-out rows, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks every adapter position and skips any without a laid-out holder or without a
        // TextView under that id, such as the footer.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View view = holder == null ? null : holder.itemView.findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Depth-first, pre-order search that may return the root itself. It returns the first match
     * found, or null if the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
