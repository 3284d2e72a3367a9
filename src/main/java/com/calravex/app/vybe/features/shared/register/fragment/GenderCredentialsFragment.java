/*
 * Lets the user pick one of two gender cards, styles the picked card as checked and the other as
 * unchecked, and hands the choice to the host when Continue is pressed. genderSelection holds
 * "None", "Male" or "Female". It drives the Continue button's enabled state and the card styling
 * restored in onResume. The two booleans stop a repeat tap on the already selected card from
 * running the styling and animation again. The host activity must implement
 * GenderCredentialListeners, which onAttach checks.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.shared.register.listeners.GenderCredentialListeners;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.utils.app.AnimationUtils;

public class GenderCredentialsFragment extends BaseFragment {

    public static GenderCredentialsFragment getInstance() {
        return new GenderCredentialsFragment();
    }

    @BindView(R.id.female_card_view)
    CardView femaleCardView;

    @BindView(R.id.female_icon)
    AppCompatImageView femaleIcon;

    @BindView(R.id.male_card_view)
    CardView maleCardView;

    @BindView(R.id.male_icon)
    AppCompatImageView maleIcon;

    @BindView(R.id.gender_credentials_continue_btn)
    AppCompatButton genderCredentialsContinueBtn;

    /**
     * Set in onCreate and used for every colour lookup, so styling requires onCreate to have run.
     */
    private Context mContext ;
    /**
     * These mirror genderSelection; after any card tap at most one of them is true.
     */
    private boolean isFemaleSelected = false;
    private boolean isMaleSelected = false;

    /**
     * "None" means no choice yet and is the value compared against in onContinueButtonClicked and
     * doSetButtonState.
     */
    private String genderSelection = "None";

    private GenderCredentialListeners genderCredentialListeners;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @OnClick(R.id.gender_credentials_continue_btn)
    void onContinueButtonClicked(){
        // Returns when nothing is chosen; doSetButtonState also disables the button in that case.
        if (genderSelection.equals("None")) {
            return;
        }

        genderCredentialListeners.onContinueGenderCredentials(
                genderSelection
        );
    }

    @OnClick(R.id.female_card_view)
    void onClickFemaleCard() {
        // A second tap on the selected card skips restyling and animation, but the button state
        // below is still refreshed.
        if (!(isFemaleSelected)) {
            setViewStateChecked(
                    femaleCardView,
                    femaleIcon,
                    R.color.app_pink
            );

            // ANIMATE CARDS
            AnimationUtils.doAnimateCardView(femaleCardView);

            // The other card gets a white background and its own colour on the icon, so selecting
            // a card swaps the two looks.
            setViewStateUnChecked(
                    maleCardView,
                    maleIcon,
                    R.color.app_purple
            );

            isFemaleSelected = true;
            isMaleSelected = false;
            // This exact string is sent to the host and matched in reInitGenderCards.
            genderSelection = "Female";
        }

        doSetButtonState();
    }

    @OnClick(R.id.male_card_view)
    void onClickMaleCard() {
        if (isMaleSelected == false) {
            setViewStateChecked(
                    maleCardView,
                    maleIcon,
                    R.color.app_purple
            );

            // ANIMATE MALE
            AnimationUtils.doAnimateCardView(maleCardView);

            setViewStateUnChecked(
                    femaleCardView,
                    femaleIcon,
                    R.color.app_pink
            );

            isMaleSelected = true;
            isFemaleSelected = false;
            genderSelection = "Male";
        }

        doSetButtonState();
    }

    /**
     * Restyles only the checked card and leaves the other as it is; with "None" neither case
     * matches and nothing changes.
     */
    private void reInitGenderCards() {
        switch (genderSelection) {
            case "Male":
                setViewStateChecked(
                        maleCardView,
                        maleIcon,
                        R.color.app_purple
                );
                break;
            case "Female":
                setViewStateChecked(
                        femaleCardView,
                        femaleIcon,
                        R.color.app_pink
                );
                break;

        }
    }

    private void doSetButtonState() {
        genderCredentialsContinueBtn.setEnabled(!genderSelection.equals("None"));
    }

    /**
     * Checked look: the card is filled with the given colour and the icon is tinted white. SRC_IN
     * keeps the icon's shape and replaces its colours with the tint.
     */
    private void setViewStateChecked(CardView cardView, AppCompatImageView imageView, int color_id) {
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                        mContext,
                        color_id
                )
        );

        imageView.setColorFilter(
                ContextCompat.getColor(
                        mContext,
                        R.color.app_white
                ),
                android.graphics.PorterDuff.Mode.SRC_IN
        );
    }

    /**
     * Unchecked look is the inverse: a white card with the icon tinted in the given colour.
     */
    private void setViewStateUnChecked(CardView cardView, AppCompatImageView imageView, int color_id) {
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                        mContext,
                        R.color.app_white
                )
        );

        imageView.setColorFilter(
                ContextCompat.getColor(
                        mContext,
                        color_id
                ),
                android.graphics.PorterDuff.Mode.SRC_IN
        );
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the selection.
        if (context instanceof GenderCredentialListeners) {
            genderCredentialListeners = (GenderCredentialListeners) context;
        } else {
            throw new IllegalStateException("Activity must implement GenderCredentialListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.genderCredentialListeners = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the look from genderSelection on every resume, since freshly bound views start
        // with the layout's styling while the field keeps its value.
        reInitGenderCards();
        doSetButtonState();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gender_credentials;
    }
}
