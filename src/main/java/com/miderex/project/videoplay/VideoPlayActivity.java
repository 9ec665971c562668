/*
 * Plays a course chapter's video in a player fragment above a tabbed pager of catalog, detail, Q&A
 * and evaluation fragments, and switches between a 200dp portrait player and a fullscreen
 * landscape one. onCreate reads the launch extras, requests the chapter details from the server,
 * builds the pager and starts an orientation listener. The server reply fills the bottom buttons
 * and hands off to startVideo, which may ask for confirmation off Wi-Fi before videoPlay builds
 * and starts the player. Rotation is driven both by taps on the player's fullscreen button and by
 * the device sensor, and the two share mIsLand, mClick, mClickLand and mClickPort so they don't
 * fight each other. The player reports play start and stop times back, and these are posted to the
 * server as learning progress.
 */
package com.miderex.project.videoplay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.RequestBean;
import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.CommonDialog;
import com.miderex.project.common.CommonDialogOtherDevice;
import com.miderex.project.common.CommonDialogUtils;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.definedview.TabPageIndicator;
import com.miderex.project.fragment.course.CourseBottomFragment;
import com.miderex.project.fragment.course.CourseCatalogFragment;
import com.miderex.project.fragment.course.CourseDetailFragment;
import com.miderex.project.fragment.course.CourseEvaluateFragment;
import com.miderex.project.fragment.course.CourseQAFragment;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.miderex.project.utils.DensityUtil;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.NetUtils;
import com.miderex.project.utils.ToastHelper;
import com.lzy.okhttpserver.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the fullscreen-click and the play-progress listener of its player, which is a
 * LivePlayerActivity fragment cast to RTMPBaseActivity only to set its live or on-demand type.
 */
public class VideoPlayActivity extends BaseActivity implements LivePlayerActivity.OnFullscreenClickListener,LivePlayerActivity.OnPlayProgressListener {
    private static final String                   TAG                 = VideoPlayActivity.class.getSimpleName();
    private static final String                   EXTRA_URL           = "EXTRA_URL";
    private static final String                   EXTRA_TYPE          = "EXTRA_TYPE";
    private final static String                   COURSE_ID           = "COURSE_ID";
    private final static String                   CHAPTER_ID          = "CHAPTER_ID";
    private final static String                   COURSE_NAME         = "COURSE_NAME";
    private final static String                   COURSE_LOGO         = "COURSE_LOGO";
    private final static String                   COURSE_PROGRESS     = "COURSE_PROGRESS";
    /**
     * Holds the video address from the detail reply; videoPlay replaces it only when the bean
     * carries a non-empty URL.
     */
    private                                   String           mUrl;

    private OrientationEventListener mOrientationListener;
    private FragmentManager fragmentManager;//帧布局管理器
    private boolean mIsLand = false;//是否横屏
    /**
     * Set by a fullscreen tap and cleared by the orientation listener once the sensor agrees with
     * the tapped mode. While it is set, onConfigurationChanged leaves the layout alone because
     * onFullscreenClick has already resized it.
     */
    private boolean mClick = false;//是否点击点击事件
    private Fragment mPlayerAliveFragment;//直播
    private Fragment mPlayerVodFragment;//点播
    /**
     * Both flags start true. A tap into landscape clears mClickLand and a tap back to portrait
     * clears mClickPort, so the listener ignores the opposite sensor reading until a reading that
     * matches the tap has re-armed the flag.
     */
    private boolean mClickLand = true;//当屏幕切换为横屏时 点击屏幕属于旋转竖屏 当传感器旋转竖屏时
    private boolean mClickPort = true;//点击屏幕属于旋转横屏

    /**
     * Read from EXTRA_TYPE, but the detail reply resets it to "" before calling startVideo, so
     * that path takes the on-demand branch of videoPlay.
     */
    private String mUrlType;

    private int isFocus;//是否关注  ：0、已关注，1、未关注
    private int isDownload; //是否下载
    private int isStudy; //是否学习 0 已加入学习 1 可加入学习
    private int isPay; //是否付费

