/*
 * Tests the course tab of the tabbed index screen against the shared test server: filtering,
 * keyword search, paging, the add-to-cart button, and two pieces of course list plumbing. Each
 * test builds IndexActivity, checks the course radio button, and launches the tab's activity with
 * launchTab, keeping its controller and its refresh view and RecyclerView in fields for the
 * helpers. pick, options and search work the filter bar and search popup through Robolectric's
 * latest popup window; names reads the adapter's course names; pullUp and pullDown feed drag
 * gestures to the refresh view to load the next page or start over. Assertions wait on
 * Host.waitFor because list loads come back asynchronously from the server.
 */
package com.miderex.project.course;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonArray;
import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.course.CourseActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.adapter.course.CourseAdapter;
import com.miderex.project.common.TimeCountDownThread;
import com.miderex.project.common.TimeCountUtils;
import com.miderex.project.interfaces.TimeCountDownListener;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.ypy.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 browse, filter and search courses; J12 add to cart from the list. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    /**
     * Course names the server lists for 北京市, in the order the list must show them.
     */
    private static final List<String> BEIJING = Arrays.asList(
            "高一数学：函数与导数", "高二语文：现代文阅读", "英语语法入门（免费）", "高三数学：压轴题突破");

    /**
     * Tab host activity; set by every test that uses the helpers below, which rely on it.
     */
    private IndexActivity mIndex;
    /**
     * Kept so a test can run the course tab through stop and restart, or destroy it.
     */
    private ActivityController<CourseActivity> mController;
    private CourseActivity mCourse;
    private XRefreshView mRefresh;
    private RecyclerView mList;

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void homeSearchBoxFilterBarAndKeywordNarrowTheCourseTab() throws Exception {
        mIndex = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeActivity home = launchTab(HomeActivity.class).get();
        // The home screen's city text reaching "北京市" means the location default is in place before
        // the course tab loads with it.
        Host.waitFor(() -> "北京市".contentEquals(((TextView) home.findViewById(R.id.index_city_tv)).getText()));
        openCourseTab();
        // With no filter picked yet the list already matches BEIJING, so the default city applies
        // as a filter.
        Host.waitFor(() -> names().equals(BEIJING));

        // 省市 北京市 + 年级 高一
        pick(2, "北京市");
        Host.waitFor(() -> names().equals(BEIJING));
        pick(0, "高一");
        Host.waitFor(() -> names().equals(Arrays.asList("高一数学：函数与导数", "英语语法入门（免费）")));

        // back to Home; its search box switches to the course tab and opens the search popup
        ((RadioButton) mIndex.findViewById(R.id.home_intent)).setChecked(true);
        Host.idleFor(100);                       // ButterKnife's click debounce (a static) ends on the next frame
        home.findViewById(R.id.index_search_edt).performClick();
        // Tapping the home search box switches the tab host to the course tab before the popup
        // opens.
        assertEquals(IndexActivity.COURSE, mIndex.getTabHost().getCurrentTabTag());
        View popup = latestPopup().getContentView();
        TextView action = (TextView) popup.findViewById(R.id.dialog_serach_tv);
        // The popup action reads "取消" while the box is empty and turns into "搜索" once text is
        // entered.
        assertEquals("取消", action.getText().toString());
        ((EditText) popup.findViewById(R.id.dialog_search_edt)).setText("数学");
        assertEquals("搜索", action.getText().toString());
        action.performClick();
        // Running the search dismisses the popup, after which only the one course matching both
        // the filters and "数学" remains.
        assertTrue(!latestPopup().isShowing());
        Host.waitFor(() -> names().equals(Arrays.asList("高一数学：函数与导数")));

        // logged out, a course leads to login
        mList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no user signed in, tapping a course starts LoginActivity instead of the course
        // page.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cartIconNeedsLoginThenPutsTheCourseInThatUsersCart() throws Exception {
        startOnCourseTab();
        pick(2, "北京市");
        Host.waitFor(() -> names().equals(BEIJING));
        View cart = row(0).findViewById(R.id.course_shopping_llyt);

        // Signed out, the cart icon also leads to login and nothing is added.
        cart.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Host.newUser signs a user in, so the same cart view tapped again adds course c1, the
        // first Beijing row.
        String userId = Host.newUser().getUserId();
        cart.performClick();
        Host.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Index 2 of the Host.call result is the user's cart as a JSON array; one item whose text
        // holds "c1" proves only that course went in.
        JsonArray items = (JsonArray) Host.call("transcode_shoppingCart_list", params, JsonArray.class)[2];
        assertEquals(1, items.size());
        assertTrue(items.toString().contains("\"c1\""));

        // a logged-in tap opens the course page for that course
        row(1).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The second row is course c2, and the course page receives it as COURSE_ID.
        assertEquals("c2", play.getStringExtra("COURSE_ID"));
    }

    @Test
    public void theSchoolListFollowsTheProvinceAndSchoolAndSubjectNarrowTheList() throws Exception {
        startOnCourseTab();
        pick(2, "浙江省");
        // Filter index 3 is the school list; its options are re-read after each province pick,
        // showing they follow the province.
        Host.waitFor(() -> options(3).equals(Arrays.asList("杭州学军中学", "杭州第二中学")));
        pick(2, "北京市");
        Host.waitFor(() -> options(3).equals(Arrays.asList("北京第一中学", "北京实验中学")));
        pick(3, "北京第一中学");
        Host.waitFor(() -> names().equals(Arrays.asList("高一数学：函数与导数", "高二语文：现代文阅读", "高三数学：压轴题突破")));
        pick(1, "语文");
        Host.waitFor(() -> names().equals(Arrays.asList("高二语文：现代文阅读")));
    }

    @Test
    public void loadMoreAppendsPagesStopsAtTheEndAndRefreshStartsOver() throws Exception {
        startOnCourseTab();
        // 22 courses at 10 a page give pages of 10, 10 and 2.
        pick(2, "浙江省");                       // 22 courses, 10 a page
        Host.waitFor(() -> names().size() == 10);
        List<String> first = names();

        pullUp();
        Host.waitFor(() -> names().size() == 20);
        // The second page is appended after the first without changing the first 10 names.
        assertEquals(first, names().subList(0, 10));
        pullUp();
        Host.waitFor(() -> names().size() == 22);
        assertEquals("没有更多数据了", footerText());

        // After the third page the list reports no more data, so a further pull must not request
        // anything; 1500 ms of idling gives any request time to show.
        pullUp();                                // at the end: nothing more is asked
        Host.idleFor(1500);
        assertEquals(22, names().size());

        pullDown();
        Host.waitFor(() -> names().size() == 10);
        // Pulling down refreshes from page 1, replacing the 22 names with the same first 10.
        assertEquals(first, names());
    }

    @Test
    public void aNewSearchAndAReturnToTheTabStartFromPageOne() throws Exception {
        startOnCourseTab();
        pick(2, "浙江省");
        Host.waitFor(() -> names().size() == 10);
        pullUp();
        Host.waitFor(() -> names().size() == 20);

        search("专题精练0");
        // "专题精练0" matches nine courses, 01 to 09, so one short page holds them all and pulling up
        // finds no more.
        Host.waitFor(() -> names().size() == 9 && names().get(0).endsWith("专题精练01"));
        pullUp();
        Host.idleFor(1500);
        Host.waitFor(() -> "没有更多数据了".equals(footerText()));
        assertEquals(9, names().size());

        search("专题精练");
        // The broader keyword again fills a full page of 10, starting over from page 1 rather than
        // appending to the earlier 20.
        Host.waitFor(() -> names().size() == 10 && names().get(0).endsWith("专题精练01"));
        pullUp();
        Host.waitFor(() -> names().size() == 20);
        // leaving the tab and coming back reloads from page 1
        mController.pause().stop();
        // Stopping and restarting the tab's activity is how leaving the tab and coming back is
        // played.
        mController.restart().resume();
        // Ten items ending with 专题精练10 mean the reload returned to page 1 of the current search;
        // the idle after it checks no second page follows.
        Host.waitFor(() -> names().size() == 10 && names().get(9).endsWith("专题精练10"));
        Host.idleFor(500);
        assertEquals(10, names().size());
    }

    @Test
    public void aCountdownRemovedByItsIdStopsEvenFromItsOwnTick() {
        // two course countdowns; course 7's listener removes it on its first tick
        CourseBean other = countdown("8", null);
        // Both countdowns start at 00:00:05; course 7's listener removes id 7 from inside its own
        // tick callback.
        CourseBean own = countdown("7", entity -> TimeCountDownThread.remove(7));
        // Course 8 reaching 00:00:02 means three ticks ran, so course 7 had three chances to tick.
        Host.waitFor(() -> "00:00:02".equals(other.getLeftTime()));
        assertNull(TimeCountDownThread.getInstance().getUtils("7"));
        // Course 7 stopped after one tick, 00:00:05 to 00:00:04, and its entry is gone from the
        // countdown thread.
        assertEquals("00:00:04", own.getLeftTime());
    }

    @Test
    public void aClosedCourseTabNoLongerListensForSearches() throws Exception {
        mIndex = Robolectric.buildActivity(IndexActivity.class).setup().get();
        openCourseTab();
        Fragment list = mCourse.getSupportFragmentManager().findFragmentById(R.id.course_search_fragment);
        mController.pause().stop().destroy();
        // Destroying the course tab must unregister its search fragment from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    // ---- helpers ----

    private static CourseBean countdown(String courseId, TimeCountDownListener listener) {
        CourseBean course = new CourseBean();
        course.setCourseId(courseId);
        course.setLeftTime("00:00:05");
        course.addLinstener(listener);
        TimeCountUtils.addTimeCountDown(course);
        return course;
    }

    private void startOnCourseTab() throws Exception {
        mIndex = Robolectric.buildActivity(IndexActivity.class).setup().get();
        openCourseTab();
        // Each filter's option list is read by opening its popup; waiting until all four are
        // non-empty means the filter data has loaded before a test picks from them.
        Host.waitFor(() -> options(2).size() > 0 && options(0).size() > 0 && options(1).size() > 0
                && options(3).size() > 0);
    }

    /**
     * Checks the course radio button and launches the tab's activity, then caches the views the
     * helpers use.
     */
    private void openCourseTab() throws Exception {
        ((RadioButton) mIndex.findViewById(R.id.course_intent)).setChecked(true);
        mController = launchTab(CourseActivity.class);
        mCourse = mController.get();
        mRefresh = (XRefreshView) mCourse.findViewById(R.id.course_xrf);
        mList = (RecyclerView) mCourse.findViewById(R.id.course_rv);
    }

    /**
     * As Host.launchCurrentTab, but the parent is the one getParent() answers (Robolectric's shadow
     * keeps its own), and the controller is kept to leave and re-enter the tab.
     */
    private <T extends Activity> ActivityController<T> launchTab(Class<T> type) {
        // The current tab spec's content intent is the one the tab host would start; asserting its
        // class catches a wrong tab being selected.
        Intent intent = shadowOf(shadowOf(mIndex.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Setting the parent lets the tab activity's getParent() return the index activity it
        // would live in.
        shadowOf(controller.get()).setParent(mIndex);
        return controller;
    }

    /**
     * Opens the search popup from the toolbar icon, enters the text, and taps the action, which
     * reads "搜索" once text is present.
     */
    private void search(String text) {
        ((View) mCourse.getWindow().findViewById(R.id.toolbar_right_iv)).performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.dialog_search_edt)).setText(text);
        popup.findViewById(R.id.dialog_serach_tv).performClick();
    }

    /**
     * Reads course names from the adapter's data items only; getAdapterItemCount leaves out the
     * footer row that footerText reads.
     */
    private List<String> names() {
        CourseAdapter adapter = (CourseAdapter) mList.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
            names.add(adapter.getItem(i).getCourseName());
        }
        return names;
    }

    private View row(int position) {
        // Idling 100 ms lets the list lay out, since findViewHolderForAdapterPosition returns null
        // for a position with no bound view.
        Host.idleFor(100);
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The footer sits at adapter position names().size(), one past the last course; its first
     * child is the text view that holds the footer text.
     */
    private String footerText() {
        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        Host.idleFor(100);
        RecyclerView.ViewHolder holder = mList.findViewHolderForAdapterPosition(names().size());
        // A null result means the footer was not bound after scrolling, so callers comparing
        // against a text simply see no match.
        return holder == null ? null : ((TextView) ((android.view.ViewGroup) holder.itemView).getChildAt(0)).getText().toString();
    }

    private android.view.ViewGroup filterBar() {
        return (android.view.ViewGroup) mCourse.findViewById(R.id.expandview);
    }

    /** The options the filter at index would offer, read by opening and closing it. */
    private List<String> options(int index) {
        filterBar().getChildAt(index).performClick();
        List<String> items = new ArrayList<>();
        PopupWindow popup = latestPopup();
        if (popup != null && popup.isShowing() && popup.getContentView() instanceof ListView) {
            ListView list = (ListView) popup.getContentView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                items.add(String.valueOf(list.getAdapter().getItem(i)));
            }
            popup.dismiss();
        }
        return items;
    }

    /**
     * Opens filter index, taps the option equal to item, and fails the test with "no option" when
     * none matches.
     */
    private void pick(int index, String item) {
        filterBar().getChildAt(index).performClick();
        ListView list = (ListView) latestPopup().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // The view argument is null; position and id are both the option's index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Scrolls to the last row so the drag reaches the list's end, then drags upward from y 400 to
     * 250 and idles 1100 ms for the page request.
     */
    private void pullUp() {
        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        Host.idleFor(100);
        drag(400, 250);
        Host.idleFor(1100);
    }

    /**
     * Scrolls to the top and drags downward from y 50 to 250 to trigger a refresh, then idles 600
     * ms.
     */
    private void pullDown() {
        mList.scrollToPosition(0);
        Host.idleFor(100);
        drag(50, 250);
        Host.idleFor(600);
    }

    /**
     * Sends a down, four moves and an up to the refresh view: for 400 to 250 the step is -37.5, so
     * the moves land at 362.5, 325, 287.5 and 250, 10 ms apart, and the up comes at 60 ms.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float step = (toY - fromY) / 4;
        mRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            mRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + step * i, 0));
        }
        mRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
