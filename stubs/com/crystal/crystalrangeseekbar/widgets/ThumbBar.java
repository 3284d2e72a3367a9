// Part of the CrystalRangeSeekbar stand-in (com.crystal.crystalrangeseekbar.widgets), own code: the track,
// thumbs and touch handling shared by CrystalSeekbar (one thumb) and CrystalRangeSeekbar (two). Values are
// whole numbers between min and max; a layout may set the ends with the app attributes min_value and
// max_value (default 0 and 100).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

abstract class ThumbBar extends View {

    final float minValue;
    final float maxValue;
    // Thumb values in increasing order.
    final float[] thumbs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int accent;
    private int dragged = -1;

    ThumbBar(Context context, AttributeSet attrs, int thumbCount) {
        super(context, attrs);
        float min = attr(context, attrs, "min_value", 0f);
        float max = attr(context, attrs, "max_value", 100f);
        minValue = Math.min(min, max);
        maxValue = Math.max(min, max);
        thumbs = new float[thumbCount];
        for (int i = 0; i < thumbCount; i++) thumbs[i] = i == 0 ? minValue : maxValue;
        radius = 10 * getResources().getDisplayMetrics().density;
        TypedValue value = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        accent = themed && value.type >= TypedValue.TYPE_FIRST_COLOR_INT ? value.data : 0xFFE91E63;
    }

    // The attributes are looked up by name, so the bar works whether or not the app declares them.
    private static float attr(Context context, AttributeSet attrs, String name, float fallback) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) return fallback;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getFloat(0, fallback);
        } finally {
            a.recycle();
        }
    }

    // Tells the listener the current values.
    abstract void changed();

    float clamp(float v) {
        return Math.round(Math.max(minValue, Math.min(maxValue, v)));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float span() {
        return Math.max(1f, getWidth() - getPaddingRight() - radius - left());
    }

    private float xOf(float v) {
        return maxValue == minValue ? left() : left() + (v - minValue) / (maxValue - minValue) * span();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 2.5f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(left(), y, left() + span(), y, paint);
        // The chosen part: between the thumbs, or from the start up to a single thumb.
        paint.setColor(accent);
        float from = thumbs.length == 1 ? left() : xOf(thumbs[0]);
        canvas.drawLine(from, y, xOf(thumbs[thumbs.length - 1]), y, paint);
        for (float v : thumbs) canvas.drawCircle(xOf(v), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float value = minValue + (e.getX() - left()) / span() * (maxValue - minValue);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = 0;
                for (int i = 1; i < thumbs.length; i++) {
                    float d = Math.abs(value - thumbs[i]);
                    // On a tie (thumbs together) the one that can still move that way is taken.
                    if (d < Math.abs(value - thumbs[dragged]) || (d == Math.abs(value - thumbs[dragged]) && value > thumbs[i])) dragged = i;
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
            default:
                return true;
        }
    }

    // A thumb cannot pass its neighbours.
    private void move(float value) {
        if (dragged < 0) return;
        float v = clamp(value);
        if (dragged > 0) v = Math.max(v, thumbs[dragged - 1]);
        if (dragged < thumbs.length - 1) v = Math.min(v, thumbs[dragged + 1]);
        if (v == thumbs[dragged]) return;
        thumbs[dragged] = v;
        invalidate();
        changed();
    }
}
