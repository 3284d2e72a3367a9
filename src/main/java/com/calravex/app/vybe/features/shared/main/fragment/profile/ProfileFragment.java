/*
 * Shows the signed-in user's profile from values cached in SessionManager and keeps it current. On
 * view creation it fills images and text from the session, then asks ProfilePresenter to refetch
 * the user. The presenter stores the result and posts a ChangeProfileImageEvent, which this
 * fragment receives while registered and uses to redraw. It also reacts to location updates and to
 * a fragment-switch event that triggers a profile-completeness check, and it opens the settings,
 * edit-profile and premium-purchase screens on click. EventBus registration lasts from onStart to
 * onStop.
 */
package com.calravex.app.vybe.features.shared.main.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.features.hookup.editprofile.SwipeEditProfileActivity;
import com.calravex.app.vybe.features.shared.cardpayment.CardPaymentActivity;
import com.calravex.app.vybe.features.shared.main.dialog.IncompleteProfileDialog;
import com.calravex.app.vybe.features.shared.settings.SettingsActivity;
import com.calravex.app.vybe.model.event.ChangeProfileImageEvent;
import com.calravex.app.vybe.model.event.ConvertLocationEvent;
import com.calravex.app.vybe.model.event.SwitchFragmentEvent;
import com.calravex.app.vybe.shared.base.BaseFragment;
import com.calravex.app.vybe.shared.dialogs.GetPremiumDialog;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.app.LocationUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.user_image_backdrop)
    AppCompatImageView userImageBackdrop;
    @BindView(R.id.user_profile_image)
    AppCompatImageView userProfileImage;
    @BindView(R.id.user_profile_name_age_vw)
    EmojiTextView userProfileNameAgeVw;
    @BindView(R.id.user_bio_text)
    EmojiTextView userBioText;
    @BindView(R.id.user_profile_location_vw)
    AppCompatTextView userProfileLocationVw;
    @BindView(R.id.paymentStatusView)
    AppCompatTextView paymentStatusView;
    @BindView(R.id.verifyImageBadge)
    View verifyImageBadge;

    /**
     * Host activity captured in onCreate; used as the Context for intents and location formatting.
     */
    private Context mContext;
    private ProfilePresenter presenter;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The presenter is built in onCreate, before any views exist, so it is ready when
        // onViewCreated runs.
        initHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        initImageViews();
        initTextViews();

        // Starts a remote refresh; until its event arrives, the views show the cached session
        // values set above.
        updateUserProfile();
    }

    private void initHelper() {
        mContext = getActivity();
        presenter = new ProfilePresenter(new ProfileInteractor());
    }

    private void initTextViews() {
        // Name and age are trimmed and joined as "name, age", for example "Alex, 24".
        userProfileNameAgeVw.setText(String.format("%s, %s", SessionManager.getUserDisplayName().trim(), SessionManager.getUserAge().trim()));
        userBioText.setText(SessionManager.getUserBio());
        checkUserVerified(SessionManager.getUserVerified());
        checkUserSubscribed(SessionManager.getUserPaymentStatus());
        setUserLocation(SessionManager.getUserLastKnowAddress());
    }

    private void initImageViews() {
        // With no stored picture name nothing is loaded, so both image views keep what they
        // already showed.
        if (TextUtils.isEmpty(SessionManager.getUserProfilePicture())) {
            return;
        }

        // The picture name is appended to a fixed base path, and that one URL, wrapped by
        // ImageUtils.getUrlWithHeaders, feeds both image views with different placeholders.
        String fileUrl = "https://media.example/api/auth-check/getprofilepic/" + SessionManager.getUserProfilePicture();
        Glide.with(this).load(ImageUtils.getUrlWithHeaders(fileUrl)).placeholder(R.drawable.ic_image).into(userImageBackdrop);
        Glide.with(this).load(ImageUtils.getUrlWithHeaders(fileUrl)).placeholder(R.drawable.ic_dp).into(userProfileImage);
    }

    private void setUserLocation(String address) {
        // The "location not available" string is shown as is; any other address goes through
        // LocationUtils.cleanUpLocation first.
        if (address.equals(getString(R.string.location_not_available))) {
            userProfileLocationVw.setText(address);
        } else {
            userProfileLocationVw.setText(LocationUtils.cleanUpLocation(mContext, address));
        }
    }

    private void checkUserVerified(String verified) {
        // Only the exact uppercase string "TRUE" shows the badge; any other value hides it.
        if (verified.equals("TRUE")) {
            verifyImageBadge.setVisibility(View.VISIBLE);
        } else {
            verifyImageBadge.setVisibility(View.GONE);
        }
    }

    private void checkUserSubscribed(String plan) {
        // Case-insensitive match, so "paid" or "Paid" also reads as premium; anything else reads
        // as free.
        if (plan.equalsIgnoreCase("PAID")) {
            paymentStatusView.setText(getString(R.string.premium));
        } else {
            paymentStatusView.setText(getString(R.string.free));
        }
    }

    private void updateUserProfile() {
        presenter.updateUserProfile();
    }

    private void doCheckCompleteProfileStatus() {
        // Four criteria score one point each: at least one photo, a non-default bio, any
        // interests, and a non-placeholder occupation.
        int count = 0;

        if (checkUserProfileImages()) {
            count++;
        }

        if (checkBio()) {
            count++;
        }

        if (!TextUtils.isEmpty(SessionManager.getUserInterests())) {
            count++;
        }

        if (checkOccupation()) {
            count++;
        }

        // All four met means the profile is complete; otherwise the dialog gets the score, for
        // example 2 when only photos and bio are set.
        if (count >= 4) {
            return;
        }

        showIncompleteProfileDialog(count);
    }

    private void showIncompleteProfileDialog(int count) {
        IncompleteProfileDialog dialog = IncompleteProfileDialog.newInstance(count);
        // The dialog's callback sends the user to the edit-profile screen.
        dialog.setOnCallbackResult(this::doOpenEditProfileScreen);
        dialog.show(getChildFragmentManager(), "Incomplete Profile");
    }

    private boolean checkUserProfileImages() {
        List<String> imagesList = new ArrayList<>();
        if (!TextUtils.isEmpty(SessionManager.getUserPictureOne())) {
            imagesList.add(SessionManager.getUserPictureOne());
        }

        if (!TextUtils.isEmpty(SessionManager.getUserPictureTwo())) {
            imagesList.add(SessionManager.getUserPictureTwo());
        }

        if (!TextUtils.isEmpty(SessionManager.getUserPictureThree())) {
            imagesList.add(SessionManager.getUserPictureThree());
        }

        // True when any of the three picture slots is non-empty.
        return imagesList.size() >= 1;
    }

    private boolean checkBio() {
        if (TextUtils.isEmpty(SessionManager.getUserBio())) {
            return false;
        }

        // A bio still equal to the default_about string counts as missing.
        return !SessionManager.getUserBio().equals(getString(R.string.default_about));
    }

    private boolean checkOccupation() {
        if (TextUtils.isEmpty(SessionManager.getUserOccupation())) {
            return false;
        }

        // An occupation equal to the add_job string counts as missing.
        return !SessionManager.getUserOccupation().equals(getString(R.string.add_job));
    }

    @Override
    public void onDestroy() {
        // Disposes the pending refresh request before the fragment is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; anything posted outside that window
        // is missed unless it was posted sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * sticky = true also delivers the latest stickily posted event of this type at registration;
     * the handler redraws text first, then images, from the session.
     */
    @Subscribe(sticky = true)
    public void onEvent(ChangeProfileImageEvent event) {
        initTextViews();
        initImageViews();
    }

    @Subscribe
    public void onEvent(ConvertLocationEvent event) {
        // event.area replaces the shown location, using the same formatting rule as the cached
        // address.
        setUserLocation(event.area);
    }

    @Subscribe
    public void onEvent(SwitchFragmentEvent event) {
        // Only type 0 runs the completeness check; other types are ignored here.
        if (event.type == 0) {
            doCheckCompleteProfileStatus();
        }
    }

    @OnClick(R.id.settings_btn)
    void doOpenSettingsScreen() {
        startActivity(new Intent(mContext, SettingsActivity.class));
    }

    @OnClick(R.id.edit_profile_btn)
    void doOpenEditProfileScreen() {
        startActivity(new Intent(mContext, SwipeEditProfileActivity.class));
    }

    @OnClick(R.id.subscriptionView)
    void doClickSubscriptionView() {
        // Only a FREE status (any case) opens the premium dialog; otherwise the click does
        // nothing.
        if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("FREE")) {
            GetPremiumDialog dialog = GetPremiumDialog.newInstance();
            dialog.setOnCallbackResult(item -> {
                // A null item opens nothing; otherwise the chosen item is passed to
                // CardPaymentActivity under BILLING_OBJECT.
                if (item != null) {
                    Intent intent = new Intent(mContext, CardPaymentActivity.class);
                    intent.putExtra(AppKeys.BILLING_OBJECT, item);
                    startActivity(intent);
                }
            });
            dialog.show(getChildFragmentManager(), "Get Premium");
        }
    }
}
