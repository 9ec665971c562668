package com.miderex.project.widage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 描述：圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private static final int COLOR_ROUND = 0xFFE0E0E0;
    private static final int COLOR_PROGRESS = 0xFF0077FF;
    private static final int COLOR_TEXT = 0xFF333333;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRoundWidth;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoundWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * 设置进度（0-100），超出范围按边界处理
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) - mRoundWidth / 2;
        if (radius <= 0) {
            return;
        }
        // 底环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(COLOR_ROUND);
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        // 进度弧，从12点方向顺时针
        mPaint.setColor(COLOR_PROGRESS);
        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
        // 百分比文字
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(COLOR_TEXT);
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(text, centerX - textWidth / 2, centerY - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
