/*
 * Robolectric test that adds a rated comment to a course through the evaluate screen and checks
 * both the server's comment summary and the course page's evaluate tab afterwards. The summary is
 * read from the server before and after, and the tab's labels are compared with those values, so
 * the test does not depend on how many comments the course already has. It uses CoursePageTest's
 * params and text helpers and Screens to open the page.
 */
package com.miderex.project.course;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.miderex.project.Bean.course.CourseEvaluateSummaryBean;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.course.CourseEvaluateActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J11: rate and comment from the evaluate tab; the comment changes the list and the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class EvaluateTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void newCommentWithItsRatingShowsInTheListAndTheSummary() throws Exception {
        UserInfo user = Host.newUser();
        CourseEvaluateSummaryBean before = summary(user);
        VideoPlayActivity page = Screens.openCourse("高一数学：函数与导数");
        ViewPager pager = (ViewPager) page.findViewById(R.id.course_detail_viewPager);
        pager.setCurrentItem(3);
        // Waiting for the earlier count makes sure the tab has loaded before the new comment is
        // added.
        Host.waitFor(() -> before.getAllCommentCount().equals(CoursePageTest.text(page, R.id.course_evaluate_totalcount_tv)));

        page.findViewById(R.id.course_evaluate_llyt).performClick();
        CourseEvaluateActivity evaluate = Host.launchNext(page);
        ((RatingBar) evaluate.findViewById(R.id.course_evaluate_rbar)).setRating(3f);
        String comment = "例题讲得清楚" + user.getUserId();
        ((EditText) evaluate.findViewById(R.id.course_evaluate_content_edt)).setText(comment);
        evaluate.findViewById(R.id.course_evaluate_submit).performClick();
        // The evaluate screen finishing is the sign the submit went through; only then is the
        // toast checked.
        Host.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        CourseEvaluateSummaryBean after = summary(user);
        assertEquals(Integer.parseInt(before.getAllCommentCount()) + 1, Integer.parseInt(after.getAllCommentCount()));
        // A rating of 3 is counted as a middle rating, so both the total and the middle count grow
        // by exactly one.
        assertEquals(Integer.parseInt(before.getMiddleCount()) + 1, Integer.parseInt(after.getMiddleCount()));
        // back on the course page the tab shows it once it is loaded again (as when the tab is rebuilt)
        pager.setCurrentItem(0);
        Host.idleFor(500);
        pager.setCurrentItem(3);
        Host.waitFor(() -> after.getAllCommentCount().equals(CoursePageTest.text(page, R.id.course_evaluate_totalcount_tv)));
        assertEquals(after.getMiddleCount(), CoursePageTest.text(page, R.id.course_evaluate_neutralcount_tv));
        assertEquals(after.getPraiseDegree(), CoursePageTest.text(page, R.id.course_evaluate_praise_degree_tv));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.course_evaluate_rv);
        Host.waitFor(() -> Screens.shows(list, comment));
        RatingBar rating = (RatingBar) Screens.rowOf(Screens.find(list, comment)).findViewById(R.id.course_evaluate_ratingbar);
        // The new row's rating bar shows the submitted 3, within 0.01.
        assertEquals(3f, rating.getRating(), 0.01);
    }

    /**
     * Reads the comment summary of course c1 for the user; index 2 of the result is the summary
     * bean.
     */
    private static CourseEvaluateSummaryBean summary(UserInfo user) {
        return (CourseEvaluateSummaryBean) Host.call("transcode_comment_list",
                CoursePageTest.params(user, "resourceId", "c1"), CourseEvaluateSummaryBean.class)[2];
    }
}