    @Bind(R.id.course_bottom_focus_tv)
    TextView courseBottomFocusTv;
    @Bind(R.id.course_add_study_tv)
    TextView courseAddStudyTv;
    @Bind(R.id.course_add_study_rlyt)
    RelativeLayout courseAddStudyRlyt;
    /**
     * Chapter details from the last successful detail reply, with the course id and name from the
     * launch extras copied in.
     */
    private CourseCataLogBean mCourseCataLogBean;

    /**
     * Looked up by id in videoPlay and then cached; while it is null the bean is not passed on.
     */
    CourseBottomFragment courseBottomFragment;

    /**
     * Chapter reported by onClickStartPlay. It starts from the launch extra and videoPlay replaces
     * it with the bean's chapter id.
     */
    private String mChapterID;
    private String mCourseName;
    private String mCourseID;
    private String mCourseLogo;
    private String mCourseProgress;
    @Bind(R.id.course_detail_viewPager)
    ViewPager courseDetailViewPager;
    @Bind(R.id.course_detail_indicator)
    TabPageIndicator courseDetailIndicator;
    BasePagerAdapter fragmentAdapter;

    /**
     * Chapter that onClickStopPlay credits the stop time to; it starts equal to the launch
     * chapter.
     */
    private String mChapterIDPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is shown, and FLAG_FULLSCREEN hides the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.videoplay_activity);

        // Must follow setContentView, since binding looks the five views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Order matters here: the extras must be parsed before init sends the ids to the server,
        // and before bindData's adapter builds its fragments from them.
        parseIntent( );
        fragmentManager = getSupportFragmentManager();
        init();
        bindData();
        // onDestroy disables the listener created here, so this call must have run.
        startListener();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    /**
     * 绑定 Pager 页面布局
     */
    private void bindData() {
        // Pages come from the adapter's own fragment fields, and the indicator takes its tab
        // titles from the pager.
        fragmentAdapter = new BasePagerAdapter ( fragmentManager );
        courseDetailViewPager.setAdapter ( fragmentAdapter );
        courseDetailIndicator.setViewPager ( courseDetailViewPager );
        setTabPagerIndicator ();
    }

    /**
     * 左右滑动的指示器
     */

    private void setTabPagerIndicator() {
        courseDetailIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        courseDetailIndicator.setDividerColor(R.color.black);
        courseDetailIndicator.setDividerPadding(DensityUtil.dip2px(BaseApplication.getContext(), 30));
        courseDetailIndicator.setIndicatorColor(Color.parseColor("#db6228"));
        courseDetailIndicator.setTextColorSelected(Color.parseColor("#db6228"));
        courseDetailIndicator.setTextColor(Color.parseColor("#333333"));
        courseDetailIndicator.setTextSize(DensityUtil.sp2px(BaseApplication.getContext(), 16));
    }

    /**
     * Toggles on mIsLand and only logs toLand. From portrait it requests landscape, hides the
     * pager and tabs and lets the player fill the screen; from landscape it does the reverse and
     * restores the 200dp height. mClick is set first so the configuration change that follows
     * isn't also handled by onSensor.
     */
    @Override
    public void onFullscreenClick(boolean toLand) {
        L.i("toLand:" + toLand);
        mClick = true;//点击事件
        // A player made here gets only its type and URL, without the listeners that videoPlay
        // attaches.
        if (mPlayerVodFragment == null) {
            mPlayerVodFragment = new LivePlayerActivity();
            ((RTMPBaseActivity) mPlayerVodFragment).setActivityType(RTMPBaseActivity.ACTIVITY_TYPE_VOD_PLAY);
            ((LivePlayerActivity) mPlayerVodFragment).setPlayUrl(mUrl);
        }
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.videoplay_content_layout);
        if (!mIsLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            courseDetailViewPager.setVisibility(View.GONE);
            courseDetailIndicator.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mIsLand = true;
            mClickLand = false;//横屏模式时
        } else {
            courseDetailViewPager.setVisibility(View.VISIBLE);
            courseDetailIndicator.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200)));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            mClickPort = false;//竖屏模式时
        }
        // The player is added to the content frame if it isn't yet; an already added player is
        // passed to show() instead.
        replaceFragment(mPlayerVodFragment);
    }

    /**
     * Posts the start time the player reports as learningMark for mChapterID, together with the
     * course and user ids, to the progress endpoint.
     */
    @Override
    public void onClickStartPlay(int time) {
        Map<String, Object> params = new HashMap<>();
        params.put("learningMark", time);
        params.put("courseId", mCourseID);
        params.put("chapterId", mChapterID);
        L.i("onClickStartPlay mChapterID:" + mChapterID);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());

        new HttpU().postObject(this, "transcode_save_progress", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                    RequestBean status = (RequestBean) obj;

                }
            }
        }, RequestBean.class);
    }

    /**
     * Sends the same request as onClickStartPlay but for mChapterIDPre. Only a successful reply
     * moves mChapterIDPre on to mChapterID, so after a chapter switch a failed post leaves later
     * stops credited to the earlier chapter.
     */
    @Override
    public void onClickStopPlay(int time) {
        L.i("onClickStopPlay:" + time);
        Map<String, Object> params = new HashMap<>();
        params.put("learningMark", time);
        params.put("courseId", mCourseID);
        params.put("chapterId", mChapterIDPre);
        L.i("onClickStopPlay mChapterID:" + mChapterIDPre);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());

        new HttpU().postObject(this, "transcode_save_progress", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                    RequestBean status = (RequestBean) obj;
                    mChapterIDPre = mChapterID;
                    L.i("strProgress onClickStopPlay: succuss");
                }
            }
        }, RequestBean.class);
    }


    /**
     * Without an intent every field stays null. mChapterIDPre starts equal to the launch chapter
     * so the first stop report goes to it.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrlType = intent.getStringExtra(EXTRA_TYPE);
            mCourseID = intent.getStringExtra(COURSE_ID); //课程id
            mCourseName = intent.getStringExtra(COURSE_NAME); //课程名字
            mChapterID = intent.getStringExtra(CHAPTER_ID); //节id
            mCourseLogo = intent.getStringExtra(COURSE_LOGO); //课程contributorLogo
            mCourseProgress = intent.getStringExtra(COURSE_PROGRESS); //课程学习进度
            mChapterIDPre = mChapterID;
        }
    }

    /**
     * Requests the chapter details. On success the reply sets the download, study and pay flags
     * and the follow and join-study buttons, then goes to startVideo. A login-elsewhere code shows
     * the other-device dialog, and any other failure toasts the server message when there is one.
     */
    private void init() {

        Map<String, Object> params = new HashMap<>();
        params.put("courseId", mCourseID);
        params.put("chapterId", mChapterID);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        new HttpU().postObject(this, "transcode_courseVideo_detail", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                    mCourseCataLogBean = (CourseCataLogBean) obj;
                    mUrlType = "";
                    mUrl = mCourseCataLogBean.getVideoUrl ( );
                    L.i ( "mUrl:" + mUrl );
                    mCourseCataLogBean.setCourseId ( mCourseID );
                    mCourseCataLogBean.setCourseName ( mCourseName );
                    setIsDownload ( mCourseCataLogBean.getIsDownload ( ) );
                    setIsStudy ( mCourseCataLogBean.getIsStudy ( ) );
                    setIsPay ( mCourseCataLogBean.getIsPay ( ) );
                    // 0 means already followed; any other value shows the follow prompt.
                    if (mCourseCataLogBean.getIsFocus ( ) == 0) {
                        courseBottomFocusTv.setText ( "已关注" );
                    } else {
                        courseBottomFocusTv.setText ( "关注" );
                    }
                    // 0 means already studying, which greys out and disables the join button;
                    // other values leave it enabled.
                    if (mCourseCataLogBean.getIsStudy ( ) == 0) {
                        courseAddStudyTv.setText ( "已加入学习" );
                        courseAddStudyRlyt.setBackgroundResource ( R.drawable.shape_all_corner_gray );
                        courseAddStudyRlyt.setEnabled ( false );
                    } else {
                        courseAddStudyTv.setText ( "加入学习" );
                    }
                    startVideo ( mUrlType, mCourseCataLogBean );
                }else if(resId == UICallBack.OTHER_LOGIN || resId == UICallBack.OTHER_DEVICE_LOGIN) {
                    CommonDialogOtherDevice.showDialog(VideoPlayActivity.this);
                } else {
                    if (!TextUtils.isEmpty ( resMsg )) {
                        ToastHelper.getInstance ( ).showToast ( resMsg );
                    }
                }
            }
        }, CourseCataLogBean.class);

    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state is saved,
     * but such a change is not kept if the activity is later restored.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启事务
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.replace(R.id.videoplay_content_layout, fragment);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * Passes "" as progress. videoPlay then skips the resume position unless the server returns a
     * mark above 10.
     */
    public static void start(Context context, String courseID,String courseName, String chapterId,String logo) {
        start(context, courseID,courseName, chapterId,logo,"");
    }

    /**
     * Packs the course, chapter, logo and progress into the extras that parseIntent reads back.
     */
    public static void start(Context context, String courseID,String courseName, String chapterId,String logo, String strProgress) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(COURSE_ID, courseID);
        intent.putExtra(COURSE_NAME, courseName);
        intent.putExtra(CHAPTER_ID, chapterId);
        intent.putExtra(COURSE_LOGO, logo);
        intent.putExtra(COURSE_PROGRESS, strProgress);
        L.i("strProgress:" + strProgress);
        context.startActivity ( intent );
    }

    /**
     * On a non-Wi-Fi network playback waits for the user's consent: confirming plays and declining
     * finishes the activity. On Wi-Fi it plays at once.
     */
    public void startVideo(String type,  CourseCataLogBean courseCataLogBean) {

        if (!NetUtils.isWifi(this)) {//非 WiFi 网络时先确认
            String quit_confirm = BaseApplication.getContext().getResources().getString(R.string.off_line_course_down_confirm);
            CommonDialogUtils.showDialogDefault(this, " 提示 ", quit_confirm, new OnDialogClickListener() {
                @Override
                public void onConfirmOk(CommonDialog dialog) {
                    dialog.dismiss();
                    videoPlay(type,courseCataLogBean);
                }

                @Override
                public void onConfirmCancel(CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            }, false);
        } else {
            videoPlay(type,courseCataLogBean);
        }
    }

    /**
     * Clears both player fields first, so each call builds a new player. It pushes the bean to the
     * bottom fragment and the detail page, then picks live or on-demand by type. Only the
     * on-demand player gets a resume position, chapter name and a delayed start.
     */
    private void videoPlay(String type,  CourseCataLogBean courseCataLogBean) {
        mPlayerAliveFragment = null;
        mPlayerVodFragment = null;
        // A saved mark above 10 replaces the launch progress, e.g. 125 becomes "125". A mark of 10
        // or less keeps the value from the extras.
        if(courseCataLogBean.getLearningMark()>10){
            mCourseProgress=courseCataLogBean.getLearningMark()+"";
        }
        if(courseBottomFragment==null){
            courseBottomFragment = (CourseBottomFragment) getSupportFragmentManager().findFragmentById(R.id.course_bottom_fragment);
        }
        if(courseBottomFragment!=null){
            courseBottomFragment.setCourseCataLogBean(courseCataLogBean);
        }
        // Position 1 of BasePagerAdapter is the detail fragment, which is what makes this cast
        // hold.
        CourseDetailFragment courseDetailFg = (CourseDetailFragment) fragmentAdapter.getItem(1);
        if(courseDetailFg!=null){
            courseDetailFg.updateData(courseCataLogBean);
        }
        // An empty URL in the bean keeps the current mUrl.
        if(courseCataLogBean!=null&&!TextUtils.isEmpty(courseCataLogBean.getVideoUrl())){
            mUrl=courseCataLogBean.getVideoUrl();
        }
        L.i("mUrl:" + mUrl);
        // The live player gets listeners and the URL, but no resume position, chapter name or
        // delayed start.
        if ("alive".equals(type)) {
            if (mPlayerAliveFragment == null) {
                mPlayerAliveFragment = new LivePlayerActivity();
                ((RTMPBaseActivity) mPlayerAliveFragment).setActivityType(RTMPBaseActivity.ACTIVITY_TYPE_LIVE_PLAY);
            }
            ((LivePlayerActivity) mPlayerAliveFragment).setOnFullscreenClickListener(this);
            ((LivePlayerActivity) mPlayerAliveFragment).setOnPlayProgressListener(this);
            ((LivePlayerActivity) mPlayerAliveFragment).setPlayUrl(mUrl);
            replaceFragment(mPlayerAliveFragment);
        } else {
            if (mPlayerVodFragment == null) {
                mPlayerVodFragment = new LivePlayerActivity();
                ((RTMPBaseActivity) mPlayerVodFragment).setActivityType(RTMPBaseActivity.ACTIVITY_TYPE_VOD_PLAY);
                // mCourseProgress must hold a decimal integer here, as Integer.parseInt throws
                // NumberFormatException otherwise. An empty value or 0 leaves the player's
                // progress unset.
                if (!TextUtils.isEmpty(mCourseProgress)&&Integer.parseInt(mCourseProgress)>0) {
                    ((LivePlayerActivity) mPlayerVodFragment).setProgress(mCourseProgress);
                }
            }
            ((LivePlayerActivity) mPlayerVodFragment).setOnFullscreenClickListener(this);
            ((LivePlayerActivity) mPlayerVodFragment).setOnPlayProgressListener(this);
            ((LivePlayerActivity) mPlayerVodFragment).setPlayUrl(mUrl);
            if(courseCataLogBean!=null){
                ((LivePlayerActivity) mPlayerVodFragment).setVideoCourseName(courseCataLogBean.getChapterName());
                // From here onClickStartPlay reports under the bean's chapter, while mChapterIDPre
                // still names the earlier one.
                mChapterID=courseCataLogBean.getChapterId();
            }
            replaceFragment(mPlayerVodFragment);
            // The commit above is applied asynchronously, so startPlayRtmp runs 1000 ms later
            // instead of right away. The field is read when the delay ends, and the null check
            // covers onDestroy having cleared it in the meantime.
            new Handler ( ).postDelayed ( new Runnable ( ) {
                @Override
                public void run() {
                    if (mPlayerVodFragment != null) {
                        ( (LivePlayerActivity) mPlayerVodFragment).startPlayRtmp ( );
                    }
                }
            }, 1000 );
        }

    }

    /**
     * In landscape, Back asks for confirmation, and confirming goes through onFullscreenClick,
     * which returns to portrait because mIsLand is true. In portrait, Back closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsLand) {
            String quit_confirm = BaseApplication.getContext().getResources().getString(R.string.video_quit_confirm);
            CommonDialogUtils.showDialogDefault(this, " 提示 ", quit_confirm, new OnDialogClickListener() {
                @Override
                public void onConfirmOk(CommonDialog dialog) {
                    dialog.dismiss();
                    onFullscreenClick(true);
                }

                @Override
                public void onConfirmCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();//关闭当前页面
        }
    }

    /**
     * Disabling stops sensor callbacks into the anonymous listener, which holds this activity.
     * Clearing the player fields makes a pending delayed start skip playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrientationListener.disable();
        mPlayerVodFragment=null;
        mPlayerAliveFragment=null;
    }

    /**
     * 监听屏幕旋转时调用的函数
     * 　* <p>
     * 　* 根据 Configuration (configuration.orientation) 当前设备的方向设置横竖屏
     * 　* 用于根据传感器识别方向调整播放区域
     * 　
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes only when the new orientation matches mIsLand, which the listener has already
        // set. Tap-driven rotations are laid out by onFullscreenClick.
        if (!mClick) {//没点击事件
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mIsLand) {//当前是横屏模式
                L.i("当前屏幕为 横屏");
                onSensor(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !mIsLand) {//当前是竖屏模式
                L.i("当前屏幕为 竖屏");
                onSensor(false);//竖屏
            }
        }
    }

    /**
     * Returns the mode tracked by taps and the sensor listener, not the value read from the
     * Configuration.
     */
    public boolean isLand() {
        return mIsLand;
    }

    /**
     * Angles from 0 to 30 and from 330 up count as portrait, and 230 to 310 as landscape. Other
     * angles, such as 90 or 180, change nothing, and neither does ORIENTATION_UNKNOWN (-1, device
     * lying flat). Without a pending tap a reading rotates the screen itself; with one it only
     * confirms the tapped mode and clears mClick.
     */
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 设置竖屏
                if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
                    if (mClick) {//点击事件
                        // Right after a tap into landscape mClickLand is false, so a portrait
                        // reading such as 10 is ignored until a landscape reading such as 270
                        // re-arms it below.
                        if (!mIsLand || mClickLand) {//当前模式非横屏 或者 已允许旋转回竖屏
                            mClickPort = true;//满足旋转至 横屏
                            mClick = false;
                            mIsLand = false;
                        }
                    } else {//非点击事件
                        if (mIsLand) {//当前是屏幕横屏
                            // The rotation this request causes reaches onConfigurationChanged with
                            // mIsLand already false, and that method calls onSensor(false) to
                            // restore the layout.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕旋转恢复竖屏
                            mIsLand = false;//竖屏
                            mClick = false;//取消点击
                        }
                    }
                }
                // 设置横屏
                else if (((orientation >= 230) && (orientation <= 310))) {
                    if (mClick) {//点击事件
                        // After a tap back to portrait mClickPort is false, so a landscape reading
                        // is ignored until a portrait reading re-arms it in the branch above.
                        if (mIsLand || mClickPort) {//当前是横屏 或者 已允许旋转至横屏
                            mClickLand = true;//满足旋转至 竖屏
                            mClick = false;
                            mIsLand = true;
                        }
                    } else {//非点击事件
                        if (!mIsLand) {//当前是竖屏
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//屏幕旋转至横屏
                            mIsLand = true;//横屏
                            mClick = false;//取消点击
                        }
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Same layout switch as onFullscreenClick but without requesting an orientation, because the sensor
     * has already rotated the screen. True means landscape. It also swaps the fullscreen button
     * icon.
     */
    public void onSensor(boolean isLand) {
        L.i("isLand:" + isLand);
        // A missing player is created here with only its type and URL.
        if (mPlayerVodFragment == null) {
            mPlayerVodFragment = new LivePlayerActivity();
            ((RTMPBaseActivity) mPlayerVodFragment).setActivityType(RTMPBaseActivity.ACTIVITY_TYPE_VOD_PLAY);
            ((LivePlayerActivity) mPlayerVodFragment).setPlayUrl(mUrl);
        }
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.videoplay_content_layout);
        if (isLand) {
            courseDetailViewPager.setVisibility(View.GONE);
            courseDetailIndicator.setVisibility(View.GONE);
            ((LivePlayerActivity) mPlayerVodFragment).mVideoFullIbtn.setImageResource(R.drawable.video_screen_normal);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {

            courseDetailViewPager.setVisibility(View.VISIBLE);
            courseDetailIndicator.setVisibility(View.VISIBLE);
            ((LivePlayerActivity) mPlayerVodFragment).mVideoFullIbtn.setImageResource(R.drawable.video_screen_full);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 200)));
        }
        replaceFragment(mPlayerVodFragment);
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * The download, study and pay flags are filled from the detail reply in init and read back
     * through these getters.
     */
    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
    /**
     * Creates all four pages once, when the adapter is constructed, from the ids parsed by then,
     * so later changes to mChapterID don't reach them. FragmentPagerAdapter calls getItem only for
     * pages its FragmentManager doesn't already hold.
     */
    class BasePagerAdapter extends FragmentPagerAdapter {
        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        CourseCatalogFragment catalogfg = new CourseCatalogFragment(mCourseID);
        CourseDetailFragment detailfg = new CourseDetailFragment(mCourseID,mChapterID);
        CourseQAFragment qafg = new CourseQAFragment (mCourseID,mChapterID);
        CourseEvaluateFragment evaluatefg = new CourseEvaluateFragment (mCourseID,mCourseLogo);
        String[] titles = DensityUtil.getStringArray ( R.array.course_detail_titles );

        @Override
        public Fragment getItem(int position) {
            // 0 is the catalog, 1 the detail page, 2 Q&A, and every other position the evaluation
            // page; videoPlay relies on position 1.
            return position == 0 ? catalogfg : position == 1 ? detailfg : position == 2 ? qafg : evaluatefg;
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, so an array longer than four repeats the
            // evaluation page and a shorter one hides pages.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions must stay below getCount(), as the array index is not checked.
            return titles[position];
        }
    }
}
