/*
 * Hosts three question tabs in one tab layout. Each title is paired by index with a fragment shown
 * in the fl_change container. Switching between tabs is left to the layout, which receives the
 * fragments in setTabData, so the select and reselect listeners do nothing.
 */
package com.miderex.project.activity.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.flyco_tab.TabEntity;
import com.miderex.project.fragment.question.MyAnswerFragment;
import com.miderex.project.fragment.question.MyNewAnswerFragment;
import com.miderex.project.fragment.question.MyQuestionFragment;
import com.miderex.project.utils.ViewFindUtils;

import java.util.ArrayList;

/**
 * 我的问题
 */
public class MyQuestionActivity extends BaseActivity implements OnTabSelectListener {

    private Context mContext = this;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The title at index i labels the fragment at index i in mFragments, so both lists must keep
     * the same order and length.
     */
    private final String[] mTitles = {
            "新答复", "提问的", "回答的"
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    CommonTabLayout tabLayout_2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_question);

        mFragments.add(new MyNewAnswerFragment());
        mFragments.add(new MyQuestionFragment());
        mFragments.add(new MyAnswerFragment());


        // Looked up through the window's decor view inside onCreate, so the content holding tl_2
        // must already be in place when super.onCreate returns.
        tabLayout_2 = (CommonTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tl_2);

        for (int i = 0; i < mTitles.length; i++) {
            // The titles hold no format specifiers, so String.format returns each one unchanged
            // and ignores the 0.
            mTabEntities.add(new TabEntity(String.format(mTitles[i], 0)));
        }

        tabLayout_2.setTabData(mTabEntities, this, R.id.fl_change, mFragments);

        tabLayout_2.setOnTabSelectListener(this);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myquestion);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
