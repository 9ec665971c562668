/*
 * Shows one school's details from a SchoolBean passed in the intent, with a tabbed pager of course
 * and teacher pages for that school. start stores the bean under BINDLE_KEY, and onActivityCreate
 * reads it back. It fills the name, description and icon, and keeps the id in mSchoolID before
 * bindData builds the pager, so both page fragments receive that id. The indicator is attached to
 * the pager and then styled.
 */
package com.miderex.project.activity.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.definedview.ExpandableWithTextView;
import com.miderex.project.definedview.TabPageIndicator;
import com.miderex.project.fragment.school.CourseFragment;
import com.miderex.project.fragment.school.TeacherFragment;
import com.miderex.project.utils.DensityUtil;
import com.miderex.project.utils.ImageHelper;

public class FamousSchoolDetailActivity extends BaseActivity {

	@Bind(R.id.famous_scholl_detail_logo_iv)
	ImageView famousSchollDetailLogoIv;
	@Bind(R.id.famous_scholl_detail_viewPager)
	ViewPager viewPager;
	@Bind(R.id.famous_scholl_detail_indicator)
	TabPageIndicator indicator;
	@Bind(R.id.famous_scholl_detail_desc_tv)
	ExpandableWithTextView famousSchollDetailDescTv;
	@Bind(R.id.school_name_tv)
	TextView schoolNameTv;
	@Bind(R.id.school_icon_iv)
	CircleImageView schoolIconIv;

	private static final String BINDLE_KEY = "schoolBean";

	private SchoolBean mSchoolBean;
	/** 学校id 在请求的时候应该传入 */
	private String mSchoolID ;
	@Override
	protected boolean isOpenActionBar() {
		// Returns false to the base class's action-bar hook; leaving this screen goes through the
		// layout's own back layout.
		return false;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.famous_school_detail_activity);
		ButterKnife.bind(this);
		// The intent must carry extras; a missing bean leaves the texts unset and mSchoolID null,
		// and the fragments then receive that null.
		mSchoolBean = (SchoolBean) getIntent().getExtras().getSerializable(BINDLE_KEY);

		if(mSchoolBean != null) {
			famousSchollDetailDescTv.setText(mSchoolBean.getSchoolDescription());
			schoolNameTv.setText(mSchoolBean.getSchoolName());
			ImageHelper.getInstance().load(mSchoolBean.getPicPath(),schoolIconIv);
			mSchoolID = mSchoolBean.getSchoolId();
		}
		// Runs after mSchoolID is set because the adapter's getItem reads it when it creates the
		// pages.
		bindData();
	}

	/**
	 * Packs the bean under BINDLE_KEY, the same key onActivityCreate reads it back with through
	 * getSerializable.
	 */
	public static void start(Context context, SchoolBean schoolBean) {
		Intent intent = new Intent(context, FamousSchoolDetailActivity.class);
		intent.putExtra(BINDLE_KEY, schoolBean);
		context.startActivity(intent);
	}

	private void bindData(){
		BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The indicator takes its tabs from the pager's adapter, so the adapter has to be set
		// first.
		indicator.setViewPager(viewPager);
		setTabPagerIndicator();
	}

	@OnClick({ R.id.school_detail_back_llyt })
	public void onclick(View v) {
		// Only the back layout is handled; pressing it closes this screen.
		switch (v.getId()) {
			case R.id.school_detail_back_llyt :
				finish();
				break;
		}
	}

	private void requestApi() {

	}

	/**
	 * The page count follows the titles array; position 0 makes a CourseFragment and every other
	 * position a TeacherFragment, each given mSchoolID.
	 */
	class BasePagerAdapter extends FragmentPagerAdapter {

		String[] titles = DensityUtil.getStringArray(R.array.famous_school_detail_titles);

		public BasePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? new CourseFragment(mSchoolID) : new TeacherFragment(mSchoolID);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	private void setTabPagerIndicator() {
		// Styling comes after setViewPager. Divider padding of 30dp and a text size of 16sp are
		// converted to pixels for the screen density. One color marks both the underline and the
		// selected tab's text, with black text for the other tabs.
		indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
		indicator.setDividerColor(R.color.black);
		indicator.setDividerPadding(DensityUtil.dip2px(BaseApplication.getContext(), 30.0f));

		indicator.setIndicatorColor(Color.parseColor("#db6228"));
		indicator.setTextColorSelected(Color.parseColor("#db6228"));
		indicator.setTextColor(Color.parseColor("#000000"));
		indicator.setTextSize(DensityUtil.sp2px(BaseApplication.getContext(), 16.0f));

	}
}
