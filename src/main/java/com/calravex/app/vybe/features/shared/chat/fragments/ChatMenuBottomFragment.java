/*
 * Shows a matched user's avatar, display name, location and verified badge in a rounded bottom
 * sheet. It offers three actions, each posted to the default EventBus as a ChatMenuBottomEvent
 * before the sheet dismisses itself. The user and the name come from the arguments bundle written
 * by getInstance. They are read in onCreate, so they are in place before onCreateView fills the
 * views. Each filler returns early when its data is missing and leaves the layout's default
 * content, while subscribers to the event decide what each action code does.
 */
package com.calravex.app.vybe.features.shared.chat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.model.event.ChatMenuBottomEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.app.LocationUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class ChatMenuBottomFragment extends RoundedBottomSheetDialogFragment {

    private User user;
    private String displayName;
    /**
     * The activity captured in onCreate; it is used later only to format the location.
     */
    private Context mContext;

    /**
     * Puts the user as a Parcelable and the name as a string into the arguments, so both are
     * restored if the fragment is recreated.
     */
    public static ChatMenuBottomFragment getInstance(String displayName, User user) {
        ChatMenuBottomFragment menuBottomFragment = new ChatMenuBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppKeys.MATCH_USER_OBJECT, user);
        bundle.putString(AppKeys.MATCH_USER_NAME, displayName);
        menuBottomFragment.setArguments(bundle);
        return menuBottomFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_chat_menu, container, false);
        initViews(view);
        setButtonListeners(view);
        return view;
    }

    private void readArguments() {
        // Without arguments both fields stay null, and each filler below that needs them skips its
        // work.
        if (getArguments() != null) {
            user = getArguments().getParcelable(AppKeys.MATCH_USER_OBJECT);
            displayName = getArguments().getString(AppKeys.MATCH_USER_NAME);
        }
    }

    private void initViews(View view) {
        CircleImageView avatar = view.findViewById(R.id.userAvatar);
        EmojiTextView userName = view.findViewById(R.id.userName);
        AppCompatTextView userLocationView = view.findViewById(R.id.userLocation);
        View verifyImageBadge = view.findViewById(R.id.verifyImageBadge);

        fillUsername(userName);
        setUserLocation(userLocationView);
        checkUserVerified(verifyImageBadge);
        fillImageViews(avatar);
    }

    private void setButtonListeners(View view) {
        View viewProfileView = view.findViewById(R.id.view_profile_view);
        View unmatchUserView = view.findViewById(R.id.unmatch_user_view);
        View reportUserView = view.findViewById(R.id.report_user_view);

        viewProfileView.setOnClickListener(v -> doActionViewProfile());
        unmatchUserView.setOnClickListener(v -> doActionUnmatchUser());
        reportUserView.setOnClickListener(v -> doActionReportUser());
    }

    private void fillUsername(EmojiTextView userNameTv) {
        // Only a non-empty name replaces the layout's text; null or "" keeps the default.
        if (!TextUtils.isEmpty(displayName)) {
            userNameTv.setText(displayName);
        }
    }

    private void checkUserVerified(View verifyImageBadge) {
        if (user == null) {
            return;
        }

        // Verification is a string flag. Only exactly "TRUE" shows the badge, and any other
        // non-empty value hides it. A null or empty value leaves the badge at its layout
        // visibility.
        if (TextUtils.isEmpty(user.getVerified())) {
            return;
        }

        if (user.getVerified().equals("TRUE")) {
            verifyImageBadge.setVisibility(View.VISIBLE);
        } else {
            verifyImageBadge.setVisibility(View.GONE);
        }
    }

    private void fillImageViews(CircleImageView avatarImg) {
        if (user == null) {
            return;
        }

        // Without a picture name Glide is never called, and the layout's image stays.
        if (TextUtils.isEmpty(user.getProfilePic())) {
            return;
        }

        // The picture identifier is appended to a fixed base path and passed through
        // ImageUtils.getUrlWithHeaders before Glide loads it; ic_dp shows until the load
        // completes.
        String imageUrl = "https://profiles.example/app/api/auth-check/getprofilepic/" + user.getProfilePic();
        Glide.with(this)
                .load(ImageUtils.getUrlWithHeaders(imageUrl))
                .placeholder(R.drawable.ic_dp)
                .into(avatarImg);
    }

    private void setUserLocation(AppCompatTextView locationView) {
        if (user == null) {
            return;
        }

        String showLocation = user.getShowLocation();
        String location = user.getLocation();
        // A missing visibility flag counts as visible, so only a non-empty value other than
        // "TRUE", such as "FALSE", shows the hidden-location text.
        if (TextUtils.isEmpty(showLocation)) {
            showLocation = "TRUE";
        }

        if (showLocation.equals("TRUE")) {
            location = LocationUtils.cleanUpLocation(mContext, location);
            locationView.setText(location);
        } else {
            locationView.setText(getString(R.string.location_hidden));
        }
    }

    /**
     * Code 2 means report, 1 means unmatch and 0 means view profile; subscribers to
     * ChatMenuBottomEvent must use the same numbers. Each action posts its code and then
     * dismisses.
     */
    private void doActionReportUser() {
        EventBus.getDefault().post(new ChatMenuBottomEvent(2));
        dismiss();
    }

    private void doActionUnmatchUser() {
        EventBus.getDefault().post(new ChatMenuBottomEvent(1));
        dismiss();
    }

    private void doActionViewProfile() {
        EventBus.getDefault().post(new ChatMenuBottomEvent(0));
        dismiss();
    }
}
