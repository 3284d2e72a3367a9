// Stand-in for Nachos' Chip (com.hootsuite.nachos.chip): one finished entry of a NachoTextView.
package com.hootsuite.nachos.chip;

public interface Chip {
    CharSequence getText();
}
