/*
 * Connects an AddAnswerFragment to its inflated view. It looks up the question text, the answer
 * field and the send button by id, stores them in the fragment's fields, and routes clicks on the
 * send and close buttons to onSendAnswer and onCloseDialog. Every lookup is required, so a layout
 * missing any of these ids fails at bind time, and the error includes the quoted description.
 * unbind reverses all of this and may run only once.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class AddAnswerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings that were already released.
     */
    private AddAnswerFragment target;

    /**
     * Kept only so unbind can detach the listeners from the send and close views.
     */
    private View view7f0a042a;
    private View view7f0a0150;

    @UiThread
    public AddAnswerFragment_ViewBinding(final AddAnswerFragment target, View source) {
        this.target = target;

        View view;
        target.questionTv = Utils.findRequiredViewAsType(source, R.id.questionTv, "field 'questionTv'", AppCompatTextView.class);
        target.messageField = Utils.findRequiredViewAsType(source, R.id.messageField, "field 'messageField'", EmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.sendMessageBtn, "field 'sendMessageBtn' and method 'onSendAnswer'");
        target.sendMessageBtn = Utils.castView(view, R.id.sendMessageBtn, "field 'sendMessageBtn'", AppCompatImageButton.class);
        view7f0a042a = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onSendAnswer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendAnswer();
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
        AddAnswerFragment target = this.target;
        // A second unbind throws instead of passing silently, because the fields were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionTv = null;
        target.messageField = null;
        target.sendMessageBtn = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable.
        view7f0a042a.setOnClickListener(null);
        view7f0a042a = null;
        view7f0a0150.setOnClickListener(null);
        view7f0a0150 = null;
    }
}
