/*
 * Connects SettingsActivity's views and click handlers for Butter Knife. The two-argument
 * constructor looks up each id under the given root and casts the four switches into the
 * activity's fields. It also gives each view a DebouncingOnClickListener that calls the matching
 * activity method. The one-argument form uses the window's decor view as root. unbind clears
 * listeners and references once; a second call throws.
 */
package com.calravex.app.vybe.features.shared.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * Each View field is kept so unbind can remove its listener; the four switch views are also held
   * by the activity.
   */
  private View backButtonView;

  private View discoverSwitchView;

  private View showAgeSwitchView;

  private View showLocationSwitchView;

  private View vibrateSwitchView;

  private View themeView;

  private View notificationView;

  private View referralView;

  private View paymentAccountView;

  private View rateAppView;

  private View restorePurchaseView;

  private View logoutView;

  private View deleteAccountView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view is the root of the whole window, so every id is searched across the
    // activity's full view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the binding in that error.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_switch, "field 'discoverSwitch' and method 'onPrivacySwitchClicked'");
    // castView throws if the view is not a SwitchCompat, naming the field in the message.
    target.discoverSwitch = Utils.castView(view, R.id.discover_switch, "field 'discoverSwitch'", SwitchCompat.class);
    // The switch has flipped before the click reaches the listener, so the target reads the new state.
    discoverSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacySwitchClicked();
      }
    });
    // All three privacy switches call one handler, which reads every switch rather than only the
    // one clicked.
    view = Utils.findRequiredView(source, R.id.show_age_switch, "field 'showAgeSwitch' and method 'onPrivacySwitchClicked'");
    target.showAgeSwitch = Utils.castView(view, R.id.show_age_switch, "field 'showAgeSwitch'", SwitchCompat.class);
    showAgeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacySwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_location_switch, "field 'showLocationSwitch' and method 'onPrivacySwitchClicked'");
    target.showLocationSwitch = Utils.castView(view, R.id.show_location_switch, "field 'showLocationSwitch'", SwitchCompat.class);
    showLocationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacySwitchClicked();
      }
    });
    // Vibrate has its own handler because it is saved locally only.
    view = Utils.findRequiredView(source, R.id.vibrate_switch, "field 'vibrateSwitch' and method 'onVibrateSwitchClicked'");
    target.vibrateSwitch = Utils.castView(view, R.id.vibrate_switch, "field 'vibrateSwitch'", SwitchCompat.class);
    vibrateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVibrateSwitchClicked();
      }
    });
    // The remaining rows are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.theme_view, "method 'onThemeClicked'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onThemeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_view, "method 'onNotificationsClicked'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNotificationsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.referral_view, "method 'onReferralClicked'");
    referralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReferralClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_account_view, "method 'onPaymentAccountClicked'");
    paymentAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaymentAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_view, "method 'onRateAppClicked'");
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRateAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_purchase_view, "method 'onRestorePurchaseClicked'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRestorePurchaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_view, "method 'onLogoutClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogoutClicked();
      }
    });
    // Delete opens the activity's confirmation dialog rather than sending the request.
    view = Utils.findRequiredView(source, R.id.delete_account_view, "method 'onDeleteAccountClicked'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Makes unbind one-shot: the first call nulls target, so a second call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads a switch field gets null.
    target.discoverSwitch = null;
    target.showAgeSwitch = null;
    target.showLocationSwitch = null;
    target.vibrateSwitch = null;

    // Listeners are removed as well, because each one captures the target activity, and a view
    // that outlives it would keep the activity reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    discoverSwitchView.setOnClickListener(null);
    discoverSwitchView = null;
    showAgeSwitchView.setOnClickListener(null);
    showAgeSwitchView = null;
    showLocationSwitchView.setOnClickListener(null);
    showLocationSwitchView = null;
    vibrateSwitchView.setOnClickListener(null);
    vibrateSwitchView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    referralView.setOnClickListener(null);
    referralView = null;
    paymentAccountView.setOnClickListener(null);
    paymentAccountView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
  }
}
