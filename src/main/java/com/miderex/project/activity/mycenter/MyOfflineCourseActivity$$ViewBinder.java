/*
 * Binds MyOfflineCourseActivity's views to its fields and wires its click handling. Each view is
 * found by id, cast and assigned. The select, delete and all-stop image views also get a
 * ButterKnife debouncing listener that forwards the view to target.onClick, which switches on the
 * view id. unbind clears all six fields.
 */
package com.miderex.project.activity.mycenter;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class MyOfflineCourseActivity$$ViewBinder<T extends MyOfflineCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exxpandablelistview_offline, "field 'exxpandablelistview_offline'");
        target.exxpandablelistview_offline = finder.castView(view, R.id.exxpandablelistview_offline, "field 'exxpandablelistview_offline'");
        view = finder.findRequiredView(source, R.id.offline_center_bottom_llyt, "field 'offlineCenterBottomLlyt'");
        target.offlineCenterBottomLlyt = finder.castView(view, R.id.offline_center_bottom_llyt, "field 'offlineCenterBottomLlyt'");
        view = finder.findRequiredView(source, R.id.offline_center_select_tv, "field 'offlineCenterSelecTv' and method 'onClick'");
        target.offlineCenterSelecTv = finder.castView(view, R.id.offline_center_select_tv, "field 'offlineCenterSelecTv'");
        // Select, delete and the all-stop image share this forwarding pattern; onClick tells them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.offline_center_delete_tv, "field 'offlineCenterDeleteTv' and method 'onClick'");
        target.offlineCenterDeleteTv = finder.castView(view, R.id.offline_center_delete_tv, "field 'offlineCenterDeleteTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_offline_all_stop, "field 'iv_offline_all_stop' and method 'onClick'");
        target.iv_offline_all_stop = finder.castView(view, R.id.iv_offline_all_stop, "field 'iv_offline_all_stop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The all-stop label gets no listener; only the image beside it is clickable, and onClick
        // reads this label's text to decide between pausing and starting.
        view = finder.findRequiredView(source, R.id.tv_offline_all_stop, "field 'tv_offline_all_stop'");
        target.tv_offline_all_stop = finder.castView(view, R.id.tv_offline_all_stop, "field 'tv_offline_all_stop'");

    }


    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to their views.
        target.exxpandablelistview_offline = null;
        target.offlineCenterBottomLlyt = null;
        target.offlineCenterSelecTv = null;
        target.offlineCenterDeleteTv = null;
        target.iv_offline_all_stop = null;
        target.tv_offline_all_stop = null;

    }
}
