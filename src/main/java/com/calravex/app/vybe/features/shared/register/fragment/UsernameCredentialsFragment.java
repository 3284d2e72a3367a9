/*
 * Handles the first registration step, which asks for a display name. The fragment is created with
 * a SocialAccountUser in its arguments, pre-fills the name field with that user's first name, and
 * shows the full name. The continue button's enabled state follows whether the trimmed field text
 * is empty, and the click handler checks again before passing the name to the host activity. The
 * host must implement UsernameCredentialsListeners.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.calravex.app.vybe.features.shared.register.listeners.UsernameCredentialsListeners;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.utils.app.CommonUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;

public class UsernameCredentialsFragment extends BaseFragment {

    @BindView(R.id.register_username_vw)
    EmojiEditText registerUsernameVw;
    @BindView(R.id.full_name_vw)
    AppCompatTextView fullNameVw;
    @BindView(R.id.username_credentials_continue_btn)
    AppCompatButton usernameCredentialsContinueBtn;

    private SocialAccountUser socialAccountUser;
    private UsernameCredentialsListeners usernameCredentialsListeners;

    /**
     * The account user is stored in the arguments, so the system restores it when it recreates the
     * fragment; it may be null, which doFillViewFromBundle handles.
     */
    public static UsernameCredentialsFragment getInstance(SocialAccountUser accountUser) {
        UsernameCredentialsFragment credentialsFragment = new UsernameCredentialsFragment();
        Bundle sourceBundle = new Bundle();
        sourceBundle.putParcelable(AppKeys.SOCIAL_USER_OBJECT, accountUser);
        credentialsFragment.setArguments(sourceBundle);
        return credentialsFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBundleData();
        doFillViewFromBundle();
        // The watcher is added after the pre-fill, so the pre-filled text does not pass through
        // it.
        initTextWatcher();
    }

    /**
     * Leaves socialAccountUser unchanged when there are no arguments; if arguments exist without
     * the key, getParcelable returns null.
     */
    private void getBundleData() {
        if (getArguments() != null) {
            socialAccountUser = getArguments().getParcelable(AppKeys.SOCIAL_USER_OBJECT);
        }
    }

    private void doFillViewFromBundle() {
        // Without an account user, both views keep their layout defaults.
        if (socialAccountUser == null) {
            return;
        }
        registerUsernameVw.setText(socialAccountUser.getFirstName());
        fullNameVw.setText(CommonUtils.getUserFullName(socialAccountUser.getFirstName(),
                socialAccountUser.getLastName()));
    }

    private void initTextWatcher() {
        registerUsernameVw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the field rather than charSequence, then trims it; for example, "   "
                // trims to empty and disables the button.
                String username = registerUsernameVw.getText().toString().trim();
                usernameCredentialsContinueBtn.setEnabled(!TextUtils.isEmpty(username));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.username_credentials_continue_btn)
    void onDoneUsernameButton() {
        // Trims the text and then removes embedded newlines; for example, " ab\ncd " becomes
        // "abcd".
        String username = registerUsernameVw.getText().toString().trim().replaceAll("\n", "");
        // Checked again because the button's enabled state depends on the watcher having run; an
        // empty name shows a toast and stops here.
        if (TextUtils.isEmpty(username) ){
            showErrorMessageToast(getString(R.string.display_name_req));
            return;
        }
        usernameCredentialsListeners.onDoneUsernameCredentials(username);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the interface, so
        // onDoneUsernameButton can call it directly.
        if (context instanceof UsernameCredentialsListeners) {
            usernameCredentialsListeners = (UsernameCredentialsListeners) context;
        } else {
            throw new IllegalStateException("Activity must implement UsernameCredentialsListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so no reference to the activity outlives the attachment.
        usernameCredentialsListeners = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_username_credentials;
    }
}
