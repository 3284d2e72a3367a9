/*
 * Wires LoginActivity's annotated fields and its trouble-login click handler to views looked up by
 * id, and undoes that wiring in unbind. The one-argument constructor searches the window's decor
 * view. The findRequired calls throw if an id is missing or has the wrong type, so layout ids must
 * match. The click listener is debounced, so taps in quick succession run doTroubleLoginClicked
 * once.
 */
package com.calravex.app.vybe.features.shared.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View troubleLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.termsOfServiceTv = Utils.findRequiredViewAsType(source, R.id.terms_of_service_tv, "field 'termsOfServiceTv'", AppCompatTextView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", AppCompatImageView.class);
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.troubleLoginView, "method 'doTroubleLoginClicked'");
    troubleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doTroubleLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsOfServiceTv = null;
    target.appLogo = null;
    target.fbLoginButton = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    troubleLoginView.setOnClickListener(null);
    troubleLoginView = null;
  }
}
