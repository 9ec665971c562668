/*
 * Builds a horizontal bar of equal-width text buttons, one per ExpandleItemView list. Tapping a
 * button shows that list in one shared PopupWindow below the bar. Picking an item stores its text,
 * redraws the button, clears the school choice when the region changes, and reports the names
 * through OnFragmentRefreshData. Four parallel lists (buttons, item views, titles, selections)
 * share one index, and mOpenIndex marks the open list. initViews must run before setPopupView or
 * any tap, because those only replace or read entries it created.
 */
package com.miderex.project.definedview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miderex.project.Bean.course.SelectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课程筛选栏（年级、学科、省市、学校）。点击一个筛选项展开它的选项列表，
 * 选中后在按钮上显示所选文字，并把四个筛选项的名称通过 OnFragmentRefreshData 回调出去。
 */
public class ExpandableView extends LinearLayout implements ExpandleItemView.OnItemSelectListener {
    /**
     * These positions assume initViews received the filters in the order grade, subject, region,
     * school.
     */
    private static final int INDEX_GRADE = 0;
    private static final int INDEX_SUBJECT = 1;
    private static final int INDEX_REGION = 2;
    private static final int INDEX_SCHOOL = 3;

    /**
     * Grey is for a closed filter with nothing chosen. Orange is for a filter that is open or has
     * a choice.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_OPEN = Color.parseColor("#db6228");

    /**
     * mButtons and mItemViews are parallel to mTitles and mSelected. Entry i of each belongs to
     * the same filter.
     */
    private List<TextView> mButtons = new ArrayList<>();
    private List<ExpandleItemView> mItemViews = new ArrayList<>();
    /** 每个筛选项的标题 */
    private List<String> mTitles = new ArrayList<>();
    /** 每个筛选项当前选中的文字，null 表示未选 */
    private List<String> mSelected = new ArrayList<>();

    /**
     * Created on the first tap and then reused for every filter, with only its content view
     * swapped.
     */
    private PopupWindow mPopupWindow;
    /**
     * -1 means no list is open. dismissPopup and the popup's dismiss listener reset it to -1.
     */
    private int mOpenIndex = -1;
    /**
     * May be null. onItemSelect then only updates the buttons.
     */
    private OnFragmentRefreshData mOnRefreshData;

    /**
     * 筛选结果回调
     */
    public interface OnFragmentRefreshData {
        /** 省市改变，需要重新加载学校；regionId 为空时使用上次筛选的省市 */
        void onRefreshToggleButton(String regionId);

