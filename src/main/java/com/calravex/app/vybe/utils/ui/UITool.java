package com.calravex.app.vybe.utils.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colours of the status and navigation bars for screens that draw under them or need them dark.
 */
public class UITool {

    private UITool() {

    }

    /**
     * Lays the content out under a clear status bar, for screens with a full-bleed image at the
     * top.
     */
    public static void setSystemBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The window's bar colours take effect only with this flag, so each method adds it before
        // setting a colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags replace every visibility flag already set, including light status-bar icons,
        // and lay the content under the bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A black status bar with light icons, for the full-screen photo viewer.
     */
    public static void setSystemBarBlackColor(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Only the light-icon flag is cleared and the rest are kept, so the icons turn white on
        // the black bar.
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.BLACK);
    }

    public static void setNavigationBarColor(Activity activity, @ColorRes int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color is a resource id, not a colour value. It is resolved here against the activity.
        window.setNavigationBarColor(ContextCompat.getColor(activity, color));
    }
}
