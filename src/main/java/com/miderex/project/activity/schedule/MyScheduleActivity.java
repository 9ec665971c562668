/*
 * Shows the schedule for the userId saved in SPUtils as a three-week day pager above a list of one
 * day's entries. The reply to the schedule request carries a server date. initViewPage builds the
 * previous, current and next week fragments from that date, then siftedData groups the entries by
 * day into the shared map. Picking a day arrives as a MyWeek event in onEventMainThread, which
 * swaps the list, the header texts and the state of each fragment. The today button posts such an
 * event for the server date.
 */
package com.miderex.project.activity.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.schedule.MySchedule;
import com.miderex.project.Bean.schedule.MyWeek;
import com.miderex.project.Bean.schedule.ScheduleBean;
import com.miderex.project.R;
import com.miderex.project.adapter.schedule.ScheduleAdapter;
import com.miderex.project.adapter.schedule.WeekVpAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.schedule.WeekFragment;
import com.miderex.project.utils.DataString;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.ypy.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScheduleActivity extends BaseActivity {

	private TextView tv_myschedule_date;
	private TextView tv_myschedule_week;
	private TextView tv_myschedule_today;

	private ScheduleAdapter scheduleAdapter = null;
	private WeekVpAdapter weekVpAdapter = null;
	private ViewPager vp_myschedule;
	private RecyclerView recyclerview_myschedule;

	private WeekFragment weekFragment1;
	private WeekFragment weekFragment2;
	private WeekFragment weekFragment3;
	private List<Fragment> listWeek;
	private List<MyWeek> weeklist = null;

	private String mCurDate = null;
	private String mCurWeek = null;

	/**
	 * Each day's entries keyed by weekDate; it is filled once by siftedData and read on every day
	 * change.
	 */
	Map<String, List<ScheduleBean>> map = new HashMap<String, List<ScheduleBean>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.schedule);
		setLeftIconHide();
		loadData();
		openEventBus();
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_schedule);
		initView();
		initScheduleView();
		initDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The request map here is local and separate from the field map. initViewPage must run before
	 * siftedData because it fills weeklist and mCurDate, which siftedData reads; a non-OK result
	 * shows the empty view and toasts any non-empty message.
	 */
	private void loadData() {
		HttpU httpU = new HttpU();
		Map<String, Object> map = new HashMap<>();

		String userId = SPUtils.getString("userId", "");
		map.put("userId", userId);
		dialogShow();
		httpU.postObject(mContext, "transcode_mySchedule", map, new UICallBack() {
			@Override
			public void onResponse(int resId, String resMsg, Object obj) {
				dialogDismiss();
				if (resId == UICallBack.OK) {
					MySchedule mySchedule = (MySchedule) obj;
					if (mySchedule != null) {
						String curDate = mySchedule.getCurDate();
						initViewPage(curDate);
						siftedData(mySchedule.getScheduleList());
					}
				} else {
					setEmptyView();
					if(!TextUtils.isEmpty(resMsg)) {
						Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, MySchedule.class);
	}

	/**
	 * The header texts come from DataString, not from the server date that the pager uses.
	 */
	private void initDate() {
		tv_myschedule_date.setText(DataString.getStringDate2());
		tv_myschedule_week.setText(DataString.getStringWeek());
	}

	private void initScheduleView() {
		// The adapter starts with no data; siftedData supplies the current day's entries through
		// addData.
		scheduleAdapter = new ScheduleAdapter(null, mContext);
		recyclerview_myschedule.setAdapter(scheduleAdapter);
		recyclerview_myschedule.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerview_myschedule.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
	}

	private void initViewPage(String curDate) {

		// Parses the server date shape yyyy.MM.dd HH:mm, whose first ten characters, the
		// yyyy.MM.dd part, become mCurDate for comparing with each day's weekDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		try {
			
			// curDate needs at least ten characters. mCurDate and an empty weeklist are set before
			// parsing, so on a ParseException siftedData finds no days and the list receives null.
			mCurDate = curDate.substring(0, 10);
			weeklist = new ArrayList<>();

			Date date2 = sdf.parse(curDate);
			mCurWeek = DataString.getWeek(date2);
			// One week is 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which fits in an int;
			// subtracting or adding it gives the same clock time a week earlier or later.
			Long date1_time = date2.getTime() - 1000 * 60 * 60 * 24 * 7;
			Date date1 = new Date();
			date1.setTime(date1_time);

			Long date3_time = date2.getTime() + 1000 * 60 * 60 * 24 * 7;
			Date date3 = new Date();
			date3.setTime(date3_time);

			// Only the middle week gets true, and the fragments get the same flags; weeklist joins
			// the three weeks in page order.
			List<MyWeek> weeklist1 = DataString.dateToWeek2(date1, false);
			List<MyWeek> weeklist2 = DataString.dateToWeek2(date2, true);
			List<MyWeek> weeklist3 = DataString.dateToWeek2(date3, false);

			weeklist.addAll(weeklist1);
			weeklist.addAll(weeklist2);
			weeklist.addAll(weeklist3);
			
			listWeek = new ArrayList<Fragment>();
			weekFragment1 = new WeekFragment(weeklist1, false);
			weekFragment2 = new WeekFragment(weeklist2, true);
			weekFragment3 = new WeekFragment(weeklist3, false);
			listWeek.add(weekFragment1);
			listWeek.add(weekFragment2);
			listWeek.add(weekFragment3);

			weekVpAdapter = new WeekVpAdapter(getSupportFragmentManager(), listWeek);
			vp_myschedule.setAdapter(weekVpAdapter);
			// Page 1 is the current week, so it opens between the previous and next weeks.
			vp_myschedule.setCurrentItem(1);

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	// 筛选数据
	private void siftedData(List<ScheduleBean> scheduleList) {

		// 按日期筛选出课程
		for (int i = 0; i < weeklist.size(); i++) {
			// For each day, collects the entries whose startTime text contains that day's
			// yyyy.MM.dd string, so one entry can land under every day string it contains.
			List<ScheduleBean> list = new ArrayList<>();
			for (int j = 0; j < scheduleList.size(); j++) {
				if (scheduleList.get(j).getStartTime().contains(weeklist.get(i).weekDate)) {
					list.add(scheduleList.get(j));
				}
			}
			map.put(weeklist.get(i).weekDate, list); // 以日期为key,课时为item
		}
		// Only the current day's list is shown at first; other days are read from map when they
		// are picked.
		scheduleAdapter.addData(map.get(mCurDate));
	}

	private void initView() {
		tv_myschedule_date = (TextView) findViewById(R.id.tv_myschedule_date);
		tv_myschedule_week = (TextView) findViewById(R.id.tv_myschedule_week);
		tv_myschedule_today = (TextView) findViewById(R.id.tv_myschedule_today);
		vp_myschedule = (ViewPager) findViewById(R.id.vp_myschedule);
		recyclerview_myschedule = (RecyclerView) findViewById(R.id.recyclerview_myschedule);

		// Hidden at start because the first day shown is the current one.
		tv_myschedule_today.setVisibility(View.GONE);
		tv_myschedule_today.setOnClickListener(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted MyWeek, whether it comes from a
	 * picked day or from the today button. The button shows only when the chosen weekDate differs
	 * from mCurDate, and all three fragments receive the date.
	 */
	public void onEventMainThread(MyWeek event) {
		if (event != null) {
			if (event.weekDate.equals(mCurDate)) {
				tv_myschedule_today.setVisibility(View.GONE);
			} else {
				tv_myschedule_today.setVisibility(View.VISIBLE);
			}
			scheduleAdapter.updateListViewData(map.get(event.weekDate));

			tv_myschedule_date.setText(event.weekDate);
			tv_myschedule_week.setText(event.weekName);

			weekFragment1.updateListDate(event.weekDate);
			weekFragment2.updateListDate(event.weekDate);
			weekFragment3.updateListDate(event.weekDate);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_myschedule_today:
			// Returns to the middle page and posts the current day, so the display resets through
			// onEventMainThread.
			vp_myschedule.setCurrentItem(1);
			EventBus.getDefault().post(new MyWeek(mCurWeek, mCurDate, true, true));
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last one only warns and records the time; a second
		// press within 2000 ms finishes the activity.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

}
