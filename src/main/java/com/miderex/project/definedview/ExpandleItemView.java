/*
 * A white ListView of option strings for one filter of ExpandableView. Its rows are TextViews
 * built in code, and a tapped row's string is passed to the listener that ExpandableView
 * registers. The title is kept for the bar button's default text.
 */
package com.miderex.project.definedview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：筛选栏中一个筛选项弹出的选项列表（年级/学科/省市/学校），
 * 选中某项后通知 ExpandableView。
 */
public class ExpandleItemView extends ListView {
    private String mTitle;
    private List<String> mItems;
    private OnItemSelectListener mOnItemSelectListener;

    /** 选中选项的回调，由 ExpandableView 设置 */
    interface OnItemSelectListener {
        void onItemSelect(ExpandleItemView view, String item);
    }

    public ExpandleItemView(String title, Context context, List<String> items) {
        super(context);
        mTitle = title;
        // Copies the caller's list, so later changes to that list do not reach the adapter. A null
        // list gives an empty one.
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        setBackgroundColor(Color.WHITE);
        // The layout resource id is 0 because getView builds every row itself and never inflates
        // it.
        setAdapter(new ArrayAdapter<String>(context, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row already has its styling, so only new rows are styled. Every row
                // gets its text set.
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(getContext());
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            getResources().getDisplayMetrics());
                    // 12 dp of vertical padding and 24 dp of horizontal padding.
                    tv.setPadding(padding * 2, padding, padding * 2, padding);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                tv.setText(getItem(position));
                return tv;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, a tap does nothing.
                if (mOnItemSelectListener != null) {
                    // position indexes mItems directly, which matches the adapter because the
                    // adapter is backed by this same list and no header views are added.
                    mOnItemSelectListener.onItemSelect(ExpandleItemView.this, mItems.get(position));
                }
            }
        });
    }

    String getTitle() {
        return mTitle;
    }

    /**
     * Returns the internal list itself. ExpandableView uses it to check for emptiness and
     * membership.
     */
    List<String> getItems() {
        return mItems;
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }
}
