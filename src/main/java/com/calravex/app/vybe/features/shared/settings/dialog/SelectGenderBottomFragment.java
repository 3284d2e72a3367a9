/*
 * Offers two gender choices in a bottom sheet. Tapping either one posts a GenderActionEvent on the
 * default EventBus and closes the sheet.
 */
package com.calravex.app.vybe.features.shared.settings.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.GenderActionEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class SelectGenderBottomFragment extends RoundedBottomSheetDialogFragment {

    public static SelectGenderBottomFragment getInstance(){
        return new SelectGenderBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_select_menu, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        View femaleView = view.findViewById(R.id.femaleGenderView);
        View maleView = view.findViewById(R.id.maleGenderView);

        // These literal strings are the only values the sheet can send, so subscribers must match
        // this exact spelling and capitalisation.
        femaleView.setOnClickListener(v -> doSelectedGender("Female"));
        maleView.setOnClickListener(v -> doSelectedGender("Male"));
    }

    private void doSelectedGender(String gender) {

        // The choice leaves only through the bus; the sheet keeps no state of its own.
        EventBus.getDefault().post(new GenderActionEvent(gender));
        dismiss();

    }

}
