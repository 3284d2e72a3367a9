// Stand-in for Nachos' NachoTextView (com.hootsuite.nachos), written from this app's callers (the interests
// field): setText(list) shows each entry as a chip; typing a terminator character turns the text typed
// before it into a chip; getAllChips() lists the chips in order. A chip is its text under a span that draws
// it as a rounded label; a chip whose text gets edited (e.g. backspaced into) is removed whole.
package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class NachoTextView extends AppCompatMultiAutoCompleteTextView {

    private final StringBuilder terminators = new StringBuilder();
    private boolean editing;

    public NachoTextView(Context context) {
        this(context, null);
    }

    public NachoTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public NachoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) return;
                editing = true;
                dropEditedChips(s);
                chipifyAtTerminators(s);
                editing = false;
            }
        });
    }

    public void setText(List<String> chips) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (String entry : chips) {
            if (entry != null && !entry.trim().isEmpty()) appendChip(text, entry.trim());
        }
        editing = true;
        setText(text);
        setSelection(text.length());
        editing = false;
    }

    // Only BEHAVIOR_CHIPIFY_TO_TERMINATOR exists here, so the behaviour is implied.
    public void addChipTerminator(char terminator, int behavior) {
        terminators.append(terminator);
        Editable text = getText();
        if (text != null) afterTerminatorAdded(text);
    }

    // A single-line field sends Enter as an editor action rather than a character; it still ends a chip.
    @Override
    public void onEditorAction(int actionCode) {
        Editable text = getText();
        if (text != null && terminators.indexOf("\n") >= 0) text.append('\n');
        super.onEditorAction(actionCode);
    }

    public List<Chip> getAllChips() {
        Editable text = getText();
        if (text == null) return new ArrayList<>();
        ChipSpan[] spans = text.getSpans(0, text.length(), ChipSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return new ArrayList<>(Arrays.asList(spans));
    }

    private void afterTerminatorAdded(Editable text) {
        editing = true;
        chipifyAtTerminators(text);
        editing = false;
    }

    private void dropEditedChips(Editable s) {
        for (ChipSpan chip : s.getSpans(0, s.length(), ChipSpan.class)) {
            int start = s.getSpanStart(chip);
            int end = s.getSpanEnd(chip);
            if (!s.subSequence(start, end).toString().contentEquals(chip.text)) {
                s.removeSpan(chip);
                s.delete(start, end);
            }
        }
    }

    // Each terminator outside a chip ends a chip made of the plain text since the previous chip.
    private void chipifyAtTerminators(Editable s) {
        for (int i = 0; i < s.length(); i++) {
            if (terminators.indexOf(String.valueOf(s.charAt(i))) < 0 || insideChip(s, i)) continue;
            int start = i;
            while (start > 0 && !insideChip(s, start - 1)) start--;
            // The space that parts it from the previous chip stays.
            while (start < i && Character.isWhitespace(s.charAt(start))) start++;
            String typed = s.subSequence(start, i).toString().trim();
            s.delete(start, i + 1);
            if (!typed.isEmpty()) {
                SpannableStringBuilder chip = new SpannableStringBuilder();
                appendChip(chip, typed);
                s.insert(start, chip);
                i = start + chip.length() - 1;
            } else {
                i = start - 1;
            }
        }
    }

    private static boolean insideChip(Spanned s, int index) {
        return s.getSpans(index, index + 1, ChipSpan.class).length > 0;
    }

    // The chip covers its text; a space after it keeps chips apart and is not part of any chip.
    private static void appendChip(SpannableStringBuilder text, String chipText) {
        int start = text.length();
        text.append(chipText);
        text.setSpan(new ChipSpan(chipText), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(' ');
    }

    private static final class ChipSpan extends ReplacementSpan implements Chip {
        private final String text;

        ChipSpan(String text) {
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence t, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            if (fm != null) paint.getFontMetricsInt(fm);
            return Math.round(paint.measureText(text) + paint.getTextSize());
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence t, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            int textColor = paint.getColor();
            float pad = paint.getTextSize() / 2f;
            RectF box = new RectF(x, top, x + paint.measureText(text) + 2 * pad, bottom);
            // A light label under the field's own text colour keeps the chip readable on either theme.
            paint.setColor((textColor & 0x00FFFFFF) | 0x33000000);
            canvas.drawRoundRect(box, box.height() / 2f, box.height() / 2f, paint);
            paint.setColor(textColor);
            canvas.drawText(text, x + pad, y, paint);
        }
    }
}
