/*
 * Builds two notes on the server, one with an uploaded voice recording, then checks that the notes
 * list shows both, plays the voice with its countdown, and deletes the other note by swiping its
 * row open. ShadowMediaPlayer is given the recording's length so the shadow player can run it, and
 * a create listener captures the player the screen makes. row walks up from a note's text to the
 * sliding row that holds it, and both the play and delete steps use it.
 */
package com.miderex.project.mycenter;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.NotesBean;
import com.miderex.project.Bean.mycenter.UpdatePicBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyNotesActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.common.Constant;
import com.miderex.project.utils.GsonUtil;
import com.miderex.project.utils.upload.UploadUtils;
import com.miderex.project.widage.SlidingButtonView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J28 my notes: the server's list, playing a note's voice, deleting a note. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void notesComeFromTheServerOnePlaysItsVoiceAndOneIsDeleted() throws Exception {
        UserInfo user = Host.newUser();
        File recording = File.createTempFile("note", "");
        // A 6100-byte file of zeros is uploaded; the URL of the first param in the reply becomes
        // the note's audio path.
        Files.write(recording.toPath(), new byte[6100]);
        String audio = GsonUtil.GsonToBean(UploadUtils.uploadFile(recording,
                Constant.SERVER + "/dfyxf/study/conn.do", 1), UpdatePicBean.class).getParams().get(0).getUrl();
        Host.call("transcode_note", Ui.params("userId", user.getUserId(), "courseId", "c1", "chapterId", "c1-1",
                "noteContent", "同增异减", "audioList", Collections.singletonList(Ui.params("audioPath", audio))), String.class);
        // The second note carries no audio list, so only the first row has a voice to play.
        Host.call("transcode_note", Ui.params("userId", user.getUserId(), "courseId", "c1", "chapterId", "c1-2",
                "noteContent", "极值要和端点值比较"), String.class);

        UserActivity me = MeTest.meTab();
        me.findViewById(R.id.iv_my_notes).performClick();
        MyNotesActivity notes = Host.launchNext(me);
        Host.waitFor(() -> Ui.find(notes, "同增异减") != null && Ui.find(notes, "极值要和端点值比较") != null);

        // the host's audio device knows the recording; the note's label counts down while it plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(4000, 0));
        AtomicReference<MediaPlayer> played = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.set(player));
        TextView sound = (TextView) row(notes, "同增异减").findViewById(R.id.tv_notes_sound);
        assertEquals("4", sound.getText().toString());
        sound.performClick();
        Host.waitFor(() -> played.get() != null && played.get().isPlaying());
        ShadowMediaPlayer shadow = Shadow.extract(played.get());
        assertEquals(DataSource.toDataSource(audio), shadow.getDataSource());
        // After 1500 ms of the 4000 ms the label has counted down to 3; after 3000 ms more, 4500
        // ms in all and past the end, it reads 4 again.
        Host.idleFor(1500);
        Host.waitFor(() -> "3".contentEquals(sound.getText()));
        Host.idleFor(3000);
        Host.waitFor(() -> "4".contentEquals(sound.getText()));

        // swipe the other note open and delete it
        SlidingButtonView other = row(notes, "极值要和端点值比较");
        // Scrolling by the width of the row's first child moves that child aside, and the up event
        // at (0, 0) then ends the gesture before the delete view is clicked.
        other.scrollTo(other.getChildAt(0).getWidth(), 0);
        long now = SystemClock.uptimeMillis();
        other.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        other.findViewById(R.id.tv_delete).performClick();
        Host.waitFor(() -> Ui.find(notes, "极值要和端点值比较") == null);
        assertNotNull(Ui.find(notes, "同增异减"));
        // The server's list must keep only the voiced note, so the delete reached the server and
        // not just the screen.
        NotesBean[] left = (NotesBean[]) Host.call("transcode_myNote_list", Ui.params("userId", user.getUserId()), NotesBean[].class)[2];
        assertEquals(1, left.length);
        assertEquals("同增异减", left[0].getNoteContent());
    }

    /**
     * Ui.find gives the TextView and its nearest SlidingButtonView ancestor is the row; the text
     * must be showing inside such a row, or the walk fails on a null or a cast.
     */
    private static SlidingButtonView row(MyNotesActivity notes, String text) {
        View view = Ui.find(notes, text);
        while (!(view instanceof SlidingButtonView)) {
            view = (View) view.getParent();
        }
        return (SlidingButtonView) view;
    }
}
