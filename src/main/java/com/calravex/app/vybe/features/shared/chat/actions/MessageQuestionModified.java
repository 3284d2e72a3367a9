/*
 * Empty payload marker telling the adapter to rebind only a question row's content, time and date.
 */
package com.calravex.app.vybe.features.shared.chat.actions;

public class MessageQuestionModified {

    public MessageQuestionModified() {
    }

}
