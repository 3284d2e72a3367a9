/*
 * Wires a ChatQuestionBottomFragment to its inflated view. It stores the background view and the
 * question text in the fragment's fields and routes clicks on the draw, send and type views to the
 * matching handlers. Each id is required, so a layout lacking one fails at binding rather than at
 * the first click. unbind clears the fragment fields, detaches the three click listeners and
 * throws if called a second time.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ChatQuestionBottomFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ChatQuestionBottomFragment target;

    /**
     * These three hold the clickable views only so unbind can remove their listeners; for these
     * views only click handlers are bound, not fragment fields.
     */
    private View view7f0a023a;
    private View view7f0a042c;
    private View view7f0a04e2;

    @UiThread
    public ChatQuestionBottomFragment_ViewBinding(final ChatQuestionBottomFragment target, View source) {
        this.target = target;

        View view;
        target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
        target.questionTv = Utils.findRequiredViewAsType(source, R.id.questionTv, "field 'questionTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.getNewQuestionView, "method 'onClickGetNewQuestionView'");
        view7f0a023a = view;
        // The debouncing listener ignores a click that comes before the previous one was handled,
        // so a fast double tap draws one question.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetNewQuestionView();
            }
        });
        view = Utils.findRequiredView(source, R.id.sendQuestionView, "method 'onClickSendQuestionView'");
        view7f0a042c = view;
        // The same debouncing keeps a double tap from posting the send event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendQuestionView();
            }
        });
        view = Utils.findRequiredView(source, R.id.typeQuestionView, "method 'onClickTypeQuestionView'");
        view7f0a04e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTypeQuestionView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatQuestionBottomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind hits the exception above.
        this.target = null;

        target.bgView = null;
        target.questionTv = null;

        // Detaching the listeners stops the views from referencing the fragment after teardown.
        view7f0a023a.setOnClickListener(null);
        view7f0a023a = null;
        view7f0a042c.setOnClickListener(null);
        view7f0a042c = null;
        view7f0a04e2.setOnClickListener(null);
        view7f0a04e2 = null;
    }
}
