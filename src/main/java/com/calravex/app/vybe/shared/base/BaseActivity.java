package com.calravex.app.vybe.shared.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calravex.app.vybe.utils.manager.PreferenceManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import es.dmoral.toasty.Toasty;

/**
 * Base of every activity: applies the theme the user chose and binds the ButterKnife views, so
 * subclasses only call setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window from it.
        setTheme(PreferenceManager.getCurrentTheme());
        super.onCreate(savedInstanceState);
    }

    /**
     * AppCompat calls this after each setContentView, so the views bound here are the ones the
     * subclass just inflated.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The previous layout's views are unbound first, so a second setContentView leaves no
        // stale bindings.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // ButterKnife nulls the bound fields on unbind, so any callback after this must not touch
        // them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the title and shows the back arrow, which reaches onOptionsItemSelected as
     * android.R.id.home; showHome adds the app icon next to it.
     */
    public void setToolbarConfigNoTitle(boolean showHome) {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar there is nothing to configure, and the call is ignored.
        if (actionBar == null) return;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /**
     * Errors use Toasty's error style with its icon. Success and info messages use the plain
     * platform toast.
     */
    public void showErrorMessageToast(String message) {
        Toasty.error(this, message, Toast.LENGTH_SHORT, true).show();
    }

    public void showSuccessMessageToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showInfoMessageToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
