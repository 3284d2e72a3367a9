// Stand-in for card-stack-view's CardStackListener (com.yuyakaido.android.cardstackview): what
// CardStackLayoutManager reports about the top card.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    // While the finger moves the top card; ratio is 0..1 of the view's width (or height) travelled.
    void onCardDragging(Direction direction, float ratio);

    // After the top card has left and the top position has moved past it.
    void onCardSwiped(Direction direction);

    // After a rewound card is back on top (the top position already points at it).
    void onCardRewound();

    // The top card was let go before the swipe threshold and returns to its place.
    void onCardCanceled();

    void onCardAppeared(View view, int position);

    // The top card stops being the top: swiped off, or covered again by a rewound card (view is null
    // when a rewind starts from an empty deck).
    void onCardDisappeared(View view, int position);
}
