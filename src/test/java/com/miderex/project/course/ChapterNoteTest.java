/*
 * Tests the chapter note screen opened from the course page, where holding a record button makes a
 * voice recording that is attached to a text note and uploaded. HostMicrophone replaces
 * Robolectric's MediaRecorder shadow so that stopping a recording writes an audio file whose
 * length follows the test clock; the tests then read that file from the "lhSound" directory under
 * external storage. Each test creates a user, opens the notes screen through openNotes, sends, and
 * reads the stored notes back through myNotes. The cases cover a three-second recording with
 * playback, sends with and without text but no recording, and a recording emptied so the server
 * refuses it.
 */
package com.miderex.project.course;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.NotesBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.CatalogNotesActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J29: a voice note on a chapter from the course page; without a recording the note carries no audio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp", shadows = ChapterNoteTest.HostMicrophone.class)
public class ChapterNoteTest {

    /**
     * Starts the shared test server once for all tests in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Before
    public void storage() {
        // Mounted external storage is needed before each test because recordings go to a directory
        // under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordedNoteIsStoredWithItsAudioAndShowsInMyNotes() throws Exception {
        UserInfo user = Host.newUser();
        CatalogNotesActivity notes = openNotes();

        // hold the button for three seconds and let go
        View record = notes.findViewById(R.id.record_btn);
        // Holding down the record button starts the recorder; HostMicrophone notes the clock at
        // start.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling 3000 ms advances the clock, so HostMicrophone writes 3000 / 20 = 150 frames when
        // the button is released.
        Host.idleFor(3000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, notes.findViewById(R.id.sound_file_framelayout).getVisibility());
        // Exactly one file is expected, the one this test's recording wrote.
        File[] recorded = new File(Environment.getExternalStorageDirectory(), "lhSound").listFiles();
        assertEquals(1, recorded.length);

        // played back twice: the second tap lets the first player go
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collecting each created player's shadow lets the test check the first player's state
        // after the second tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registers the recorded path with a 3000 ms duration and no preparation delay, so the
        // shadow player can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded[0].getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        notes.findViewById(R.id.sound_file_framelayout).performClick();
        notes.findViewById(R.id.sound_file_framelayout).performClick();
        assertEquals(2, players.size());
        // END is the state after release, so the second playback tap released the first player
        // rather than leaving two alive.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        ((EditText) notes.findViewById(R.id.sound_content_edit)).setText("现在完成时的构成");
        notes.getWindow().findViewById(R.id.toolbar_title_right_tv).performClick();
        Host.waitFor(notes::isFinishing);
        assertEquals("笔记上传成功", ShadowToast.getTextOfLatestToast());

        NotesBean[] mine = myNotes(user);
        assertEquals(1, mine.length);
        assertEquals("第1章 句子成分", mine[0].getChapterName());
        assertEquals(1, mine[0].getAudioList().size());
        // The 150 frames recorded over 3000 ms are stored as a duration of 3 seconds.
        assertEquals(3, mine[0].getAudioList().get(0).getAudioDuration());
        // The audio the server serves back must match the recorded file byte for byte.
        assertArrayEquals(Files.readAllBytes(recorded[0].toPath()),
                AskQuestionTest.get(mine[0].getAudioList().get(0).getAudioPath()));

        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        me.findViewById(R.id.iv_my_notes).performClick();
        Activity myNotes = Host.launchNext(me);
        Host.waitFor(() -> Screens.shows(myNotes, "现在完成时的构成"));
        // The user's notes list shows the same 3-second duration next to the note's text.
        assertEquals("3", ((TextView) myNotes.findViewById(R.id.tv_notes_sound)).getText().toString());
    }

    @Test
    public void withoutRecordingTheNoteCarriesNoAudioAndAnEmptyNoteIsRefused() throws Exception {
        UserInfo user = Host.newUser();
        CatalogNotesActivity notes = openNotes();
        View send = notes.getWindow().findViewById(R.id.toolbar_title_right_tv);

        // With no text and no recording the send is refused: after 1500 ms of idling the screen is
        // still open and the server holds no notes.
        send.performClick();
        Host.idleFor(1500);
        assertFalse(notes.isFinishing());
        assertEquals(0, myNotes(user).length);
        // The latest dialog is cancelled before the second try so it cannot cover the next send.
        ShadowDialog.getLatestDialog().cancel();

        ((EditText) notes.findViewById(R.id.sound_content_edit)).setText("先记下要点");
        send.performClick();
        Host.waitFor(notes::isFinishing);
        NotesBean[] mine = myNotes(user);
        assertEquals(1, mine.length);
        assertEquals("先记下要点", mine[0].getNoteContent());
        // Text alone is accepted, and the stored note has an empty audio list.
        assertTrue(mine[0].getAudioList().isEmpty());
    }

    @Test
    public void aRecordingTheServerRefusesLeavesTheNoteUnsent() throws Exception {
        UserInfo user = Host.newUser();
        CatalogNotesActivity notes = openNotes();
        View record = notes.findViewById(R.id.record_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up at the same clock time make start and stop see the same uptime, so the loop
        // writes no frames.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // a press too short to record: the recorder leaves the file empty, which the server refuses
        File[] recorded = new File(Environment.getExternalStorageDirectory(), "lhSound").listFiles();
        // Opening the file for writing and closing it truncates it to zero bytes.
        new FileOutputStream(recorded[0]).close();

        ((EditText) notes.findViewById(R.id.sound_content_edit)).setText("先记下要点");
        notes.getWindow().findViewById(R.id.toolbar_title_right_tv).performClick();
        // A refused audio upload shows its own toast and keeps the screen open, so no note is
        // stored.
        Host.waitFor(() -> "录音上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notes.isFinishing());
        assertEquals(0, myNotes(user).length);
    }

    /** The course page's 笔记 for the playing chapter. */
    private static CatalogNotesActivity openNotes() throws Exception {
        // Opens the course page on that course; its notes entry belongs to the chapter that is
        // playing.
        VideoPlayActivity page = Screens.openCourse("英语语法入门（免费）");
        page.findViewById(R.id.course_notes_llyt).performClick();
        return Host.launchNext(page);
    }

