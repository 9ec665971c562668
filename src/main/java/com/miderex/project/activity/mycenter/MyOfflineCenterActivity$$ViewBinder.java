/*
 * Binds MyOfflineCenterActivity's views to its fields: bind looks up each required view by
 * resource id in the source, casts it to the field's declared type and assigns it to the target.
 * unbind clears the same four fields. The quoted strings only name the field in the error
 * ButterKnife raises when a view is missing or has the wrong type.
 */
package com.miderex.project.activity.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miderex.project.R;

import lecho.lib.hellocharts.view.PieChartView;

public class MyOfflineCenterActivity$$ViewBinder<T extends MyOfflineCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.offline_center_rv, "field 'offlineCenterRv'");
        target.offlineCenterRv = finder.castView(view, R.id.offline_center_rv, "field 'offlineCenterRv'");
        view = finder.findRequiredView(source, R.id.offline_center_title_used_tv, "field 'offlineCenterTitleUsedTv'");
        target.offlineCenterTitleUsedTv = finder.castView(view, R.id.offline_center_title_used_tv, "field 'offlineCenterTitleUsedTv'");
        view = finder.findRequiredView(source, R.id.offline_center_title_available_tv, "field 'offlineCenterTitleAvailableTv'");
        target.offlineCenterTitleAvailableTv = finder.castView(view, R.id.offline_center_title_available_tv, "field 'offlineCenterTitleAvailableTv'");
        // The chart field is bound to the view with the offline_center_title_iv id, so that layout
        // element must be a PieChartView for the cast to succeed.
        view = finder.findRequiredView(source, R.id.offline_center_title_iv, "field 'chart'");
        target.chart = finder.castView(view, R.id.offline_center_title_iv, "field 'chart'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound field so the target keeps no references to its views after unbinding.
        target.offlineCenterRv = null;

        target.offlineCenterTitleUsedTv = null;
        target.offlineCenterTitleAvailableTv = null;
        target.chart = null;


    }
}
