/*
 * Connects SwipeProfileActivity's view fields and click handlers to its layout, and later takes
 * them apart again. The constructor looks up each id in the source view, writes the typed view
 * into the activity's field and sets a debouncing click listener on the seven clickable views.
 * unbind() reverses both steps and may run only once: a second call throws.
 */
package com.calravex.app.vybe.features.hookup.profile;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class SwipeProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private SwipeProfileActivity target;

  /**
   * These views are kept only so unbind() can remove the listeners set on them.
   */
  private View playVoiceBioView;
  private View likeProfileBtnView;
  private View crushProfileBtnView;
  private View nopeProfileBtnView;
  private View backActionBtnView;
  private View reportButtonView;
  private View blockButtonView;

  public SwipeProfileActivity_ViewBinding(SwipeProfileActivity target) {
    // Given only the activity, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeProfileActivity_ViewBinding(final SwipeProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up when the screen binds.
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", EmojiTextView.class);
    target.profileLocation = Utils.findRequiredViewAsType(source, R.id.profile_location, "field 'profileLocation'", AppCompatTextView.class);
    target.profileAboutText = Utils.findRequiredViewAsType(source, R.id.profile_about_text, "field 'profileAboutText'", EmojiTextView.class);
    target.audioProfileView = Utils.findRequiredView(source, R.id.audio_profile, "field 'audioProfileView'");
    // A view that is both a field and a click target is found once, cast into the field, and given
    // its listener on the same instance.
    view = Utils.findRequiredView(source, R.id.playVoiceBio, "field 'playVoiceBio' and method 'onClickPlayVoiceBio'");
    target.playVoiceBio = Utils.castView(view, R.id.playVoiceBio, "field 'playVoiceBio'", AppCompatImageButton.class);
    playVoiceBioView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVoiceBio();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.profileOccupation = Utils.findRequiredViewAsType(source, R.id.profile_occupation, "field 'profileOccupation'", AppCompatTextView.class);
    target.userImageViewpager = Utils.findRequiredViewAsType(source, R.id.user_image_viewpager, "field 'userImageViewpager'", ViewPager.class);
    // FloatingActionButton.hide() in the activity leaves these listeners in place.
    view = Utils.findRequiredView(source, R.id.like_profile_btn, "field 'likeProfileBtn' and method 'onClickLikeButton'");
    target.likeProfileBtn = Utils.castView(view, R.id.like_profile_btn, "field 'likeProfileBtn'", FloatingActionButton.class);
    likeProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLikeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_btn, "field 'crushProfileBtn' and method 'onClickCrushButton'");
    target.crushProfileBtn = Utils.castView(view, R.id.request_btn, "field 'crushProfileBtn'", FloatingActionButton.class);
    crushProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCrushButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.nope_profile_btn, "field 'nopeProfileBtn' and method 'onClickNopeButton'");
    target.nopeProfileBtn = Utils.castView(view, R.id.nope_profile_btn, "field 'nopeProfileBtn'", FloatingActionButton.class);
    nopeProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNopeButton();
      }
    });
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", InkPageIndicator.class);
    target.profileInterestRv = Utils.findRequiredViewAsType(source, R.id.profile_interest_rv, "field 'profileInterestRv'", RecyclerView.class);
    target.verifyImageBadge = Utils.findRequiredView(source, R.id.verifyImageBadge, "field 'verifyImageBadge'");
    // Back, report and block are click-only: no field is assigned, but the view is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.back_action_btn, "method 'onClickBackButton'");
    backActionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_button, "method 'onClickReportUserButton'");
    reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportUserButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.block_button, "method 'onClickBlockUserButton'");
    blockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlockUserButton();
      }
    });
  }

  @Override
  public void unbind() {
    SwipeProfileActivity target = this.target;
    // A second call throws here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the activity no longer holds the layout's views, which is why
    // stopVoiceBio checks playVoiceBio for null.
    target.profileName = null;
    target.profileLocation = null;
    target.profileAboutText = null;
    target.audioProfileView = null;
    target.playVoiceBio = null;
    target.progressBar = null;
    target.profileOccupation = null;
    target.userImageViewpager = null;
    target.likeProfileBtn = null;
    target.crushProfileBtn = null;
    target.nopeProfileBtn = null;
    target.pageIndicator = null;
    target.profileInterestRv = null;
    target.verifyImageBadge = null;

    // Clearing the listeners drops the views' path back to the activity through the anonymous
    // classes.
    playVoiceBioView.setOnClickListener(null);
    playVoiceBioView = null;
    likeProfileBtnView.setOnClickListener(null);
    likeProfileBtnView = null;
    crushProfileBtnView.setOnClickListener(null);
    crushProfileBtnView = null;
    nopeProfileBtnView.setOnClickListener(null);
    nopeProfileBtnView = null;
    backActionBtnView.setOnClickListener(null);
    backActionBtnView = null;
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
    blockButtonView.setOnClickListener(null);
    blockButtonView = null;
  }
}
