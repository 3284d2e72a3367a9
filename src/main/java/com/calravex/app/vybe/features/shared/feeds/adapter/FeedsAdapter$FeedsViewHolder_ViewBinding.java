/*
 * Connects each view field of FeedsAdapter.FeedsViewHolder to its view inside a feed row, and
 * routes taps on the comment and like areas to the holder's click methods. The constructor does
 * all lookups and listener setup at once, given the holder and the row's root view. unbind
 * reverses that work and may run only once per binding. The two view fields keep the clickable
 * views so their listeners can be removed later.
 */
package com.calravex.app.vybe.features.shared.feeds.adapter;

import android.view.View;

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

public class FeedsAdapter$FeedsViewHolder_ViewBinding implements Unbinder {
  private FeedsAdapter.FeedsViewHolder target;

  /**
   * Holds the comment view so unbind can remove its click listener after the holder's own field
   * has been set to null.
   */
  private View view7f0a016a;

  /**
   * Holds the like view, the only reference kept to it, because the holder has no field for that
   * view.
   */
  private View view7f0a0298;

  /**
   * Every lookup is required, so a row layout missing any of these ids fails here, when the
   * binding is built, rather than later.
   */
  public FeedsAdapter$FeedsViewHolder_ViewBinding(final FeedsAdapter.FeedsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", ScrollingPagerIndicator.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.categoryView, "field 'categoryView'", AppCompatTextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", EmojiTextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", ReadMoreTextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.likeIcon, "field 'likeIcon'", AppCompatImageView.class);
    target.likeCountLabel = Utils.findRequiredViewAsType(source, R.id.likeCountLabel, "field 'likeCountLabel'", AppCompatTextView.class);
    // The comment view is both a holder field and a click target, so one lookup feeds both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.commentView, "field 'commentView' and method 'clickCommentView'");
    target.commentView = view;
    view7f0a016a = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap triggers clickCommentView only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentView();
      }
    });
    target.commentCountLabel = Utils.findRequiredViewAsType(source, R.id.commentCountLabel, "field 'commentCountLabel'", AppCompatTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", AppCompatTextView.class);
    // This lookup is made only to attach clickLikeView; no holder field receives the like view.
    view = Utils.findRequiredView(source, R.id.likeView, "method 'clickLikeView'");
    view7f0a0298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeView();
      }
    });
  }

  @Override
  public void unbind() {
    FeedsAdapter.FeedsViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The listeners are removed through the saved views, since target.commentView was just cleared
    // and the like view was never stored on the target.
    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a0298.setOnClickListener(null);
    view7f0a0298 = null;
  }
}
