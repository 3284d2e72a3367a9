/*
 * Connects PickASelfieDialog to its inflated layout. The constructor finds the picture list and
 * the two buttons in the source view and routes button clicks to the dialog's close and proceed
 * methods. unbind undoes all of it and may succeed only once per binding, because a second call
 * throws.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class PickASelfieDialog_ViewBinding implements Unbinder {
    private PickASelfieDialog target;

    /**
     * Button references are kept only so unbind can remove their listeners.
     */
    private View closeBtn;
    private View proceedButton;

    @UiThread
    public PickASelfieDialog_ViewBinding(final PickASelfieDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the view with this id is missing or has another type, and the quoted text
        // names the field in the error.
        target.imagesRv = Utils.findRequiredViewAsType(source, R.id.imagesRv, "field 'imagesRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'closeScreenAction'");
        closeBtn = view;
        // The debouncing listener drops repeated clicks that arrive back to back, so a quick
        // double tap closes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeScreenAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.proceedButton, "method 'proceedScreenAction'");
        proceedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.proceedScreenAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickASelfieDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail at the check above.
        this.target = null;

        target.imagesRv = null;

        // Removing the listeners stops a late click from calling into a dialog whose view field
        // has been released.
        closeBtn.setOnClickListener(null);
        closeBtn = null;
        proceedButton.setOnClickListener(null);
        proceedButton = null;
    }
}
