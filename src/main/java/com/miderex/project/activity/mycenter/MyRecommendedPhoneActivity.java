/*
 * Lets the user submit a referrer's phone number from a single text field, sent when the toolbar's
 * right-hand text is tapped. The number is trimmed and checked locally, then posted as "phoneNum"
 * to "transcode_recommend_people". On success the page broadcasts the number on the EventBus and
 * closes; on failure it stays open.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.DisplayUtil;
import com.miderex.project.utils.HttpU;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 我的推荐人手机号页面
 */
public class MyRecommendedPhoneActivity extends BaseActivity {

    private EditText et_recommeded_phone;
    private LinearLayout ll_recommeded_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.recommended_phone);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myrecommended_phone);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        et_recommeded_phone = (EditText) findViewById(R.id.et_recommeded_phone);
        ll_recommeded_phone = (LinearLayout) findViewById(R.id.ll_recommeded_phone);
    }

    @Override
    protected String getRightText() {
        // Label for the toolbar's right-hand action; tapping it runs toolbarRightOnClick, which
        // submits.
        return "提交";
    }

    /**
     * 用户点击监听
     */
    @Override
    protected void toolbarRightOnClick() {
        transcodeRecommendPeople();
    }

    /**
     * 填写推荐人手机号
     */
    public void transcodeRecommendPeople() {
        // Trimmed first, so input of only spaces counts as empty. The value is final so the
        // callback can post it.
        final String phone = et_recommeded_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!DisplayUtil.checkPhoneNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phoneNum", phone);
            dialogShow();
            HttpU httpU = new HttpU();
            // String.class means the response is not parsed into a bean; only resId and resMsg
            // decide what happens next.
            httpU.postObject(this, "transcode_recommend_people", map, new UICallBack() {
                @Override
                public void onResponse(int resId, String resMsg, Object obj) {
                    dialogDismiss();
                    if (resId == UICallBack.OK) {
                        // 正确获取到值
                        if (!TextUtils.isEmpty(resMsg)) {
                            Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                        }
                        // TYPE_RECOMMEND_PEOPLE carries the submitted phone number to subscribers,
                        // and it is posted only after the server accepts it.
                        EventBus.getDefault().post(new EventBean(EventBean.TYPE_RECOMMEND_PEOPLE, phone));
                        // The page closes only on success. On failure it stays open with the input
                        // intact, so the user can correct it and submit again.
                        MyRecommendedPhoneActivity.this.finish();
                    } else {// 以Toast显示出错信息
                        if (!TextUtils.isEmpty(resMsg)) {
                            Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, String.class);
        }

    }


}
