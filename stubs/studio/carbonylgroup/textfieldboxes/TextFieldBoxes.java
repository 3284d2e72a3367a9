// Stand-in for TextFieldBoxes (studio.carbonylgroup.textfieldboxes), written from this app's callers (the
// card form): a rounded frame around the field declared inside it in the layout, with a line under the frame
// for the error. setError(text, giveFocus) shows the text in red and turns the frame red (null or empty
// clears both); typing in the field clears the error.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Moves each child added after construction into the bordered box and hooks a text watcher on
 * EditText children so that typing clears the error. Unlike the library's TextFieldBoxes, it draws
 * no floating label, helper text or character counter.
 */
public class TextFieldBoxes extends FrameLayout {

    private static final int ERROR_RED = 0xFFD32F2F;
    private static final int FRAME_GREY = 0xFF9E9E9E;

    private final LinearLayout column;
    private final FrameLayout box;
    private final TextView errorText;
    private final GradientDrawable frame = new GradientDrawable();
    private final int stroke;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBoxes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        stroke = Math.max(1, Math.round(density));
        frame.setCornerRadius(4 * density);
        frame.setStroke(stroke, FRAME_GREY);
        box = new FrameLayout(context);
        box.setBackground(frame);
        int pad = Math.round(4 * density);
        box.setPadding(pad, pad, pad, pad);
        errorText = new TextView(context);
        errorText.setTextColor(ERROR_RED);
        errorText.setPadding(pad, pad, pad, 0);
        errorText.setVisibility(GONE);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(errorText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(column, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Children from the layout go inside the frame, above the error line.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (column == null) {
            super.addView(child, index, params);
            return;
        }
        box.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height));
        if (child instanceof EditText) {
            ((EditText) child).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setError(null, false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public void setError(String error, boolean giveFocus) {
        boolean show = !TextUtils.isEmpty(error);
        errorText.setText(show ? error : null);
        errorText.setVisibility(show ? VISIBLE : GONE);
        frame.setStroke(show ? 2 * stroke : stroke, show ? ERROR_RED : FRAME_GREY);
        if (show && giveFocus && box.getChildCount() > 0) box.getChildAt(0).requestFocus();
    }
}
