/*
 * Binds ProfileFragment's seven view fields and three click handlers from an inflated view tree,
 * and undoes that on unbind. The constructor looks up each required view under the source root,
 * casting it where the field has a specific type. For the settings, edit-profile and subscription
 * views it attaches debounced click listeners and keeps each view in a private field. unbind
 * clears the fragment's fields, detaches all three listeners through those stored views, and
 * throws IllegalStateException if it is called a second time.
 */
package com.calravex.app.vybe.features.shared.main.fragment.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileFragment target;

  /**
   * Settings button view, kept only so unbind can remove its listener.
   */
  private View view7f0a0433;

  /**
   * Edit-profile button view, kept only so unbind can remove its listener.
   */
  private View view7f0a01eb;

  /**
   * Subscription view, kept only so unbind can remove its listener.
   */
  private View view7f0a0477;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.userImageBackdrop = Utils.findRequiredViewAsType(source, R.id.user_image_backdrop, "field 'userImageBackdrop'", AppCompatImageView.class);
    target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.user_profile_image, "field 'userProfileImage'", AppCompatImageView.class);
    target.userProfileNameAgeVw = Utils.findRequiredViewAsType(source, R.id.user_profile_name_age_vw, "field 'userProfileNameAgeVw'", EmojiTextView.class);
    target.userBioText = Utils.findRequiredViewAsType(source, R.id.user_bio_text, "field 'userBioText'", EmojiTextView.class);
    target.userProfileLocationVw = Utils.findRequiredViewAsType(source, R.id.user_profile_location_vw, "field 'userProfileLocationVw'", AppCompatTextView.class);
    target.paymentStatusView = Utils.findRequiredViewAsType(source, R.id.paymentStatusView, "field 'paymentStatusView'", AppCompatTextView.class);
    // verifyImageBadge is bound as a plain View, so no cast is applied.
    target.verifyImageBadge = Utils.findRequiredView(source, R.id.verifyImageBadge, "field 'verifyImageBadge'");
    // These three views have no matching field on the fragment; they are looked up only to receive
    // click handlers, so the descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.settings_btn, "method 'doOpenSettingsScreen'");
    view7f0a0433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenSettingsScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_btn, "method 'doOpenEditProfileScreen'");
    view7f0a01eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenEditProfileScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptionView, "method 'doClickSubscriptionView'");
    view7f0a0477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickSubscriptionView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageBackdrop = null;
    target.userProfileImage = null;
    target.userProfileNameAgeVw = null;
    target.userBioText = null;
    target.userProfileLocationVw = null;
    target.paymentStatusView = null;
    target.verifyImageBadge = null;

    // Listeners are removed through the stored views, since the fragment never held fields for
    // these three.
    view7f0a0433.setOnClickListener(null);
    view7f0a0433 = null;
    view7f0a01eb.setOnClickListener(null);
    view7f0a01eb = null;
    view7f0a0477.setOnClickListener(null);
    view7f0a0477 = null;
  }
}
