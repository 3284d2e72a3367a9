// Stand-in for OtpView (com.mukesh), written from this app's callers (the SMS code is read with getText()):
// a digits-only field of six places, each digit drawn centred over its own underline.
package com.mukesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    /**
     * Fixed in this stub, unlike OtpView, which reads the count from its itemCount attribute.
     */
    private static final int DIGITS = 6;

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        setCursorVisible(false);
        setBackground(null);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        Paint digits = getPaint();
        digits.setColor(getCurrentTextColor());
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DIGITS;
        float gap = slot / 6f;
        float base = getHeight() / 2f - (digits.descent() + digits.ascent()) / 2f;
        float lineY = getHeight() - getPaddingBottom() - line.getStrokeWidth();
        for (int i = 0; i < DIGITS; i++) {
            float left = getPaddingLeft() + i * slot;
            // The place the next digit goes is marked in the text colour, the rest in the hint colour.
            line.setColor(i == Math.min(length, DIGITS - 1) && isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawLine(left + gap, lineY, left + slot - gap, lineY, line);
            if (i < length) {
                String digit = String.valueOf(text.charAt(i));
                canvas.drawText(digit, left + (slot - digits.measureText(digit)) / 2f, base, digits);
            }
        }
    }
}
