/*
 * Builds the personal-center screen: a header that switches between a login/register prompt and
 * the user's data, shortcut icons, a four-column grid of service entries, and a daily sign-in
 * label. What the screen shows comes from GlobalConfig's UserInfo, applied at creation, again on
 * every onResume, and whenever a UserInfo arrives through EventBus. Most navigation goes through
 * isLogin first, which opens LoginActivity instead when nobody is logged in. Sign-in uses the
 * transcode_sign endpoint in two ways: state 1 queries today's status on resume and state 0
 * submits a sign-in. The label text is the only record of the result.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.miderex.project.Bean.PageData;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.adapter.mycenter.MyCenterAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.CommonDialog;
import com.miderex.project.common.CommonDialogUtils;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.miderex.project.model.UserHttp;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivity extends BaseActivity {

    private TextView tv_setting;
    private ImageView iv_message;
    private CircleImageView iv_touxiang;
    private ImageView tv_photo;
    private TextView tv_user_name;
    private TextView tv_user_level;
    private RelativeLayout rl_personal;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_message;
    private RelativeLayout rl_sign;
    private ImageView iv_user_right;
    private ImageView iv_study_course;
    private ImageView iv_offline_course;
    private ImageView iv_learning_management;
    private ImageView iv_my_notes;
    private ImageView iv_my_question;
    private RecyclerView recycler_view_user_course;
    private List<PageData> pageList;
    private TextView tv_my_data_sign;
    private TextView tv_user_login_register;
    private LinearLayout ll_login_register;
    private LinearLayout ll_user_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openEventBus();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity);

        initView();
        initData();
        initClick();

        // Only toggles the two header panels; the name and avatar are set by initUserState.
        setUserLoginState(GlobalConfig.getInstance().getUserInfo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        initUserState(GlobalConfig.getInstance().getUserInfo());
        if(GlobalConfig.getInstance().isLogin()){
            //拉取签到状态
            getSignState();
        }
    }

    private void initClick() {
        iv_my_notes.setOnClickListener(this);
        iv_user_right.setOnClickListener(this);
        iv_study_course.setOnClickListener(this);
        iv_offline_course.setOnClickListener(this);
        iv_learning_management.setOnClickListener(this);
        iv_my_question.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_my_data_sign.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        ll_login_register.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Every entry except the message centre and the login panel is gated by isLogin, which
        // itself redirects to LoginActivity when needed, so no else branch is required.
        switch (view.getId()) {
            case R.id.iv_study_course:      //课程学习
                if (isLogin()) {
                    startActivity(MyStudyCourseActivity.class);
                }
                break;
            case R.id.iv_offline_course:        //线下学习
                if (isLogin()) {
                    startActivity(MyOfflineCenterActivity.class);
                }
                break;
            case R.id.iv_learning_management://学习管理
                if (isLogin()) {
                    startActivity(MyLearnManageActivity.class);
                }
                break;
            case R.id.iv_my_notes://我的笔记
                if (isLogin()) {
                    startActivity(MyNotesActivity.class);
                }
                break;
            case R.id.iv_my_question://我的提问
                if (isLogin()) {
                    startActivity(MyQuestionActivity.class);
                }
                break;
            case R.id.tv_setting://设置
                if (isLogin()) {
                    startActivity(MySettingActivity.class);
                }
                break;
            case R.id.iv_message://消息中心
                startActivity(MsgActivity.class);
                break;
            case R.id.ll_login_register://去登陆
                startActivity(LoginActivity.class);
                break;
            case R.id.iv_user_right://个人资料
                if (isLogin()) {
                    startActivity(MyDataActivity.class);
                }
                break;
            case R.id.tv_my_data_sign:  //每日签到
                // isLogin is checked first, so a logged-out tap goes to login without the
                // already-signed toast. isSign then blocks a second submission once the label
                // reads 已签到 (signed in).
                if (isLogin() && !isSign()) {
                    submitSign();
                }
                break;
        }
    }

    /**
     * 判断是否登陆了
     */
    private boolean isLogin(){
        // Returns true when logged in; otherwise it starts LoginActivity as a side effect and
        // returns false, so callers must not open a login screen themselves.
        boolean isState = true;
        if(!GlobalConfig.getInstance().isLogin()){
            startActivity(LoginActivity.class);
            isState = false;
        }
        return isState;
    }

    /**
     * 初始化常用服务
     */
    private void initData(){
        // Eight entries in a four-column grid give two rows, and item positions map directly to
        // pageList indices, which the click listener relies on.
        pageList = new ArrayList<>();
        pageList.add(new PageData("购物车", R.drawable.shop_cart, MyShopActivity.class));
        pageList.add(new PageData("订单", R.drawable.order, MyOrderActivity.class));
        pageList.add(new PageData("积分", R.drawable.my_points, MyPointsActivity.class));
        pageList.add(new PageData("优惠卷", R.drawable.coupon, MyCouponAActivity.class));
        pageList.add(new PageData("我的关注", R.drawable.my_concern, MyConcernActivity.class));
        pageList.add(new PageData("热门资料", R.drawable.hot_data, MyHotDataActivity.class));
        pageList.add(new PageData("意见反馈", R.drawable.feedback, MyFeedBackActivity.class));
        pageList.add(new PageData("加入我们", R.drawable.join_us, MyJoinUsActivity.class));
        MyCenterAdapter adp = new MyCenterAdapter(pageList, this);
        recycler_view_user_course.setAdapter(adp);
        recycler_view_user_course.setLayoutManager(new GridLayoutManager(this,4));
        // Two one-pixel dividers, one per orientation, draw the grid lines between cells.
        recycler_view_user_course.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.color_text_cccccc));
        recycler_view_user_course.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, R.color.color_text_cccccc));
        adp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class cls = pageList.get(position).actClass;
                // The join-us entry skips the login check and loads its page URL through UserHttp
                // under the joinUs key, instead of opening its activity directly.
                if(cls == MyJoinUsActivity.class){
                    UserHttp.getH5Url(UserActivity.this ,"joinUs");
                }else if(cls != null) {
                    if(isLogin()){
                        startActivity(cls);
                    }
                }
            }
        });
        adp.notifyDataSetChanged();
    }


    private void showTipDialog(String des) {
        CommonDialogUtils.showDialogDefault(this, "提示", des, new OnDialogClickListener() {
            @Override
            public void onConfirmOk(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmCancel(CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms close the screen. Example: with mExitTime 0, a press at
        // 10000 gives 10000 > 2000, so a toast shows and mExitTime becomes 10000; a second press
        // at 11500 gives 1500, so finish() runs.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    private void initView() {
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        tv_photo = (ImageView) findViewById(R.id.tv_photo);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_level = (TextView) findViewById(R.id.tv_user_level);
        rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        iv_user_right = (ImageView) findViewById(R.id.iv_user_right);
        iv_study_course = (ImageView) findViewById(R.id.iv_study_course);
        iv_offline_course = (ImageView) findViewById(R.id.iv_offline_course);
        iv_learning_management = (ImageView) findViewById(R.id.iv_learning_management);
        iv_my_notes = (ImageView) findViewById(R.id.iv_my_notes);
        iv_my_question = (ImageView) findViewById(R.id.iv_my_question);
        recycler_view_user_course = (RecyclerView) findViewById(R.id.recycler_view_user_course);
        tv_my_data_sign = (TextView) findViewById(R.id.tv_my_data_sign);
        tv_user_login_register = (TextView) findViewById(R.id.tv_user_login_register);
        ll_login_register = (LinearLayout) findViewById(R.id.ll_login_register);
        ll_user_data = (LinearLayout) findViewById(R.id.ll_user_data);

        // These three rows start hidden, and setUserIconState only ever makes them visible. Each
        // one shows once its matching UserInfo field is non-empty and stays shown while this
        // activity lives.
        rl_phone.setVisibility(View.GONE);
        rl_message.setVisibility(View.GONE);
        rl_personal.setVisibility(View.GONE);
    }

    private boolean isSign(){
        boolean signState = false;
        // Sign state is read back from the label text rather than kept in a field, so getSignState
        // and submitSign must set exactly 已签到 for this check to match.
        if(tv_my_data_sign.getText().toString().trim().equals("已签到")){
            Toast.makeText(mContext, "今天已经签到，重复签到无效", Toast.LENGTH_SHORT).show();
            signState = true;
        }
        return signState;
    }

    private void submitSign(){
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId  = SPUtils.getString("userId", "");
        map.put("userId", userId);

        //提交签到0 或 查询1
        int state = 0;
        map.put("state", state);

        // The progress dialog is dismissed in the callback for every result code, success or not.
        dialogShow();

        http.postObject(this, "transcode_sign", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                UserActivity.this.dialogDismiss();
                if(resId == UICallBack.OK){
                    // Setting the label here is what makes isSign reject further taps.
                    tv_my_data_sign.setText("已签到");
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },String.class);
    }

    /**
     * Receives UserInfo objects posted through EventBus on the main thread; null events are
     * ignored, so initUserState never gets null from this path.
     */
    public void onEventMainThread(UserInfo event) {
        if (event != null) {
            //刷新全部数据
            initUserState(event);
        }
    }

    /**
     * 初始化用户信息显示
     * @param userInfo
     */
    private void initUserState(UserInfo userInfo){
        initUserInfoNickname(userInfo.getNickname(), userInfo.getUsername());
        //判断是否登陆了
        setUserLoginState(userInfo);
        //加载头像
        String avatarUrl = userInfo.getAvatarUrl();
        // An empty URL shows the default touxiang drawable directly; a failed Glide load falls
        // back to the same drawable through error().
        if(!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(mContext).load(avatarUrl).error(R.drawable.touxiang).into(iv_touxiang);
        }else{
            iv_touxiang.setImageResource(R.drawable.touxiang);
        }
    }


    private void initUserInfoNickname(String nickname, String userName) {
        // Prefers the nickname and falls back to the username when the nickname is empty.
        if (!TextUtils.isEmpty(nickname)) {
            tv_user_name.setText(nickname);
        } else {
            tv_user_name.setText(userName);
        }
    }

    private void setUserLoginState(UserInfo userInfo){
        // Visibility follows GlobalConfig.isLogin() rather than the passed userInfo, which is only
        // used for the icon rows when logged in.
        if(GlobalConfig.getInstance().isLogin()){   //登陆状态，显示用户信息
            ll_login_register.setVisibility(View.GONE);
            ll_user_data.setVisibility(View.VISIBLE);
            setUserIconState(userInfo);
        }else{  //未登陆，显示注册、登陆全局按钮
            ll_login_register.setVisibility(View.VISIBLE);
            ll_user_data.setVisibility(View.GONE);
        }
    }

    private void setUserIconState(UserInfo userInfo){
        //是否存在手机号
        if(!TextUtils.isEmpty(userInfo.getUsername())){
            rl_phone.setVisibility(View.VISIBLE);
        }
        //是否设置了邮箱
        if(!TextUtils.isEmpty(userInfo.getMailbox())){
            rl_message.setVisibility(View.VISIBLE);
        }
        //是否设置了真实姓名
        if(!TextUtils.isEmpty(userInfo.getName())){
            rl_personal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The query with state 1 submits no sign-in and shows no dialog, so it can run silently on
     * each resume.
     */
    private void getSignState(){
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId  = SPUtils.getString("userId", "");
        map.put("userId", userId);

        //提交签到0 或 查询1
        int state = 1;
        map.put("state", state);

        http.postObject(this, "transcode_sign", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // Result codes other than 2 and 4, including failed requests, leave the label as
                // it was.
                if(resId == 2){     //已签到
                    tv_my_data_sign.setText("已签到");
                }else if(resId == 4){       //未签到
                    tv_my_data_sign.setText("签到");
                }
            }
        },String.class);
    }

}
