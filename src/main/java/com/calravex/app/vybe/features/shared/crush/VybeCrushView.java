/*
 * Display states the presenter switches between: progress, the crush list, empty and error views,
 * an error message, a toggled progress dialog and a match dialog.
 */
package com.calravex.app.vybe.features.shared.crush;

import com.calravex.app.vybe.model.app.Crush;
import com.calravex.app.vybe.model.app.User;

import java.util.List;

public interface VybeCrushView {
    void showProgress();

    void showDataContent(List<Crush> data);

    void showErrorMessage(String msg);

    void showErrorView();

    void showEmptyDataView();

    void showProgressDialog(boolean show);

    void showMatchDialog(User user);
}
