/*
 * Binds WelcomeDialogFragment's views. The constructor fills rulesRv and wires the close and
 * proceed buttons, which have no fields, to the fragment's click methods. Both button views are
 * kept so that unbind can remove their listeners.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class WelcomeDialogFragment_ViewBinding implements Unbinder {
    private WelcomeDialogFragment target;

    private View view7f0a0153;

    private View view7f0a018b;

    @UiThread
    public WelcomeDialogFragment_ViewBinding(WelcomeDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if rulesRv is missing from the layout or is not a RecyclerView.
        target.rulesRv = Utils.findRequiredViewAsType(source, R.id.rulesRv, "field 'rulesRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.close_page_btn, "method 'onClosePageAction'");
        view7f0a0153 = view;
        // The debouncing listener ignores a repeat click before its re-enable has run, so a double
        // tap notifies the callback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClosePageAction();
            }
        });
        // The proceed button is bound the same way and calls onCreateAccountAction.
        view = Utils.findRequiredView(source, R.id.create_account_proceed_btn, "method 'onCreateAccountAction'");
        view7f0a018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateAccountAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeDialogFragment target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rulesRv = null;

        // Removing the listeners releases the anonymous listeners holding the fragment.
        view7f0a0153.setOnClickListener(null);
        view7f0a0153 = null;
        view7f0a018b.setOnClickListener(null);
        view7f0a018b = null;
    }
}
