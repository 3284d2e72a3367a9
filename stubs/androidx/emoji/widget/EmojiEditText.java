// Stand-in for the old androidx.emoji EmojiEditText (androidx.emoji.widget, not served here). AppCompat EditText
// already draws emoji through the served androidx.emoji2 once EmojiCompat is initialised, so a plain
// subclass does the work.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Unlike the real class, this stub has no setMaxEmojiCount or getMaxEmojiCount.
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
