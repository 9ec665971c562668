/*
 * Home screen that shows index content for a region and routes taps to other screens. On creation
 * it binds views, registers for event bus posts and finds four embedded fragments. It then asks
 * the server for the region list. That response stores the default region in BaseApplication's
 * static fields and calls requestApi, which hands one slice of the index response to each
 * fragment. A CityEvent later repeats requestApi for another region. A QR scan started from the
 * toolbar comes back through onActivityResult, which posts the scanned content to the server and
 * reacts to the returned coupon status.
 */
package com.miderex.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.city.CityEvent;
import com.miderex.project.Bean.course.CourseInfo;
import com.miderex.project.Bean.course.CourseSearchEvent;
import com.miderex.project.Bean.index.CouponBean;
import com.miderex.project.Bean.index.CouponParams;
import com.miderex.project.Bean.index.ProvinceBean;
import com.miderex.project.Bean.index.ProvinceInfo;
import com.miderex.project.Bean.index.RegionBeanInfo;
import com.miderex.project.R;
import com.miderex.project.activity.index.CitySelectActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.activity.mycenter.MyCouponAActivity;
import com.miderex.project.activity.mycenter.MyHotDataActivity;
import com.miderex.project.activity.school.FamousSchoolActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.index.IndexFamousShcoolFragment;
import com.miderex.project.fragment.index.IndexFamousTeacherFragment;
import com.miderex.project.fragment.index.IndexRecommendCourseFragment;
import com.miderex.project.fragment.index.IndexViewFlipperFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.videoplay.QRCodeScanActivity;
import com.lzy.okhttpserver.L;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	/**
	 * Filled by the generated view binder during ButterKnife.bind and set back to null by its
	 * unbind.
	 */
	@Bind(R.id.index_city_tv)
	TextView indexCityTv;
	@Bind(R.id.index_search_edt)
	EditText indexSearchEDT;
	private CourseInfo mCourseInfo;
	private CourseInfo mTeacherInfo;
	private CourseInfo mStudyMaterialInfo;
	private CourseInfo mSchoolInfo;
	private IndexRecommendCourseFragment mIndexRecommendCourseFragment;
	private IndexViewFlipperFragment mIndexViewFlipperFragment;
	private IndexFamousShcoolFragment mIndexFamousShcoolFragment;
	private IndexFamousTeacherFragment mIndexFamousTeacherFragment;

	private RegionBeanInfo mRegionBeanInfo;
	private ProvinceInfo mProvinceInfo;
	/**
	 * Starts as an empty list; this class only initializes it.
	 */
	List<ProvinceBean> provinceList = new ArrayList<>();
	private PopupWindow mPopupWindow;
	private ListView cityListView;
	private int mDisplayWidth;
	private int mDisplayHeight;

	@Override
	protected boolean isOpenActionBar() {
		return false;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind can find views. initViews must run before
		// requestGetCityApi, whose response ends in requestApi calling setDataBind on the
		// fragments.
		setContentView(R.layout.home_activity);
		ButterKnife.bind(this);
		// Registers this activity for event bus delivery so that onEvent receives CityEvent posts.
		openEventBus();
		mDisplayWidth = getResources().getDisplayMetrics().widthPixels;
		mDisplayHeight = getResources().getDisplayMetrics().heightPixels;
		L.i("请求首页数据开始了");
		initViews();
		requestGetCityApi();
	}

	private void initViews() {
		// The four fragments are declared in home_activity and found by id. Each later receives
		// one list from requestApi.
		mIndexRecommendCourseFragment = (IndexRecommendCourseFragment) getSupportFragmentManager().findFragmentById(R.id.index_recomment_fragment);
		mIndexViewFlipperFragment = (IndexViewFlipperFragment) getSupportFragmentManager().findFragmentById(R.id.index_hot_data_fragment);
		mIndexFamousShcoolFragment = (IndexFamousShcoolFragment) getSupportFragmentManager().findFragmentById(R.id.index_famous_school_fragment);
		mIndexFamousTeacherFragment = (IndexFamousTeacherFragment) getSupportFragmentManager().findFragmentById(R.id.index_famous_teacher_fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Posts regionId under transcode_index and expects a list of CourseInfo. Each list position
	 * feeds a fixed fragment: 0 recommended courses, 1 material list for the view flipper, 2
	 * school list, 3 teacher list.
	 */
	private void requestApi(String regionId) {
		Map<String, Object> params = new HashMap<>();
		params.put("regionId", regionId);
		new HttpU().postList(mContext, "transcode_index", params, new UICallBack() {
			@Override
			public void onResponse(int resId, String resMsg, Object obj) {
				if (resId == UICallBack.OK) {
					List<CourseInfo> courseInfos = (List<CourseInfo>) obj;
					// Every index is guarded by a size check. A two-item response fills only the
					// course and material fragments, and the school and teacher fragments keep
					// whatever they showed before.
					if (courseInfos.size() > 0) {
						mCourseInfo = courseInfos.get(0);
						if (mCourseInfo != null) {
							mIndexRecommendCourseFragment.setDataBind(mCourseInfo.getCourseList());
							L.i("mCourseInfo:" + mCourseInfo.toString());
						}
					}
					if (courseInfos.size() > 1) {
						mStudyMaterialInfo = courseInfos.get(1);
						if (mStudyMaterialInfo != null) {
							mIndexViewFlipperFragment.setDataBind(mStudyMaterialInfo.getMaterialList());
							L.i("mStudyMaterialInfo:" + mStudyMaterialInfo.toString());
						}
					}
					if (courseInfos.size() > 2) {
						mSchoolInfo = courseInfos.get(2);
						if (mSchoolInfo != null) {
							mIndexFamousShcoolFragment.setDataBind(mSchoolInfo.getSchoolList());
							L.i("mSchoolInfo:" + mSchoolInfo.toString());
						}
					}
					if (courseInfos.size() > 3) {
						mTeacherInfo = courseInfos.get(3);
						if (mTeacherInfo != null) {
							mIndexFamousTeacherFragment.setDataBind(mTeacherInfo.getTeacherList());
							L.i("mTeacherInfo:" + mTeacherInfo.toString());
						}
					}
				} else {
					// On failure a toast appears only when the server sent a non-empty message.
					// The fragments are left unchanged.
					if (!TextUtils.isEmpty(resMsg))
						Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
				}
			}
		}, CourseInfo.class);
	}

	@Override
	public void onBackPressed() {
		// mExitTime holds the time of the last accepted back press. A press at t=0 shows the toast
		// and records 0. A second press at t=1500 gives 1500 ≤ 2000 and finishes the activity. A
		// press at t=2500 instead shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@OnClick({ R.id.index_homebutton_school_llyt, R.id.index_homebutton_data_llyt, R.id.index_homebutton_teacher_llyt, R.id.index_homebutton_datainfo_llyt, R.id.index_city_tv, R.id.index_search_edt, R.id.index_scan_iv, R.id.index_title_setting_iv })
	@Override
	public void onClick(View v) {
		// One handler serves all eight ids wired by the view binder. Each case is chosen by the
		// clicked view's id.
		switch (v.getId()) {
		case R.id.index_homebutton_school_llyt:
			// Hands the intent to the hosting activity instead of starting one. getParent() must
			// be an IndexActivity or the cast throws.
			Intent courseIntent = new Intent();
			courseIntent.putExtra("source", "course_intent");
			((IndexActivity) getParent()).dispatchIntent(courseIntent);
			break;
		case R.id.index_homebutton_data_llyt:
			startActivity(MyHotDataActivity.class);
			break;
		case R.id.index_homebutton_teacher_llyt:
			// The teacher and data-info buttons both open FamousSchoolActivity.
			FamousSchoolActivity.start(HomeActivity.this);
			break;
		case R.id.index_homebutton_datainfo_llyt:
			FamousSchoolActivity.start(HomeActivity.this);
			break;
		case R.id.index_city_tv:
			startActivity(CitySelectActivity.class);
			break;
		case R.id.index_search_edt:
			L.i("跳转 3333");
			// The search box does not search here. It asks the host to switch to the course
			// screen, then posts a CourseSearchEvent with an empty name for whoever subscribes to
			// it.
			Intent src = new Intent();
			src.putExtra("source", "course_intent");
			((IndexActivity) getParent()).dispatchIntent(src);
			CourseSearchEvent courseSearchEvent = new CourseSearchEvent();
			courseSearchEvent.setCourseName("");
			EventBus.getDefault().post(courseSearchEvent);
			break;
		case R.id.index_scan_iv:
			ToastHelper.getInstance().showToast("扫描");
			Intent scanIntent = new Intent(HomeActivity.this, QRCodeScanActivity.class);
			// The scanner's answer returns through onActivityResult.
			startActivityForResult(scanIntent, 100);
			break;
		case R.id.index_title_setting_iv:
			startActivity(MsgActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent whose extras hold a non-empty "result" string is handled, whatever
		// the request and result codes are.
		if (data != null && data.getExtras() != null && !TextUtils.isEmpty(data.getExtras().getString("result"))) {
			String result = data.getExtras().getString("result");
			if (!TextUtils.isEmpty(result)) {
				L.i("result:" + result);
				HashMap<String, Object> params = new HashMap<>();
				try {
					// userId is put first. If the user info lookup or the JSON parse of the
					// scanned text throws, the exception is only printed and the request is still
					// sent with the keys added so far.
					params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
					params.put("qrCodeBody", new JSONObject(result));
				} catch (Exception e) {
					e.printStackTrace();
				}
				L.i("onActivityResult:" + params.toString());
				new HttpU().postObject(mContext, "transcode_qr_code", params, new UICallBack() {
					@Override
					public void onResponse(int resId, String resMsg, Object obj) {
						if (resId == UICallBack.OK) {
							CouponParams details = (CouponParams) obj;
							if (details != null) {
								CouponBean couponBean = details.getDetails();
								if (couponBean != null) {
									L.i("details.getCouponsStatus()" + couponBean.getCouponsStatus());
									// Coupon statuses 2, 3 and 4 each show their own toast and
									// stay on this screen. Any other status opens
									// MyCouponAActivity.
									if (couponBean.getCouponsStatus() == 2) {
										ToastHelper.getInstance().showToast("该优惠券已使用");
									} else if (couponBean.getCouponsStatus() == 3) {
										ToastHelper.getInstance().showToast("该优惠券已作废");
									} else if (couponBean.getCouponsStatus() == 4) {
										ToastHelper.getInstance().showToast("该优惠券已过期");
									} else {
										startActivity(MyCouponAActivity.class);
									}
								}
							}
						} else {
							if (!TextUtils.isEmpty(resMsg))
								Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
						}
					}
				}, CouponParams.class);
			}
		}
	}

	/**
	 * Runs when a CityEvent is posted on the event bus. An event with an empty regionId changes
	 * nothing. Unlike the default-region path, this does not update the BaseApplication fields.
	 */
	public void onEvent(CityEvent cityEvent) {
		L.i("OnEvent收到了消息：" + cityEvent.getCityName() + "");
		if (cityEvent != null && !TextUtils.isEmpty(cityEvent.getRegionId())) {
			indexCityTv.setText(cityEvent.getCityName());
			requestApi(cityEvent.getRegionId());
		}
	}

	/**
	 * Posts an empty parameter map under transcode_region_list and expects a RegionBeanInfo that
	 * describes the default region.
	 */
	private void requestGetCityApi() {
		Map<String, Object> params = new HashMap<>();
		new HttpU().postObject(HomeActivity.this, "transcode_region_list", params, new UICallBack() {
			@Override
			public void onResponse(int resId, String resMsg, Object obj) {
				if (resId == UICallBack.OK) {
					mRegionBeanInfo = (RegionBeanInfo) obj;
					if (mRegionBeanInfo != null) {
						// The label and all three BaseApplication fields change only when a
						// default region name is present.
						if (!TextUtils.isEmpty(mRegionBeanInfo.getDefaultRegionName())) {
							indexCityTv.setText(mRegionBeanInfo.getDefaultRegionName());
							BaseApplication.mProvinceCode = "" + mRegionBeanInfo.getDefaultRegionNo();
							BaseApplication.mSelectCity = "" + mRegionBeanInfo.getDefaultRegionName();
							BaseApplication.mRegionID = "" + mRegionBeanInfo.getDefaultRegionId();
						}
						// If the default name was empty, mRegionID keeps any earlier value, and
						// that region is loaded instead. When it is also empty, no index request
						// is made.
						if (!TextUtils.isEmpty(BaseApplication.mRegionID)) {
							requestApi(BaseApplication.mRegionID);
						}
					}
				} else {
					if (!TextUtils.isEmpty(resMsg))
						Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
				}
			}
		}, RegionBeanInfo.class);
	}
}
