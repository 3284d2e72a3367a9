// Stand-in for CrystalSeekbar (com.crystal.crystalrangeseekbar.widgets), written from this app's callers (the
// distance filter): a bar with one thumb, its value read as the "min" value. setMinStartValue takes effect on
// apply(), which also tells the listener; so does every thumb move.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends ThumbBar {

    private OnSeekbarChangeListener listener;
    private float start;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 1);
        start = minValue;
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        start = value;
        return this;
    }

    public void apply() {
        thumbs[0] = clamp(start);
        invalidate();
        changed();
    }

    public Number getSelectedMinValue() {
        return (int) thumbs[0];
    }

    @Override
    void changed() {
        if (listener != null) listener.valueChanged(getSelectedMinValue());
    }
}
