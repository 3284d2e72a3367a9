/*
 * Exercises ReadMoreTextView the way a feed row binds it: bind sets the body, then the read-more
 * flag, then calls setText() with no argument. The listener records one Boolean per tap: true when
 * the view used the tap to toggle its text, false when it hands the tap on. The tests cover the
 * collapsed label, toggling, short text, and reuse of one view for new text.
 */
package com.calravex.app.vybe.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.calravex.app.vybe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadMoreTextViewTest {
    private ReadMoreTextView view;
    private final List<Boolean> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        view = new ReadMoreTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light));
        view.setListener(clicks::add);
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }

    /** Same order as FeedsAdapter: text, flag, then the no-argument setText. */
    private void bind(String body, boolean readMore) {
        view.setText(body);
        view.setReadMore(readMore);
        view.setText();
    }

    @Test
    public void longTextCollapsesAndTapsToggleIt() {
        String body = repeat('a', 400);
        bind(body, true);
        String collapsed = view.getText().toString();
        // A 400-character body collapses to text that keeps at least the first 150 characters and
        // ends with the read more label, shorter than the body.
        assertTrue(collapsed.startsWith(repeat('a', 150)));
        assertTrue(collapsed.endsWith("read more"));
        assertTrue(collapsed.length() < body.length());

        view.performClick();
        assertEquals(body, view.getText().toString());
        view.performClick();
        // The second tap collapses the text back to exactly the same string as before.
        assertEquals(collapsed, view.getText().toString());
        // Both taps were used by the view, so the feed item must not open.
        assertEquals(2, clicks.size());
        assertTrue(clicks.get(0) && clicks.get(1));
    }

    @Test
    public void shortTextStaysWholeAndTapGoesToTheCaller() {
        // Five characters are too short to collapse, so no label is added and the tap is reported
        // as unused.
        bind("hello", true);
        view.performClick();
        assertEquals("hello", view.getText().toString());
        assertEquals(Boolean.FALSE, clicks.get(0));
    }

    @Test
    public void repeatedSetTextKeepsTheFullTextAndRecycledRowStartsCollapsed() {
        String body = repeat('c', 400);
        bind(body, true);
        // Calling the no-argument setText again must still leave the full body behind the
        // collapsed text, as the tap below shows by expanding to all 400 characters.
        view.setText();
        view.performClick();
        assertEquals(body, view.getText().toString());

        // A recycled row gets new text while the old one is expanded.
        String next = repeat('d', 300);
        bind(next, true);
        // The previous text was expanded, yet the new text starts collapsed with the label.
        assertTrue(view.getText().toString().endsWith("read more"));
        view.performClick();
        assertEquals(next, view.getText().toString());
    }
}
