/*
 * Shows course material rows (name, view count, update time) with preview and video buttons, built
 * on the refresh library's adapter, which separates real item holders from plain ones. Both
 * buttons first require a login and then block items whose isPay is "1". Preview accepts only urls
 * ending in .pdf and opens a copy already recorded in DownLoadPdfDao whose file still exists.
 * Otherwise it writes a record, starts a DownloadManager task and, on finish, updates the record
 * and opens PdfViewActivity. The context must be a BaseActivity, since the progress dialog is
 * shown and dismissed through it.
 */
package com.miderex.project.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.Bean.course.HotDataBean;
import com.miderex.project.R;
import com.miderex.project.activity.PdfViewActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.db.DownLoadPdfDao;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.utils.Utils;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.util.List;

public class HotDataAdapter extends BaseRecyclerAdapter<HotDataAdapter.HotDataAdapterViewHolder> {
    /**
     * Shared with the caller: addAll, insert, remove and clear work on this same list, while
     * setData swaps the reference.
     */
    private List<HotDataBean> mHotDataBeanList;
    private Context mContext;
    private DownloadManager downloadManager;

    /**
     * Database of downloaded files, looked up, updated and deleted by url.
     */
    DownLoadPdfDao downLoadDao;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HotDataAdapter(List<HotDataBean> list,Context context){
        mHotDataBeanList = list;
        mContext =context;
        downloadManager = DownloadService.getDownloadManager(mContext);
        downLoadDao = new DownLoadPdfDao(mContext);
    }

