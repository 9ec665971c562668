package com.miderex.project.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：RecyclerView 通用 Adapter 基类
 * The list passed in is kept by reference (not copied), so callers that change their own list and
 * then notify see the change. A null list is replaced by an empty one.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas;
    protected Context mContext;
    /** 条目点击监听，子类可直接调用 */
    protected AdapterView.OnItemClickListener mItemClickListener;

    public BaseRecyclerAdapter(List<T> mDatas, Context mContext) {
        this.mDatas = mDatas != null ? mDatas : new ArrayList<T>();
        this.mContext = mContext;
    }

    /**
     * 绑定每一项的数据
     */
    protected abstract void bindItemData(VH viewHolder, T data, int position);

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        bindItemData(holder, mDatas.get(position), position);
        // The listener gets a null parent, the row view and the bound position (also as id).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, holder.itemView, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 追加数据，null 忽略
     */
    public void addData(List<T> newItems) {
        if (newItems != null) {
            mDatas.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * 替换数据：先清空，list 不为 null 时再全部加入并刷新
     */
    public void updateListViewData(List<T> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