    private static NotesBean[] myNotes(UserInfo user) {
        // Index 2 of the array Host.call returns holds the user's notes decoded as NotesBean[].
        return (NotesBean[]) Host.call("transcode_myNote_list", CoursePageTest.params(user), NotesBean[].class)[2];
    }

    /**
     * The host's microphone: while the app's MediaRecorder records, AMR-NB frames (silence, 50 a
     * second of the clock) reach the file the recorder was told to write.
     */
    @Implements(MediaRecorder.class)
    public static class HostMicrophone extends ShadowMediaRecorder {
        /**
         * Output path from setOutputFile; stop writes there, so the app must set it before
         * recording, as MediaRecorder's call order requires.
         */
        private String mPath;
        /**
         * Uptime in milliseconds when start was called; stop counts frames from here.
         */
        private long mStart;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            // Calling super keeps the shadow's own state, so Robolectric's recorder state checks
            // still apply.
            super.setOutputFile(path);
            mPath = path;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            mStart = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // A 32-byte frame whose first byte is 0x3C and the rest zero, written unchanged for
            // every 20 ms.
            byte[] frame = new byte[32];
            frame[0] = 0x3C;
            try (FileOutputStream out = new FileOutputStream(mPath)) {
                // The file starts with the 6-byte "#!AMR\n" header, so 3000 ms of recording gives
                // 6 + 150 * 32 = 4806 bytes.
                out.write("#!AMR\n".getBytes("US-ASCII"));
                // One frame per whole or partial 20 ms between start and now: 3000 ms gives 150
                // frames, 0 ms gives none.
                for (long t = mStart; t < SystemClock.uptimeMillis(); t += 20) {
                    out.write(frame);
                }
            } catch (IOException e) {
                // An I/O failure becomes an unchecked exception, since the overridden stop cannot
                // throw IOException.
                throw new IllegalStateException(e);
            }
        }
    }
}