    /**
     * Each bind installs new listeners that capture this position and bean. Both buttons use the
     * same gate: not logged in opens login, isPay equal to "1" shows the scandata_error toast, and
     * any other value, including null, goes ahead.
     */
    @Override
    public void onBindViewHolder(HotDataAdapterViewHolder holder, final int position, boolean isItem) {
        final HotDataBean hotDataBean = mHotDataBeanList.get(position);
        holder.hotdataNameTv.setText(hotDataBean.getMaterialName());
        int scanNum = hotDataBean.getPageView();
        holder.hotdataViewcountTv.setText(scanNum + "");
        holder.hotdataUpdatetimeTv.setText(hotDataBean.getUpdateTime());

        //预览
        holder.hotdataScanTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (!GlobalConfig.getInstance().isLogin()){
                    LoginActivity.start(mContext);
                }else {
                    if ("1".equals(hotDataBean.getIsPay())){
                        ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.scandata_error));
                    }else{
                        loadDownPdf(position);
                    }
                }
            }
        });

        //播放视频
        holder.hotdataVideoTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (!GlobalConfig.getInstance().isLogin()){
                    LoginActivity.start(mContext);
                }else {
                    if ("1".equals(hotDataBean.getIsPay())){
                        ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.scandata_error));
                    }else {
                        playVideo(position);
                    }

                }
            }
        });
    }

    /**
     * Passes null rather than the clicked view. When no listener is set, nothing is attached, so a
     * listener set later only reaches holders set up after that.
     */
    protected void setupOnItemClick(final HotDataAdapterViewHolder viewHolder, final int position) {
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mOnItemClickListener.onItemClick(null,position);
                }
            });
        }
    }

    /**
     * Every row uses the single view type 0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return mHotDataBeanList.size();
    }

    /**
     * Holders built here skip the child lookups (isItem false), so their text fields stay null.
     */
    @Override
    public HotDataAdapterViewHolder getViewHolder(View view) {
        return new HotDataAdapterViewHolder(view,false);
    }

    public void setData(List<HotDataBean> list){
        mHotDataBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list. A null list adds nothing but still redraws every row.
     */
    public void addAll(List<HotDataBean> list){
        if(list!=null){
            for(HotDataBean hotDataBean:list){
                mHotDataBeanList.add(hotDataBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public HotDataAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotdata_recylerview_item, parent, false);
        HotDataAdapterViewHolder vh = new HotDataAdapterViewHolder(v,true);
        return  vh;
    }

    /**
     * The library's insert, remove and clear helpers operate on the backing list passed in.
     */
    public void insert(HotDataBean hotDataBean, int position){
        insert(mHotDataBeanList,hotDataBean,position);
    }

    public void remove(int position){
        remove(mHotDataBeanList,position);
    }

    public void clear(){
       clear(mHotDataBeanList);
    }

    /**
     * 预览资料
     * @param position 下标
     */
    private void loadDownPdf(int position) {

        // The extension is the part after the last dot: "notes.PDF" gives "PDF", which lowercases
        // to "pdf" and passes. A name with no dot is kept whole and passes only if it is exactly
        // "pdf".
        String url = mHotDataBeanList.get(position).getMaterialPath();
        String urlFileName = Utils.getUrlFileName(url);
        urlFileName = urlFileName.substring(urlFileName.lastIndexOf(".") + 1);
        if (TextUtils.isEmpty(urlFileName)||!"pdf".equals(urlFileName.toLowerCase())){
            Toast.makeText(mContext, "文件地址不正确，请确认", Toast.LENGTH_SHORT).show();
            return;
        }
        //从已下载文件中查找地址
        DownLoadBean pdfInfo = getPdfInfo(url);
        // Already downloaded, so the stored path opens with no network use.
        if (pdfInfo != null) {
            //已存在，直接显示
            PdfViewActivity.start(mContext,pdfInfo.getPath(),pdfInfo.getResourceName(),pdfInfo.getUrl());
        } else {
            //不存在，下载
            DownloadInfo taskByUrl = downloadManager.getTaskByUrl(url);
            // Drops any earlier task for this url so that addTask starts a new one.
            if (taskByUrl != null){
                downloadManager.removeTask(url);
            }

            ((BaseActivity)mContext).dialogShow();
            // The record is written before the download without a path. onFinish fills in the path
            // and length, and onError deletes it by url.
            loadDownPdfDao(mHotDataBeanList.get(position));

            downloadManager.addTask(url, new DownloadListener() {
                @Override
                public void onProgress(DownloadInfo downloadInfo) {
                    L.i("length:" + downloadInfo.getDownloadLength());
                }

                @Override
                public void onFinish(DownloadInfo downloadInfo) {
                    DownLoadBean downLoadBean = new DownLoadBean();
                    downLoadBean.setUrl(downloadInfo.getUrl());
                    downLoadBean.setPath(downloadInfo.getTargetPath());
                    downLoadBean.setTotalLength(downloadInfo.getTotalLength());
                    // Saved as unencrypted (0).
                    downLoadBean.setIsEncrypt(0);
                    downLoadDao.updateEncryptData(downLoadBean,true);
                    PdfViewActivity.start(mContext,downloadInfo);
                    ((BaseActivity)mContext).dialogDismiss();
                }

                @Override
                public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                    ((BaseActivity)mContext).dialogDismiss();
                    // The record written before the download has no file behind it.
                    downLoadDao.deleteData(downloadInfo.getUrl());
                    ToastHelper.getInstance().showToast("资料下载失败");
                }
            });
        }

    }

    /**
     * 根据url查找下载文件信息
     * @param url 下载地址
     * @return DownLoadBean类，为null说明未下载
     */
    private DownLoadBean getPdfInfo(String url) {
        // No record means not downloaded. A record with an empty path, such as one written just
        // before a download that has not finished, also counts as not downloaded but is kept.
        DownLoadBean downLoadBean = downLoadDao.findDataByUrl(url);
        if (downLoadBean != null) {
            if (TextUtils.isEmpty(downLoadBean.getPath())){
                downLoadBean = null;
            }else {
                File file = new File(downLoadBean.getPath());
                // When the file is gone from disk, the record is deleted too, so the next preview
                // downloads it again.
                if (!file.exists()){
                    downLoadDao.deleteData(downLoadBean);
                    downLoadBean = null;
                }
            }
        }
        return downLoadBean;
    }


    /**
     * 播放视频
     * @param position 下标
     */
    private void playVideo(int position) {
        HotDataBean hotDataBean = mHotDataBeanList.get(position);
        if (hotDataBean!=null){
            // Opens the player with the item's course id, material name and chapter id, and "" as
            // the last argument.
            VideoPlayActivity.start(mContext,hotDataBean.getCourseId(),hotDataBean.getMaterialName(),
                    hotDataBean.getChapterId(),"");
        }else {
            ToastHelper.getInstance().showToast("视频资源不正确,请确认");
        }
    }

    /**
     * 保存下载的课程资料信息到数据库
     */
    private void loadDownPdfDao(HotDataBean hotDataBean){
        // The record is saved with downType 1 and keyed by the material path used as the download
        // url.
        DownLoadBean downLoadBean = new DownLoadBean();
        downLoadBean.setDownType(1);
        downLoadBean.setResourceName(hotDataBean.getMaterialName());
        downLoadBean.setResourceID(hotDataBean.getCourseId());
        downLoadBean.setUrl(hotDataBean.getMaterialPath());
        long rowid = downLoadDao.addData(downLoadBean);
        L.i("downLoadDao.addDataToFileTable rowid" + rowid);
    }

    public HotDataBean getItem(int position) {
        // Returns null for a position at or past the end of the list.
        return position < mHotDataBeanList.size() ? mHotDataBeanList.get(position) : null;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    public class HotDataAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView hotdataNameTv;
        public TextView hotdataViewcountTv;
        public TextView hotdataUpdatetimeTv;
        public TextView hotdataScanTv;
        public TextView hotdataVideoTv;


        /**
         * Only real item holders look up their text views; with isItem false, every field stays
         * null.
         */
        public HotDataAdapterViewHolder(View itemView,boolean isItem){
            super(itemView);
            if(isItem) {
                hotdataNameTv = (TextView) itemView.findViewById(R.id.hotdata_name_tv);
                hotdataViewcountTv = (TextView) itemView.findViewById(R.id.hotdata_viewcount_tv);
                hotdataUpdatetimeTv = (TextView) itemView.findViewById(R.id.hotdata_updatetime_tv);
                hotdataScanTv = (TextView) itemView.findViewById(R.id.hotdata_scan_tv);
                hotdataVideoTv = (TextView) itemView.findViewById(R.id.hotdata_video_tv);
            }
        }
    }
}
