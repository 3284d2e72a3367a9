/*
 * Shows a bottom sheet that asks the user to confirm going ahead with a chosen map location.
 * getInstance puts the marker title into the fragment arguments. onCreateView inflates the layout,
 * and initViews then builds the description from that title and wires the confirm button. The host
 * supplies a Callback through setCallback. Pressing confirm reports to that callback, if one is
 * set, and then closes the sheet.
 */
package com.calravex.app.vybe.features.shared.map.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.keys.AppKeys;

public class LocationConfirmationDialog extends RoundedBottomSheetDialogFragment {
    private Callback callback;

    /**
     * Keeps a public no-argument constructor because the framework re-creates fragments through
     * it, so state must travel in the arguments, not constructor parameters.
     */
    public LocationConfirmationDialog() {

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Stores the title in the arguments bundle, where fillView reads it back when the view is
     * built.
     */
    public static LocationConfirmationDialog getInstance(String markerTitle) {
        LocationConfirmationDialog locationConfirmationDialog = new LocationConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AppKeys.MARKER_TITLE_OBJECT, markerTitle);
        locationConfirmationDialog.setArguments(bundle);
        return locationConfirmationDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.maps_bottom_sheet, container, false);
        initViews(mView);
        return mView;
    }

    private void initViews(View view) {
        AppCompatTextView descriptionTextTv = view.findViewById(R.id.descriptionTextView);
        AppCompatButton confirmationButton = view.findViewById(R.id.confirmationButton);
        fillView(descriptionTextTv);
        // With no callback set, the button only dismisses the sheet.
        confirmationButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onProceedButtonClicked();
            }
            dismiss();
        });
    }

    private void fillView(AppCompatTextView descriptionTextTv) {
        // Without arguments, as when built through the bare constructor, the text view keeps
        // whatever the layout gives it.
        if (getArguments() == null) {
            return;
        }
        String markerTitle = getArguments().getString(AppKeys.MARKER_TITLE_OBJECT);
        String preview = "";
        // A null or empty title falls back to the generic "this location" string.
        if (TextUtils.isEmpty(markerTitle)) {
            preview = getString(R.string.this_location);
        } else {
            preview = markerTitle;
        }
        // A title equal to the "location not available" text is also replaced by the generic
        // wording, so that placeholder is never shown as a place name. For example, a title of
        // "Central Park" is used as is.
        if (preview.equals(getString(R.string.location_not_available))) {
            preview = getString(R.string.this_location);
        }
        // Fills the format resource's placeholder with the chosen preview text.
        String descriptionText = String.format(getString(R.string.specific_location_proceed), preview);
        descriptionTextTv.setText(descriptionText);
    }

    public interface Callback {
        void onProceedButtonClicked();
    }
}
