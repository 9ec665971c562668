/*
 * Supplies the shared recyclerview layout, finds its RecyclerView in init and only then calls
 * initRecyclerView, so subclasses configure a recyclerView that is already set.
 */
package com.miderex.project.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miderex.project.R;

/**
 * 具体描述:baseFragment的基础上封装recyclerView
 */

public abstract class BaseRecyclerFragment extends BaseFragment {
    protected abstract void initRecyclerView();

    protected RecyclerView recyclerView;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The lookup goes through the shell view, which contains the inflated
        // fragment_recyclerview layout.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        initRecyclerView();
    }
}
