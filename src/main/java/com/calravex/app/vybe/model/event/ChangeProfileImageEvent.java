/*
 * Field-less marker type whose instances carry no data beyond their type.
 */
package com.calravex.app.vybe.model.event;

public class ChangeProfileImageEvent {
}
