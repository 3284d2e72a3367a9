/*
 * Connects a SwipeFragment to the views of its inflated layout and undoes that connection later.
 * The constructor looks up each view by id in the source view, assigns seven of them to the
 * fragment's fields, and gives eight buttons click listeners that call the fragment's click
 * methods. Each button is also kept in a field of this object so that unbind can remove its
 * listener. unbind may run only once after construction. It clears the fragment's fields and all
 * listeners, and a second call throws.
 */
package com.calravex.app.vybe.features.hookup.main.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public class SwipeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks these bindings as already cleared.
   */
  private SwipeFragment target;

  private View refreshCardBtn;

  private View nopeProfileBtn;

  private View requestBtn;

  private View likeProfileBtn;

  private View vybeActionBtn;

  private View gotoSettingsBtn;

  private View gotoSettingsBtn2;

  private View reloadBtn;

  public SwipeFragment_ViewBinding(final SwipeFragment target, View source) {
    this.target = target;

    // If the id is not in the layout, findRequiredView throws an exception that names the field in
    // its text, so a missing view fails here and not on first use.
    target.swipeContentView = Utils.findRequiredView(source, R.id.swipe_content_view, "field 'swipeContentView'");
    target.swipeEmptyView = Utils.findRequiredView(source, R.id.swipe_empty_view, "field 'swipeEmptyView'");
    // The AsType variant also casts the found view to the given class, and it throws if the view
    // is of a different type.
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImageView'", AppCompatImageView.class);
    target.swipeErrorView = Utils.findRequiredView(source, R.id.swipe_error_view, "field 'swipeErrorView'");
    target.noNewUserView = Utils.findRequiredView(source, R.id.noNewUserView, "field 'noNewUserView'");
    target.swipePb = Utils.findRequiredViewAsType(source, R.id.swipe_pb, "field 'swipePb'", ProgressBar.class);
    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.card_stack_view, "field 'cardStackView'", CardStackView.class);
    // One local variable is reused for every button; the per-button fields keep the references
    // that unbind needs.
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_card_btn, "method 'clickRewindButton'");
    refreshCardBtn = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the last one has been
    // handled. This keeps a fast double tap from calling the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewindButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.nope_profile_btn, "method 'clickSkipButton'");
    nopeProfileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkipButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_btn, "method 'clickCrushButton'");
    requestBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCrushButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_profile_btn, "method 'clickLikeButton'");
    likeProfileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.vybe_action_btn, "method 'clickVybeActionButton'");
    vybeActionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVybeActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_settings_btn, "method 'clickSettingsActionButton'");
    gotoSettingsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingsActionButton();
      }
    });
    // This is a second button with its own id. It calls the same clickSettingsActionButton as the
    // button above, so it needs its own field only to be unbound.
    view = Utils.findRequiredView(source, R.id.goto_settings_btn_2, "method 'clickSettingsActionButton'");
    gotoSettingsBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingsActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'clickReloadActionButton'");
    reloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReloadActionButton();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any other clearing. Because
    // of the check on the next line, any later call to unbind throws.
    SwipeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding views of a layout it no
    // longer shows.
    target.swipeContentView = null;
    target.swipeEmptyView = null;
    target.errorImageView = null;
    target.swipeErrorView = null;
    target.noNewUserView = null;
    target.swipePb = null;
    target.cardStackView = null;

    // Removing each listener drops the anonymous object that captured the fragment, so the button
    // no longer keeps the fragment reachable.
    refreshCardBtn.setOnClickListener(null);
    refreshCardBtn = null;
    nopeProfileBtn.setOnClickListener(null);
    nopeProfileBtn = null;
    requestBtn.setOnClickListener(null);
    requestBtn = null;
    likeProfileBtn.setOnClickListener(null);
    likeProfileBtn = null;
    vybeActionBtn.setOnClickListener(null);
    vybeActionBtn = null;
    gotoSettingsBtn.setOnClickListener(null);
    gotoSettingsBtn = null;
    gotoSettingsBtn2.setOnClickListener(null);
    gotoSettingsBtn2 = null;
    reloadBtn.setOnClickListener(null);
    reloadBtn = null;
  }
}
