/*
 * Builds one radio button per reason from report_array. When send is tapped it reads the chosen
 * reason and the optional comment and passes them with the user id to ReportUserPresenter. The
 * presenter answers through the ReportUserView methods with a missing-reason message, progress, an
 * error, or success, and success closes the screen. onDestroy tells the presenter first, so a
 * request still running cannot call back into the finished screen.
 */
package com.calravex.app.vybe.features.shared.reportuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.base.BaseActivity;
import com.calravex.app.vybe.shared.ui.CustomProgressDialog;
import com.calravex.app.vybe.utils.keys.AppKeys;

/**
 * Reports the user whose id (an int) the chat menu or a profile passes; one reason from
 * report_array is required, the comment is optional.
 */
public class ReportUserActivity extends BaseActivity implements ReportUserView {

    @BindView(R.id.report_reason_rg)
    RadioGroup reportReasonRg;

    @BindView(R.id.report_comment_et)
    AppCompatEditText reportCommentEt;

    private int userId;
    private ReportUserPresenter presenter;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        // A missing extra gives 0, and that 0 is still sent as the id.
        userId = getIntent().getIntExtra(AppKeys.REPORT_USER_ID_OBJECT, 0);
        progressDialog = new CustomProgressDialog(this);
        presenter = new ReportUserPresenter(this, new ReportUserInteractor());
        initReasons();
    }

    // One radio button per reason, so the list follows report_array.
    private void initReasons() {
        for (String reason : getResources().getStringArray(R.array.report_array)) {
            RadioButton button = new AppCompatRadioButton(this);
            // Each button needs its own id, because the group tracks its checked button by id and
            // getChosenReason looks it up the same way.
            button.setId(RadioButton.generateViewId());
            button.setText(reason);
            reportReasonRg.addView(button);
        }
    }

    private String getChosenReason() {
        // With nothing checked the group returns -1, findViewById gives null, and the reason is
        // empty, which the presenter answers with showReasonRequired.
        RadioButton checked = findViewById(reportReasonRg.getCheckedRadioButtonId());
        return checked == null ? "" : checked.getText().toString();
    }

    //region Button Clicks
    @OnClick(R.id.close_page_btn)
    void onClickCloseButton() {
        onBackPressed();
    }

    @OnClick(R.id.send_report_btn)
    void onClickSendButton() {
        // A null text becomes an empty comment, and the presenter then sends the reason alone.
        String comment = reportCommentEt.getText() == null ? "" : reportCommentEt.getText().toString();
        presenter.reportUser(userId, getChosenReason(), comment);
    }
    //endregion

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    //region Presenter Methods
    @Override
    public void showProgress(boolean showProgress) {
        if (showProgress) {
            progressDialog.showDialog();
        } else {
            progressDialog.hideDialog();
        }
    }

    @Override
    public void showReasonRequired() {
        showErrorMessageToast(getString(R.string.report_reason_required));
    }

    @Override
    public void showErrorMessage(String message) {
        // A refusal from the server may carry no message.
        showErrorMessageToast(TextUtils.isEmpty(message) ? getString(R.string.profile_request_error) : message);
    }

    @Override
    public void showReportSent() {
        showSuccessMessageToast(getString(R.string.report_success));
        // The toast is shown before finish(), so it stays on screen after the activity closes.
        finish();
    }
    //endregion
}
