/*
 * Lists the downloads of one course, passed in as an OfflineDataBean extra, under a single group
 * of an ExpandableListView. initTask keeps the manager's tasks whose DAO record has that course
 * name as its resource name and builds the group map that the adapter reads. A toolbar button
 * toggles edit mode, which shows a bottom bar for select-all and deletion of checked tasks after a
 * confirmation dialog. A long press offers to delete one task, and an image button pauses or
 * starts all downloads. The activity registers as an all-task-end listener and unregisters in
 * onDestroy.
 */
package com.miderex.project.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Bean.offline.OfflineDataBean;
import com.miderex.project.R;
import com.miderex.project.adapter.offline_course.OfflineCourseAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.common.CommonDialog;
import com.miderex.project.common.CommonDialogUtils;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.task.ExecutorWithListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 课程
 */
public class MyOfflineCourseActivity extends BaseActivity implements ExecutorWithListener.OnAllTaskEndListener, OfflineCourseAdapter.OnItemClickListener {

    private DownloadManager downloadManager;
    private String mCourseName;
    private DownLoadDao downLoadDao;
    @Bind(R.id.exxpandablelistview_offline)
    ExpandableListView exxpandablelistview_offline;
    private OfflineCourseAdapter adapter;
    /**
     * Holds one entry, the course name, which is the single group shown.
     */
    public List<String> groupList = new ArrayList<>();
    List<DownloadInfo> list = new ArrayList<>();
    /**
     * Maps the course name to its matching tasks; passed to the adapter together with groupList.
     */
    private Map<String, List<DownloadInfo>> map = new HashMap<>();
    /*
     删除文字
     */
    @Bind(R.id.offline_center_delete_tv)
    TextView offlineCenterDeleteTv;
    @Bind(R.id.offline_center_select_tv)
    TextView offlineCenterSelecTv;
    /*
   底部
    */
    @Bind(R.id.offline_center_bottom_llyt)
    LinearLayout offlineCenterBottomLlyt;

