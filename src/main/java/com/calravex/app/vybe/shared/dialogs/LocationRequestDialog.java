/*
 * DialogFragment that shows the location-request layout without a title. Its only action is the
 * allow button, which calls allowLocationButtonClicked on CallbackResult. onCreateDialog removes
 * the title before content is attached, and onCreateView inflates and wires the button. Clicking
 * does not dismiss; the listener decides what happens next.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.calravex.app.vybe.R;

public class LocationRequestDialog extends DialogFragment {
    /**
     * Public and also set by setOnCallbackResult; when it is null, the click does nothing.
     */
    public CallbackResult callbackResult;

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The feature request must precede setting the content, which happens after onCreateView
        // returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_request, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {
        // The layout must contain allow_location_btn, otherwise findViewById returns null and this
        // throws.
        view.findViewById(R.id.allow_location_btn).setOnClickListener(v -> {
            if (callbackResult != null) {
                callbackResult.allowLocationButtonClicked();
            }
        });
    }


    public interface CallbackResult {
        void allowLocationButtonClicked();
    }
}
