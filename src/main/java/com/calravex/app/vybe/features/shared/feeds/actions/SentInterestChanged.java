/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.calravex.app.vybe.features.shared.feeds.actions;

public class SentInterestChanged {

}
