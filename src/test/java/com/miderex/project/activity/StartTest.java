/*
 * Robolectric tests that drive the app's entry screens against a test server started once for the
 * class. They cover the splash screen handing over to the tabbed index screen, the strategy tab
 * sending a logged-out user to login, a newer server version raising an update dialog whose button
 * opens a link, a "source" extra choosing the opening tab, and version parts being compared as
 * numbers. Each test builds its own activity, then advances scheduled work or polls with Host
 * helpers before asserting on views, started intents, dialogs or log lines.
 */
package com.miderex.project.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lzy.okhttpserver.L;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.common.GlobalConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and tabs, J2 version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        // JUnit runs this static method once before the tests of this class, so they all share one
        // server.
        Host.startServer();
    }

    @Test
    public void splashLeadsToTabsAndScheduleNeedsLogin() throws Exception {
        // setup() takes the splash screen through create, start and resume, so its scheduled work
        // is already queued when time is advanced below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances scheduled work by 2100 ms; the next assertion expects the splash to have
        // finished itself within that time.
        Host.idleFor(2100);
        assertTrue(splash.isFinishing());
        // launchNext turns the intent the splash started into a built screen, typed here as the
        // index activity.
        IndexActivity index = Host.launchNext(splash);
        assertEquals(HomeActivity.class, Host.launchCurrentTab(index).getClass());

        ((RadioButton) index.findViewById(R.id.course_intent)).setChecked(true);
        assertEquals(IndexActivity.COURSE, index.getTabHost().getCurrentTabTag());

        // This is the precondition for the redirect below: with a stored user, checking the
        // strategy tab is not expected to start the login screen.
        assertFalse(GlobalConfig.getInstance().isLogin());
        ((RadioButton) index.findViewById(R.id.strategy_intent)).setChecked(true);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refused switch must leave the previous button checked and the course tab current, so
        // the radio buttons and the TabHost stay in step.
        assertTrue(((RadioButton) index.findViewById(R.id.course_intent)).isChecked());
        assertEquals(IndexActivity.COURSE, index.getTabHost().getCurrentTabTag());
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogThatOpensItsLink() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The dialog can only appear after the version answer comes back, so after idling it is
        // polled for rather than asserted at once.
        Host.idleFor(3100);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The confirm button is found by its exact text inside the dialog's decor view.
        TextView confirm = findText(dialog.getWindow().getDecorView(), "更新下载");
        confirm.performClick();
        Intent view = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened link must point at the local test server.
        assertTrue(view.getDataString().startsWith("http://127.0.0.1"));
    }

    @Test
    public void aSourceExtraOpensThatTabWithItsButtonChecked() {
        // as LoginActivity sends the user back to the Me tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("source", IndexActivity.USER);
        // Here the tab is chosen only by the extra at creation, with no clicks.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        assertEquals(IndexActivity.USER, index.getTabHost().getCurrentTabTag());
        assertTrue(((RadioButton) index.findViewById(R.id.user_intent)).isChecked());
    }

    @Test
    public void versionPartsCompareAsNumbersSo1_10IsNotOlderThan1_2() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is set to 1.10.0 against the server's 1.2.0. Compared as text
        // or as the decimal 1.10, it would look older than 1.2 and raise a dialog. Compared part
        // by part, 10 > 2, so no dialog may appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        L.debug = true;                          // the answer's arrival is seen in the log
        Robolectric.buildActivity(IndexActivity.class).setup();
        Host.idleFor(3100);                      // the server's answer is 1.2.0
        // Waiting for the log line shows that the answer was handled, so the null dialog below is
        // not just an early check.
        Host.waitFor(() -> ShadowLog.getLogsForTag("OkHttpServer").stream().anyMatch(l -> l.msg.startsWith("Latest version:")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    static TextView findText(android.view.View view, String text) {
        // contentEquals compares the whole text, so a view whose text only starts with the target
        // does not match, unlike Ui.find's prefix test.
        return Host.findText(view, v -> text.contentEquals(v.getText()));
    }
}
