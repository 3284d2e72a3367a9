/*
 * Shows a centered dialog that reports how complete the user's profile is, with a progress bar and
 * a percentage built from a score passed in through newInstance, plus four checklist rows. Each
 * row's state is read from SessionManager when the view is created, so the rows reflect the
 * session at that moment and not the score argument. ButterKnife binds the views in onCreateView
 * and they are filled in onViewCreated, so binding always comes before use. The continue button
 * reports to an optional callback and then dismisses the dialog.
 */
package com.calravex.app.vybe.features.shared.main.dialog;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IncompleteProfileDialog extends DialogFragment {

    @BindView(R.id.completeProfileTv)
    AppCompatTextView completeProfileTv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.profileImageIcon)
    AppCompatImageView profileImageIcon;

    @BindView(R.id.profileImageTv)
    AppCompatTextView profileImageTv;

    @BindView(R.id.aboutMeIcon)
    AppCompatImageView aboutMeIcon;

    @BindView(R.id.aboutMeTv)
    AppCompatTextView aboutMeTv;

    @BindView(R.id.interestIcon)
    AppCompatImageView interestIcon;

    @BindView(R.id.interestTv)
    AppCompatTextView interestTv;

    @BindView(R.id.occupationIcon)
    AppCompatImageView occupationIcon;

    @BindView(R.id.occupationTv)
    AppCompatTextView occupationTv;

    /**
     * The score is stored in the arguments bundle so it survives fragment recreation, and
     * initProgressView reads it back under the same key.
     */
    public static IncompleteProfileDialog newInstance(int score) {
        final IncompleteProfileDialog fragment = new IncompleteProfileDialog();
        final Bundle bundle = new Bundle();
        bundle.putInt(AppKeys.USER_SCORE, score);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface CallbackResult {
        void onProceedButtonClicked();
    }

    private CallbackResult callbackResult;

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle bundle) {
        final View view = inflater.inflate(R.layout.incomplete_profile_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        initProgressView();
        initIndicatorViews(checkUserProfileImages(), profileImageIcon, profileImageTv);
        initIndicatorViews(checkBio(), aboutMeIcon, aboutMeTv);
        initIndicatorViews(!TextUtils.isEmpty(SessionManager.getUserInterests()), interestIcon, interestTv);
        initIndicatorViews(checkOccupation(), occupationIcon, occupationTv);
    }

    /**
     * A true state tints the icon app green and adds the strike-through flag to the label. A false
     * state tints the icon with the secondary text color and leaves the paint flags untouched.
     * Nothing changes when no activity is attached.
     */
    private void initIndicatorViews(boolean state, AppCompatImageView icon, AppCompatTextView tv) {
        if (getActivity() == null) return;
        if (state) {
            icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.app_green), android.graphics.PorterDuff.Mode.SRC_IN);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_color_secondary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Returns true when at least one of the three picture slots is non-empty. The list is only
     * counted, so one set slot and two empty ones still pass.
     */
    private boolean checkUserProfileImages() {
        final List<String> imageUrlList = new ArrayList<>();
        if (!TextUtils.isEmpty(SessionManager.getUserPictureOne())) {
            imageUrlList.add(SessionManager.getUserPictureOne());
        }
        if (!TextUtils.isEmpty(SessionManager.getUserPictureTwo())) {
            imageUrlList.add(SessionManager.getUserPictureTwo());
        }
        if (!TextUtils.isEmpty(SessionManager.getUserPictureThree())) {
            imageUrlList.add(SessionManager.getUserPictureThree());
        }
        return imageUrlList.size() >= 1;
    }

    /**
     * A bio equal to the default about text counts as missing, just like an empty or null one.
     */
    private boolean checkBio() {
        if (TextUtils.isEmpty(SessionManager.getUserBio())) return false;
        return !SessionManager.getUserBio().equals(getString(R.string.default_about));
    }

    /**
     * Same rule as checkBio: the add-job placeholder string is treated as no occupation.
     */
    private boolean checkOccupation() {
        if (TextUtils.isEmpty(SessionManager.getUserOccupation())) return false;
        return !SessionManager.getUserOccupation().equals(getString(R.string.add_job));
    }

    /**
     * The score is taken out of 4. For example, 3 gives 3 / 4 * 100 = 75, shown as 75 in both the
     * bar and the formatted label. A missing key falls back to 0, and with no arguments at all the
     * bar and label stay as laid out.
     */
    private void initProgressView() {
        if (getArguments() == null) return;
        final int userScore = getArguments().getInt(AppKeys.USER_SCORE, 0);
        final int maxScore = 4;
        final double score = ((double) userScore / maxScore) * 100;
        // The animated setProgress overload exists only from API 24, so older devices use the
        // plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress((int) score, true);
        } else {
            progressBar.setProgress((int) score);
        }
        completeProfileTv.setText(String.format(Locale.getDefault(), getString(R.string.profile_complete_format), (int) score));
    }

    /**
     * Sizing happens in onResume because the dialog window exists by then. The width is 98% of the
     * display width, so 1080 px gives 1058 px, and the height wraps the content.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        final Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = (int) (size.x * 0.98);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.continueButton)
    void clickContinueButton() {
        if (callbackResult != null) {
            callbackResult.onProceedButtonClicked();
        }
        dismiss();
    }
}
