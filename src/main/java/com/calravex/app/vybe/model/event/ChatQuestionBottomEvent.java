/*
 * Pairs an int action code with a question string, both set once in the constructor, and the
 * string may be null.
 */
package com.calravex.app.vybe.model.event;

public class ChatQuestionBottomEvent {

    public final int actionType;
    public final String question;


    public ChatQuestionBottomEvent(int actionType, String question) {
        this.actionType = actionType;
        this.question = question;
    }
}
