/*
 * Lets the user write their own question in an emoji-capable field inside a title-less dialog and
 * sends it to a registered CallbackResult. The send button starts disabled, and a text watcher
 * enables it only while the trimmed text is non-empty. On send the keyboard is hidden and
 * onCancelPressed is reported. After that, sendQuestion receives the text with a question mark
 * added when it does not already end in one. The field is focused on open, but no call here brings
 * up the keyboard.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;

public class CustomQuestionFragment extends DialogFragment {

    @BindView(R.id.questionField)
    EmojiEditText questionField;

    @BindView(R.id.sendQuestionButton)
    AppCompatButton sendQuestionButton;
    /**
     * Null until setOnCallbackResult is called; a send click does nothing while it is null.
     */
    private CallbackResult callbackResult;

    /**
     * After every edit, enables sending only if the text has a non-whitespace character; for
     * example "  " keeps the button disabled.
     */
    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            sendQuestionButton.setEnabled(text.length() != 0);
        }
    };

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * Needs no arguments, so nothing has to be restored from a bundle.
     */
    public static CustomQuestionFragment newInstance() {
        return new CustomQuestionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts disabled because the watcher reacts only to later edits.
        sendQuestionButton.setEnabled(false);
        questionField.addTextChangedListener(contentWatcher);
        questionField.requestFocus();
    }

    private void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Appends a question mark unless the last character already is one: "Where to?" stays as it
     * is, and "Where to" becomes "Where to?". It needs a non-empty string, which the empty check
     * in onSendQuestionButtonClicked guarantees.
     */
    private String cleanUpQuestion(String message) {
        char lastChar = message.charAt(message.length() - 1);
        if (lastChar == '?') {
            return message;
        }
        return message + '?';
    }

    @OnClick(R.id.closeButton)
    void onCloseDialog() {
        hideSoftInput();
        if (callbackResult != null) {
            callbackResult.onCancelPressed();
        }
    }

    @OnClick(R.id.sendQuestionButton)
    void onSendQuestionButtonClicked() {
        // The checks run in order: missing text, empty text, then missing listener. Any of them
        // ends the click with the keyboard still showing and nothing reported.
        if (questionField.getText() == null) {
            return;
        }

        String message = questionField.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (callbackResult == null) {
            return;
        }

        // Closing first means every send produces both callbacks, onCancelPressed before
        // sendQuestion.
        onCloseDialog();
        callbackResult.sendQuestion(cleanUpQuestion(message));
    }

    /**
     * Implemented by the host: sendQuestion gets the text untrimmed but ending in "?", and
     * onCancelPressed fires on close and also before each send.
     */
    public interface CallbackResult {
        void sendQuestion(String message);

        void onCancelPressed();
    }

}
