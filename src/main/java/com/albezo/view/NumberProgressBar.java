package com.albezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条，进度处显示百分比
 */
public class NumberProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text) + 8;
        float reached = (getWidth() - textWidth) * progress / max;
        float y = getHeight() / 2f;
        paint.setColor(0xFF1E5AA8);
        canvas.drawRect(0, y - 2, reached, y + 2, paint);
        canvas.drawText(text, reached + 4, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(reached + textWidth, y - 2, getWidth(), y + 2, paint);
    }
}
