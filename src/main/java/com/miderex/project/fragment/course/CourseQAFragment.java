/*
 * Shows the question list for a course in a RecyclerView, with a button that opens the screen for
 * asking a new question and item clicks that open a question's details. Each resume posts the
 * course id to the "transcode_question" list call. The returned list is kept in a field and handed
 * to the adapter, and the click listener reads items from that same field by position. The adapter
 * is built with no data in initRecyclerView, so it must exist before loadData's callback uses it.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.R;
import com.miderex.project.activity.course.CourseNewQAActivity;
import com.miderex.project.activity.mycenter.MyQuestionDetailsActivity;
import com.miderex.project.adapter.course.CourseQuestionAdapter;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because the fragment has a constructor with arguments, whose values
 * are kept only in fields and are not put into the fragment's arguments bundle.
 */
@SuppressLint("ValidFragment")
public class CourseQAFragment extends BaseRecyclerFragment {

    private CourseQuestionAdapter adapter;
    /**
     * Stays null until the first successful response; while it is null, item clicks do nothing.
     */
    private List<QuestionBean> list = null;
    private String mCourseID;
    private String mChapterID;

    public CourseQAFragment() {
    }

    /**
     * These two ids are only passed on to CourseNewQAActivity when the ask button is pressed;
     * loadData does not use them.
     */
    public CourseQAFragment(String courseID, String chapterID) {
        mCourseID = courseID;
        mChapterID = chapterID;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_course_qa;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // 我要提问：为本课程发起新问题
        contentView.findViewById(R.id.course_qa_ask_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseNewQAActivity.start(mActivity, mCourseID, mChapterID);
            }
        });
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes into the same list object last passed to the adapter, so the
            // clicked row and the extras come from one response.
            if (list != null) {
                Intent intent = new Intent(mActivity, MyQuestionDetailsActivity.class);
                intent.putExtra("questionId", list.get(position).getQuestionId());
                intent.putExtra("questionUserName", list.get(position).getQuestionUserName());
                mActivity.startActivity(intent);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // The course id comes from the host activity's intent extra "COURSE_ID", not from
        // mCourseID.
        map.put("courseId", getActivity().getIntent().getStringExtra("COURSE_ID"));
        mActivity.dialogShow();
        httpU.postList(mActivity, "transcode_question", map, new UICallBack() {
            @Override
            public void onResponse(int stateCode, String resMsg, Object object) {
                mActivity.dialogDismiss();
                if (stateCode == UICallBack.OK) {
                    // On success a server message is still shown, unless it is empty or "0".
                    if (!TextUtils.isEmpty(resMsg) && !"0".equals(resMsg)) {
                        Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                    // The unchecked cast relies on postList handing back a List for the
                    // QuestionBean class given as its last argument.
                    list = (List<QuestionBean>) object;
                    adapter.updateListViewData(list);
                } else if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                }

            }
        }, QuestionBean.class);

    }

    @Override
    protected void initRecyclerView() {
        adapter = new CourseQuestionAdapter(null, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, R.color.color_text_cccccc));

        adapter.setOnItemClickListener(clickListener);
    }
}
