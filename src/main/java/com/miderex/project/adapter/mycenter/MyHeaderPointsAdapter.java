/*
 * Shows a points history with an optional header view at position 0. While a header is set,
 * adapter positions run one ahead of mDatas indexes. The header is handled by getItemViewType,
 * getItemCount and getRealPosition together. Rows show a signed amount, the source and the time,
 * and report clicks to the listener.
 */
package com.miderex.project.adapter.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyPointsDetailBean;
import com.miderex.project.R;

import java.util.ArrayList;
import java.util.List;

public class MyHeaderPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While this is non-null it takes adapter position 0 and pushes every data row down by one.
     */
    private View mHeaderView;
    private OnItemClickListener mListener;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    List<MyPointsDetailBean> mDatas = new ArrayList<>();


    interface OnItemClickListener {
        void onItemClick(int position, MyPointsDetailBean data);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }


    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // getItemCount grows by one only when the header goes from null to set, and this single
        // insert notice matches that change.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<MyPointsDetailBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder;
        // The header view is wrapped in a Holder whose constructor skips the row lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            holder = new Holder(mHeaderView);
        else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_points, parent, false);
            holder = new Holder(layout);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Without this return, the header at position 0 would be mapped to data index -1.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // With a header, layout position 3 reads mDatas.get(2).
        final int pos = getRealPosition(viewHolder);
        final MyPointsDetailBean data = mDatas.get(pos);
        if (viewHolder instanceof Holder) {


            // Type 1 gets a plus sign and type 2 a minus sign; any other type also gets a plus.
            if (data.getIntegraType() == 1) {
                // 收入
                ((Holder) viewHolder).tv_me_points.setText("+" + data.getIntegraNum());

            } else if (data.getIntegraType() == 2) {
                // 支出
                ((Holder) viewHolder).tv_me_points.setText("-" + data.getIntegraNum());

            } else {
                // 其他
                ((Holder) viewHolder).tv_me_points.setText("+" + data.getIntegraNum());
            }
            ((Holder) viewHolder).iv_me_points_song.setText(data.getIntegraSource());
            ((Holder) viewHolder).tv_me_points_time.setText(data.getIntegraTime());
            // A click listener is attached only if one was set before binding. A click reports the
            // pos and data captured in this bind.
            if (mListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(pos, data);
                    }
                });
            }

        }
    }


    //去掉头部后在数据中的位置
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // With a header, the count is the data size plus one, so 5 beans give 6 rows.
        return mHeaderView == null ? (mDatas == null ? 0 : mDatas.size()) : (mDatas == null ? 1 : mDatas.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }


    class Holder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView iv_me_points_order;
        public TextView iv_me_points_song;
        public TextView tv_me_points_time;
        public TextView tv_me_points;

        public Holder(View itemView) {
            super(itemView);
            // The header lacks these row ids, so the lookups are skipped and its fields stay null.
            if (itemView == mHeaderView) return;
            this.rootView = itemView;
            this.iv_me_points_order = (TextView) rootView.findViewById(R.id.iv_me_points_order);
            this.iv_me_points_song = (TextView) rootView.findViewById(R.id.iv_me_points_song);
            this.tv_me_points_time = (TextView) rootView.findViewById(R.id.tv_me_points_time);
            this.tv_me_points = (TextView) rootView.findViewById(R.id.tv_me_points);

        }
    }
}
