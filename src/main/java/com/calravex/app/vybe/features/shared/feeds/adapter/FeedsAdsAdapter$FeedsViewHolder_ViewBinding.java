/*
 * Wires a FeedsViewHolder to its item layout: the constructor looks up each view by id, stores it
 * in the holder's fields, and attaches click listeners that forward to the holder's click methods.
 * unbind later undoes all of this. The four clickable views are also kept here, because two of
 * them (the play button and the like area) have no holder field, and unbind still has to reach
 * them to detach their listeners. Construction must come before unbind, and unbind may run only
 * once, because it clears the target it relies on.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravex.app.vybe.R;
import com.calravex.app.vybe.utils.ui.ReadMoreTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class FeedsAdsAdapter$FeedsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null also marks the bindings as
   * already cleared.
   */
  private FeedsAdsAdapter.FeedsViewHolder target;

  /**
   * Kept only so unbind can remove this view's listener; the holder's commentView field is nulled
   * separately.
   */
  private View commentClickView;

  private View interestedClickView;

  private View playVideoClickView;

  private View likeClickView;

  @UiThread
  public FeedsAdsAdapter$FeedsViewHolder_ViewBinding(final FeedsAdsAdapter.FeedsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error quoting the given description if the layout lacks the id, so
    // a missing view shows up when the holder is created rather than as a null later. The typed
    // variant also checks the view's class.
    target.videoView = Utils.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", ScrollingPagerIndicator.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.categoryView, "field 'categoryView'", AppCompatTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", EmojiTextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", ReadMoreTextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.likeIcon, "field 'likeIcon'", AppCompatImageView.class);
    target.likeCountLabel = Utils.findRequiredViewAsType(source, R.id.likeCountLabel, "field 'likeCountLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.commentView, "field 'commentView' and method 'clickCommentView'");
    target.commentView = view;
    commentClickView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks so that one
    // tap calls the holder method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentView();
      }
    });
    target.commentCountLabel = Utils.findRequiredViewAsType(source, R.id.commentCountLabel, "field 'commentCountLabel'", AppCompatTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.interestedBtn, "field 'interestedBtn' and method 'clickInterestedButton'");
    // The view is found untyped and then cast, because the same View object also receives the
    // click listener below.
    target.interestedBtn = Utils.castView(view, R.id.interestedBtn, "field 'interestedBtn'", AppCompatButton.class);
    interestedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInterestedButton();
      }
    });
    // The play button and the like area are looked up only to attach listeners; the holder has no
    // field for either.
    view = Utils.findRequiredView(source, R.id.playVideoButton, "method 'clickPlayButton'");
    playVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.likeView, "method 'clickLikeView'");
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsAdsAdapter.FeedsViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imageViewPager = null;
    target.pageIndicator = null;
    target.categoryView = null;
    target.titleView = null;
    target.bodyView = null;
    target.likeIcon = null;
    target.likeCountLabel = null;
    target.commentView = null;
    target.commentCountLabel = null;
    target.timeView = null;
    target.interestedBtn = null;

    // The listeners refer to the holder, so detaching them stops the views from keeping the holder
    // reachable.
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    interestedClickView.setOnClickListener(null);
    interestedClickView = null;
    playVideoClickView.setOnClickListener(null);
    playVideoClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
  }
}
