/*
 * Offers reply and copy actions for a chat message in a rounded bottom sheet and reports the
 * chosen one through a CallBack set with setCallBack. Each action calls the callback if one is set
 * and then dismisses the sheet either way, so with no callback a tap just closes it.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;

public class MessageOptionFragment extends RoundedBottomSheetDialogFragment {

    @BindView(R.id.copyMessageView)
    View copyMessageView;

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public static MessageOptionFragment getInstance() {
        return new MessageOptionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_message_option, container, false);
        // Binds the reply and copy click handlers; without this call neither action reacts.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.replyMessageView)
    void onReplyViewClicked() {
        if (callBack != null) {
            callBack.onRelyMessageAction();
        }
        dismiss();
    }

    @OnClick(R.id.copyMessageView)
    void onCopyViewClicked() {
        if (callBack != null) {
            callBack.onCopyMessageAction();
        }
        dismiss();
    }

    /**
     * Implemented by the host: reply clicks call onRelyMessageAction and copy clicks call
     * onCopyMessageAction, each just before the sheet dismisses.
     */
    public interface CallBack {
        void onRelyMessageAction();

        void onCopyMessageAction();
    }
}
