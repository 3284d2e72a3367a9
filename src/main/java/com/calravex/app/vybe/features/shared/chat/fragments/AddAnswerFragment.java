/*
 * Shows a question passed in through the arguments as a title-less dialog and lets the user type
 * an answer in an emoji-capable field. The send button starts disabled, and a text watcher enables
 * it only while the trimmed text is non-empty. Pressing close hides the keyboard and reports
 * onCancelPressed to the registered CallbackResult. Pressing send does the same and then hands the
 * typed text to sendAnswer. The listener has to be set with setOnCallbackResult before the user
 * acts, because without it a send does nothing and a close only hides the keyboard.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.keys.AppKeys;

public class AddAnswerFragment extends DialogFragment {

    @BindView(R.id.questionTv)
    AppCompatTextView questionTv;

    @BindView(R.id.messageField)
    EmojiEditText messageField;

    @BindView(R.id.sendMessageBtn)
    AppCompatImageButton sendMessageBtn;

    /**
     * Receiver of send and cancel events; it stays null until setOnCallbackResult is called, and
     * every use checks it for null.
     */
    private CallbackResult callbackResult;

    /**
     * Recomputes the send button's enabled state after each edit: "  hi " trims to "hi" and
     * enables it, while "   " trims to empty and disables it.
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
            sendMessageBtn.setEnabled(text.length() != 0);
        }
    };

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * Stores the question under AppKeys.QUESTION_OBJECT in the arguments bundle so the framework
     * can restore it if the fragment is recreated.
     */
    public static AddAnswerFragment newInstance(String question) {
        AddAnswerFragment addAnswerFragment = new AddAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppKeys.QUESTION_OBJECT, question);
        addAnswerFragment.setArguments(bundle);
        return addAnswerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_answer, container, false);
        // Binds the annotated fields and click handlers to the inflated view; the fields stay null
        // until this runs, and onViewCreated relies on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature must be set before the dialog's content view is
        // installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromBundleFillView();
        // Disabled explicitly because the watcher fires only on later edits, so an untouched empty
        // field would otherwise keep whatever state the layout gives the button.
        sendMessageBtn.setEnabled(false);
        messageField.addTextChangedListener(contentWatcher);
        messageField.requestFocus();
        showSoftInput();
    }

    private void showSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than showing it outright, so whether it appears depends on
        // its state at this moment.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private void getDataFromBundleFillView() {
        // The arguments are dereferenced without a check, so the fragment must be created through
        // newInstance or otherwise given a bundle.
        String question = getArguments().getString(AppKeys.QUESTION_OBJECT);
        questionTv.setText(question);
    }

    @OnClick(R.id.closeButton)
    void onCloseDialog() {
        hideSoftInput();
        if (callbackResult != null) {
            callbackResult.onCancelPressed();
        }
    }

    @OnClick(R.id.sendMessageBtn)
    void onSendAnswer() {
        if (messageField.getText() == null) {
            return;
        }

        String message = messageField.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (callbackResult != null) {
            onCloseDialog();
            callbackResult.sendAnswer(message);
        }
    }

    /**
     * Implemented by the host: sendAnswer receives the raw answer text, and onCancelPressed fires
     * on close and also just before each send.
     */
    public interface CallbackResult {
        void sendAnswer(String message);

        void onCancelPressed();
    }
}
