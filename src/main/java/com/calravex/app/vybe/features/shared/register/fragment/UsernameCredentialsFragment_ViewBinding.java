/*
 * Binds UsernameCredentialsFragment's views. The constructor fills the name field, the full-name
 * label and the continue button, and routes the button's clicks to onDoneUsernameButton. The
 * button is kept in a field so that unbind can detach its listener after clearing the fragment's
 * fields.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class UsernameCredentialsFragment_ViewBinding implements Unbinder {
    private UsernameCredentialsFragment target;

    private View view7f0a050f;

    @UiThread
    public UsernameCredentialsFragment_ViewBinding(UsernameCredentialsFragment target,
                                                   View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not an EmojiEditText; the quoted text names
        // the field in that error.
        target.registerUsernameVw = Utils.findRequiredViewAsType(source,
                R.id.register_username_vw,
                "field 'registerUsernameVw'", EmojiEditText.class);
        target.fullNameVw = Utils.findRequiredViewAsType(source,
                R.id.full_name_vw,
                "field 'fullNameVw'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.username_credentials_continue_btn,
                "field 'usernameCredentialsContinueBtn' and method 'onDoneUsernameButton'");
        // Casts the view already found for the click binding, so one lookup serves both the field
        // and the listener.
        target.usernameCredentialsContinueBtn = Utils.castView(view,
                R.id.username_credentials_continue_btn,
                "field 'usernameCredentialsContinueBtn'",
                AppCompatButton.class);
        view7f0a050f = view;
        // The debouncing listener ignores a repeat click before its re-enable has run on the main
        // thread, so a double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneUsernameButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UsernameCredentialsFragment target = this.target;
        // Throws on a second call, because target is set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.registerUsernameVw = null;
        target.fullNameVw = null;
        target.usernameCredentialsContinueBtn = null;

        // Removing the listener releases the anonymous class that holds the fragment.
        view7f0a050f.setOnClickListener(null);
        view7f0a050f = null;
    }
}
