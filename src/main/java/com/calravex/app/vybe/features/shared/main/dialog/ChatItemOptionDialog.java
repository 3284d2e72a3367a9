/*
 * A bottom-sheet menu for a chat row with one action: the delete-conversation item notifies the
 * registered callback and then closes the sheet.
 */
package com.calravex.app.vybe.features.shared.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;

public class ChatItemOptionDialog extends RoundedBottomSheetDialogFragment {

    public interface Callback {
        void onDeleteConversationClicked();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static ChatItemOptionDialog getInstance() {
        return new ChatItemOptionDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_message_menu, container, false);
        initViews(view);
        return view;
    }

    private void initViews(@NonNull View view) {
        // The callback is optional. With none set, the click still dismisses the sheet, so
        // setCallback must be called before showing it for the delete to have any effect.
        view.findViewById(R.id.deleteConversationView).setOnClickListener(v -> {
            if (callback != null) {
                callback.onDeleteConversationClicked();
            }
            dismiss();
        });
    }
}