    private List<DownloadInfo> allTask;
    /**
     * Number of tasks matched by the last initTask; shown in the delete label when everything is
     * selected.
     */
    private int taskQty;
    /*
  全部开始，暂停
   */
    @Bind(R.id.iv_offline_all_stop)
    ImageView iv_offline_all_stop;
    @Bind(R.id.tv_offline_all_stop)
    TextView tv_offline_all_stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offline_course);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offline_course);
        ButterKnife.bind(this);
        downloadManager = DownloadService.getDownloadManager(this);

        downLoadDao = new DownLoadDao(this);

        // Paired with the removal in onDestroy so the executor stops calling back into this
        // activity once it is destroyed.
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);

        allTask = downloadManager.getAllTask();

        // Order matters: parseIntent sets mCourseName, initTask filters by it, and initData hands
        // the resulting map to the adapter.
        parseIntent();

        initTask();
        initData();
        //去掉ExpandableListView前面跟随的列表标志
        exxpandablelistview_offline.setGroupIndicator(null);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key matches the one written by start().
            final OfflineDataBean offlineDataBean = (OfflineDataBean) intent.getSerializableExtra("OfflineCourseBean");
            if (offlineDataBean != null) {
                //组名
                mCourseName = offlineDataBean.getCourseName();
            }
        }

    }

    /**
     * Rebuilds groupList, list and map from allTask and resets taskQty, so calling it again after
     * a removal gives fresh data.
     */
    public void initTask() {
        taskQty = 0;
        groupList = new ArrayList<String>();
        groupList.add(mCourseName);

        map.clear();
        list = new ArrayList<DownloadInfo>();


        for (int i = 0; i < allTask.size(); i++) {
            DownloadInfo downloadInfo = allTask.get(i);
            // Tasks with no DAO record for their URL are skipped.
            DownLoadBean downLoadBean = downLoadDao.findDataByUrl(downloadInfo.getUrl());
            if (downLoadBean != null) {
                if (mCourseName.equals(downLoadBean.getResourceName())) {
                    list.add(downloadInfo);
                    taskQty++;
                }
            }
            // Stores the same list object on every pass, so repeated puts only overwrite with
            // itself; when allTask is empty the map gets no entry for the course.
            map.put(mCourseName, list);
        }
    }

    private void initData() {
        adapter = new OfflineCourseAdapter(mContext);
        adapter.setOnItemClickListener(this);
        adapter.setData(map, groupList);
        exxpandablelistview_offline.setAdapter(adapter);
        // A long press asks for confirmation before deleting the pressed task.
        exxpandablelistview_offline.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> ada, final View view, int index, long longIndex) {

                String delete_confirm = BaseApplication.getContext().getResources().getString(R.string.off_line_course_delete_confirm);

                CommonDialogUtils.showDialogDefault(MyOfflineCourseActivity.this, " 提示 ", delete_confirm, new OnDialogClickListener() {
                    @Override
                    public void onConfirmOk(CommonDialog dialog) {
                        // Reads the task URL from the pressed view's tag kept under the
                        // offline_allpause resource id.
                        String url = (String) view.getTag(R.drawable.offline_allpause);
                        // Only the download task is removed here; removeSelectTask also deletes
                        // the file and the DAO record.
                        downloadManager.removeTask(url);
                        initTask();
                        adapter.setData(map, groupList);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmCancel(CommonDialog dialog) {
                        //删除数据提示框，点击了取消按钮
                        dialog.dismiss();
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Group 0 is the only group, the course, so its tasks show without a tap.
        exxpandablelistview_offline.expandGroup(0);
    }

    @Override
    @OnClick({R.id.offline_center_select_tv, R.id.offline_center_delete_tv, R.id.iv_offline_all_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            //全部开始或暂停
            case R.id.iv_offline_all_stop:
                // The label text itself tracks the state: while it reads 全部暂停 a click pauses
                // everything and switches the label and icon to start, otherwise it starts
                // everything and switches back.
                if (tv_offline_all_stop.getText().equals("全部暂停")) {
                    downloadManager.pauseAllTask();
                    tv_offline_all_stop.setText("全部开始");
                    iv_offline_all_stop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.offline_download));
                } else {
                    downloadManager.startAllTask();
                    tv_offline_all_stop.setText("全部暂停");
                    iv_offline_all_stop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.offline_allpause));
                }

                break;
            //全选或取消
            case R.id.offline_center_select_tv:
                // Toggles select-all in the adapter; selecting all sets the delete label from
                // taskQty, e.g. 3 matched tasks give 删除(3), and cancelling resets it to 删除(0).
                if (adapter.isChecked()) {
                    offlineCenterSelecTv.setText("全选");
                    adapter.setChecked(false);
                    offlineCenterDeleteTv.setText("删除(0)");
                } else {
                    offlineCenterSelecTv.setText("取消");
                    adapter.setChecked(true);
                    offlineCenterDeleteTv.setText("删除(" + taskQty + ")");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.offline_center_delete_tv:
                removeSelectTask();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the confirmation dialog only when the adapter reports a non-empty selection; otherwise
     * the tap does nothing.
     */
    private void removeSelectTask() {
        String delete_confirm = BaseApplication.getContext().getResources().getString(R.string.off_line_course_delete_confirm);
        final List<DownloadInfo> selectTask = adapter.getSelectTask();
        if (selectTask != null && selectTask.size() != 0) {
            CommonDialogUtils.showDialogDefault(this, " 提示 ", delete_confirm, new OnDialogClickListener() {
                @Override
                public void onConfirmOk(CommonDialog dialog) {
                    // iterate over a copy so removing from selectTask is safe
                    for (DownloadInfo downloadInfo : new ArrayList<DownloadInfo>(selectTask)) {
                        // For each selected task, removes the download, deletes its file at the
                        // target path and drops its DAO record by URL.
                        downloadManager.removeTask(downloadInfo.getUrl());
                        downloadManager.deleteFile(downloadInfo.getTargetPath());
                        downLoadDao.deleteData(downloadInfo.getUrl());
                        //同步更新界面数据
                        selectTask.remove(downloadInfo);
                    }
                    // After the loop the selection list is empty; the task list is then rebuilt
                    // and the delete label reset to zero.
                    adapter.setSelectTask(selectTask);
                    initTask();
                    adapter.setData(map, groupList);
                    adapter.notifyDataSetChanged();
                    offlineCenterDeleteTv.setText("删除(0)");
                    dialog.dismiss();
                }

                @Override
                public void onConfirmCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onActivityCreate.
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on the adapter created in initData during onActivityCreate.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onAllTaskEnd() {
    }

    @Override
    protected String getRightText() {
        // Initial toolbar label; toolbarRightOnClick switches it between edit and done.
        return getResources().getString(R.string.edit);
    }


    @Override
    protected void toolbarRightOnClick() {

        // Toggles edit mode in the adapter, shows the bottom bar with the select and delete
        // controls only while editing, and flips the toolbar label.
        if (adapter.isEdit()) {
            adapter.setEdit(false);
            offlineCenterBottomLlyt.setVisibility(View.GONE);
            setToolbarRightText(getResources().getString(R.string.edit));
        } else {
            adapter.setEdit(true);
            offlineCenterBottomLlyt.setVisibility(View.VISIBLE);
            setToolbarRightText(getResources().getString(R.string.done));
        }
        //更新界面
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds the intent that parseIntent reads back under the same OfflineCourseBean key.
     */
    public static void start(Context context, OfflineDataBean offlineDataBean) {
        Intent starter = new Intent(context, MyOfflineCourseActivity.class);
        starter.putExtra("OfflineCourseBean", offlineDataBean);
        context.startActivity(starter);
    }

    @Override
    public void onItemClick(int selectQty) {
        // Called by the adapter with the current number of checked tasks, e.g. 2 gives 删除(2).
        offlineCenterDeleteTv.setText("删除(" + selectQty + ")");
    }
}
