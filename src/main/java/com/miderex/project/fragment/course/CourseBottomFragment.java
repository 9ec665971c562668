/*
 * Bottom action bar for the video screen, offering download, follow, share, add-to-study and notes
 * for one chapter. The host sets the current chapter with setCourseCataLogBean, which also enables
 * or greys the download button. Each action reads that bean and shows a message when it is null.
 * Follow and add-to-study post through HttpU and update the bar only on an OK response. Downloads
 * are queued in the okhttpserver DownloadManager and recorded in DownLoadDao, and a finished file
 * is passed to EncryptUtil.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.activity.mycenter.CatalogNotesActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.CommonDialog;
import com.miderex.project.common.CommonDialogUtils;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.miderex.project.model.ShareHttp;
import com.miderex.project.utils.EncryptUtil;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.NetUtils;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.utils.Utils;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CourseBottomFragment extends BaseFragment {
    @Bind(R.id.course_bottom_focus_tv)
    TextView courseBottomFocusTv;
    @Bind(R.id.course_add_study_tv)
    TextView courseAddStudyTv;
    @Bind(R.id.course_download_llyt)
    LinearLayout courseDownloadLlyt;
    @Bind(R.id.course_add_study_rlyt)
    RelativeLayout courseAddStudyRlyt;
    /**
     * Created in init; addDownLoad calls it, so a download can only start after init.
     */
    private DownloadManager downloadManager;
    private DownLoadDao downLoadDao;
    /**
     * The chapter the bar acts on. It is null until setCourseCataLogBean runs, and every action
     * checks it first.
     */
    private CourseCataLogBean mCourseCataLogBean;

    /**
     * Writes to courseDownloadLlyt, which ButterKnife binds in init, so call this after init. An
     * isDownload of 1 greys and disables the download button, and any other value re-enables it. A
     * null bean is stored but leaves the button as it was.
     */
    public void setCourseCataLogBean(CourseCataLogBean courseCataLogBean) {
        mCourseCataLogBean = courseCataLogBean;

        if (mCourseCataLogBean != null) {
            if (mCourseCataLogBean.getIsDownload() == 1) {
                courseDownloadLlyt.setBackgroundResource(R.drawable.shape_all_corner_gray);
                courseDownloadLlyt.setEnabled(false);
            } else {
                courseDownloadLlyt.setBackgroundResource(R.drawable.shape_all_corner);
                courseDownloadLlyt.setEnabled(true);
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.include_course_bottom;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must come first: it fills the @Bind fields and routes the four button clicks to onClick.
        ButterKnife.bind(this, contentView);

        downloadManager = DownloadService.getDownloadManager(mActivity);
        downLoadDao = new DownLoadDao(mActivity);
        // 笔记：给当前播放的章节写笔记
        contentView.findViewById(R.id.course_notes_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, because the chapter may be set after init.
                if (mCourseCataLogBean == null) {
                    ToastHelper.getInstance().showToast("视频信息获取失败");
                } else {
                    CatalogNotesActivity.start(mActivity, mCourseCataLogBean.getCourseId(), mCourseCataLogBean.getChapterId());
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view id. The binder sends all four views here through debounced
     * listeners.
     */
    @OnClick({R.id.course_download_llyt, R.id.course_focus_llyt, R.id.course_shared_llyt,
            R.id.course_add_study_rlyt})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_download_llyt: // 下载
                downLoad();
                break;
            case R.id.course_focus_llyt: // 关注
                requestFocus();
                break;
            case R.id.course_shared_llyt: // 分享
                showshareDialog();
                break;
            case R.id.course_add_study_rlyt: // 加入学习
                requestaddStudy();
                break;
        }
    }


    /**
     * Without a login this opens LoginActivity and does nothing else. The tap is not queued for
     * after login.
     */
    private void downLoad() {
        if (!GlobalConfig.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
        } else {
            // Off Wi-Fi the download is queued only after the user confirms; cancel drops it.
            if (!NetUtils.isWifi(mActivity)){
                String quit_confirm = BaseApplication.getContext().getResources().getString(R.string.off_line_course_down_confirm);

                CommonDialogUtils.showDialogDefault(getActivity(), " 提示 ", quit_confirm,
                        new OnDialogClickListener() {
                            @Override
                            public void onConfirmOk(CommonDialog dialog) {
                                dialog.dismiss();
                                addDownLoad();
                            }

                            @Override
                            public void onConfirmCancel(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                );
            } else {
                addDownLoad();
            }
        }
    }

    /**
     * Checks run in this order: missing bean, then file extension, then empty URL, then a
     * duplicate task. Only when all pass is the task queued and a database row written.
     */
    private void addDownLoad() {
            if (mCourseCataLogBean != null) {
                String url = mCourseCataLogBean.getVideoUrl();
                String urlFileName = Utils.getUrlFileName(url);
                // Keeps the text after the last dot. For example, "lesson1.MP4" gives "MP4", which
                // lowercases to "mp4" and passes, while "clip.mov" gives "mov" and is rejected. A
                // name with no dot gives -1, so substring(0) keeps the whole name.
                urlFileName = urlFileName.substring(urlFileName.lastIndexOf(".") + 1);
                if (TextUtils.isEmpty(urlFileName) || !"mp4".equals(urlFileName.toLowerCase())) {
                    // 文件格式不正确
                    Toast.makeText(getContext(), "下载地址不正确，请确认", Toast.LENGTH_SHORT).show();
                } else {
                    L.i("downLoad url" + url);
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(getContext(), "下载地址为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // A task already registered for this URL stops here, so neither a second
                        // task nor a second DAO row is created.
                        if (downloadManager.getTaskByUrl(url) != null) {
                            Toast.makeText(getContext(), "任务已经在下载列表中", Toast.LENGTH_SHORT).show();
                        }else {
                            // Each queued task gets its own downloadListener, whose onFinish hands
                            // the result to EncryptUtil.
                            downloadManager.addTask(url, new downloadListener());

                            // Stores the URL with the course and chapter ids and names, with
                            // downType 0. The returned rowid is only logged.
                            DownLoadBean downLoadBean = new DownLoadBean();
                            downLoadBean.setDownType(0);
                            downLoadBean.setResourceName(mCourseCataLogBean.getCourseName());
                            downLoadBean.setResourceID(mCourseCataLogBean.getCourseId());
                            downLoadBean.setSectionName(mCourseCataLogBean.getChapterName());
                            downLoadBean.setSectionID(mCourseCataLogBean.getChapterId());
                            downLoadBean.setUrl(url);
                            long rowid = downLoadDao.addData(downLoadBean);
                            L.i("downLoadDao.addData rowid" + rowid);

                            Toast.makeText(getContext(), "成功添加到下载列表", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(getContext(), "获取课程信息失败", Toast.LENGTH_SHORT).show();
            }
    }


    /**
     * AddStudy
     */
    private void requestaddStudy() {
        if (!GlobalConfig.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
        } else {
            if (mCourseCataLogBean != null) {
                int isStudy = ((VideoPlayActivity) mActivity).getIsStudy();
                if (isStudy == 0) {
                    ToastHelper.getInstance().showToast("已添加，不能重复添加！");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
                    params.put("courseId", mCourseCataLogBean.getCourseId());
                    params.put("chapterId", mCourseCataLogBean.getChapterId());
                    params.put("learningMark", "1");
                    new HttpU().postObject(mActivity, "transcode_add_learning", params,
                            new UICallBack() {
                                @Override
                                public void onResponse(int resId, String resMsg, Object obj) {
                                    // On success the activity's isStudy is set to 0, so a later
                                    // tap is refused locally. The button is also greyed,
                                    // relabelled and disabled.
                                    if (resId == UICallBack.OK) {
                                        ((VideoPlayActivity) mActivity).setIsStudy(0);
                                        courseAddStudyRlyt.setBackgroundResource(R.drawable.shape_all_corner_gray);
                                        courseAddStudyTv.setText("已加入学习");
                                        courseAddStudyRlyt.setEnabled(false);
                                        if (!TextUtils.isEmpty(resMsg)) {
                                            ToastHelper.getInstance().showToast(resMsg);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(resMsg)) {
                                            Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }, String.class);
                }
            }
        }
    }

    /**
     * 课程关注
     */
    private void requestFocus() {
        boolean isFocus;
        String url;
        if ("已关注".equals(courseBottomFocusTv.getText())) {
            isFocus = false;
            url = "transcode_cancleFocus";
        } else {
            isFocus = true;
            url = "transcode_focus";
        }

        if (mCourseCataLogBean == null) {
            ToastHelper.getInstance().showToast(BaseApplication.getContext().getResources().getString(R.string.course_focus_failed));
        } else if (!GlobalConfig.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
            params.put("resourceId", mCourseCataLogBean.getCourseId());
            params.put("resourceType", "1");

            // Chosen before the request and assigned once in each branch. That keeps them
            // effectively final, so the anonymous callback can use them.
            String clickMessage, clickText;
            if (isFocus) {
                clickMessage = BaseApplication.getContext().getResources().getString(R.string.course_focus_succuss);
                clickText = "已关注";
            } else {
                clickMessage = BaseApplication.getContext().getResources().getString(R.string.course_cancelfocus_succuss);
                clickText = "关注";
            }
            new HttpU().postObject(mActivity, url, params,
                    new UICallBack() {
                        @Override
                        public void onResponse(int resId, String resMsg, Object obj) {
                            // The label flips only on OK. After a failure it keeps its old text,
                            // so the next tap repeats the same request.
                            if (resId == UICallBack.OK) {
                                courseBottomFocusTv.setText(clickText);
                                ToastHelper.getInstance().showToast(clickMessage);
                            } else {
                                if (!TextUtils.isEmpty(resMsg)) {
                                    Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, String.class);
        }
    }

    /**
     * shared
     */
    private void showshareDialog() {
        if (mCourseCataLogBean == null) {
            ToastHelper.getInstance().showToast("视频信息获取失败");
        } else {
            ShareHttp shareHttp = new ShareHttp(mActivity);
            shareHttp.transcodeShare(ShareHttp.MODEL_VOIDEDETAIL, mCourseCataLogBean.getChapterId());
        }
    }


    /**
     * Handles callbacks for one queued download: progress is ignored, errors are only logged, and
     * a finished download is passed with the DAO to EncryptUtil.
     */
    private class downloadListener extends DownloadListener {

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            L.i("downLoadDao.onFinish rowid");
            if (downloadInfo != null) {
                EncryptUtil.encryptAfterLoad(downloadInfo, downLoadDao);
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            L.i("onError errorMsg" + errorMsg);
        }
    }
}
