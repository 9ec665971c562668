/*
 * Test screen showing one horizontal row of twenty numbered text items; tapping an item shows a
 * toast with its label. onActivityCreate sets the layout and binds mRecyclerView. It fills mlist
 * with the strings 0 to 19 and attaches a one-row horizontal staggered grid with 8-pixel spacing
 * and the inner adapter. MyAdapter and Holder read mlist directly, so the item count and texts
 * follow that list.
 */
package com.miderex.project.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.R;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.utils.ToastHelper;

import java.util.ArrayList;

public class RecyclerviewTextAcitivity extends BaseActivity {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Shared by the adapter and holder, and filled in onActivityCreate before the adapter is
     * attached.
     */
    ArrayList<String> mlist = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recytest);
        // Must come after setContentView so the view with id recyclerview exists in the layout
        // when binding looks it up.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.checkbox_checked);
        setTitle("张三");

        for (int i = 0; i < 20; i++) {
            mlist.add(i + "");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A staggered grid with one span and horizontal orientation lays the items out in a single
        // scrolling row.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL));

        // Passed to SpacesItemDecoration as raw pixels, with no density conversion here.
        int spacingInPixels = 8;
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        mRecyclerView.setAdapter(new MyAdapter());
    }

    private class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_recytest_item, null);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            h.setData(position);
        }

        @Override
        public int getItemCount() {
            // Matches mlist, so twenty items after onActivityCreate.
            return mlist.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView mtv;

        public Holder(View itemView) {
            super(itemView);
            mtv = (TextView) itemView.findViewById(R.id.item_test_tv);
        }

        /**
         * The click listener captures position, so a tap shows the label for the position last
         * bound. For example, a holder bound at 5 shows "5".
         */
        public void setData(final int position) {
            mtv.setText(mlist.get(position).toString());
            mtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.getInstance().showToast(mlist.get(position).toString());
                }
            });
        }
    }
}
