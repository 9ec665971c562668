/*
 * Builds a fresh logged-in user, then fetches from the backend server everything the real callers
 * hand to activities: a course, its detail, a study material, a new question, a package, coupons,
 * an order and an H5 URL. It also downloads a PDF and a video into the app's files dir. Callers
 * maps each activity class to a lambda that starts it as its caller does; classes without an entry
 * get a bare intent, and tab classes are reached through IndexActivity's radio buttons. Each
 * activity the package manager reports is started, given 300 ms of main-looper time, checked
 * through androidx.test's lifecycle monitor and torn down. Failures are gathered so one run
 * reports them all. The setup calls depend on each other in order.
 */
package com.miderex.project;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Bean.course.CourseDetailBean;
import com.miderex.project.Bean.course.CourseInfo;
import com.miderex.project.Bean.course.HotDataBean;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.ConfirmOrder;
import com.miderex.project.Bean.mycenter.H5urlBean;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.Bean.mycenter.SearchPackage;
import com.miderex.project.Bean.offline.OfflineDataBean;
import com.miderex.project.activity.PdfViewActivity;
import com.miderex.project.activity.WebViewActivity;
import com.miderex.project.activity.course.CourseEvaluateActivity;
import com.miderex.project.activity.course.CourseNewQAActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.mycenter.CatalogNotesActivity;
import com.miderex.project.activity.mycenter.MyAnswerDetailsActivity;
import com.miderex.project.activity.mycenter.MyOfflineCourseActivity;
import com.miderex.project.activity.mycenter.MyOrderConfirmActivity;
import com.miderex.project.activity.mycenter.MyPayWayActivity;
import com.miderex.project.activity.mycenter.MyQuestionDetailsActivity;
import com.miderex.project.activity.mycenter.MyUserCouponActivity;
import com.miderex.project.activity.mycenter.PackageRecommendActivity;
import com.miderex.project.activity.mycenter.RedeemCodeActivity;
import com.miderex.project.activity.login.MsgSendActivity;
import com.miderex.project.activity.login.NewDeviceActivity;
import com.miderex.project.activity.login.ResetPasswordActivity;
import com.miderex.project.activity.school.FamousSchoolDetailActivity;
import com.miderex.project.activity.teacher.FamousTeacherActivity;
import com.miderex.project.videoplay.MediaPlayerActivity;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.miderex.project.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity the manifest declares starts (RESUMED, not finishing) with the extras its callers
 * give, the data in them fetched from the backend as the callers had it; tab content under IndexActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /** How a caller starts the activity from the given activity. */
    private interface Caller {
        /**
         * The implementation must actually call startActivity on from, because the test reads the
         * intent back with getNextStartedActivity; a Caller that starts nothing leaves no intent
         * to build the activity with.
         */
        void start(Activity from) throws Exception;
    }

    /** Tab content: the IndexActivity radio button that shows it. */
    private static final Map<String, Integer> TABS = new HashMap<>();
    /** Finishes at once by design. */
    private static final List<Class<?>> FINISH_AT_ONCE = Collections.<Class<?>>singletonList(WXEntryActivity.class);

    static {
        // Keys are compared with ActivityInfo.name, so they must be the manifest's fully qualified
        // names. A key that does not match sends that activity down the plain-intent path instead
        // of the tab path.
        TABS.put("com.miderex.project.activity.HomeActivity", R.id.home_intent);
        TABS.put("com.miderex.project.activity.course.CourseActivity", R.id.course_intent);
        TABS.put("com.miderex.project.activity.schedule.MyScheduleActivity", R.id.strategy_intent);
        TABS.put("com.miderex.project.activity.mycenter.UserActivity", R.id.user_intent);
    }

    @Test
    public void everyDeclaredActivityStartsWithItsCallersExtras() throws Exception {
        // newUser also starts the server and stores the user in GlobalConfig, so every later call
        // made with uid acts as this registered account.
        UserInfo user = Host.newUser();
        String uid = user.getUserId();
        // Host.call answers {res, msg, obj}, and [2] is the parsed object. Later code reads
        // index[0] for courses, index[2] for schools and index[3] for teachers, so the answer
        // needs at least four sections in that order.
        CourseInfo[] index = (CourseInfo[]) Host.call("transcode_index", params("regionId", "1"), CourseInfo[].class)[2];
        // a course on sale, so that its package is still to buy
        CourseBean course = index[0].getCourseList().stream()
                .filter(c -> Double.parseDouble(c.getCurrentPrice()) > 0).findFirst().get();
        // The detail supplies the school, grade and region for the package search and
        // PackageRecommendActivity, and the video URL that is downloaded.
        CourseDetailBean detail = (CourseDetailBean) Host.call("transcode_course_detail", params("courseId",
                course.getCourseId(), "chapterId", course.getChapterId(), "userId", uid), CourseDetailBean.class)[2];
        // Takes the first material on page 0; its materialPath is both downloaded as the PDF and
        // passed on to PdfViewActivity.
        HotDataBean material = ((HotDataBean[]) Host.call("transcode_studyMaterial_list", params("regionId", "1",
                "pageIndex", "0", "userId", uid), HotDataBean[].class)[2])[0];
        // The answer is discarded; the question is added only so that the question list fetched
        // next has an entry at [0].
        Host.call("transcode_addQuestion", params("userId", uid, "courseId", course.getCourseId(),
                "questionTitle", "函数的定义域怎么求？", "questionDetail", ""), String.class);
        QuestionBean question = ((QuestionBean[]) Host.call("transcode_myQuestion_list", params("userId", uid),
                QuestionBean[].class)[2])[0];
        // The package's resourceId and packagePrice feed the goods list, the coupon query and the
        // order-confirm intent, so all of them describe the same package.
        SearchPackage pack = (SearchPackage) Host.call("transcode_searchPackage", params("schoolId",
                detail.getSchoolId(), "gradeId", detail.getGradeId()), SearchPackage.class)[2];
        // A one-item goods list shared by the coupon and order calls.
        List<Map<String, Object>> goods = Collections.singletonList(params("resourceId", pack.getResourceId(), "resourceType", 2));
        ArrayList<MyCouponBean> canUse = new ArrayList<>();
        ArrayList<MyCouponBean> notUse = new ArrayList<>();
        // Splits coupons by status: status 1 goes to canUse and every other value goes to notUse.
        // The two lists become MyUserCouponActivity's two extras.
        for (MyCouponBean coupon : (MyCouponBean[]) Host.call("transcode_use_coupons", params("userId", uid,
                "totalPrice", Double.parseDouble(pack.getPackagePrice()), "resourceList", goods), MyCouponBean[].class)[2]) {
            (coupon.getCouponsStatus() == 1 ? canUse : notUse).add(coupon);
        }
        // Only the order number from this answer is used, as MyPayWayActivity's orderNum extra.
        ConfirmOrder order = (ConfirmOrder) Host.call("transcode_confirm_order", params("userId", uid, "couponsCode", "",
                "referrerUserPhone", "", "orderRemarks", "", "goodList", goods), ConfirmOrder.class)[2];
        H5urlBean joinUs = (H5urlBean) Host.call("transcode_h5url", params("model", "joinUs"), H5urlBean.class)[2];
        // Both downloads finish before any activity starts, so PdfViewActivity and
        // MediaPlayerActivity get paths to complete files. A failing URL throws here and ends the
        // test before the loop.
        File pdf = download(material.getMaterialPath(), "material.pdf");
        String videoUrl = detail.getVideoUrl();
        File video = download(videoUrl, "chapter.mp4");
        OfflineDataBean offline = new OfflineDataBean();
        offline.setCourseName(course.getCourseName());
        offline.setCourseqty(1);
        // The total length is the video file's byte count cast to int, so a file past
        // Integer.MAX_VALUE bytes would wrap to a negative number.
        offline.setCourseTotalLength((int) video.length());

        // Shared by the order-confirm and redeem-code callers. Each copies it with new
        // Intent(packageOrder) before setClass, so neither changes the other's component.
        Intent packageOrder = new Intent()
                .putExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_PACKAGE)
                .putExtra("totalCount", 1)
                .putExtra("totalPrice", Double.parseDouble(pack.getPackagePrice()))
                .putExtra("jieshengPrice", 0d)
                .putExtra("resourceId", pack.getResourceId())
                .putExtra("packageLogo", pack.getPackageLogo())
                .putExtra("packageSourcePrice", pack.getPackageSourcePrice());
        // Shared template for both question-detail and answer-detail screens, copied per caller in
        // the same way.
        Intent questionIntent = new Intent().putExtra("questionId", question.getQuestionId())
                .putExtra("questionUserName", question.getQuestionUserName());

        // The callers' own start methods, or the extras they put in their intents.
        Map<Class<?>, Caller> callers = new LinkedHashMap<>();
        // The map is used only for lookups and for the final check. Which activities run, and in
        // what order, follows the manifest array, not this map.
        callers.put(VideoPlayActivity.class, from -> VideoPlayActivity.start(from, course.getCourseId(),
                course.getCourseName(), course.getChapterId(), course.getLogo()));
        callers.put(CourseEvaluateActivity.class, from -> CourseEvaluateActivity.start(from, course.getCourseId(), course.getLogo()));
        callers.put(CourseNewQAActivity.class, from -> CourseNewQAActivity.start(from, course.getCourseId(), course.getChapterId()));
        callers.put(CatalogNotesActivity.class, from -> CatalogNotesActivity.start(from, course.getCourseId(), course.getChapterId()));
        callers.put(FamousSchoolDetailActivity.class, from -> FamousSchoolDetailActivity.start(from, index[2].getSchoolList().get(0)));
        callers.put(FamousTeacherActivity.class, from -> FamousTeacherActivity.start(from, index[3].getTeacherList().get(0)));
        callers.put(WebViewActivity.class, from -> WebViewActivity.start(from, joinUs.getH5url(), "加入我们"));
        callers.put(PdfViewActivity.class, from -> PdfViewActivity.start(from, pdf.getPath(), material.getMaterialName(),
                material.getMaterialPath()));
        callers.put(MediaPlayerActivity.class, from -> MediaPlayerActivity.start(from, videoUrl, video.getPath()));
        callers.put(MyOfflineCourseActivity.class, from -> MyOfflineCourseActivity.start(from, offline));
        callers.put(PackageRecommendActivity.class, from -> from.startActivity(new Intent(from, PackageRecommendActivity.class)
                .putExtra("regionId", detail.getRegionId()).putExtra("regionName", detail.getRegionName())
                .putExtra("schoolId", detail.getSchoolId()).putExtra("schoolName", detail.getSchoolName())
                .putExtra("gradeId", detail.getGradeId()).putExtra("gradeName", detail.getGradeName())));
        callers.put(MyOrderConfirmActivity.class, from -> from.startActivity(new Intent(packageOrder).setClass(from, MyOrderConfirmActivity.class)));
        callers.put(RedeemCodeActivity.class, from -> from.startActivity(new Intent(packageOrder).setClass(from, RedeemCodeActivity.class)));
        callers.put(MyUserCouponActivity.class, from -> from.startActivity(new Intent(from, MyUserCouponActivity.class)
                .putExtra("list_can_user", (Serializable) canUse).putExtra("list_not_user", (Serializable) notUse)));
        callers.put(MyPayWayActivity.class, from -> from.startActivity(new Intent(from, MyPayWayActivity.class)
                .putExtra("orderNum", order.getOrderNum())));
        callers.put(MyQuestionDetailsActivity.class, from -> from.startActivity(new Intent(questionIntent).setClass(from, MyQuestionDetailsActivity.class)));
        callers.put(MyAnswerDetailsActivity.class, from -> from.startActivity(new Intent(questionIntent).setClass(from, MyAnswerDetailsActivity.class)));
        for (Class<?> type : Arrays.<Class<?>>asList(NewDeviceActivity.class, MsgSendActivity.class, ResetPasswordActivity.class)) {
            // The enhanced-for variable is effectively final per iteration, so each lambda starts
            // its own class with the user's phone number under the same extra key.
            callers.put(type, from -> from.startActivity(new Intent(from, type).putExtra("poneNum", user.getUsername())));
        }

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES fills activities with the manifest's entries as Robolectric loaded them;
        // the loop below walks them in that order.
        ActivityInfo[] declared = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        List<String> started = new ArrayList<>();
        for (ActivityInfo info : declared) {
            // This lookup sits outside the try, so a manifest entry whose class cannot be loaded
            // ends the whole test instead of becoming one failure line.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                ActivityController<? extends Activity> controller;
                Activity activity;
                // Checking the radio button switches IndexActivity's TabHost to that tab.
                // launchCurrentTab then builds the tab's content intent with IndexActivity as
                // parent, and the assertEquals catches a button mapped to the wrong class.
                if (TABS.containsKey(info.name)) {
                    controller = Robolectric.buildActivity(IndexActivity.class).setup();
                    ((RadioButton) controller.get().findViewById(TABS.get(info.name))).setChecked(true);
                    activity = Host.launchCurrentTab((TabActivity) controller.get());
                    assertEquals(type, activity.getClass());
                } else {
                    // A bare Activity acts as sender, so its shadow records exactly the one intent
                    // the caller started.
                    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
                    // The fallback sends an explicit intent with no extras, which is all an
                    // activity without a caller row gets.
                    Caller caller = callers.containsKey(type) ? callers.get(type) : f -> f.startActivity(new Intent(f, type));
                    caller.start(from);
                    // Building from the recorded intent delivers the caller's extras to onCreate
                    // unchanged.
                    controller = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
                    activity = controller.get();
                }
                // lets the screen's own requests come back
                long end = System.currentTimeMillis() + 300;
                // waitFor idles the main looper every 20 ms until 300 ms of wall time have passed.
                // That is well under waitFor's 15 s limit, so this step never times out.
                Host.waitFor(() -> System.currentTimeMillis() > end);
                // The stage is read after the wait, so a response that arrives late and finishes
                // or breaks the screen shows in the result.
                String stage = stageOf(activity);
                boolean finishing = activity.isFinishing();
                // A pass needs stage RESUMED, and finishing must be true only for classes in
                // FINISH_AT_ONCE. For example, a WXEntryActivity that stays open yields
                // "WXEntryActivity: RESUMED", and any other screen that finishes yields "<name>:
                // RESUMED, finishing".
                if (!stage.equals("RESUMED") || finishing != FINISH_AT_ONCE.contains(type)) {
                    failures.add(type.getSimpleName() + ": " + stage + (finishing ? ", finishing" : ""));
                }
                // Counts every activity that reached this point, including ones that failed the
                // stage check.
                started.add(type.getSimpleName());
                // Taking each screen down to destroyed keeps it from staying resumed while the
                // next one is checked.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                // Catching Throwable keeps AssertionErrors and crashes from onCreate per-activity.
                // The cause chain is flattened into one line, e.g. "X: RuntimeException /
                // NullPointerException".
                StringBuilder trace = new StringBuilder(type.getSimpleName() + ": " + e);
                for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                    trace.append(" / ").append(c);
                }
                failures.add(trace.toString());
                e.printStackTrace();
            }
        }
        System.out.println("started: " + started.size() + " " + started);
        // All failures are reported together in the message, one per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Every caller row must name a declared activity; otherwise a row for a class missing from
        // the manifest would never run and would pass unnoticed.
        assertTrue("a caller row for an undeclared activity", callers.keySet().stream().allMatch(c -> Arrays.stream(declared).anyMatch(i -> i.name.equals(c.getName()))));
    }

    /** The lifecycle stage Robolectric reported to androidx.test's monitor (on the run class path only). */
    private static String stageOf(Activity activity) throws Exception {
        // Both the registry and getLifecycleStageOf are reached by reflection, so this code
        // compiles without androidx.test.
        Object monitor = ReflectionHelpers.callStaticMethod(
                Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry"), "getInstance");
        // String.valueOf turns the returned Stage enum into its name, e.g. "RESUMED", which the
        // caller compares against.
        return String.valueOf((Object) ReflectionHelpers.callInstanceMethod(monitor, "getLifecycleStageOf",
                ClassParameter.from(Activity.class, activity)));
    }

    /**
     * Takes alternating keys and values, e.g. params("regionId", "1") gives {regionId=1}. Keys
     * must be Strings or the cast throws. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Values keep their own types: totalPrice goes in as a Double and resourceList as a
            // List, so HttpU receives them unconverted.
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The file a finished download leaves in the app's files. */
    private static File download(String url, String name) throws Exception {
        // The fixed name and REPLACE_EXISTING mean a rerun overwrites the previous download in
        // place.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
