/*
 * Tab strip that follows a ViewPager. It builds one equal-width text tab per adapter page and
 * switches pages when a tab is tapped. It listens to page changes: scroll callbacks move an
 * underline that is as wide as the tab text and slides between neighbouring tabs, and selection
 * recolours the text and scrolls the chosen tab toward the centre. It also draws thin dividers
 * between tabs. Styling setters redraw or restyle immediately. Tabs are rebuilt only by
 * setViewPager, notifyDataSetChanged or setIndicatorMode.
 */
package com.miderex.project.definedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：跟随 ViewPager 的标签栏。标签文字取自 adapter 的 getPageTitle，
 * 点击标签切换页面，当前标签文字高亮，下面的指示线跟随滑动。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** 指示器样式 */
    public enum IndicatorMode {
        /** 标签按权重平分宽度，指示线与文字等宽（不撑满标签，也不是统一宽度） */
        MODE_WEIGHT_NOEXPAND_NOSAME
    }

    /**
     * The single child of the scroll view. It holds the tab TextViews in page order.
     */
    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private IndicatorMode mIndicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;

    /**
     * mCurrentPosition and mCurrentPositionOffset come from scroll callbacks and place the
     * underline. mSelectedPosition comes from page selection and decides which tab text is
     * highlighted.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    private int mSelectedPosition = 0;

    private Paint mIndicatorPaint;
    private Paint mDividerPaint;
    private Paint mMeasurePaint;

    private int mIndicatorColor = Color.parseColor("#db6228");
    private int mIndicatorHeight;
    /**
     * 0x1A000000 is black at about 10% opacity.
     */
    private int mDividerColor = 0x1A000000;
    private int mDividerPadding;
    private int mDividerWidth = 1;
    private int mTextColor = Color.parseColor("#333333");
    private int mTextColorSelected = Color.parseColor("#db6228");
    private int mTextSize;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the view's width, so the weighted tabs share the
        // full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default. Without this, the dividers and underline would not be
        // drawn.
        setWillNotDraw(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = dp(2);
        mDividerPadding = dp(12);
        // Stored in pixels, from 15 sp, and applied with COMPLEX_UNIT_PX in updateTabStyles.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setStrokeWidth(mDividerWidth);
        mMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** 绑定 ViewPager，标签个数和文字取自它的 adapter */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager keeps its page changes from moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        mCurrentPosition = pager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        mCurrentPositionOffset = 0f;
        // Tabs come from the pager's current adapter. If the adapter is set or changed later,
        // notifyDataSetChanged must be called again, otherwise the strip keeps its old tabs or
        // none.
        notifyDataSetChanged();
    }

    /** 重新生成标签 */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null title becomes an empty tab.
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // MODE_WEIGHT_*：按权重平分宽度
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /** 刷新标签文字颜色、大小 */
    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(i == mSelectedPosition ? mTextColorSelected : mTextColor);
            tab.setSelected(i == mSelectedPosition);
        }
        // The redraw keeps the underline in step with a new text size.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = mTabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // 标签之间的分割线
        mDividerPaint.setColor(mDividerColor);
        // Dividers are drawn only when the height exceeds both paddings. For a 132 px strip with
        // 36 px padding, each line runs from y=36 to y=96 at the right edge of every tab except
        // the last.
        if (height - mDividerPadding * 2 > 0) {
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
            }
        }

        // 指示线：与文字等宽，滑动时在两个标签之间过渡
        float[] current = textBounds(mCurrentPosition);
        float lineLeft = current[0];
        float lineRight = current[1];
        // The underline interpolates between this tab's text and the next one's. If the text spans
        // 100–200, the next spans 400–480 and the offset is 0.25, the line runs from 175 to 270.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < tabCount - 1) {
            float[] next = textBounds(mCurrentPosition + 1);
            lineLeft = lineLeft + (next[0] - lineLeft) * mCurrentPositionOffset;
            lineRight = lineRight + (next[1] - lineRight) * mCurrentPositionOffset;
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        // A filled bar mIndicatorHeight tall, sitting on the bottom edge.
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mIndicatorPaint);
    }

    /** 标签 position 上文字的左右边界 */
    private float[] textBounds(int position) {
        TextView tab = (TextView) mTabsContainer.getChildAt(position);
        // A position outside the tabs gives a zero-width span at x=0.
        if (tab == null) {
            return new float[]{0, 0};
        }
        mMeasurePaint.setTextSize(tab.getTextSize());
        // The text width is measured at the tab's own size and capped at the tab width, so long
        // text never pushes the line beyond its tab.
        float textWidth = Math.min(mMeasurePaint.measureText(tab.getText().toString()), tab.getWidth());
        // Centred like the text. A tab at left 300 with width 200 and text 80 wide gives 360–440.
        float left = tab.getLeft() + (tab.getWidth() - textWidth) / 2f;
        return new float[]{left, left + textWidth};
    }

    private void scrollToChild(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Aims to centre the tab in the visible width. HorizontalScrollView clamps the target
            // to its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page on the left and positionOffset runs from 0 to 1
        // toward the next page.
        mCurrentPosition = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight switches as soon as the pager picks the page, before the scroll animation
        // ends.
        mSelectedPosition = position;
        updateTabStyles();
        scrollToChild(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the underline snaps to the current page with no offset, so it
        // rests exactly under one tab.
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            mCurrentPosition = mViewPager.getCurrentItem();
            mCurrentPositionOffset = 0f;
            invalidate();
        }
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        mIndicatorMode = indicatorMode;
        notifyDataSetChanged();
    }

    /** 分割线颜色，参数是颜色资源 id，例如 R.color.black */
    public void setDividerColor(int colorResId) {
        // The argument must be a colour resource id, resolved here. setIndicatorColor,
        // setTextColor and setTextColorSelected take ARGB values directly.
        mDividerColor = ContextCompat.getColor(getContext(), colorResId);
        invalidate();
    }

    /** 分割线上下留白（px） */
    public void setDividerPadding(int dividerPaddingPx) {
        mDividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextColorSelected(int textColorSelected) {
        mTextColorSelected = textColorSelected;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateTabStyles();
    }

    /** 文字大小（px） */
    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        updateTabStyles();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
