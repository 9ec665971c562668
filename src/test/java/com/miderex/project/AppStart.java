/*
 * Starts the backend server and builds SplashActivity, then advances the looper clock so the
 * splash launches IndexActivity, whose current tab is started next. After waiting for network
 * answers and delayed work, it prints the visible texts and renders the tab's decor view to a PNG.
 * NATIVE graphics mode is what makes drawing produce real pixels.
 */
package com.miderex.project;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.activity.SplashActivity;
import com.miderex.project.activity.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the backend stand-in, then the launcher activity under Robolectric; the splash
 * runs, the home tab is reached, its texts are printed and the screen is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Host.startServer());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused looper clock on by 2.5 s instead of waiting, so delayed posts from the
        // splash run now.
        Host.idleFor(2500);
        // The result is cast to IndexActivity; if the splash started anything else, this throws
        // ClassCastException.
        IndexActivity index = Host.launchNext(splash);
        Activity home = Host.launchCurrentTab(index);
        // Lets the feed requests come back and the version check (3 s) run.
        long end = System.currentTimeMillis() + 4000;
        // Three phases: 4 s of real time with the looper idled, then 3.5 s of clock advanced at
        // once for delayed posts, then 1.5 s more real time for answers those posts triggered.
        Host.waitFor(() -> System.currentTimeMillis() > end);
        Host.idleFor(3500);
        Host.waitFor(() -> System.currentTimeMillis() > end + 1500);

        System.out.println("activity reached: " + index.getClass().getSimpleName() + " / tab "
                + home.getClass().getSimpleName());
        View screen = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("visible texts:" + texts);
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Returning here skips the whole subtree, so texts inside an invisible or gone parent are
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
