/*
 * Robolectric test that shares from the course page's bottom bar and from the About screen and
 * checks what reaches Android's share chooser. shareTo picks a target in the share dialog, checks
 * the chooser intent and its title, waits for the success toast and returns the inner send intent.
 * Those intents are compared with the title and link the server's share call returns: asked with a
 * chapterId for the course page, and with only the userId for About.
 */
package com.miderex.project.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.Share;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.AboutActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: share from the course page's bottom bar (and from About): the share sheet gets the server's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShareTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void shareOpensTheShareSheetWithTheServersLinkAndReportsBack() throws Exception {
        UserInfo user = Host.newUser();
        VideoPlayActivity page = Screens.openCourse("英语语法入门（免费）");
        page.findViewById(R.id.course_shared_llyt).performClick();
        Intent send = shareTo(page, "微信");
        Map<String, Object> params = CoursePageTest.params(user);
        // The chapter id goes in a nested JSON object under params, naming the chapter c3-1 the
        // page is on.
        params.put("params", new JSONObject().put("chapterId", "c3-1"));
        Share chapter = (Share) Host.call("transcode_share", params, Share.class)[2];
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(chapter.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the server's link, and the page at that link names the first
        // chapter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(chapter.getH5url()));
        assertTrue(new String(AskQuestionTest.get(chapter.getH5url()), "UTF-8").contains("第1章 句子成分"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.getWindow().findViewById(R.id.rl_toolbar_right_iv).performClick();
        Intent app = shareTo(about, "短信");
        Share soft = (Share) Host.call("transcode_share", CoursePageTest.params(user), Share.class)[2];
        // Only the end of the text is compared, against the link the share call returns without a
        // chapter.
        assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).endsWith(soft.getH5url()));
    }

    /** Picks the target in the share sheet; returns what reached Android's share chooser, after the result toast. */
    private static Intent shareTo(Activity activity, String target) {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), target));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.rowOf(Screens.find(sheet, target)).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到" + target, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The toast text begins with a space, so it must match exactly, space included.
        Host.waitFor(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so a later shareTo waits for its own toast and not this one.
        ShadowToast.reset();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
