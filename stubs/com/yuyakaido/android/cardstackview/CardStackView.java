// Stand-in for card-stack-view's CardStackView (com.yuyakaido.android.cardstackview), written from this app's
// callers: a RecyclerView whose CardStackLayoutManager shows a deck; the top card follows the finger and
// swipe() / rewind() run the manager's animation settings.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes swipe(), rewind() and the touch-driven drag to a CardStackLayoutManager only when one is
 * set; otherwise it falls back to plain RecyclerView handling or does nothing. The library's
 * CardStackView instead installs its own CardStackLayoutManager when built and rejects any other
 * layout manager.
 */
public class CardStackView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void swipe() {
        if (manager() != null) manager().swipe();
    }

    public void rewind() {
        if (manager() != null) manager().rewind();
    }

    private CardStackLayoutManager manager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    // Buttons on the card keep their taps; the stack takes the gesture once it moves past the touch slop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return startsDrag(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CardStackLayoutManager manager = manager();
        if (manager == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startsDrag(e);
                return manager.canDrag();
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(e)) manager.drag(e.getX() - downX, e.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    manager.release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startsDrag(MotionEvent e) {
        CardStackLayoutManager manager = manager();
        if (manager == null) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && manager.canDrag()
                && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
