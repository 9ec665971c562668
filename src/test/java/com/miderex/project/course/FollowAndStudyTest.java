/*
 * Robolectric tests for following a course and joining its study list, checked on the course page
 * and then on the follow and my-courses screens reached from the Me tab. Three of the tests create
 * a new user on the server Host started, change state through the page or Host.call, and then
 * build the list activities to see the change. One of them pages the my-courses list ten rows at a
 * time and checks it after leaving the screen and after a page request that fails. The last binds
 * both study adapters directly to see a progress string reach their progress rings.
 */
package com.miderex.project.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.andview.refreshview.XRefreshView;
import com.miderex.project.Bean.mycenter.StudyCourseBean;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyConcernActivity;
import com.miderex.project.activity.mycenter.MyStudyCourseActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.adapter.mycenter.MyStudyAdapter;
import com.miderex.project.adapter.mycenter.MyStudyXRAdapter;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 follow and my follows (with unfollow), J8 join study and my courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FollowAndStudyTest {

    /**
     * The course that is followed and then looked for by name in the follow list.
     */
    private static final String COURSE = "高二语文：现代文阅读";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void followShowsInMyFollowsAndUnfollowRemovesIt() throws Exception {
        Host.newUser();
        VideoPlayActivity page = Screens.openCourse(COURSE);
        // A new user starts out not following the course.
        assertEquals("关注", CoursePageTest.text(page, R.id.course_bottom_focus_tv));

        page.findViewById(R.id.course_focus_llyt).performClick();
        Host.waitFor(() -> "已关注".equals(CoursePageTest.text(page, R.id.course_bottom_focus_tv)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // myFollows builds a fresh Me screen each time, so the list shows the server's state at
        // that moment.
        Activity follows = myFollows();
        Host.waitFor(() -> Screens.shows(follows, COURSE));

        // A second click on the same control unfollows.
        page.findViewById(R.id.course_focus_llyt).performClick();
        Host.waitFor(() -> "关注".equals(CoursePageTest.text(page, R.id.course_bottom_focus_tv)));
        Activity after = myFollows();
        // With its only followed course gone, the list shows its empty text.
        Host.waitFor(() -> Screens.shows(after, "暂无数据"));
        assertFalse(Screens.shows(after, COURSE));
    }

    @Test
    public void joinShowsInMyCoursesAndTheRowResumesAtTheLearningMark() throws Exception {
        Host.newUser();
        VideoPlayActivity page = Screens.openCourse("英语语法入门（免费）");
        page.findViewById(R.id.course_add_study_rlyt).performClick();
        Host.waitFor(() -> "已加入学习".equals(CoursePageTest.text(page, R.id.course_add_study_tv)));
        // After joining, the join control is disabled.
        assertFalse(page.findViewById(R.id.course_add_study_rlyt).isEnabled());
        // watch the first chapter to its end: the mark is saved
        View player = page.findViewById(R.id.videoplay_content_layout);
        Screens.runUntil(() -> Screens.shows(player, "重播"));

        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.iv_study_course).performClick();
        MyStudyCourseActivity mine = Host.launchNext(me);
        Screens.runUntil(() -> Screens.shows(mine, "英语语法入门（免费）"));
        assertTrue(Screens.shows(mine, "第1章 句子成分"));

        // Clicking the course row opens the page again with the saved chapter c3-1 and progress 6,
        // the same 6 seconds reached at the end of that chapter.
        Screens.rowOf(Screens.find(mine.getWindow().getDecorView(), "英语语法入门（免费）")).performClick();
        Intent resume = shadowOf(mine).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("c3-1", resume.getStringExtra("CHAPTER_ID"));
        assertEquals("6", resume.getStringExtra("COURSE_PROGRESS"));
    }

    @Test
    public void myCoursesKeepTheirRowsOnReturnAndAfterAFailedPage() throws Exception {
        UserInfo user = Host.newUser();
        // Twelve courses, c1 to c12, are added directly on the server, more than the first page of
        // 10.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", user.getUserId());
            params.put("courseId", "c" + i);
            assertEquals(0, Host.call("transcode_add_learning", params, String.class)[0]);
        }
        ActivityController<MyStudyCourseActivity> mine = Robolectric.buildActivity(MyStudyCourseActivity.class).setup();
        RecyclerView rows = (RecyclerView) mine.get().findViewById(R.id.recyclerview);
        XRefreshView refresh = (XRefreshView) mine.get().findViewById(R.id.course_xrf);
        MyStudyXRAdapter adapter = (MyStudyXRAdapter) rows.getAdapter();
        // The first page holds 10 rows; pulling up loads the other 2, for 12.
        Screens.runUntil(() -> adapter.getAdapterItemCount() == 10);
        Host.pullUp(rows, refresh);
        Screens.runUntil(() -> adapter.getAdapterItemCount() == 12);

        // leaving and coming back shows the list again
        mine.pause().stop();
        mine.restart().resume();
        // After stop and restart the list is loaded again from its first page, so 10 rows, and the
        // wait also needs rows laid out.
        Screens.runUntil(() -> adapter.getAdapterItemCount() == 10 && rows.getChildCount() > 0);

        // a page that fails keeps the rows shown, and the same page is asked for again
        SPUtils.saveString("userId", "");
        Host.pullUp(rows, refresh);
        Host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows.isShown());
        SPUtils.saveString("userId", user.getUserId());
        Host.pullUp(rows, refresh);
        // With the id restored, pulling up again brings the count back to 12.
        Screens.runUntil(() -> adapter.getAdapterItemCount() == 12);
    }

    @Test
    public void aWholeNumberProgressShowsOnTheRings() {
        StudyCourseBean course = new StudyCourseBean();
        // The progress is a whole-number string; each adapter's ring must hold 42 in its mProgress
        // field, which is read by reflection.
        course.setUpdateProgress("42");
        List<StudyCourseBean> courses = Collections.singletonList(course);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MyStudyAdapter plain = new MyStudyAdapter(courses, parent.getContext());
        MyStudyAdapter.MyStudyViewHolder row = plain.onCreateViewHolder(parent, 0);
        plain.onBindViewHolder(row, 0);
        assertEquals(42, (int) ReflectionHelpers.getField(row.roundProgressBar1, "mProgress"));
        MyStudyXRAdapter paged = new MyStudyXRAdapter(parent.getContext(), courses);
        MyStudyXRAdapter.StudyXRViewHoder pagedRow = paged.onCreateViewHolder(parent, 0, true);
        paged.onBindViewHolder(pagedRow, 0, true);
        assertEquals(42, (int) ReflectionHelpers.getField(pagedRow.roundProgressBar2, "mProgress"));
    }

    /** Me tab → 我的关注. */
    private static Activity myFollows() throws Exception {
        // Waits for the Me screen to list its follow entry, clicks that row and returns the
        // activity it starts, checked to be MyConcernActivity.
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        Host.waitFor(() -> Screens.shows(me, "我的关注"));
        Screens.rowOf(Screens.find(me.getWindow().getDecorView(), "我的关注")).performClick();
        Activity follows = Host.launchNext(me);
        assertEquals(MyConcernActivity.class, follows.getClass());
        return follows;
    }
}
