// Stand-in for Nachos' ChipTerminatorHandler (com.hootsuite.nachos.terminator): what a terminator character
// does. The app uses only "turn the text typed before it into a chip".
package com.hootsuite.nachos.terminator;

public interface ChipTerminatorHandler {
    int BEHAVIOR_CHIPIFY_TO_TERMINATOR = 1;
}
