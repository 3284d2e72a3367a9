// Stand-in for card-stack-view's CardStackLayoutManager (com.yuyakaido.android.cardstackview), written from
// this app's callers: lays out the top card over the next one, both filling the view; throws the top card off
// (CardStackView.swipe() or a drag past the threshold), brings the last one back (rewind) and tells its
// CardStackListener. Positions are adapter positions: cards below the top stay in the adapter.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * In this stub, at most two cards are laid out: the top card and the one beneath it. The library
 * shows several cards, its visible count, each offset toward stackFrom by translationInterval.
 * Here the card beneath is only scaled.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final CardStackListener listener;
    // Kept for the caller; with StackFrom.None the card beneath is not offset, only scaled.
    private StackFrom stackFrom = StackFrom.None;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Arrays.asList(Direction.values());
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeAnimationSetting swipeSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindSetting = new RewindAnimationSetting.Builder().build();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int topPosition;
    private int appearedPosition = -1;
    private boolean pendingRewind;
    // True while a swipe, return or rewind animation runs; the top card keeps its transform through layouts.
    private boolean busy;
    private Animator running;
    // Bumped when the deck is replaced, so an animation that ends afterwards changes nothing.
    private int generation;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    /**
     * The value is stored but never read in this stub, so changing it moves nothing on screen. The
     * library uses it as the offset between stacked cards.
     */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        this.swipeSetting = setting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) {
        this.rewindSetting = setting;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        topPosition = Math.min(topPosition, count);
        // Only positions topPosition and topPosition + 1 get views after this. Cards further down
        // the adapter are not attached, unlike the library's deeper stack.
        detachAndScrapAttachedViews(recycler);
        if (topPosition >= count) {
            pendingRewind = false;
            return;
        }
        // The card beneath is added first so the top card is drawn over it.
        for (int i = Math.min(topPosition + 1, count - 1); i >= topPosition; i--) {
            View card = recycler.getViewForPosition(i);
            addView(card);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) card.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            int width = Math.max(0, getWidth() - getPaddingRight() - lp.rightMargin - left);
            int height = Math.max(0, getHeight() - getPaddingBottom() - lp.bottomMargin - top);
            card.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layoutDecorated(card, left, top, left + width, top + height);
            if (i != topPosition || !busy) {
                place(card, 0, 0, 0, i == topPosition ? 1f : scaleInterval);
            }
        }
        View topCard = findViewByPosition(topPosition);
        if (pendingRewind) {
            pendingRewind = false;
            bringBack(topCard);
        } else if (appearedPosition != topPosition) {
            appearedPosition = topPosition;
            int position = topPosition;
            // Posted: the listener may change the adapter, which is not allowed during a layout.
            handler.post(() -> listener.onCardAppeared(topCard, position));
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // notifyDataSetChanged: the whole deck was replaced, so it starts again from its first card.
        resetDeck();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        resetDeck();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // Cards appended behind the top (the next page) leave the top where it is.
        if (positionStart < topPosition) moveTop(topPosition + itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        if (positionStart + itemCount <= topPosition) {
            moveTop(topPosition - itemCount);
        } else if (positionStart < topPosition) {
            moveTop(positionStart);
        }
    }

    private void moveTop(int position) {
        if (appearedPosition == topPosition) appearedPosition = position;
        topPosition = position;
    }

    private void resetDeck() {
        generation++;
        if (running != null) running.cancel();
        running = null;
        busy = false;
        pendingRewind = false;
        topPosition = 0;
        appearedPosition = -1;
    }

    // === Driven by CardStackView

    void swipe() {
        View top = findViewByPosition(topPosition);
        if (busy || top == null) return;
        throwOff(top, swipeSetting.direction);
    }

    void rewind() {
        if (busy || topPosition == 0) return;
        busy = true;
        int old = topPosition;
        listener.onCardDisappeared(findViewByPosition(old), old);
        topPosition = old - 1;
        appearedPosition = topPosition;
        pendingRewind = true;
        requestLayout();
    }

    boolean canDrag() {
        return !busy && (canScrollHorizontal || canScrollVertical) && findViewByPosition(topPosition) != null;
    }

    void drag(float dx, float dy) {
        View top = findViewByPosition(topPosition);
        if (top == null || getWidth() == 0 || getHeight() == 0) return;
        if (!canScrollHorizontal) dx = 0;
        if (!canScrollVertical) dy = 0;
        place(top, dx, dy, maxDegree * Math.max(-1f, Math.min(1f, dx / getWidth())), 1f);
        scaleBeneath(top);
        Direction direction = directionOf(dx, dy);
        listener.onCardDragging(direction, ratioOf(direction, dx, dy));
    }

    void release() {
        View top = findViewByPosition(topPosition);
        if (top == null || busy) return;
        float dx = top.getTranslationX();
        float dy = top.getTranslationY();
        Direction direction = directionOf(dx, dy);
        if (directions.contains(direction) && ratioOf(direction, dx, dy) >= swipeThreshold) {
            throwOff(top, direction);
        } else {
            listener.onCardCanceled();
            busy = true;
            animate(top, 0, 0, 0, Duration.Normal.duration, new OvershootInterpolator(1f), () -> busy = false);
        }
    }

    // === Animations

    private void throwOff(View card, Direction direction) {
        busy = true;
        float dx = card.getTranslationX();
        float dy = card.getTranslationY();
        float rotation = card.getRotation();
        switch (direction) {
            case Left: dx = -2f * getWidth(); rotation = -maxDegree; break;
            case Right: dx = 2f * getWidth(); rotation = maxDegree; break;
            case Top: dy = -2f * getHeight(); break;
            default: dy = 2f * getHeight(); break;
        }
        int position = topPosition;
        animate(card, dx, dy, rotation, swipeSetting.duration, swipeSetting.interpolator,
                () -> swiped(card, position, direction));
    }

    private void swiped(View card, int position, Direction direction) {
        busy = false;
        topPosition = position + 1;
        View next = findViewByPosition(topPosition);
        int startGeneration = generation;
        listener.onCardDisappeared(card, position);
        listener.onCardSwiped(direction);
        // Skipped if the listener replaced the deck meanwhile; the next layout announces its top card.
        if (next != null && startGeneration == generation && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(next, topPosition);
        }
        requestLayout();
    }

    private void bringBack(View card) {
        if (card == null) {
            busy = false;
            return;
        }
        float dx = 0, dy = 0;
        switch (rewindSetting.direction) {
            case Left: dx = -2f * getWidth(); break;
            case Right: dx = 2f * getWidth(); break;
            case Top: dy = -2f * getHeight(); break;
            default: dy = 2f * getHeight(); break;
        }
        place(card, dx, dy, 0, 1f);
        scaleBeneath(card);
        int position = topPosition;
        animate(card, 0, 0, 0, rewindSetting.duration, rewindSetting.interpolator, () -> {
            busy = false;
            listener.onCardRewound();
            listener.onCardAppeared(card, position);
        });
    }

    private void animate(View card, float dx, float dy, float rotation, int duration,
                         TimeInterpolator interpolator, Runnable done) {
        int startGeneration = generation;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(card,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dy),
                PropertyValuesHolder.ofFloat(View.ROTATION, rotation));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> scaleBeneath(card));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animation) running = null;
                if (startGeneration == generation) done.run();
            }
        });
        running = animator;
        animator.start();
    }

    // The card beneath grows from scaleInterval to full size as the top card moves away.
    private void scaleBeneath(View top) {
        View beneath = findViewByPosition(topPosition + 1);
        if (beneath == null || beneath == top || getWidth() == 0 || getHeight() == 0) return;
        float moved = Math.min(1f, Math.max(Math.abs(top.getTranslationX()) / getWidth(),
                Math.abs(top.getTranslationY()) / getHeight()));
        float scale = scaleInterval + (1f - scaleInterval) * moved;
        beneath.setScaleX(scale);
        beneath.setScaleY(scale);
    }

    private static void place(View card, float dx, float dy, float rotation, float scale) {
        card.setTranslationX(dx);
        card.setTranslationY(dy);
        card.setRotation(rotation);
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    // The axis the card moved most on, unless only the other axis may swipe.
    private Direction directionOf(float dx, float dy) {
        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
        boolean sideways = directions.contains(Direction.Left) || directions.contains(Direction.Right);
        boolean upDown = directions.contains(Direction.Top) || directions.contains(Direction.Bottom);
        if (horizontal && !sideways && upDown) horizontal = false;
        if (!horizontal && !upDown && sideways) horizontal = true;
        if (horizontal) return dx < 0 ? Direction.Left : Direction.Right;
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float ratioOf(Direction direction, float dx, float dy) {
        boolean horizontal = direction == Direction.Left || direction == Direction.Right;
        float ratio = horizontal ? Math.abs(dx) / getWidth() : Math.abs(dy) / getHeight();
        return Math.min(1f, ratio);
    }
}
