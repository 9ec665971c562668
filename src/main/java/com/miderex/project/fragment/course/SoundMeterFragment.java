/*
 * Records a voice clip while the record button is held, shows a live volume icon and a 60-second
 * countdown, lets the user replay the saved clip, and uploads it with typed text as a course note.
 * Touch-down names the clip by timestamp, starts SoundMeter, and starts a Runnable that redraws
 * the volume icon every 300 ms. Touch-up, or the countdown reaching zero, calls stop(), which
 * cancels polling and shows the seconds recorded. uploadFile sends the clip; its callback stores
 * the returned URL and then calls uploadNotes, which posts the note with ids from the activity's
 * intent. The touch handler, timer and upload path share voiceName, flag and timeLeftInS, and they
 * build the clip path the same way from external storage, "/lhSound/" and voiceName.
 */
package com.miderex.project.fragment.course;

import com.miderex.project.common.Constant;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.mycenter.UpdatePhotoBean;
import com.miderex.project.R;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.GsonUtil;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SoundMeter;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.utils.upload.UploadFileTask;
import com.lzy.okhttpserver.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SoundMeterFragment extends BaseFragment implements View.OnTouchListener {
    @Bind(R.id.rcChat_popup)
    LinearLayout rcChat_popup;
    @Bind(R.id.voice_rcd_hint_rcding)
    LinearLayout voice_rcd_hint_rcding;
    @Bind(R.id.sound_file_framelayout)
    FrameLayout soundFileFramelayout;
    @Bind(R.id.timedown)
    Chronometer timedown;
    @Bind(R.id.volume)
    ImageView volume;
    @Bind(R.id.sound_timespan_tv)
    TextView soundTimespanTv;
    @Bind(R.id.record_btn)
    Button recordBtn;
    @Bind(R.id.custom_sound_bottom_llyt)
    LinearLayout customSoundBottomLlyt;
    @Bind(R.id.sound_content_edit)
    EditText soundContentEdit;
    /**
     * POLL_INTERVAL is in milliseconds and is used as a Handler delay; TIME_MAX is the countdown
     * length in seconds.
     */
    private static final int POLL_INTERVAL = 300;
    private static final int TIME_MAX = 60;
    private SoundMeter mSensor;
    private SharedPreferences sp;
    /**
     * flag is 1 when idle and 2 while recording; it is set to 2 on touch-down and back to 1 on
     * touch-up.
     */
    private int flag = 1;
    private Handler mHandler = new Handler();
    private long timeTotalInS = 0;
    /**
     * timeLeftInS drops by one on each chronometer tick, and stop() turns it into elapsed seconds.
     */
    private long timeLeftInS = 0;
    private boolean keyboardHide = false;

    public boolean isKeyboardHide() {
        return keyboardHide;
    }

    public void setKeyboardHide(boolean keyboardHide) {
        this.keyboardHide = keyboardHide;
    }

    @Override
    public int getContentLayout() {
        return R.layout.custom_sound_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // With this fixed name, soundUse shows the playback frame at start only when a file of
        // exactly that name already exists in the lhSound folder.
        voiceName = "voiceName";
        recordBtn.setOnTouchListener(this);
        mSensor = new SoundMeter();
        soundUse(voiceName);
    }


    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    /**
     * Each run reposts itself, so polling repeats every 300 ms until stop() removes it from
     * mHandler.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    private long startVoiceT, endVoiceT;
    private String voiceName;
    private MediaPlayer player;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The pattern yields a 14-digit name from year down to second, so two presses within the
        // same second give the same file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        L.i("onTouch voiceName:" + voiceName);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            voiceName = df.format(new Date());

            recordBtn.setBackgroundResource(R.drawable.voiceinput);
            int[] location = new int[2];
            recordBtn.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];

            // The flag check means a second touch-down during a recording does not restart it.
            if (flag == 1) {
                rcChat_popup.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, POLL_INTERVAL);
                //计时器开始使用
                startVoiceT = SystemClock.currentThreadTimeMillis();//获取开始时间
                start(voiceName);

                timedown.setVisibility(View.VISIBLE);
                // initTimer is called before timedown.start() so the first tick already counts
                // down from 60.
                initTimer(TIME_MAX);
                timedown.start();
                flag = 2;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            recordBtn.setBackgroundResource(R.drawable.holdtotalk);
            timedown.stop();
            // This branch ends a recording that touch-down started, then calls soundUse with the
            // same name so the new clip can be replayed.
            if (flag == 2) {
                rcChat_popup.setVisibility(View.GONE);
                timedown.setVisibility(View.GONE);
                stop();
                flag = 1;
                soundUse(voiceName);
            } else {
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                stop();
                endVoiceT = SystemClock.currentThreadTimeMillis();//获取结束时间
                flag = 1;

                // Integer division truncates, so a 4500 ms difference gives 4.
                int time = (int) ((endVoiceT - startVoiceT) / 1000);
                System.out.println(time);
            }
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires
        // and calls onClick, where record_btn has no case.
        return false;
    }

    private void start(String name) {
        mSensor.start(name);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void stop() {
        // stop() runs on touch-up and also when the timer reaches zero, so it can run twice for
        // one recording; removeCallbacks does nothing when no task is queued.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
        // After 15 ticks timeLeftInS is 45, so the label reads "15s".
        soundTimespanTv.setText((TIME_MAX - timeLeftInS) + "s");
    }

    private void updateDisplay(double signalEMA) {

        // The amplitude is truncated before the switch, so 5.9 becomes 5 and shows amp3; 12 or
        // more, or any value below 0, falls to the default amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                volume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.drawable.amp2);

                break;
            case 4:
            case 5:
                volume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volume.setImageResource(R.drawable.amp6);
                break;
            default:
                volume.setImageResource(R.drawable.amp7);
                break;
        }
    }

    //计时起开始倒数
    private void initTimer(long total) {
        timeTotalInS = total;
        timeLeftInS = total;
        // Setting the listener replaces the one from the previous recording, and the counter
        // restarts from total. The chronometer ticks about once a second.
        timedown.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The tick after the count reaches 0 ends recording but leaves flag at 2, so the
                // next touch-up still takes the finishing branch and calls soundUse.
                if (timeLeftInS <= 0) {
                    Toast.makeText(mActivity, "录音时间到", Toast.LENGTH_SHORT).show();
                    timedown.stop();
                    stop();
                    rcChat_popup.setVisibility(View.GONE);
                    timedown.setVisibility(View.GONE);
                } else {
                    timeLeftInS--;
                    refreshTimeLeft();
                }
            }
        });
    }

    private void refreshTimeLeft() {
        timedown.setText("录音时间剩余：" + timeLeftInS);
    }

    /**
     * 功能描述：文件上传到服务端
     */
    public void uploadFile() {
        // This path matches the one soundUse and the upload callback check, so all three refer to
        // the same clip.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lhSound/" + voiceName;
        UploadFileTask uploadFileTask = new UploadFileTask(mActivity,
                Constant.SERVER + "/dfyxf/study/conn.do",
                path,
                uiCallBack, UploadFileTask.UPLOAD_TYPE_VIDEO);
        // The server's reply reaches uiCallBack, which decides whether the note is posted.
        uploadFileTask.execute();
    }

    private int count = 1;
    private int size = 1;
    private List<String> update_sound_list = new ArrayList<>();
    private UICallBack uiCallBack = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            // A null result from GsonToBean does not stop the method; it only skips storing a URL,
            // and the else-if below decides whether to stop.
            String str = (String) obj;
            UpdatePhotoBean updatePhotoBean = GsonUtil.GsonToBean(str, UpdatePhotoBean.class);
            if (updatePhotoBean != null) {
                String url = updatePhotoBean.getParams().get(0).getUrl();
                // The text from the last dot onward is swapped for ".mp3", so ".../abc.amr" is
                // stored as ".../abc.mp3".
                String old = url.substring(url.lastIndexOf("."));
                // The list is not cleared, so each later note also carries every URL added earlier
                // in this fragment's lifetime.
                update_sound_list.add(url.replace(old, ".mp3"));
            } else if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lhSound/" + voiceName).exists()) {
                // A recording was made but its upload failed, so the note is not sent.
                mActivity.dialogDismiss();
                ToastHelper.getInstance().showToast("录音上传失败");
                return;
            }
            // count and size are both 1 and never change here, so every response triggers
            // uploadNotes. Without a recording nothing was uploaded and the note carries no audio.
            if (count == size) {
                uploadNotes();
            }
            L.e("uiCallBack " + str);
        }
    };

    /**
     * 将笔记上传到服务断。
     */
    private void uploadNotes() {
        // getActivity() must return an attached activity here, and the course and chapter ids come
        // from its launch intent.
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            Map params = new HashMap();
            List<Map> audioList = new ArrayList<>();
            params.put("courseId", intent.getStringExtra("COURSE_ID"));
            params.put("chapterId", intent.getStringExtra("CHAPTER_ID"));
            // Appending "" turns the Editable into a String, so an empty box sends "".
            params.put("noteContent", soundContentEdit.getText() + "");
            params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());

            for (int i = 0; i < update_sound_list.size(); i++) {
                Map audioMap = new HashMap();
                audioMap.put("audioPath", update_sound_list.get(i));
                audioList.add(audioMap);
            }
            // audioList is empty when no upload returned a URL, and the note is then posted
            // without audio.
            params.put("audioList", audioList);

            HttpU httpU = new HttpU();
            httpU.postObject(mActivity,
                    "transcode_note",
                    params, new UICallBack() {

                        @Override
                        public void onResponse(int resId, String resMsg, Object obj) {
                            // The loading dialog closes on any answer; only resId 0 closes the
                            // activity. Any other result leaves the screen open.
                            mActivity.dialogDismiss();
                            if (resId == UICallBack.OK) {
                                mActivity.finish();
                                ToastHelper.getInstance().showToast("笔记上传成功");
                            }
                        }
                    }, String.class);
        }
    }

    private void soundUse(final String file_name) {
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lhSound/" + file_name;
        File file = new File(path);
        // Without a file, the frame keeps its current visibility and gets no click listener.
        if (!file.exists()) return;

        soundFileFramelayout.setVisibility(View.VISIBLE);
        soundFileFramelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MediaPlayer is made on every tap of the frame; the previous one is released.
                if (player != null) {
                    player.release();
                }
                player = null;
                player = new MediaPlayer();
                try {
                    player.setDataSource(path);
                    // prepare() runs synchronously on the main thread before start(). Any
                    // exception is only printed, and the unstarted player is kept until the next
                    // tap or onDestroy releases it.
                    player.prepare();
                    player.start();

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last player is released here; earlier ones were released when the frame was
        // tapped again.
        if (player != null) {
            player.release();
        }
    }

    @OnClick({R.id.keyboard_iv, R.id.sound_iv, R.id.record_btn})
    public void onClick(View view) {
        // record_btn is bound to this method too, but has no case and does nothing here.
        switch (view.getId()) {
            case R.id.sound_iv:
                soundDown();
                break;
            case R.id.keyboard_iv:
                keyboardDown();
                break;
        }
    }

    public void keyboardDown() {
        L.i("keyboard_iv iv");
        // The keyboard is toggled only when tracked as hidden, which brings it up before the panel
        // collapses.
        if (keyboardHide) {
            keyboard();
        }
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) customSoundBottomLlyt.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = 1;// 控件的高强制设成1
        customSoundBottomLlyt.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
        // Height 1 with INVISIBLE leaves the panel in the layout but almost no space is taken by
        // it.
        customSoundBottomLlyt.setVisibility(View.INVISIBLE);
    }

    public void soundDown() {
        // The keyboard is toggled only when tracked as shown, which hides it before the panel
        // opens.
        if (!keyboardHide) {
            keyboard();
        }
        customSoundBottomLlyt.setVisibility(View.VISIBLE);
        // The 600-pixel height is applied 300 ms after the keyboard toggle, on a new Handler bound
        // to the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams linearParams =
                        (RelativeLayout.LayoutParams) customSoundBottomLlyt.getLayoutParams();
                linearParams.height = 600;
                customSoundBottomLlyt.setLayoutParams(linearParams);
            }
        }, 300);
        L.i("sound_iv iv");
    }

    private void keyboard() {
        //切换键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips whatever the current keyboard state is. keyboardHide is flipped
        // with each call, so it reflects this fragment's own toggles and setKeyboardHide, not a
        // state read back from the system.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        keyboardHide = !keyboardHide;
    }
}
