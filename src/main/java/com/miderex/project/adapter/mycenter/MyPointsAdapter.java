/*
 * Shows the points history as one row per entry: the number of points, where they came from, and
 * when.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyPointsDetailBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class MyPointsAdapter extends BaseRecyclerAdapter<MyPointsDetailBean, MyPointsAdapter.MyPointsViewHolder> {
    public MyPointsAdapter(List<MyPointsDetailBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(MyPointsViewHolder viewHolder, MyPointsDetailBean data, int position) {
        // String.valueOf turns the number into text. Were an int passed directly, setText would
        // take it as a string resource ID.
        viewHolder.tv_me_points.setText(String.valueOf(data.getIntegraNum()));
        // The source text goes into the view named iv_me_points_song. iv_me_points_order is looked
        // up in the holder but not set here.
        viewHolder.iv_me_points_song.setText(data.getIntegraSource());
        viewHolder.tv_me_points_time.setText(data.getIntegraTime());
    }

    @Override
    public MyPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_me_points , parent , false);
        MyPointsViewHolder vh = new MyPointsViewHolder(contentView);
        return vh;
    }

    /**
     * Holds the four views found once per inflated row.
     */
    public static class MyPointsViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView iv_me_points_order;
        public TextView iv_me_points_song;
        public TextView tv_me_points_time;
        public TextView tv_me_points;
        public MyPointsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_me_points_order = (TextView) rootView.findViewById(R.id.iv_me_points_order);
            iv_me_points_song = (TextView) rootView.findViewById(R.id.iv_me_points_song);
            tv_me_points_time = (TextView) rootView.findViewById(R.id.tv_me_points_time);
            tv_me_points = (TextView) rootView.findViewById(R.id.tv_me_points);
        }
    }
}
