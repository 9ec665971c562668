/*
 * Edits the student profile of the signed-in user and saves it to the server and to GlobalConfig.
 * The fields are prefilled from GlobalConfig's UserInfo. Tapping the birthday field opens a date
 * dialog, the school row loads provinces and opens a school dialog, and the grade row loads grades
 * into a bottom dialog. The school and date choices come back as EventBus events to the two
 * onEventMainThread methods, while the grade choice comes back through the item listener. Submit
 * checks six fields in order and posts them to "transcode_updaterAchives". Only a success updates
 * the local copy and closes the screen.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.GradeBean;
import com.miderex.project.Bean.course.AreaBean;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.dialogs.BottomInDialog;
import com.miderex.project.dialogs.DatePickerDialog;
import com.miderex.project.dialogs.SelectSchoolDialog;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditInformationActivity extends BaseActivity {
    private EditText et_name;
    private LinearLayout ll_one;
    private View view_one;
    private TextView et_brith;
    private LinearLayout ll_two;
    private View view_two;
    private TextView et_school;
    private LinearLayout ll_three;
    private View view_three;
    private TextView et_grade;
    private LinearLayout ll_four;
    private View view_four;
    private EditText et_class;
    private LinearLayout ll_five;
    private View view_five;
    private EditText et_adress;
    private LinearLayout ll_six;
    private View view_six;
    private TextView tv_submit;
    private ImageView iv_info_school_arrow;
    private ImageView iv_info_grade_arrow;

    private BottomInDialog dialog = null;
    /**
     * This holds the grade list from the last successful grade request; the item listener indexes
     * into it by the tapped position, which matches because the same list built the dialog.
     */
    private List<GradeBean> list = null;
    /**
     * Stays -1 until a grade is tapped, then holds the index into list.
     */
    private int selectGradePosition = -1;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The null check skips taps before any grade list has loaded; on a tap, the grade's
            // name and id replace those prefilled from UserInfo, and the dialog closes.
            if (list != null) {
                selectGradePosition = position;
                GradeBean item = list.get(selectGradePosition);
                gradeName = item.getGradeName();
                et_grade.setText(gradeName);
                gradeId = item.getGradeId();
                dialog.dismiss();
            }
        }
    }      ;
    /**
     * These fields are filled by submit from the trimmed view text, and the ids come from UserInfo
     * or the pickers; updaterAchives and its callback read them all.
     */
    private String userName;
    private String userBirthday;
    private String schoolName;
    private String schoolId;
    private String gradeId;
    private String classId;
    private String gradeName;
    private String className;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onEventMainThread handlers below receive school and date picks only through the
        // event bus opened here.
        openEventBus();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info);
        setTitle(R.string.edit_info);
        initView();
        setClick();
        initUserData();

    }

    private void initUserData() {
        UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
        // Only classId and gradeId are copied; schoolId is not set here, so it stays null unless a
        // school is picked while this screen is open.
        classId = userInfo.getClassId();
        gradeId = userInfo.getGradeId();
        et_name.setText(userInfo.getName());
        et_brith.setText(userInfo.getBirth());
        et_school.setText(userInfo.getSchoolName());
        et_grade.setText(userInfo.getGradeName());
        et_class.setText(userInfo.getClassName());
        et_adress.setText(userInfo.getAddress());
    }

    private void setClick() {
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_brith.setOnClickListener(this);
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        view_one = findViewById(R.id.view_one);
        et_brith = (TextView) findViewById(R.id.et_brith);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        view_two = findViewById(R.id.view_two);
        et_school = (TextView) findViewById(R.id.et_school);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        view_three = findViewById(R.id.view_three);
        et_grade = (TextView) findViewById(R.id.et_grade);
        ll_four = (LinearLayout) findViewById(R.id.ll_four);
        view_four = findViewById(R.id.view_four);
        et_class = (EditText) findViewById(R.id.et_class);
        ll_five = (LinearLayout) findViewById(R.id.ll_five);
        view_five = findViewById(R.id.view_five);
        et_adress = (EditText) findViewById(R.id.et_adress);
        ll_six = (LinearLayout) findViewById(R.id.ll_six);
        view_six = findViewById(R.id.view_six);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // tv_submit is also registered in setClick; both registrations use this activity as the
        // listener.
        tv_submit.setOnClickListener(this);
        iv_info_school_arrow = (ImageView) findViewById(R.id.iv_info_school_arrow);
        iv_info_school_arrow.setOnClickListener(this);
        iv_info_grade_arrow = (ImageView) findViewById(R.id.iv_info_grade_arrow);
        iv_info_grade_arrow.setOnClickListener(this);
    }

    /**
     * The six fields are checked top to bottom, and the first empty one shows its toast and stops
     * the save. For example, an empty class shows "请输入班级" and sends nothing. gradeName is taken
     * from the view text, which holds either the prefilled name or the one set by the grade
     * listener.
     */
    private void submit() {
        userName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(EditInformationActivity.this, "请输入学生姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        userBirthday = et_brith.getText().toString().trim();
        if (TextUtils.isEmpty(userBirthday)) {
            Toast.makeText(EditInformationActivity.this, "请输入生日", Toast.LENGTH_SHORT).show();
            return;
        }
        schoolName = et_school.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName)) {
            Toast.makeText(EditInformationActivity.this, "请选择学校", Toast.LENGTH_SHORT).show();
            return;
        }
        gradeName = et_grade.getText().toString().trim();
        if (TextUtils.isEmpty(gradeName)) {
            Toast.makeText(EditInformationActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
            return;
        }
        className = et_class.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            Toast.makeText(EditInformationActivity.this, "请输入班级", Toast.LENGTH_SHORT).show();
            return;
        }
        address = et_adress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(EditInformationActivity.this, "请输入联系地址", Toast.LENGTH_SHORT).show();
            return;
        }
        updaterAchives();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids without a case here, such as the two arrow images, reach only super.onClick.
        switch (v.getId()) {
            case R.id.et_brith:
                showDatePicker();
                break;
            case R.id.ll_three://学校单击
                // A school pick starts by fetching provinces; the chosen school returns later as a
                // SchoolBean event.
                loadProvinceList();
                break;
            case R.id.ll_four:
                loadChooseGrade();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void loadChooseGrade() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        dialogShow();
        // Each tap refetches the grade list with an empty request map; the cast is valid because
        // GradeBean.class tells postList what to build.
        http.postList(EditInformationActivity.this, "transcode_choose_grade", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    list = (List<GradeBean>) obj;
                    initDialog();
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, GradeBean.class);
    }

    private void initDialog() {
        // A new dialog replaces the field each time, so the item listener dismisses the dialog
        // that is currently showing.
        dialog = new BottomInDialog(this, list);
        dialog.setOnItemClick(onItemClickListener);
        dialog.show();
    }
    private List<AreaBean> list_area;
    private void loadProvinceList() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        dialogShow();
        http.postList(EditInformationActivity.this, "transcode_province_list", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // The cast matches AreaBean.class passed to postList; the list is handed
                    // straight to the school dialog.
                    list_area =(List<AreaBean>) obj;
                    initSelectSchoolDialog();
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, AreaBean.class);
    }

    SelectSchoolDialog selectSchoolDialog;

    private void initSelectSchoolDialog() {
          selectSchoolDialog = new SelectSchoolDialog(mContext,list_area);
        selectSchoolDialog.show();

    }

    /**
     * This runs on the main thread for each SchoolBean posted while the bus is open; both id and
     * name are kept so that the save callback stores the id.
     */
    public void onEventMainThread(SchoolBean schoolBean) {
        if (schoolBean != null) {
            schoolId = schoolBean.getSchoolId();
            schoolName = schoolBean.getSchoolName();
            et_school.setText(schoolName);
        }
    }
    /**
     * Any String event posted on the bus while this screen listens is taken as the birthday text;
     * null is ignored.
     */
    public void onEventMainThread(String date) {
        if (date != null) {
           et_brith.setText(date);
        }
    }

    /**
     * The request carries gradeId and schoolName but not schoolId or classId; those two ids only
     * go into the local copy after success.
     */
    private void updaterAchives() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        map.put("userName", userName);
        map.put("userBirthday", userBirthday);
        map.put("schoolName", schoolName);
        map.put("gradeId", gradeId);
        map.put("className", className);
        map.put("address", address);
        dialogShow();
        http.postObject(EditInformationActivity.this, "transcode_updaterAchives", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // GlobalConfig is updated only after the server confirms; on failure it is
                    // left unchanged and the screen stays open for another try.
                    GlobalConfig.getInstance().setUserInfoInformation(userName, userBirthday,
                            schoolId, schoolName,
                            classId, className,
                            gradeId, gradeName, address); //保存本地信息
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, String.class);


    }

    private void showDatePicker() {
        // No result is read here; after the dialog opens, the birthday text changes only through
        // onEventMainThread(String).
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.show();
    }
}
