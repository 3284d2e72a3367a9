/*
 * Connects VybeCrushDialog to its inflated layout. The constructor looks up the username label,
 * message wrapper and message field and assigns them to the dialog's fields, then routes the send
 * and cancel buttons to sendRequestAction and cancelAction. unbind reverses this by nulling those
 * fields and removing the click listeners, and it throws if called a second time.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.textfield.TextInputLayout;

public class VybeCrushDialog_ViewBinding implements Unbinder {
    private VybeCrushDialog target;

    /**
     * Button references are kept only so unbind can remove their listeners.
     */
    private View sendButton;
    private View cancelButton;

    @UiThread
    public VybeCrushDialog_ViewBinding(final VybeCrushDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in the error.
        target.usernameView = Utils.findRequiredViewAsType(source, R.id.usernameView, "field 'usernameView'", AppCompatTextView.class);
        target.messageWrapper = Utils.findRequiredViewAsType(source, R.id.message_wrapper, "field 'messageWrapper'", TextInputLayout.class);
        target.messageField = Utils.findRequiredViewAsType(source, R.id.message_field, "field 'messageField'", EmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.send_button, "method 'sendRequestAction'");
        sendButton = view;
        // The debouncing listener drops a second tap that comes right after the first, so a quick
        // double tap runs sendRequestAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendRequestAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelAction'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VybeCrushDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any further unbind call hit the exception above.
        this.target = null;

        target.usernameView = null;
        target.messageWrapper = null;
        target.messageField = null;

        // Detaching the listeners keeps a late click from reaching the dialog after its view
        // fields are set to null.
        sendButton.setOnClickListener(null);
        sendButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
