// Stand-in for card-stack-view's Direction (com.yuyakaido.android.cardstackview): the ways a card can leave
// the stack. Written from this app's callers.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlike card-stack-view, which also offers VERTICAL and FREEDOM lists, this stub has only
 * HORIZONTAL.
 */
public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
