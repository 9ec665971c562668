/*
 * Bottom sheet dialog with year, month and day wheels set to today by default. Years run from 1950
 * to the year in which the view is built. Changing the year or month rebuilds the day wheel with
 * that month's real length. Confirm posts the chosen date as a "yyyy-MM-dd" string on the default
 * EventBus and closes; cancel only closes.
 */
package com.miderex.project.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.ui.wheelview.OnWheelChangedListener;
import com.miderex.project.ui.wheelview.WheelAdapter;
import com.miderex.project.ui.wheelview.WheelView;
import com.ypy.eventbus.EventBus;

import java.util.Calendar;
import java.util.Locale;

/**
 * 描述：底部弹出的日期选择（年、月、日三个滚轮）。
 * 点确定后通过 EventBus 发送 "yyyy-MM-dd" 格式的日期字符串，由 onEventMainThread(String) 接收。
 */
public class DatePickerDialog extends BottomUpDialog implements OnWheelChangedListener {
    /**
     * Year wheel index i stands for year START_YEAR + i.
     */
    private static final int START_YEAR = 1950;

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    /**
     * Read from the device calendar each time getView builds the wheels.
     */
    private int mEndYear;

    public DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("选择日期");
        Window window = getWindow();
        // Bottom gravity with match-parent width lets the sheet span the screen width at the
        // bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    View getView() {
        Calendar today = Calendar.getInstance();
        mEndYear = today.get(Calendar.YEAR);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYearWheel = addWheel(wheels, new NumberAdapter(START_YEAR, mEndYear, "年"));
        mMonthWheel = addWheel(wheels, new NumberAdapter(1, 12, "月"));
        mDayWheel = addWheel(wheels, new NumberAdapter(1, 31, "日"));
        // 默认选中今天
        mYearWheel.setCurrentItem(mEndYear - START_YEAR);
        // Calendar.MONTH is zero-based, which matches the wheel, where index 0 shows "1月".
        mMonthWheel.setCurrentItem(today.get(Calendar.MONTH));
        // The day wheel is sized for the current month before today's day is selected. Day d sits
        // at index d - 1.
        updateDays();
        mDayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        // Listeners are added only after the defaults are set, so the setup above does not trigger
        // onChanged. The day wheel has none because no other wheel depends on it.
        mYearWheel.addChangingListener(this);
        mMonthWheel.addChangingListener(this);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = addButton(buttons, "取消", Color.parseColor("#666666"));
        TextView confirm = addButton(buttons, "确定", Color.parseColor("#db6228"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read and posted before the dialog is dismissed.
                EventBus.getDefault().post(getDate());
                dismiss();
            }
        });

        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    /** 年或月改变时，更新当月天数 */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /** 选中的日期，格式 yyyy-MM-dd */
    private String getDate() {
        // Year index i, month index m and day index d give (1950 + i)-(m + 1)-(d + 1), padded to
        // 4, 2 and 2 digits.
        return String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + mYearWheel.getCurrentItem(),
                mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops today's time fields so only the chosen year and month decide the result.
        calendar.clear();
        calendar.set(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        // The actual length of the chosen month, which accounts for leap years: February gives 29
        // in a leap year and 28 otherwise.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new adapter replaces the day list on every year or month change.
        mDayWheel.setAdapter(new NumberAdapter(1, days, "日"));
    }

    private WheelView addWheel(LinearLayout parent, WheelAdapter adapter) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        // Width 0 with weight 1 gives the three wheels equal widths.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView addButton(LinearLayout parent, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** 数字滚轮数据，例如 1 ~ 12 月 */
    private static class NumberAdapter implements WheelAdapter {
        private int mMin;
        private int mMax;
        private String mUnit;

        NumberAdapter(int min, int max, String unit) {
            mMin = min;
            mMax = max;
            mUnit = unit;
        }

        @Override
        public int getItemsCount() {
            // The count includes both ends, so 1 to 12 gives 12.
            return mMax - mMin + 1;
        }

        @Override
        public String getItem(int index) {
            // Index 0 maps to mMin, so for months index 0 gives "1月".
            return (mMin + index) + mUnit;
        }

        @Override
        public int getMaximumLength() {
            // The longest label is taken to be the largest number plus the unit. For example, 31
            // with "日" gives 3.
            return String.valueOf(mMax).length() + mUnit.length();
        }
    }
}
