package com.calravex.app.vybe.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows long text cut to COLLAPSED_LENGTH characters with a "read more" label. A tap on long text
 * expands or collapses it; the listener hears whether the tap was used that way.
 */
public class ReadMoreTextView extends AppCompatTextView {

    public interface ReadMoreTextViewClickListener {
        /**
         * @param isClickable true when the tap expanded or collapsed the text, false when the text
         *                    is short and the tap is free for the caller.
         */
        void onTextViewClicked(boolean isClickable);
    }

    /**
     * The cut is by character count, not at a word. A 150-character text shows whole; 151
     * characters are cut to 150 plus the label.
     */
    private static final int COLLAPSED_LENGTH = 150;
    private static final String READ_MORE_LABEL = "... read more";

    private CharSequence fullText = "";
    private CharSequence shownText;
    private boolean readMore;
    private boolean expanded;
    private ReadMoreTextViewClickListener listener;

    public ReadMoreTextView(Context context) {
        super(context);
        init();
    }

    public ReadMoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadMoreTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> onClicked());
    }

    /**
     * Takes effect at the next setText().
     */
    public void setReadMore(boolean readMore) {
        this.readMore = readMore;
    }

    public void setListener(ReadMoreTextViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the text currently set as the full text and shows it collapsed. A recycled row sets new
     * text first; a repeat call without new text sees the collapsed form built here, so the full
     * text is kept.
     */
    public void setText() {
        CharSequence current = getText();
        // TextUtils.equals compares content, so new text equal to what is already shown counts as
        // no change.
        if (shownText == null || !TextUtils.equals(current, shownText)) {
            // A null text becomes "", so fullText is never null and length() below cannot throw.
            fullText = current == null ? "" : current;
        }
        // Every setText() collapses the text again, even a repeat call with the same text.
        expanded = false;
        render();
    }

    private boolean isCollapsible() {
        return readMore && fullText.length() > COLLAPSED_LENGTH;
    }

    private void render() {
        CharSequence text = fullText;
        if (isCollapsible() && !expanded) {
            SpannableStringBuilder collapsed = new SpannableStringBuilder(fullText, 0, COLLAPSED_LENGTH);
            int start = collapsed.length();
            collapsed.append(READ_MORE_LABEL);
            collapsed.setSpan(new StyleSpan(Typeface.BOLD), start, collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = collapsed;
        }
        // Kept so the next setText() can tell this rendered form apart from new text.
        shownText = text;
        setText(text);
    }

    private void onClicked() {
        // Decided before toggling. Short text, or readMore off, never changes the view, but the
        // listener still hears of the tap.
        boolean toggled = isCollapsible();
        if (toggled) {
            expanded = !expanded;
            render();
        }
        if (listener != null) {
            listener.onTextViewClicked(toggled);
        }
    }
}
