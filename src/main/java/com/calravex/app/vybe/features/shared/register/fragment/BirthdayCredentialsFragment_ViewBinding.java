/*
 * Connects the fragment's annotated fields and click handlers to views found in the given layout
 * root, and undoes that in unbind. Both the date label and select_date_btn call
 * selectDateBtnClicked, and every click goes through DebouncingOnClickListener. The three views
 * that carry listeners are kept in fields so that unbind can detach them. unbind may run only
 * once: a second call throws because target is already null.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class BirthdayCredentialsFragment_ViewBinding implements Unbinder {
  private BirthdayCredentialsFragment target;

  /**
   * Holds the date label view, kept only so unbind can clear its listener.
   */
  private View view2131362755;

  private View view2131362846;

  private View view2131362045;

  @UiThread
  public BirthdayCredentialsFragment_ViewBinding(final BirthdayCredentialsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.register_dob_day_vw, "field 'registerDobDayVw' and method 'selectDateBtnClicked'");
    // castView checks that the found view is an AppCompatTextView before assigning it.
    target.registerDobDayVw = Utils.castView(view, R.id.register_dob_day_vw, "field 'registerDobDayVw'", AppCompatTextView.class);
    view2131362755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_credentials_continue_btn, "field 'birthdayCredentialsContinueBtn' and method 'onContinueButtonClicked'");
    target.birthdayCredentialsContinueBtn = Utils.castView(view, R.id.birthday_credentials_continue_btn, "field 'birthdayCredentialsContinueBtn'", AppCompatButton.class);
    view2131362045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
    // This view has no field in the fragment; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.select_date_btn, "method 'selectDateBtnClicked'");
    view2131362846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayCredentialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the exception above.
    this.target = null;

    target.registerDobDayVw = null;
    target.birthdayCredentialsContinueBtn = null;

    view2131362755.setOnClickListener(null);
    view2131362755 = null;
    view2131362045.setOnClickListener(null);
    view2131362045 = null;
    view2131362846.setOnClickListener(null);
    view2131362846 = null;
  }
}
