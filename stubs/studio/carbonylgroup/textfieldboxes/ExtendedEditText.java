// Stand-in for TextFieldBoxes' ExtendedEditText (studio.carbonylgroup.textfieldboxes): the text field placed
// inside a TextFieldBoxes in the layouts. The app uses it as a plain EditText; the box draws the frame.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The library's prefix and suffix attributes are ignored here.
 */
public class ExtendedEditText extends AppCompatEditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
