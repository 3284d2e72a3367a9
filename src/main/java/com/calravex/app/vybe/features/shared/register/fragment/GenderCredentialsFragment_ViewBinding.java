/*
 * Looks up the gender fragment's five views in the given layout root and assigns them to its
 * fields. It installs debounced click listeners that forward card taps to onClickFemaleCard and
 * onClickMaleCard, and the button tap to onContinueButtonClicked. The two icons are bound as
 * fields only and get no listener. The three clickable views are kept so unbind can remove their
 * listeners and null every field; unbind throws if called a second time.
 */
package com.calravex.app.vybe.features.shared.register.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class GenderCredentialsFragment_ViewBinding implements Unbinder {
  private GenderCredentialsFragment target;

  /**
   * Holds the female card view, kept so unbind can remove its listener.
   */
  private View view2131362331;

  private View view2131362482;

  private View view2131362360;

  @UiThread
  public GenderCredentialsFragment_ViewBinding(final GenderCredentialsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.female_card_view, "field 'femaleCardView' and method 'onClickFemaleCard'");
    target.femaleCardView = Utils.castView(view, R.id.female_card_view, "field 'femaleCardView'", CardView.class);
    view2131362331 = view;
    // Debounced, so rapid repeated taps do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFemaleCard();
      }
    });
    // findRequiredViewAsType finds and type-checks in one call, because no listener is needed for
    // the icon.
    target.femaleIcon = Utils.findRequiredViewAsType(source, R.id.female_icon, "field 'femaleIcon'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.male_card_view, "field 'maleCardView' and method 'onClickMaleCard'");
    target.maleCardView = Utils.castView(view, R.id.male_card_view, "field 'maleCardView'", CardView.class);
    view2131362482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaleCard();
      }
    });
    target.maleIcon = Utils.findRequiredViewAsType(source, R.id.male_icon, "field 'maleIcon'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.gender_credentials_continue_btn, "field 'genderCredentialsContinueBtn' and method 'onContinueButtonClicked'");
    target.genderCredentialsContinueBtn = Utils.castView(view, R.id.gender_credentials_continue_btn, "field 'genderCredentialsContinueBtn'", AppCompatButton.class);
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderCredentialsFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment keeps no views after unbinding.
    target.femaleCardView = null;
    target.femaleIcon = null;
    target.maleCardView = null;
    target.maleIcon = null;
    target.genderCredentialsContinueBtn = null;

    // Listeners are removed from the saved views, which is why the constructor kept them.
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362482.setOnClickListener(null);
    view2131362482 = null;
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
  }
}