        /** 筛选条件改变（SelectInfo 里是选中的名称） */
        void onFragmentRefresh(SelectInfo selectInfo);
    }

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /** 根据筛选项生成按钮，每个按钮展开对应的选项列表 */
    public void initViews(List<ExpandleItemView> items) {
        // The popup is closed first so it does not keep showing a list that is being dropped. All
        // four lists are cleared together so their indices stay aligned.
        dismissPopup();
        removeAllViews();
        mButtons.clear();
        mItemViews.clear();
        mTitles.clear();
        mSelected.clear();
        int height = dp(44);
        for (int i = 0; i < items.size(); i++) {
            // A final copy so the click listener opens the list for this button's own position.
            final int index = i;
            ExpandleItemView itemView = items.get(i);
            itemView.setOnItemSelectListener(this);
            mItemViews.add(itemView);
            mTitles.add(itemView.getTitle());
            // null marks "nothing chosen", so the button shows the title.
            mSelected.add(null);

            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setSingleLine();
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePopup(index);
                }
            });
            mButtons.add(button);
            // Width 0 with weight 1 gives every button an equal share of the bar.
            addView(button, new LayoutParams(0, height, 1.0f));
            // Called after the button is added, because updateButton reads it from mButtons.
            updateButton(i);
        }
    }

    public void setOnRefreshData(OnFragmentRefreshData onRefreshData) {
        mOnRefreshData = onRefreshData;
    }

    /**
     * 替换第 index 个筛选项的选项列表，并把按钮文字改为 title
     * （已选的文字仍在新列表中时保留所选文字）
     */
    public void setPopupView(ExpandleItemView view, int index, String title) {
        // If the list being replaced is open, the popup is closed so it does not keep showing the
        // old view.
        if (mOpenIndex == index) {
            dismissPopup();
        }
        view.setOnItemSelectListener(this);
        // List.set requires an existing entry, so index must be below the number of filters given
        // to initViews.
        mItemViews.set(index, view);
        mTitles.set(index, title);
        String selected = mSelected.get(index);
        // The choice is kept only if the new list still contains that exact text; otherwise the
        // button falls back to the title. No callback is fired here.
        if (selected != null && !view.getItems().contains(selected)) {
            mSelected.set(index, null);
        }
        updateButton(index);
    }

    @Override
    public void onItemSelect(ExpandleItemView view, String item) {
        // The view identifies which filter was used. A view that is not registered here, such as
        // one already replaced by setPopupView, is ignored.
        int index = mItemViews.indexOf(view);
        if (index < 0) {
            return;
        }
        // Closing first resets mOpenIndex, so the updated button shows its closed arrow.
        dismissPopup();
        mSelected.set(index, item);
        updateButton(index);
        boolean regionChanged = index == INDEX_REGION;
        // The size check skips clearing the school when the bar has fewer than four filters.
        if (regionChanged && mSelected.size() > INDEX_SCHOOL) {
            // 省市变了，原来选的学校不再有效
            mSelected.set(INDEX_SCHOOL, null);
            updateButton(INDEX_SCHOOL);
        }
        // onFragmentRefresh always comes first. onRefreshToggleButton follows with an empty string
        // only for a region change.
        if (mOnRefreshData != null) {
            mOnRefreshData.onFragmentRefresh(buildSelectInfo());
            if (regionChanged) {
                mOnRefreshData.onRefreshToggleButton("");
            }
        }
    }

    /** 当前四个筛选项的名称 */
    private SelectInfo buildSelectInfo() {
        SelectInfo info = new SelectInfo();
        info.setGrade(selectedAt(INDEX_GRADE));
        info.setSubject(selectedAt(INDEX_SUBJECT));
        info.setRegion(selectedAt(INDEX_REGION));
        info.setSchoool(selectedAt(INDEX_SCHOOL));
        return info;
    }

    /**
     * Indices past the end give null, so a bar with fewer than four filters reports the missing
     * ones as null.
     */
    private String selectedAt(int index) {
        return index < mSelected.size() ? mSelected.get(index) : null;
    }

    private void togglePopup(int index) {
        // Tapping the button of the open list only closes it.
        if (mOpenIndex == index) {
            dismissPopup();
            return;
        }
        dismissPopup();
        ExpandleItemView itemView = mItemViews.get(index);
        // A filter with no options opens nothing, and its button stays closed.
        if (itemView.getItems().isEmpty()) {
            return;
        }
        // A view can have only one parent. The same list may still be attached as the content of
        // an earlier popup, so it is detached first.
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        // Measured at exactly the screen width and at most half the screen height. The measured
        // height becomes the popup height, so on a 1920 px tall screen the list is at most 960 px
        // and scrolls past that.
        int width = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getContext());
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // Also runs when the popup closes from an outside touch or back press. It clears
            // mOpenIndex and redraws that button with its closed arrow.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Copied before clearing, because updateButton compares against mOpenIndex.
                    int open = mOpenIndex;
                    mOpenIndex = -1;
                    if (open >= 0 && open < mButtons.size()) {
                        updateButton(open);
                    }
                }
            });
        }
        mPopupWindow.setContentView(itemView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(itemView.getMeasuredHeight());
        // Set before updateButton so the button shows the open arrow and colour.
        mOpenIndex = index;
        updateButton(index);
        // Anchored to the whole bar, so the full-width list drops down directly beneath it.
        mPopupWindow.showAsDropDown(this);
    }

    private void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Reset even when no popup was showing, so the state is consistent after initViews and
        // setPopupView.
        mOpenIndex = -1;
    }

    /** 按钮文字：已选的文字或标题，展开时高亮 */
    private void updateButton(int index) {
        TextView button = mButtons.get(index);
        String selected = mSelected.get(index);
        boolean open = index == mOpenIndex;
        // The text is the chosen item or the title, followed by an arrow. A closed filter with
        // title T and no choice shows "T ▼", and an open one shows "T ▲".
        button.setText((selected != null ? selected : mTitles.get(index)) + (open ? " ▲" : " ▼"));
        button.setTextColor(open || selected != null ? COLOR_OPEN : COLOR_NORMAL);
    }

    private int dp(float value) {
        // Converts dp to pixels using the display density, truncated. For example, 44 dp at
        // density 3 gives 132 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
