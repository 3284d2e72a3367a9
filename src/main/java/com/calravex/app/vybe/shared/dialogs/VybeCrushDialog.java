/*
 * Lets the user write a short message to another user and send it through a Callback. newInstance
 * stores the receiving User in the fragment arguments, onCreateView inflates and binds the views,
 * and onViewCreated reads the user back to show the username. The send button checks the trimmed
 * message before calling the callback and closing, and cancel only closes.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.google.android.material.textfield.TextInputLayout;

public class VybeCrushDialog extends DialogFragment {

    @BindView(R.id.usernameView)
    AppCompatTextView usernameView;
    @BindView(R.id.message_wrapper)
    TextInputLayout messageWrapper;
    @BindView(R.id.message_field)
    EmojiEditText messageField;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void doSendCrushRequest(String message);
    }

    /**
     * Keeping the user in the arguments bundle lets the fragment framework hand it back when it
     * recreates the fragment.
     */
    public static VybeCrushDialog newInstance(User receivingUser) {
        VybeCrushDialog fragment = new VybeCrushDialog();
        Bundle args = new Bundle();
        args.putParcelable(AppKeys.USER_OBJECT, receivingUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vybe_crush_dialog, parent);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // With no arguments or no stored user, the username view keeps its layout text.
        if (getArguments() == null) return;
        User receivingUser = getArguments().getParcelable(AppKeys.USER_OBJECT);
        if (receivingUser != null)
            usernameView.setText(receivingUser.getUsername());
    }

    /**
     * Each time the dialog resumes, its window spans the screen width and wraps its height to the
     * content.
     */
    @Override public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @OnClick(R.id.send_button)
    void sendRequestAction() {
        String message = messageField.getText().toString().trim();
        // Any earlier error is cleared first, so a message that is now valid doesn't keep the old
        // error.
        messageWrapper.setError(null);
        if (TextUtils.isEmpty(message)) {
            messageWrapper.setError(getString(R.string.required));
            return;
        }
        // The limit counts UTF-16 chars of the trimmed text: 100 passes and 101 is rejected. An
        // emoji stored as a surrogate pair counts as two.
        if (message.length() > 100) {
            messageWrapper.setError(getString(R.string.max_character_error));
            return;
        }
        // With no callback set, a valid message is neither sent nor closes the dialog.
        if (callback != null) {
            callback.doSendCrushRequest(message);
            dismiss();
        }
    }

    @OnClick(R.id.cancel_button)
    void cancelAction() {
        dismiss();
    }
}
