/*
 * Startup code for the whole app. On creation it publishes itself as a static singleton,
 * configures the shared OkHttpUtils client, starts hourly Baidu location updates and enables Bugly
 * crash reporting. Screens push themselves onto a static stack of FragmentActivity instances and
 * remove themselves from it, which lets getTopActivity and exit reach them. Location results flow
 * into CypLocationListener, which stores the city and province in static fields and posts a
 * CityEvent on the default EventBus.
 */
package com.miderex.project;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.miderex.project.Bean.city.CityEvent;
import com.miderex.project.utils.Eutils;
import com.miderex.project.utils.SPUtils;
import com.lzy.okhttpserver.L;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rtmp.TXRtmpApi;
import com.umeng.socialize.PlatformConfig;
import com.ypy.eventbus.EventBus;

import java.util.Stack;

public class BaseApplication extends Application {

    private  static  BaseApplication sInstance;
    /**
     * Static and created only in onCreate, so addActivity, getTopActivity, removeActivity and exit
     * must not run before the application has been created.
     */
    private static Stack<FragmentActivity> mActivities;
    private static Context  mContext;


    public LocationClient mLocationClient;
    public static String mLocalCity;//保存当前定位城市
    public static String mSelectCity;//当前选中城市
    public static String mCityCode;
    /**
     * Overwritten on every location callback, even when the city itself is missing.
     */
    public static String mLocalProvince;
    public static String mRegionID;
    public static String mProvinceCode;
    {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    public BaseApplication() {

    }

    public static synchronized BaseApplication getInstance(){
        return sInstance;
    }
    public void onCreate() {
        super.onCreate();
        sInstance=this;

        mActivities = new Stack<FragmentActivity>();
        L.debug = false;
        mContext = this;
        L.i("Eutils.getDeviceId()"+Eutils.getDeviceId());
        initOkhttp();
        initLocation();
        initCrashReport();
    }
    private void initCrashReport() {
        int[] sdkVer = TXRtmpApi.getSDKVersion();
        // Crash reporting starts only when TXRtmpApi reports at least three version numbers and
        // both the major and minor numbers are positive. The patch number may be 0, so {1, 2, 0}
        // gives the version string 1.2.0.
        if (sdkVer != null && sdkVer.length >= 3) {
            if (sdkVer[0] > 0 && sdkVer[1] > 0) {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
                // 设置 App 版本
                strategy.setAppVersion(String.format("%d.%d.%d", sdkVer[0], sdkVer[1], sdkVer[2]));
                // 初始化异常上报
                CrashReport.initCrashReport(getApplicationContext(), strategy);
                L.i("init crash report");
            }
        }
    }

    private void initLocation() {
        SDKInitializer.initialize(getApplicationContext());
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new CypLocationListener());

        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);

        //设置使用gps
        option.setOpenGps(true);

        option.setCoorType("bd09ll");     //设置返回的定位结果坐标系
        // 1000 * 60 * 60 ms = 3,600,000 ms, so a new fix is requested once an hour.
        int span=1000*60*60;
        option.setScanSpan(span);  //设置发起定位请求的间隔，单位ms
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    /**
     * 初始化网络请求框架OkHttpUtils
     */
    private void initOkhttp() {

        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // Added as a common parameter, so every request made through OkHttpUtils carries the
        // device id; the same value is also saved under deviceId in SPUtils.
        params.put("deviceId", Eutils.getDeviceId());

        SPUtils.saveString("deviceId", Eutils.getDeviceId());

        // OkHttpUtils must be initialized with this application before its instance is configured
        // below.
        OkHttpUtils.init(this);
        // Each of the three timeouts is 10,000 ms (10 s), and the common header set added here is
        // empty.
        OkHttpUtils.getInstance()//
                .debug("OkHttpUtils")                                              //是否打开调试
                .setConnectTimeout(10000)               //全局的连接超时时间
                .setReadTimeOut(10000)                  //全局的读取超时时间
                .setWriteTimeOut(10000)                 //全局的写入超时时间
                .setCookieStore(new PersistentCookieStore())    //全局持久化cookie
                .addCommonHeaders(headers)             //全局公共头
                .addCommonParams(params);                //全局公共参数
    }
    public static BaseApplication getApplication() {
        return sInstance;
    }


    // 添加Activity到容器中
    public void addActivity(FragmentActivity activity) {
        // Null is ignored, but the same activity can be pushed twice because there is no duplicate
        // check.
        if (activity != null) {
            mActivities.push(activity);
        }
    }
    public FragmentActivity getTopActivity() {
        // Returns the most recently pushed activity still on the stack, or null when the stack is
        // empty.
        return mActivities.empty() ? null : (mActivities.peek());
    }

    public void removeActivity(Activity activity) {
        // Stack.remove(Object) drops only the first matching entry, so an activity pushed twice
        // needs two removals.
        if (activity != null && mActivities.contains(activity)) {
            mActivities.remove(activity);
        }
    }
    /**
     * 关闭所有Activity，isAppExit为true时退出应用程序
     */
    public void exit(boolean isAppExit) {
        if (!mActivities.empty()) {
            // Only activities not already finishing get finish(). The stack is then cleared, so
            // later getTopActivity calls return null.
            for (Activity activity : mActivities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            mActivities.clear();
        }
        if (isAppExit) {
            System.exit(0);
        }
    }



    public static Context getContext() {
        return  mContext;
    }

    public class CypLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String city = location.getCity();
            mLocalProvince=location.getProvince();
            // A missing city falls back to 全国, which then goes into mLocalCity and the event like
            // any other name.
            if(city == null ){
                city = "全国";
            }

            // Every 市 character is removed, not only a trailing one; for example, 北京市 becomes 北京.
            city = city.replaceAll("市", "");

            mLocalCity=city;
            CityEvent cityEvent=new CityEvent();
            cityEvent.setCityName(city);
            cityEvent.setCityCode(location.getCityCode());
            cityEvent.setProvince(mLocalProvince);
            // Subscribers get the trimmed city name, the raw city code from the location result
            // and the province.
            EventBus.getDefault().post(cityEvent);
        }
    }
}
