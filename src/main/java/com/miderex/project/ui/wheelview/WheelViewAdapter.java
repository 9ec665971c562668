/*
 * Supplies a wheel with its item count, a view for each index or for an empty slot, and
 * registration of data-change observers.
 */
package com.miderex.project.ui.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	public View getItem(int index, View convertView, ViewGroup parent);
	
	public int getItemsCount();
	
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	public void registerDataSetObserver(DataSetObserver observer);

	public void unregisterDataSetObserver(DataSetObserver observer);
}
