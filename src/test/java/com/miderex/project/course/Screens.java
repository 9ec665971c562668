package com.miderex.project.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Host;
import com.miderex.project.activity.course.CourseActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the course tests share: opening the course page as a course row does, and finding texts. */
final class Screens {

    private Screens() {
    }

    /** Opens a course from the Course tab's list and accepts the non-Wi-Fi prompt the page shows. */
    static VideoPlayActivity openCourse(String courseName) {
        return openCoursePage(courseName).get();
    }

    static ActivityController<VideoPlayActivity> openCoursePage(String courseName) {
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Host.waitFor(() -> shows(courses, courseName));
        rowOf(find(courses.getWindow().getDecorView(), courseName)).performClick();
        Intent intent = shadowOf(courses).getNextStartedActivity();
        ActivityController<VideoPlayActivity> page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        confirmDialog();
        return page;
    }

    /** The list row (a RecyclerView child) holding the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for a dialog and presses its 确定. */
    static void confirmDialog() {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** Runs the clock on (the player ticks on it) until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out running the clock");
            }
            Host.idleFor(250);
            Thread.sleep(20);
        }
    }

    static View find(View view, String text) {
        return Host.findText(view, v -> text.contentEquals(v.getText()));
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }
}
