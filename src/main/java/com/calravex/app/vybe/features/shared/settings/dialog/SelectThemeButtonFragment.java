/*
 * Shows three theme rows and marks the stored choice with a selector icon. Tapping a row posts
 * that row's index as a ThemeActionEvent and closes the sheet. The indices 0, 1 and 2 link the
 * value read from PreferenceManager, the switch that picks which mark to show, and the value
 * posted. The sheet neither saves the choice nor moves the mark on tap.
 */
package com.calravex.app.vybe.features.shared.settings.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.model.event.ThemeActionEvent;
import com.calravex.app.vybe.shared.ui.RoundedBottomSheetDialogFragment;
import com.calravex.app.vybe.utils.manager.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

public class SelectThemeButtonFragment extends RoundedBottomSheetDialogFragment {

    private AppCompatImageView autoViewSelector;
    private AppCompatImageView pinkViewSelector;
    private AppCompatImageView purpleViewSelector;

    public static SelectThemeButtonFragment getInstance(){
        return new SelectThemeButtonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_select_theme, container, false);
        initViews(view);
        // This must follow initViews, because it uses the selector fields that initViews assigns.
        doInitThemeSelection();
        return view;
    }

    private void initViews(View view) {

        View autoRow = view.findViewById(R.id.theme_auto);
        View pinkRow = view.findViewById(R.id.theme_pink);
        View purpleRow = view.findViewById(R.id.theme_purple);

        autoViewSelector = view.findViewById(R.id.selectorAutoView);
        pinkViewSelector = view.findViewById(R.id.selectorPinkView);
        purpleViewSelector = view.findViewById(R.id.selectorPurpleView);

        // These positions must stay in step with the cases in doToggleThemeSelection and with the
        // values stored as the user's theme mode.
        autoRow.setOnClickListener(v -> doThemeSelected(0));
        pinkRow.setOnClickListener(v -> doThemeSelected(1));
        purpleRow.setOnClickListener(v -> doThemeSelected(2));

    }

    private void doInitThemeSelection(){
        doToggleThemeSelection(PreferenceManager.getUserThemeMode());
    }

    /**
     * Any value outside 0 to 2, such as -1 or 5, falls through to the default case and marks the
     * auto row.
     */
    private void doToggleThemeSelection(int position){

        switch (position){
            case 0:
                doAutoSelected();
                break;
            case 1:
                doPinkSelected();
                break;
            case 2:
                doPurpleSelected();
                break;
            default:
                doAutoSelected();
                break;
        }

    }

    /**
     * Each of the three selection methods shows exactly one selector and hides the other two, so
     * only one row is ever marked.
     */
    private void doAutoSelected(){
        autoViewSelector.setVisibility(View.VISIBLE);
        pinkViewSelector.setVisibility(View.GONE);
        purpleViewSelector.setVisibility(View.GONE);
    }

    private void doPinkSelected(){
        autoViewSelector.setVisibility(View.GONE);
        pinkViewSelector.setVisibility(View.VISIBLE);
        purpleViewSelector.setVisibility(View.GONE);
    }

    private void doPurpleSelected(){
        autoViewSelector.setVisibility(View.GONE);
        pinkViewSelector.setVisibility(View.GONE);
        purpleViewSelector.setVisibility(View.VISIBLE);
    }

    private void doThemeSelected(int position) {

        // The marks are not updated here, because the sheet closes straight after posting.
        EventBus.getDefault().post(new ThemeActionEvent(position));
        dismiss();

    }

}
