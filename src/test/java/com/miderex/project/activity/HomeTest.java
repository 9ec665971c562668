/*
 * Tests run against a backend server started once per class. The first test loads the home tab
 * under IndexActivity, checks the Beijing feed, then picks Shanghai in CitySelectActivity and
 * expects the feed to be replaced. The second drives IndexRecommendAdapter alone: one card rebound
 * to a course starting soon must count down to zero. The third destroys HomeActivity and checks
 * that neither the notice flipper nor the banner fragment moves afterwards.
 */
package com.miderex.project.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.index.CitySelectActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.adapter.IndexRecommendAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4 the home feed of the current region, J3 choosing a city. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void feedShowsTheRegionsDataAndAnotherCityReloadsIt() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity home = Host.launchCurrentTab(index);
        TextView city = home.findViewById(R.id.index_city_tv);
        // The school name appearing means the feed answer has been bound; every later assertion
        // reads the screen after that point.
        Host.waitFor(() -> texts(home).contains("北京第一中学"));
        assertEquals("北京市", city.getText().toString());
        String feed = texts(home);
        assertTrue(feed.contains("高一数学：函数与导数"));
        assertTrue(feed.contains("导数压轴题精选"));
        assertTrue(feed.contains("王建国"));
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.ll_main_dot)).getChildCount());

        city.performClick();
        CitySelectActivity select = Host.launchNext(home);
        ListView regions = (ListView) select.findViewById(R.id.home_city_select_lv);
        // Waits until the region list holds exactly 4 rows before searching it.
        Host.waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getCount() == 4);
        assertEquals("北京市", ((TextView) select.findViewById(R.id.local_cityname_tv)).getText().toString());
        int shanghai = -1;
        // Scans every row and keeps the last match, checking both the item's toString and the
        // rendered row text. If nothing matches, shanghai stays -1.
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if (regions.getAdapter().getItem(i).toString().contains("上海市") || rowText(regions, i).contains("上海市")) {
                shanghai = i;
            }
        }
        // No row view is passed; position and id are both the matched index.
        regions.performItemClick(null, shanghai, shanghai);
        // The picker must finish and update home's city label synchronously on click, before any
        // looper idle.
        assertTrue(select.isFinishing());
        assertEquals("上海市", city.getText().toString());
        Host.waitFor(() -> texts(home).contains("高二物理：力学基础"));
        // The old region's course must be gone, so the list is replaced by the new answer rather
        // than appended to.
        assertFalse(texts(home).contains("高一数学：函数与导数"));
    }

    @Test
    public void aRecycledRecommendCardCountsDownOnlyForItsNewCourse() {
        CourseBean hour = new CourseBean();
        // The first bind starts a countdown from "3600000" on the card. The rebind to "2000" must
        // take over, so after 5000 ms of clock the label reads "00:00:00". If the first countdown
        // kept writing to the card, the label would show a non-zero time.
        hour.setLiveStart("3600000");
        CourseBean soon = new CourseBean();
        soon.setLiveStart("2000");
        Context context = RuntimeEnvironment.getApplication();
        IndexRecommendAdapter adapter = new IndexRecommendAdapter(Arrays.asList(hour, soon), context);
        // Any parent works for inflation; view type 0 is passed.
        IndexRecommendAdapter.IndexRecommendViewHolder card = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);       // scrolled: the same card now shows the other course
        Host.idleFor(5000);
        assertEquals("00:00:00", card.indexRecommendLefttimeTv.getText().toString());
    }

    @Test
    public void theBannerAndNoticeRotationsStopWithTheHomeScreen() throws Exception {
        // HomeActivity is built on its own, without IndexActivity as parent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.ll_main_dot);
        ViewFlipper notices = (ViewFlipper) home.findViewById(R.id.index_homepage_notice_vf);
        Host.waitFor(() -> dots.getChildCount() == 4 && notices.getChildCount() > 0);
        Fragment banner = home.getSupportFragmentManager().findFragmentById(R.id.index_banner_fragment);
        controller.pause().stop().destroy();
        Host.idleFor(10);                        // flips posted before the end still land
        // Snapshots the flipper's child count and the banner position after the last pending posts
        // have landed.
        int flips = notices.getChildCount();
        int position = ReflectionHelpers.getField(banner, "currentPosition");
        // For 4.5 s it alternates real 50 ms sleeps with 50 ms of looper clock, so both background
        // threads and posted work get time to move the views.
        for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Host.idleFor(50);
        }
        // Both snapshots must be unchanged, so any rotation still running after destroy fails
        // here.
        assertEquals(flips, notices.getChildCount());
        assertEquals(position, (int) ReflectionHelpers.getField(banner, "currentPosition"));
    }

    private static String rowText(ListView list, int position) {
        // Inflates a fresh row view (no view to reuse) and collects its texts.
        return texts(list.getAdapter().getView(position, null, list));
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Unlike AppStart's collectTexts, this walk includes invisible views and empty texts, one per
     * line. A group holding "A" then "B" gives "A\nB\n", so the contains checks can match hidden
     * text.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
