/*
 * Pairs a MatchResponse with an int type code, both fixed at construction, and keeps the same
 * MatchResponse reference it was given.
 */
package com.calravex.app.vybe.model.event;

import com.calravex.app.vybe.model.response.MatchResponse;

public class NewMatchEvent {

    public final MatchResponse match;
    public final int type;

    public NewMatchEvent(MatchResponse match, int type) {
        this.match = match;
        this.type = type;
    }
}
