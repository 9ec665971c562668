/*
 * Lists course files in an ExpandableListView, with group names in mGroupList and each group's
 * DownloadInfo list stored in mMap under that name. Each child row shows a section name from
 * DownLoadDao, a progress percentage and a button that starts, pauses or opens the file depending
 * on download state. In edit mode every row shows a checkbox that feeds mSelectTask, and the
 * isChecked flag sets every bound row's box and selection to match it. Each bind attaches a new
 * MyDownloadListener tagged with the row's holder, so progress redraws that row and a finished
 * download can go to EncryptUtil.
 */
package com.miderex.project.adapter.offline_course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.R;
import com.miderex.project.activity.PdfViewActivity;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.utils.ApkUtils;
import com.miderex.project.utils.EncryptUtil;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.videoplay.MediaPlayerActivity;
import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineCourseAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so it is shared by every instance and each constructor overwrites it; rows are
     * inflated and activities started with it.
     */
    private static Context mContext;
    public List<String> mGroupList = new ArrayList<>();
    /**
     * setData swaps both references without notifying the list, so the caller must trigger the
     * redraw.
     */
    private Map<String, List<DownloadInfo>> mMap = new HashMap<>();
    private DownLoadDao downLoadDao;
    private DownloadManager downloadManager;
    private boolean isEdit;
    /**
     * Select-all flag: in edit mode each bind sets the row's checkbox to this value and adds or
     * removes the row in mSelectTask to match.
     */
    private boolean isChecked;
    /**
     * Holds the rows the user selected. getSelectTask returns this live list, not a copy.
     */
    private List<DownloadInfo> mSelectTask = new ArrayList<>();
    /**
     * It is called from every checkbox click, so it has to be set before edit mode is used.
     */
    private OnItemClickListener mOnItemClickListener = null;

    EncryptUtil mEncryptUtil;

    public OfflineCourseAdapter(Context context) {
        super();
        mContext = context;
        // Rows use the download manager to add or pause tasks, and use the DAO to look up section
        // names and the encryption flag.
        downloadManager = DownloadService.getDownloadManager(mContext);
        downLoadDao = new DownLoadDao(mContext);
    }

    public void setData(Map<String, List<DownloadInfo>> map, List<String> groupList) {
        mMap = map;
        mGroupList = groupList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public List<DownloadInfo> getSelectTask() {
        return mSelectTask;
    }

    public void setSelectTask(List<DownloadInfo> selectedTask) {
        this.mSelectTask = selectedTask;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mMap != null && mGroupList != null) {
            // The key is the group name string. A group with no list counts as having zero
            // children.
            List<DownloadInfo> data = mMap.get("" + mGroupList.get(groupPosition));
            return data != null ? data.size() : 0;
        }
        return 0;
    }

    @Override
    public List<DownloadInfo> getGroup(int groupPosition) {
        // The group object is that group's whole DownloadInfo list, found by its name.
        return mMap != null && mGroupList != null ? mMap.get(mGroupList.get(groupPosition)) : null;
    }

    @Override
    public DownloadInfo getChild(int groupPosition, int childPosition) {
        if (mMap != null) {
            List<DownloadInfo> datas = mMap.get(mGroupList.get(groupPosition));
            return datas != null ? datas.get(childPosition) : null;
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_explandable_groud, viewGroup, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow points down while the group is expanded and up while it is collapsed.
        if (isExpanded) {
            groupViewHolder.iv_expandable_group.setImageResource(R.drawable.offline_arrow_down);
        } else {
            groupViewHolder.iv_expandable_group.setImageResource(R.drawable.offline_arrow_up);
        }
        groupViewHolder.tv_explandable_groud.setText(mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final DownloadInfo downloadInfo = getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_explandable_child, viewGroup, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Done first so the holder's click handler and refresh() act on the DownloadInfo this row
        // now shows.
        holder.refresh(downloadInfo);
        // findDataByUrl never returns null (no record gives an empty bean), so every row takes
        // the first branch and the file-name fallback is not reached.
        DownLoadBean downloadBean = downLoadDao.findDataByUrl(downloadInfo.getUrl());
        if (downloadBean != null) {
            holder.tv_explandable_child_name.setText(downloadBean.getSectionName());
            if (isEdit) {
                holder.cb_explandable_child.setVisibility(View.VISIBLE);
                holder.cb_explandable_child.setChecked(isChecked);
                // Bringing mSelectTask in line with isChecked during the bind is what makes
                // select-all and deselect-all reach rows as they scroll into view.
                if (isChecked) {
                    if (!mSelectTask.contains(downloadInfo)) {
                        mSelectTask.add(downloadInfo);
                    }
                } else {
                    if (mSelectTask.contains(downloadInfo)) {
                        mSelectTask.remove(downloadInfo);
                    }
                }

            } else {
                // Any bind outside edit mode clears the whole selection, not just this row's
                // entry.
                holder.cb_explandable_child.setVisibility(View.INVISIBLE);
                mSelectTask.clear();
            }
        } else {
            holder.tv_explandable_child_name.setText(downloadInfo.getFileName());
        }
        // The holder is the click handler and acts on the DownloadInfo it was last refreshed with.
        holder.iv_expandable_child.setOnClickListener(holder);
        //每次绑定都替换监听器, 让进度回调刷新当前的 holder
        DownloadListener downloadListener = new MyDownloadListener();
        downloadListener.setUserTag(holder);
        downloadInfo.setListener(downloadListener);
        // The URL is stored under its own key, separate from the holder tag, so the row can be
        // matched to its download.
        convertView.setTag(R.drawable.offline_allpause, downloadInfo.getUrl());

        // A new handler on each bind captures this row's DownloadInfo. The contains checks keep
        // mSelectTask free of duplicates.
        holder.cb_explandable_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    if (!mSelectTask.contains(downloadInfo)) {
                        mSelectTask.add(downloadInfo);
                    }
                } else {
                    if (mSelectTask.contains(downloadInfo)) {
                        mSelectTask.remove(downloadInfo);
                    }
                }
                mOnItemClickListener.onItemClick(mSelectTask.size());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * selectQty receives the current size of the selection.
     */
    public interface OnItemClickListener {
        void onItemClick(int selectQty);
    }

    public static class GroupViewHolder {
        public View rootView;
        public TextView tv_explandable_groud;
        public ImageView iv_expandable_group;

        public GroupViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_explandable_groud = (TextView) rootView.findViewById(R.id.tv_explandable_groud);
            this.iv_expandable_group = (ImageView) rootView.findViewById(R.id.iv_expandable_group);
        }
    }

    /**
     * Not static, so onClick can reach the adapter's downloadManager and context.
     */
    public class ChildViewHolder implements View.OnClickListener {
        private CheckBox cb_explandable_child;
        private TextView tv_explandable_child_name;
        private TextView tv_explandable_child_number;
        private ImageView iv_expandable_child;
        private DownloadInfo downloadInfo;

        public ChildViewHolder(View rootView) {
            this.cb_explandable_child = (CheckBox) rootView.findViewById(R.id.cb_explandable_child);
            this.tv_explandable_child_name = (TextView) rootView.findViewById(R.id.tv_explandable_child_name);
            this.tv_explandable_child_number = (TextView) rootView.findViewById(R.id.tv_explandable_child_number);
            this.iv_expandable_child = (ImageView) rootView.findViewById(R.id.iv_expandable_child);
        }

        public void refresh(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            refresh();
        }


        private void refresh() {
            // Progress is rounded to two decimals. For example, 0.12345 becomes round(1234.5) =
            // 1235, then 1235 / 100 = 12.35, shown as "12.35%".
            tv_explandable_child_number.setText(Math.round(10000 * downloadInfo.getProgress()) * 1.0f / 100 + "%");
            // Only an active download shows the pause icon. Every other state, finished included,
            // shows the download icon.
            if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                iv_expandable_child.setBackgroundDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.offline_pause));
            } else {
                iv_expandable_child.setBackgroundDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.offline_download));
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_expandable_child:
                    // Paused, failed or never-started tasks are added again, passing the row's
                    // current listener so progress keeps redrawing this row.
                    switch (downloadInfo.getState()) {
                        case DownloadManager.NONE:
                        case DownloadManager.PAUSE:
                        case DownloadManager.ERROR:
                            downloadManager.addTask(downloadInfo.getUrl(), downloadInfo.getListener());
                            break;
                        case DownloadManager.DOWNLOADING:
                            downloadManager.pauseTask(downloadInfo.getUrl());
                            break;
                        case DownloadManager.FINISH:
                            if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getFileName())) {
                                String filename = downloadInfo.getFileName();
                                // The checks run in this order and match substrings anywhere in
                                // the name. A name containing "pdf" opens in the PDF viewer even
                                // if it also contains ".mp4", and other names show a toast.
                                if (filename.indexOf("pdf") > -1) {
                                    PdfViewActivity.start(mContext, downloadInfo);

                                } else if (filename.indexOf(".mp4") > -1) {

                                    MediaPlayerActivity.start(mContext, downloadInfo.getUrl(), downloadInfo.getTargetPath());
                                } else if (filename.indexOf(".apk") > -1) {
                                    ApkUtils.install(mContext, new File(downloadInfo.getTargetPath()));
                                } else {
                                    ToastHelper.getInstance().showToast("文件格式不正确");
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private class MyDownloadListener extends DownloadListener {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            // The user tag is the holder set at bind time. refresh() reads that holder's current
            // DownloadInfo.
            if (getUserTag() != null) {
                ChildViewHolder holder = (ChildViewHolder) getUserTag();
                holder.refresh();
            }
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            L.i("downLoadDao.onFinish OfflineCourseAdapter rowid:");
            if (downloadInfo != null) {
                DownLoadBean downloadBean = downLoadDao.findDataByUrl(downloadInfo.getUrl());
                // Files whose stored record has isEncrypt equal to 1 are skipped. Any other found
                // record is passed to EncryptUtil.encryptAfterLoad with the DAO.
                if (downloadBean != null && downloadBean.getIsEncrypt() != 1) {
                    EncryptUtil.encryptAfterLoad(downloadInfo, downLoadDao);
                }

            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // The toast is shown only when a message exists, but the error is logged in every
            // case.
            if (errorMsg != null) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
            L.i("onError errorMsg" + errorMsg);
        }

    }


}
