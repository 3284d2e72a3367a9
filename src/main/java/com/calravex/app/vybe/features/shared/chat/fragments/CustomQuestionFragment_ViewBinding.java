/*
 * Attaches a CustomQuestionFragment to its inflated view. It stores the question field and the
 * send button in the fragment and sends clicks on the send and close buttons to their handlers.
 * All three ids are required, so a layout without one fails during binding. unbind nulls those
 * fields, removes both click listeners and refuses to run twice.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class CustomQuestionFragment_ViewBinding implements Unbinder {
    private CustomQuestionFragment target;

    /**
     * Held only for unbind: the first is the send button and the second is the close button.
     */
    private View view7f0a042b;
    private View view7f0a0150;

    @UiThread
    public CustomQuestionFragment_ViewBinding(final CustomQuestionFragment target, View source) {
        this.target = target;

        View view;
        target.questionField = Utils.findRequiredViewAsType(source, R.id.questionField, "field 'questionField'", EmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.sendQuestionButton, "field 'sendQuestionButton' and method 'onSendQuestionButtonClicked'");
        target.sendQuestionButton = Utils.castView(view, R.id.sendQuestionButton, "field 'sendQuestionButton'", AppCompatButton.class);
        view7f0a042b = view;
        // Debounced, so a click arriving before the previous one is handled is dropped and one tap
        // cannot send the question twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendQuestionButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseDialog'");
        view7f0a0150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a later unbind throw the exception above.
        this.target = null;

        target.questionField = null;
        target.sendQuestionButton = null;

        // Removing the listeners breaks the views' references back to the fragment.
        view7f0a042b.setOnClickListener(null);
        view7f0a042b = null;
        view7f0a0150.setOnClickListener(null);
        view7f0a0150 = null;
    }
}
