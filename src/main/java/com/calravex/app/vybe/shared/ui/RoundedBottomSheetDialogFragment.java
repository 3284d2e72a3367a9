package com.calravex.app.vybe.shared.ui;

import com.calravex.app.vybe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: a Material bottom sheet whose top corners are rounded by the
 * theme, so subclasses only supply their content.
 */
public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Every subclass gets this theme. A subclass that overrides getTheme loses the rounded
     * corners.
     */
    @Override
    public int getTheme() {
        return R.style.RoundedBottomSheetDialogTheme;
    }
}
