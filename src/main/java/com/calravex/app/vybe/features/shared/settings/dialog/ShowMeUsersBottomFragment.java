/*
 * Lets the user choose which users to be shown, by radius, country, everyone or a specific
 * location. The choice goes back through a Callback supplied with setCallback, not through the
 * EventBus. When the session's payment status is PAID, the icons on the everyone and specific rows
 * are hidden, but all four rows stay clickable either way.
 */
package com.calravex.app.vybe.features.shared.settings.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.manager.SessionManager;

public class ShowMeUsersBottomFragment extends RoundedBottomSheetDialogFragment {

    public interface Callback {
        void onLocationSelected(String location);
    }

    /**
     * Set this before any row is tapped; with no callback a tap is dropped but the sheet still
     * closes.
     */
    public void setCallback(Callback callback){
        this.callback = callback;
    }

    private Callback callback;

    public static ShowMeUsersBottomFragment getInstance(){
        return new ShowMeUsersBottomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_show_me_users, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        View aroundMeView = view.findViewById(R.id.aroundMeView);
        View myCountryView = view.findViewById(R.id.myCountryView);
        View everyOneView = view.findViewById(R.id.everyOneView);
        View specificLocationView = view.findViewById(R.id.specificLocationView);

        AppCompatImageView everyOneViewIcon = view.findViewById(R.id.everyOneViewIcon);
        AppCompatImageView specificLocationIcon = view.findViewById(R.id.specificLocationIcon);

        // The comparison ignores case, so "paid" also hides both icons; any other status leaves
        // them visible.
        checkPaymentStatus(everyOneViewIcon, specificLocationIcon);

        // These four strings are passed to the callback verbatim, so the caller must match them
        // exactly.
        aroundMeView.setOnClickListener(v -> doLocationPreferenceSelected("RADIUS"));
        myCountryView.setOnClickListener(v -> doLocationPreferenceSelected("COUNTRY"));
        everyOneView.setOnClickListener(v -> doLocationPreferenceSelected("EVERYONE"));
        specificLocationView.setOnClickListener(v -> doLocationPreferenceSelected("SPECIFIC"));
    }

    private void checkPaymentStatus(AppCompatImageView... views){
        if (SessionManager.getUserPaymentStatus().equalsIgnoreCase("PAID")){
            for (AppCompatImageView view : views){
                view.setVisibility(View.GONE);
            }
        }
    }

    private void doLocationPreferenceSelected(String type) {

        // The null check lets the sheet be shown without a callback; dismiss runs either way.
        if (callback != null){
            callback.onLocationSelected(type);
        }

        dismiss();

    }

}
