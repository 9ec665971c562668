/*
 * Notes screen for a course chapter, opened through start with the course and chapter ids. Sending
 * from the toolbar finds the SoundMeterFragment at course_catalog_bottom_fg, shows the progress
 * dialog and asks the fragment to upload. While resumed, the activity listens to layout changes of
 * its root view. From how far the bottom edge moves, it tells that same fragment whether the soft
 * keyboard has opened or closed.
 */
package com.miderex.project.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.fragment.course.SoundMeterFragment;
import com.lzy.okhttpserver.L;

public class CatalogNotesActivity extends BaseActivity implements View.OnLayoutChangeListener{
    /**
     * Extra keys shared by start and parseIntent; both must use the same names.
     */
    private static final String COURSE_ID = "COURSE_ID";
    private static final String CHAPTER_ID = "CHAPTER_ID";
    @Bind(R.id.root_layout)
    LinearLayout          activityRootView;
    SoundMeterFragment    soundMeterFragment;
    private int           screenHeight          = 0;
    /**
     * A third of the display height, the shift of the root view's bottom edge that counts as the
     * keyboard opening or closing.
     */
    private int           keyHeight             = 0;
    private String        mCourseID;
    private String        mChapterID;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.catalog_notes_activity);
        ButterKnife.bind(this);
        setTitle(R.string.notes);
        parseIntent();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight /3;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            mCourseID = intent.getStringExtra(COURSE_ID);
            mChapterID= intent.getStringExtra(CHAPTER_ID);
        }
    }

    @Override
    protected String getRightText() {
        return "发送";
    }

    @Override
    protected void toolbarRightOnClick() {
        // The fragment is looked up lazily and cached; if the layout holds none, the click does
        // nothing.
        if(soundMeterFragment == null) {
            soundMeterFragment = (SoundMeterFragment) getSupportFragmentManager().findFragmentById(R.id.course_catalog_bottom_fg);
        }
        if(soundMeterFragment != null) {
            L.i("soundMeterFragment:");
            dialogShow();
            soundMeterFragment.uploadFile();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(soundMeterFragment == null){
            soundMeterFragment = (SoundMeterFragment) getSupportFragmentManager().findFragmentById(R.id.course_catalog_bottom_fg);
        }
        final SoundMeterFragment   bottomFragment = ((SoundMeterFragment) getSupportFragmentManager().findFragmentById(R.id.course_catalog_bottom_fg));
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
            bottomFragment.setKeyboardHide(false);
            L.i("监听到软键盘弹起...");
            bottomFragment.keyboardDown();
        }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
            bottomFragment.setKeyboardHide(true);
            L.i("监听到软件盘关闭...");
            bottomFragment.soundDown();
        }
    }

    public static void start(Context context, String courseID, String chapterID) {
        Intent intent = new Intent(context, CatalogNotesActivity.class);
        intent.putExtra(COURSE_ID, courseID);
        intent.putExtra(CHAPTER_ID, chapterID);
        context.startActivity(intent);
    }
}
