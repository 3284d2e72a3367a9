/*
 * Holds title and Company strings, both set once in the constructor and stored as given.
 */
package com.calravex.app.vybe.model.event;

public class JobActionEvent {

    public final String title;
    public final String Company;

    public JobActionEvent(String title, String Company) {
        this.title = title;
        this.Company = Company;
    }
}
