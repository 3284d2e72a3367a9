/*
 * Collects a job title and company name in a bottom sheet and checks that neither is blank. It
 * then posts both values on the default EventBus as a JobActionEvent and closes the sheet. All
 * validation runs inside the add button's click listener, and nothing is returned to the opener
 * directly.
 */
package com.calravex.app.vybe.features.shared.settings.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.JobActionEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class AddJobBottomFragment extends RoundedBottomSheetDialogFragment {

    public static AddJobBottomFragment getInstance(){
        return new AddJobBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_add_job, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view){

        AppCompatEditText titleField = view.findViewById(R.id.title_field);
        AppCompatEditText companyField = view.findViewById(R.id.company_field);
        AppCompatTextView titleRequired = view.findViewById(R.id.title_field_required);
        AppCompatTextView companyRequired = view.findViewById(R.id.company_field_required);
        AppCompatButton addButton =  view.findViewById(R.id.add_button);

        addButton.setOnClickListener( v -> {

            // Trimming makes whitespace-only input count as empty, so "   " fails the check below.
            String title = titleField.getText().toString().trim();
            String company = companyField.getText().toString().trim();

            // Both hints are hidden first so that a hint left from an earlier failed tap
            // disappears once that field is filled.
            titleRequired.setVisibility(View.GONE);
            companyRequired.setVisibility(View.GONE);

            // At most one hint shows per tap, and the title is checked first. For example, if both
            // fields are blank, only the title hint appears; the company hint shows only after a
            // title is entered.
            if (TextUtils.isEmpty(title)){
                titleRequired.setVisibility(View.VISIBLE);
            } else if(TextUtils.isEmpty(company)){
                companyRequired.setVisibility(View.VISIBLE);
            } else {
                doJobSelected(title, company);
            }

        });

    }




    private void doJobSelected(String title, String company) {

        // The values reach their consumer only through the bus, so anything that needs the new job
        // must be subscribed to JobActionEvent before this tap.
        EventBus.getDefault().post(new JobActionEvent(title, company));
        dismiss();

    }

}
