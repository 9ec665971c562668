/*
 * Shows offline course summaries in a RecyclerView, one row per OfflineDataBean, with an icon,
 * course name, resource count and total size. onCreateViewHolder inflates a row and
 * OfflineCenterViewHolder looks up its four views once. bindItemData then fills those views for
 * each position.
 */
package com.miderex.project.adapter.offline_course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.offline.OfflineDataBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.Utils;

import java.util.List;

public class OfflineCenterAdapter extends BaseRecyclerAdapter<OfflineDataBean, OfflineCenterAdapter.OfflineCenterViewHolder> {
    private List<OfflineDataBean> mOfflineDataBeanList;
    /**
     * Kept because onCreateViewHolder inflates rows with it.
     */
    private Context mContext;




    /**
     * The list and context are handed to BaseRecyclerAdapter; only the context is also stored
     * here, for inflation.
     */
    public OfflineCenterAdapter(List<OfflineDataBean> mDatas, Context context) {
        super(mDatas,context);
        this.mContext = context;
    }

    @Override
    protected void bindItemData(OfflineCenterViewHolder viewHolder, OfflineDataBean data, int position) {
        viewHolder.offlineItemNameTv.setText(data.getCourseName());
        // Concatenating with an empty string turns the count into text, so setText takes the
        // CharSequence overload and not the int resource-id overload.
        viewHolder.offlineResourceQtyTv.setText(data.getCourseqty() + "");
        viewHolder.offlineResourceLengthTv.setText(Utils.filesizeWithUnit(data.getCourseTotalLength()) + "");
        // An icon that is null or empty falls back to the bundled default picture; any other value
        // is loaded through ImageHelper as an image source.
        if (TextUtils.isEmpty(data.getIcon())){
            ImageHelper.getInstance().load(R.drawable.picdefault,viewHolder.offlineItemLogoIv);
        }else{
            ImageHelper.getInstance().load(data.getIcon(),viewHolder.offlineItemLogoIv);
        }

    }

    @Override
    public OfflineCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params apply.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.offline_center_item, parent, false);
        OfflineCenterViewHolder vh = new OfflineCenterViewHolder(contentView);
        return vh;
    }

    public static class OfflineCenterViewHolder extends RecyclerView.ViewHolder {

        public ImageView offlineItemLogoIv;
        public TextView offlineItemNameTv;
        public TextView offlineResourceQtyTv;
        public TextView offlineResourceLengthTv;
        public View rootView;

        /**
         * Each view is looked up once here, so binding a recycled row does no further findViewById
         * calls.
         */
        public OfflineCenterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            offlineItemLogoIv = (ImageView) rootView.findViewById(R.id.offline_center_logo_iv);
            offlineItemNameTv = (TextView) rootView.findViewById(R.id.offline_center_name_tv);
            offlineResourceLengthTv = (TextView) rootView.findViewById(R.id.offline_center_resource_length_tv);
            offlineResourceQtyTv = (TextView) rootView.findViewById(R.id.offline_center_resource_qty_tv);

        }
    }

}
