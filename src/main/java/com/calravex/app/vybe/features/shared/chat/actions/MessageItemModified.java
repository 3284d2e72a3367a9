/*
 * Empty payload marker telling the adapter to rebind only a message's time, read icon and date.
 */
package com.calravex.app.vybe.features.shared.chat.actions;

public class MessageItemModified {

    public MessageItemModified() {
    }

}
