package com.miderex.project.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyConcernActivity;
import com.miderex.project.activity.mycenter.MyStudyCourseActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 follow and my follows (with unfollow), J8 join study and my courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FollowAndStudyTest {

    private static final String COURSE = "高二语文：现代文阅读";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void followShowsInMyFollowsAndUnfollowRemovesIt() throws Exception {
        Host.newUser();
        VideoPlayActivity page = Screens.openCourse(COURSE);
        assertEquals("关注", CoursePageTest.text(page, R.id.course_bottom_focus_tv));

        page.findViewById(R.id.course_focus_llyt).performClick();
        Host.waitFor(() -> "已关注".equals(CoursePageTest.text(page, R.id.course_bottom_focus_tv)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        Activity follows = myFollows();
        Host.waitFor(() -> Screens.shows(follows, COURSE));

        page.findViewById(R.id.course_focus_llyt).performClick();
        Host.waitFor(() -> "关注".equals(CoursePageTest.text(page, R.id.course_bottom_focus_tv)));
        Activity after = myFollows();
        Host.waitFor(() -> Screens.shows(after, "暂无数据"));
        assertFalse(Screens.shows(after, COURSE));
    }

    @Test
    public void joinShowsInMyCoursesAndTheRowResumesAtTheLearningMark() throws Exception {
        Host.newUser();
        VideoPlayActivity page = Screens.openCourse("英语语法入门（免费）");
        page.findViewById(R.id.course_add_study_rlyt).performClick();
        Host.waitFor(() -> "已加入学习".equals(CoursePageTest.text(page, R.id.course_add_study_tv)));
        assertFalse(page.findViewById(R.id.course_add_study_rlyt).isEnabled());
        // watch the first chapter to its end: the mark is saved
        View player = page.findViewById(R.id.videoplay_content_layout);
        Screens.runUntil(() -> Screens.shows(player, "重播"));

        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.iv_study_course).performClick();
        MyStudyCourseActivity mine = Host.launchNext(me);
        Screens.runUntil(() -> Screens.shows(mine, "英语语法入门（免费）"));
        assertTrue(Screens.shows(mine, "第1章 句子成分"));

        Screens.rowOf(Screens.find(mine.getWindow().getDecorView(), "英语语法入门（免费）")).performClick();
        Intent resume = shadowOf(mine).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("c3-1", resume.getStringExtra("CHAPTER_ID"));
        assertEquals("6", resume.getStringExtra("COURSE_PROGRESS"));
    }

    /** Me tab → 我的关注. */
    private static Activity myFollows() throws Exception {
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        Host.waitFor(() -> Screens.shows(me, "我的关注"));
        Screens.rowOf(Screens.find(me.getWindow().getDecorView(), "我的关注")).performClick();
        Activity follows = Host.launchNext(me);
        assertEquals(MyConcernActivity.class, follows.getClass());
        return follows;
    }
}
