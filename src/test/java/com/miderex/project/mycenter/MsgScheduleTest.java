/*
 * Checks the message screen and the schedule tab against data the test server builds for a new
 * user. The message test follows one course, counts the notices by type on the server, and expects
 * the tab labels to carry those counts, with each tab listing only its own kind. The schedule test
 * adds learning for two courses, takes the server's week, and taps one lesson's day to see that
 * day's lessons listed.
 */
package com.miderex.project.mycenter;

import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.Bean.schedule.MySchedule;
import com.miderex.project.Bean.schedule.ScheduleBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.activity.schedule.MyScheduleActivity;
import com.miderex.project.adapter.schedule.WeekVpAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24 messages, J25 the week's schedule. */
@RunWith(RobolectricTestRunner.class)
public class MsgScheduleTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void messagesFromTheHomeBellAndTheMeTabSplitByType() throws Exception {
        UserInfo user = Host.newUser();
        // Following course c1 (resourceType 1) is what gives the user course notices beside the
        // announcements.
        Host.call("transcode_focus", Ui.params("userId", user.getUserId(), "resourceId", "c1", "resourceType", 1), String.class);
        MsgBean[] all = (MsgBean[]) Host.call("transcode_notice", Ui.params("userId", user.getUserId()), MsgBean[].class)[2];
        // noticeType 1 counts as a course notice and everything else as an announcement; both
        // kinds must be present, so 3 course notices out of 5 would give the labels 课程通知（3） and
        // 公告（2）.
        int course = 0;
        for (MsgBean n : all) {
            course += n.getNoticeType() == 1 ? 1 : 0;
        }
        assertTrue(course > 0 && course < all.length);

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeActivity home = Host.launchCurrentTab(index);
        home.findViewById(R.id.index_title_setting_iv).performClick();
        MsgActivity msg = Host.launchNext(home);
        // The course tab shows first, so its notice appears without a tap while the announcement
        // stays hidden.
        Host.waitFor(() -> Ui.find(msg, "函数与导数：直播提醒") != null);
        assertNotNull(Ui.find(msg, "课程通知（" + course + "）"));
        assertNotNull(Ui.find(msg, "公告（" + (all.length - course) + "）"));
        assertNotNull(Ui.find(msg, "函数与导数：直播提醒"));
        assertNull(Ui.find(msg, "系统升级公告"));
        // Ui.find matches by prefix, so 公告（ hits the announcement tab label whatever its count.
        Ui.tap(msg, "公告（");
        Host.waitFor(() -> Ui.find(msg, "系统升级公告") != null);
        assertNull(Ui.find(msg, "函数与导数：直播提醒"));

        // The message icon on the Me tab must open the same list.
        UserActivity me = MeTest.meTab();
        me.findViewById(R.id.iv_message).performClick();
        MsgActivity fromMe = Host.launchNext(me);
        Host.waitFor(() -> Ui.find(fromMe, "函数与导数：直播提醒") != null);
    }

    @Test
    public void theScheduleTabShowsTheWeeksLessonsOfTheChosenDay() throws Exception {
        UserInfo user = Host.newUser();
        // Learning marked in c1 and c2 fills the week; the server's week then holds 5 lessons.
        for (String course : new String[]{"c1", "c2"}) {
            Host.call("transcode_add_learning", Ui.params("userId", user.getUserId(), "courseId", course,
                    "chapterId", course + "-1", "learningMark", "1"), String.class);
        }
        MySchedule week = (MySchedule) Host.call("transcode_mySchedule", Ui.params("userId", user.getUserId()), MySchedule.class)[2];
        assertEquals(5, week.getScheduleList().size());
        ScheduleBean lesson = week.getScheduleList().get(3);
        // Start times are read as a 10-character date, a separator and a clock time: substring(0,
        // 10) is the date, its substring(8) is the day of month tapped below, and substring(11) of
        // start and end is the time.
        String day = lesson.getStartTime().substring(0, 10);
        List<String> names = new ArrayList<>();
        // names collects every lesson on that date, which is also how many rows the list must
        // show.
        for (ScheduleBean b : week.getScheduleList()) {
            if (b.getStartTime().startsWith(day)) {
                names.add(b.getCourseName());
            }
        }

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((RadioButton) index.findViewById(R.id.strategy_intent)).setChecked(true);
        MyScheduleActivity schedule = Host.launchCurrentTab(index);
        ViewPager pager = (ViewPager) schedule.findViewById(R.id.vp_myschedule);
        // Page 1 of the pager is the current week; the wait lasts until that page's fragment has a
        // view, so the day can be tapped inside it.
        Host.waitFor(() -> pager.getAdapter() != null && ((WeekVpAdapter) pager.getAdapter()).getItem(1).getView() != null);
        assertEquals(1, pager.getCurrentItem());
        View thisWeek = ((WeekVpAdapter) pager.getAdapter()).getItem(1).getView();
        Ui.tap(thisWeek, day.substring(8));

        RecyclerView list = (RecyclerView) schedule.findViewById(R.id.recyclerview_myschedule);
        Host.waitFor(() -> list.getChildCount() == names.size());
        assertEquals(day, ((TextView) schedule.findViewById(R.id.tv_myschedule_date)).getText().toString());
        for (String name : names) {
            assertNotNull(Ui.find(list, name));
        }
        // The chosen lesson's row shows its time range as start - end.
        assertNotNull(Ui.find(list, lesson.getStartTime().substring(11) + " - " + lesson.getEndTime().substring(11)));
    }
}
