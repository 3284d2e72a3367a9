/*
 * Links MatchedUserActivity's view fields and click handlers to views in its layout, and undoes
 * those links in unbind. Each lookup is required: a missing view or one of the wrong type throws
 * at bind time and names the field or method involved. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears the target first and then the
 * activity's view fields, and a second unbind call throws.
 */
package com.calravex.app.vybe.features.shared.matcheduser;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;

public class MatchedUserActivity_ViewBinding implements Unbinder {
  private MatchedUserActivity target;

  /**
   * Holds the back button view until unbind removes its listener.
   */
  private View view7f0a00f2;

  /**
   * Holds the load-more button view, which is both a bound field and a click target.
   */
  private View view7f0a02a4;

  /**
   * Holds the reload button view from the error state.
   */
  private View view7f0a03ca;

  public MatchedUserActivity_ViewBinding(MatchedUserActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MatchedUserActivity_ViewBinding(final MatchedUserActivity target, View source) {
    this.target = target;

    View view;
    target.matchUserPb = Utils.findRequiredViewAsType(source, R.id.matchUserPb, "field 'matchUserPb'", ProgressBar.class);
    target.searchEditTextView = Utils.findRequiredViewAsType(source, R.id.searchEditTextView, "field 'searchEditTextView'", AppCompatEditText.class);
    target.matchUserErrorView = Utils.findRequiredView(source, R.id.matchUserErrorView, "field 'matchUserErrorView'");
    target.rvContentView = Utils.findRequiredView(source, R.id.rvContentView, "field 'rvContentView'");
    target.loadMoreView = Utils.findRequiredView(source, R.id.loadMoreView, "field 'loadMoreView'");
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'errorImageView'", AppCompatImageView.class);
    target.matchUserRv = Utils.findRequiredViewAsType(source, R.id.matchUserRv, "field 'matchUserRv'", RecyclerView.class);
    // Found once as a plain View and then cast, because the same view feeds both the
    // loadMoreButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.loadMoreButton, "field 'loadMoreButton' and method 'onLoadMoreButtonClicked'");
    target.loadMoreButton = Utils.castView(view, R.id.loadMoreButton, "field 'loadMoreButton'", AppCompatTextView.class);
    view7f0a02a4 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not request two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadMoreButtonClicked();
      }
    });
    target.loadMorePb = Utils.findRequiredViewAsType(source, R.id.loadMorePb, "field 'loadMorePb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    view7f0a00f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onReloadButtonClicked'");
    view7f0a03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MatchedUserActivity target = this.target;
    // Guards against a second unbind and clears the target before the fields, so the guard trips
    // on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchUserPb = null;
    target.searchEditTextView = null;
    target.matchUserErrorView = null;
    target.rvContentView = null;
    target.loadMoreView = null;
    target.errorImageView = null;
    target.matchUserRv = null;
    target.loadMoreButton = null;
    target.loadMorePb = null;

    // Detaches each listener so the kept views no longer hold callbacks into the activity after
    // unbind.
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a03ca.setOnClickListener(null);
    view7f0a03ca = null;
  }
}
