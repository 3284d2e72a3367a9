/*
 * Field-less marker type, so only the existence of an instance carries meaning.
 */
package com.calravex.app.vybe.model.event;

public class RefreshExploreEvent {
}
