// Stand-in for card-stack-view's StackFrom (com.yuyakaido.android.cardstackview). The app only stacks the
// cards straight on top of each other (None), so that is the only choice offered.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
