/*
 * Shows device storage as a two-slice pie chart, with figures in two labels, above a list of
 * offline course records read from DownLoadDao. onActivityCreate sets the layout and binds the
 * views, then builds the list and the chart. onResume rebuilds the list so it reflects records
 * deleted elsewhere. Tapping a row opens MyOfflineCourseActivity with that row's bean. The
 * DownloadManager and DAO are created in onCreate and again in onActivityCreate.
 */
package com.miderex.project.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.Bean.offline.OfflineDataBean;
import com.miderex.project.R;
import com.miderex.project.adapter.offline_course.OfflineCenterAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.db.DownLoadDao;
import com.miderex.project.utils.Utils;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/*
线下中心
 */
public class MyOfflineCenterActivity extends BaseActivity {
    /*
    课程资源列表
     */
    @Bind(R.id.offline_center_rv)
    RecyclerView offlineCenterRv;
    private DownloadManager downloadManager;
    /**
     * Refreshed from the download manager on every list rebuild.
     */
    private List<DownloadInfo> allTask;
    private DownLoadDao downLoadDao;

    /**
     * Replaced by a fresh DAO query on each rebuild; the click listener indexes this same list, so
     * positions match the adapter built from it.
     */
    private List<OfflineDataBean> mOfflineDataBeanList = new ArrayList<>();
    public List<String> groupList = new ArrayList<>();
    @Bind(R.id.offline_center_title_used_tv)
    TextView offlineCenterTitleUsedTv;
    @Bind(R.id.offline_center_title_available_tv)
    TextView offlineCenterTitleAvailableTv;

    /*
    饼形图
     */
    @Bind(R.id.offline_center_title_iv)
    PieChartView chart;
    /**
     * Pie data last handed to the chart.
     */
    private PieChartData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offline_center);
        downloadManager = DownloadService.getDownloadManager(this);
        downLoadDao = new DownLoadDao(this);
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.offline_center_activity);
        // Binding must follow setContentView so the views exist to be found; initRecyclerView and
        // getStoreInfo both use the bound fields.
        ButterKnife.bind(this);
        downloadManager = DownloadService.getDownloadManager(this);
        downLoadDao = new DownLoadDao(this);

        initRecyclerView();
        getStoreInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here picks up records that MyOfflineCourseActivity deleted from the DAO, so
        // they no longer appear after returning.
        initRecyclerView();
    }

    /**
     * 获取饼状图显示
     */

    private void getStoreInfo() {
        // 格式化显示
        DecimalFormat decimalFormat;
        decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        // Keeps at most two decimals, e.g. 31.9876 is shown as "31.99"; separators follow the
        // default locale, so the figures (formatted the same way by Utils) are parsed with it too.
        decimalFormat.setMaximumFractionDigits(2);

        String totalStore = Utils.getTotalStore();
        String availableStore = Utils.getAvailableStore();
        // Used space is total minus available, parsed and reformatted, e.g. total "31.99" and
        // available "12.5" give "19.49".
        String usedStore = decimalFormat.format(decimalFormat.parse(totalStore, new ParsePosition(0)).floatValue() - decimalFormat.parse(availableStore, new ParsePosition(0)).floatValue());


        // Fallback 80/20 split, used only when the total reads exactly "0", which avoids dividing
        // by zero below.
        int available_size = 80;
        int used_size = 20;
        if (!totalStore.equals("0")) {
            // Percentage is truncated by the int cast, e.g. 19.49 of 31.99 is 60.93, giving used
            // 60 and available 40.
            used_size = (int) (decimalFormat.parse(usedStore, new ParsePosition(0)).floatValue() * 100 / decimalFormat.parse(totalStore, new ParsePosition(0)).floatValue());
            available_size = 100 - used_size;
        }


        // The view named for used space shows the available figure, and the one named for
        // available shows the used figure behind the 已用 prefix; both get a G suffix.
        offlineCenterTitleUsedTv.setText(availableStore+"G");
        offlineCenterTitleAvailableTv.setText("已用"+usedStore+"G");



        List<SliceValue> values = new ArrayList<SliceValue>();
        // Slice order matters for the rotation below: the used (green) slice comes first and the
        // available (red) slice second.
        SliceValue a = new SliceValue(used_size, Color.parseColor("#30A438"));
        values.add(a);
        SliceValue b = new SliceValue(available_size, Color.parseColor("#e23939"));
        values.add(b);

        data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        // Labels and the hollow centre are all switched off, so the chart shows only the two
        // coloured slices.
        data.setHasCenterCircle(false);           //设置中心空心

        chart.setPieChartData(data);
        chart.setChartRotationEnabled(false);
        // Rotation is fixed at 270 degrees without animation, and touch rotation is disabled so it
        // stays there.
        chart.setChartRotation(270, false);
    }

    /**
     * Builds a new layout manager and adapter on every call, so it can be repeated from onResume
     * without leftover state.
     */
    private void initRecyclerView() {
        //查找所有数据源
        allTask = downloadManager.getAllTask();

        //获取数据
        mOfflineDataBeanList = downLoadDao.findDataList();
        //设置固定大小
        offlineCenterRv.setHasFixedSize(true);
        //创建并设置Adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        offlineCenterRv.setLayoutManager(linearLayoutManager);
        OfflineCenterAdapter adapter = new OfflineCenterAdapter(mOfflineDataBeanList, this);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the bean at the tapped position, which carries the course name the next
                // screen filters by.
                MyOfflineCourseActivity.start(MyOfflineCenterActivity.this, mOfflineDataBeanList.get(position));
            }
        });

        offlineCenterRv.setAdapter(adapter);
    }
}
