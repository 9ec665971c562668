/*
 * Hides the inherited title row once the base dialog has run its onCreate, and gives both the
 * inherited content container and the content view the top-rounded background drawable.
 */
package com.miderex.project.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.miderex.project.R;

public abstract class MyBaseNoTitleDialog extends MyBaseDialog {
	
	public MyBaseNoTitleDialog(Context context) {
		super(context);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog_base_ll_title.setVisibility(View.GONE);
		dialog_base_ll_content.setBackgroundResource(R.drawable.bg_top_radius);
		getContentView().setBackgroundResource(R.drawable.bg_top_radius);
	}
}
