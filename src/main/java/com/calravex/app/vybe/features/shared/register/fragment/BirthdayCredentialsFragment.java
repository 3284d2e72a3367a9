/*
 * Shows a date picker, turns the picked date into a dd/MM/yyyy label and an age in full years, and
 * enables Continue only when that age is at least 1. On Continue it shows a confirmation dialog
 * whose callback passes the label and the age to the host. The picker is built in onViewCreated,
 * so the click handler that shows it relies on that step having run. The picker callback writes
 * formattedDob and userAge, which the Continue handler reads later. The host activity must
 * implement BirthdayCredentialsListeners, which onAttach checks.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.register.listeners.BirthdayCredentialsListeners;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.DOBConfirmDialog;
import com.calravex.app.vybe.utils.app.DateUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Registration step that collects a date of birth, derives an age in full years, and hands
 * both to the host activity after the user confirms in a dialog.
 */
public class BirthdayCredentialsFragment extends BaseFragment {

    public static BirthdayCredentialsFragment getInstance() {
        return new BirthdayCredentialsFragment();
    }

    @BindView(R.id.register_dob_day_vw)
    AppCompatTextView registerDobDayVw;

    @BindView(R.id.birthday_credentials_continue_btn)
    AppCompatButton birthdayCredentialsContinueBtn;


    /**
     * Host activity captured in onCreate; the date picker built in onViewCreated uses it, so
     * onCreate must run first.
     */
    private Context mContext;
    /**
     * Age in full years from the last picked date; stays 0 until a date is picked.
     */
    private int userAge = 0;
    /**
     * Text from DateUtils.formatInfantDate for the last picked date, used only inside the
     * confirmation prompt; null until a date is picked.
     */
    private String formattedDob;

    private DatePickerDialog datePicker;
    private BirthdayCredentialsListeners birthdayCredentialsListeners;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialogDatePicker();
    }

    @OnClick({R.id.select_date_btn, R.id.register_dob_day_vw})
    void selectDateBtnClicked() {
        // datePicker is assigned in onViewCreated, so these clicks can only arrive once it exists.
        datePicker.show();
    }

    @OnClick(R.id.birthday_credentials_continue_btn)
    void onContinueButtonClicked(){

        // Leaves without a dialog when the fragment is not attached, since the dialog is built on
        // the activity.
        if (getActivity() == null) {
            return;
        }

        // The label is captured now, before the dialog opens, while the age sent below is read
        // from the field only when the user confirms.
        final String userDOB = registerDobDayVw.getText().toString();
        // dob_info_format must take an integer and then a string: the age first, then the
        // formatInfantDate text.
        String dobInfoPrompt = String.format(
                Locale.getDefault(),
                getString(R.string.dob_info_format),
                userAge,
                formattedDob
        );

        final DOBConfirmDialog dobConfirmDialog = new DOBConfirmDialog(getActivity() , dobInfoPrompt);
        // The host is notified only from this callback, so nothing reaches it until the dialog
        // reports a result.
        dobConfirmDialog.setOnCallbackResult(() -> {
            birthdayCredentialsListeners.onContinueBirthdayCredentials(
                    userDOB,
                    String.valueOf(userAge)
            );
        });
        dobConfirmDialog.showDialog();
    }

    /**
     * Called by the picker with a 0-based month. Example: picking 5 March 2010 (month 2) on 10
     * January 2024 gives the label 05/03/2010 and an age of 2024 - 2010 - 1 = 13, because March
     * has not yet come.
     */
    private void populateSetDate(int selectedYear, int selectedMonth, int selectedDay) {

        /*** Set User DOB to formatted date */
        formattedDob  = DateUtils.formatInfantDate(selectedYear ,selectedMonth , selectedDay);

        // Get the current year
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedMonth += 1; // Adjust month (0-based to 1-based)

        String formattedMonth = String.valueOf(selectedMonth);
        String formattedDay = String.valueOf(selectedDay);

        // Pads to two digits so the label always reads dd/MM/yyyy, for example month 3 becomes
        // "03".
        if (selectedMonth < 10) {
            formattedMonth = "0" + selectedMonth;
        }

        if (selectedDay < 10) {
            formattedDay = "0" + selectedDay;
        }

        // Age counts full years, so the birthday must have passed this year: born December 2000,
        // checked in January 2024, gives 23.
        userAge = currentYear - selectedYear;
        final Calendar today = Calendar.getInstance();
        final int currentMonth = today.get(Calendar.MONTH) + 1;
        // Compares 1-based months, which is why selectedMonth was shifted above. The same month
        // and the same day counts as the birthday reached.
        if (currentMonth < selectedMonth
                || (currentMonth == selectedMonth && today.get(Calendar.DAY_OF_MONTH) < selectedDay)) {
            userAge--;
        }

        // Locale.US keeps the year's digits ASCII whatever the device locale; day and month are
        // already padded strings.
        final String setDOB = String.format(Locale.US ,"%s/%s/%d" , formattedDay , formattedMonth , selectedYear);
        registerDobDayVw.setText(
                setDOB
        );

        doCheckButtonState();
    }

    private void doCheckButtonState(){
        // A future date, or one less than a year ago, gives an age of 0 or below and keeps
        // Continue disabled.
        setContinueButtonState(userAge >= 1);
    }

    /*** Init Dialog Details */
    private void initDialogDatePicker() {
        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Built once per view with the MyDialogTheme style; every picked date goes through
        // populateSetDate.
        datePicker = new DatePickerDialog(mContext, R.style.MyDialogTheme,
                (view, selectedYear, selectedMonth, selectedDay) -> {

                    populateSetDate(
                            selectedYear ,
                            selectedMonth,
                            selectedDay
                    );

                }, year, month, day);
    }

    private void setContinueButtonState(boolean enable){
        birthdayCredentialsContinueBtn.setEnabled(enable);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails at attach time if the host cannot receive the result.
        if (context instanceof BirthdayCredentialsListeners) {
            birthdayCredentialsListeners = (BirthdayCredentialsListeners) context;
        } else {
            throw new IllegalStateException("Activity must implement BirthdayCredentialsListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the fragment keeps no reference to the activity.
        this.birthdayCredentialsListeners = null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_birthday_credentials;
    }
}
