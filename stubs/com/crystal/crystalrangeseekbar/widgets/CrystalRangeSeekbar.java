// Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar.widgets), written from this app's callers
// (the age filter): a bar with a low and a high thumb. setMinStartValue / setMaxStartValue take effect on
// apply(), which also tells the listener; so does every thumb move.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends ThumbBar {

    private OnRangeSeekbarChangeListener listener;
    private float startMin;
    private float startMax;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 2);
        startMin = minValue;
        startMax = maxValue;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        startMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        startMax = value;
        return this;
    }

    public void apply() {
        float low = clamp(Math.min(startMin, startMax));
        float high = clamp(Math.max(startMin, startMax));
        thumbs[0] = low;
        thumbs[1] = high;
        invalidate();
        changed();
    }

    public Number getSelectedMinValue() {
        return (int) thumbs[0];
    }

    public Number getSelectedMaxValue() {
        return (int) thumbs[1];
    }

    @Override
    void changed() {
        if (listener != null) listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }
}
