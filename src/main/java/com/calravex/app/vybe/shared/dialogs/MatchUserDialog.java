/*
 * Announces a match with another user. getInstance packs the user and a type into the arguments,
 * onCreate reads them back, onCreateView inflates and binds the views, and onViewCreated fills the
 * subtitle and profile image and logs an af_match event through AppsFlyer. Send message dismisses
 * and then notifies the listener; keep swiping only dismisses. Without a user in the arguments,
 * the views stay unfilled and no event is logged.
 */
package com.calravex.app.vybe.shared.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.app.User;
import com.calravex.app.vybe.utils.app.ImageUtils;
import com.calravex.app.vybe.utils.keys.AppKeys;
import com.calravex.app.vybe.utils.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class MatchUserDialog extends DialogFragment {

    public static final String MATCH_USER_FRAGMENT = "match_user_fragment";

    @BindView(R.id.match_user_image_wrapper)
    AppCompatImageView matchUserImage;
    @BindView(R.id.subtitle_text_view)
    EmojiTextView subtitleTextView;

    /**
     * Public and also set by the setter; it is not kept in the arguments, so a recreated dialog
     * has no listener until one is set again.
     */
    public CallbackResult callbackResult;

    private User user;
    /**
     * Type 0 selects the "swiped" wording, and any other value selects "vybed".
     */
    private int type;

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * User and type go into the arguments Bundle, which the fragment framework keeps across
     * re-creation, and are read back in onCreate.
     */
    public static MatchUserDialog getInstance(User user, int type) {
        MatchUserDialog matchUserDialog = new MatchUserDialog();

        Bundle args = new Bundle();
        args.putParcelable(AppKeys.MATCH_USER_OBJECT, user);
        args.putInt(AppKeys.MATCH_USER_TYPE, type);

        matchUserDialog.setArguments(args);
        return matchUserDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        logAppFlyerEvent();
    }

    /**
     * With no arguments, user stays null and type stays 0; a missing type key also yields 0.
     */
    private void readArguments() {

        if (getArguments() != null) {
            user = getArguments().getParcelable(AppKeys.MATCH_USER_OBJECT);
            type = getArguments().getInt(AppKeys.MATCH_USER_TYPE, 0);
        }

    }

    private void initViews() {

        if (user == null)
            return;

        // Falls back to first name when username is null; a null first name then becomes an
        // empty name.
        String name = user.getUsername() == null ? user.getFirstName() : user.getUsername();
        // Newlines are stripped so the name sits on one line in the message, for example "abc\n"
        // becomes "abc".
        name = name == null ? "" : name.replaceAll("\n", "");

        // The name is trimmed as well, and the verb string is chosen by type as described at the
        // type field.
        String message = String.format(getString(R.string.matched_dialog_message), name.trim(), getString(type == 0 ? R.string.swiped : R.string.vybed));
        subtitleTextView.setText(message);

        initMatchUserImageView();
    }

    /**
     * Records the event with the current session user id and the matched user's id; it runs from
     * onViewCreated, where requireActivity has an attached activity.
     */
    private void logAppFlyerEvent() {
        if (user == null)
            return;

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_customer_user_id", SessionManager.getUserId());
        eventValue.put("af_matched_user_id", user.getId());
        AppsFlyerLib.getInstance().logEvent(requireActivity().getApplicationContext(), "af_match", eventValue);
    }


    /**
     * With no profile picture, nothing is loaded and the image keeps its layout default. Otherwise
     * the picture id is appended to a fixed base address, and Glide loads it with ImageUtils-added
     * headers, a ic_dp placeholder and a 400 px override size.
     */
    private void initMatchUserImageView() {

        if (TextUtils.isEmpty(user.getProfilePic())) {
            return;
        }

        String url = "https://images.datingapp.example/app/api/auth-check/getprofilepic/" + user.getProfilePic();

        Glide.with(this).load(ImageUtils.getUrlWithHeaders(url)).placeholder(R.drawable.ic_dp).override(400).into(matchUserImage);

    }

    @OnClick(R.id.send_message_btn)
    void sendMessageButtonClicked() {
        // The dialog is dismissed before the listener is called, so the listener runs after the
        // dismiss request.
        dismiss();

        if (callbackResult != null)
            callbackResult.sendMessageButtonClicked();
    }

    @OnClick(R.id.keep_swiping_btn)
    void keepSwipingButtonClicked() {
        dismiss();

    }

    /**
     * Implemented by the host to react to the send-message button.
     */
    public interface CallbackResult {
        void sendMessageButtonClicked();
    }
}
