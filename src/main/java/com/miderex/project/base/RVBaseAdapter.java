/*
 * Generic RecyclerView adapter: subclasses give a layout id per view type and bind each bean.
 * CommonViewHolder caches child views by id, so repeated binds of a recycled row skip
 * findViewById. The bean list is held by reference and may be null, which counts as zero rows.
 */
package com.miderex.project.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 描述：RecyclerView 通用 Adapter，子类给出条目布局并绑定数据
 */
public abstract class RVBaseAdapter<T> extends RecyclerView.Adapter<RVBaseAdapter.CommonViewHolder> {

    protected Context mContext;
    protected List<T> mBeans;

    public RVBaseAdapter(Context context, List<T> beans) {
        this.mContext = context;
        // Kept by reference, so changes to the caller's list appear after a notify call.
        this.mBeans = beans;
    }

    /** 条目布局 id */
    public abstract int getItemLayoutID(int viewType);

    /** 绑定数据到条目 */
    protected abstract void onBindDataToView(CommonViewHolder holder, T bean);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching to the RecyclerView, while parent still supplies layout params
        // for the inflated root.
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Subclasses receive only the bean, not its position.
        onBindDataToView(holder, mBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    /**
     * 通用 ViewHolder，缓存查找过的子 View
     */
    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public CommonViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            // On a miss, the row is searched once and the view found is cached under its id.
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast: a wrong target type fails with ClassCastException where the caller
            // assigns it.
            return (V) view;
        }

        public CommonViewHolder setText(int viewId, String text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            // Returns the holder so several setText calls can be chained.
            return this;
        }
    }
}
