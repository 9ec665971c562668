/*
 * Fills a RecyclerView with three fixed strings inside a plain support Fragment, which does not
 * use the project's base fragment. onCreateView keeps the activity as context, inflates the layout
 * and calls init. init resets the list, adds the entries, wraps them in a NoticeRAdapter, and
 * attaches a vertical layout manager and a divider decoration.
 */
package com.miderex.project.fragment.msg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miderex.project.R;
import com.miderex.project.adapter.msg.NoticeRAdapter;
import com.miderex.project.base.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NoticeRFragment extends Fragment {

    /**
     * Taken from getActivity on each onCreateView, so it is null until the first view is created.
     */
    private Context mActivity ;
    View view;
    RecyclerView recycler_notice;
    List<String> list = new ArrayList<>();
    NoticeRAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // With a null root, the layout parameters declared on the layout's root element are not
        // applied to the returned view.
        view=inflater.inflate(R.layout.fragment_r_notice,null);
        recycler_notice = (RecyclerView) view.findViewById(R.id.recycler_notice);
        // list lives as long as the fragment, so init empties it before a recreated view fills it.
        init();
        return view;
    }

    private void init() {

        list.clear();
        list.add("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        list.add("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        list.add("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        // A new adapter is built for each created view, and it keeps the same list object that
        // init refills.
        adapter = new NoticeRAdapter(list,mActivity);

        recycler_notice.setAdapter(adapter);
        recycler_notice.setLayoutManager(new LinearLayoutManager(mActivity));
        // The decoration goes onto the recycler view just inflated, so each view instance receives
        // exactly one divider.
        recycler_notice.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1,R.color.color_text_cccccc));
    }

}
