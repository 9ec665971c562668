/*
 * Base for ListView adapters backed by an internal list. appendData replaces or extends that list
 * and refreshes; the count, item and id methods read from it; and getView hands row building to
 * the subclass's getMyView.
 */
package com.miderex.project.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ListView 通用 Adapter 基类，子类实现 getMyView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * The adapter owns this list; addAll copies the caller's elements in, so later changes to the
     * caller's list do not show up here.
     */
    protected List<T> myList = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据，isClear 为 true 时先清空原数据；list 为 null 时只按 isClear 处理
     */
    public void appendData(List<T> list, boolean isClear) {
        if (isClear) {
            myList.clear();
        }
        if (list != null) {
            myList.addAll(list);
        }
        // Notifies even when nothing changed, e.g. appendData(null, false).
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public T getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    public abstract View getMyView(int position, View convertView, ViewGroup parent);
}
