package com.calravex.app.vybe.model.app;

/**
 * A title and body shown as one item of the "what's new" and rules lists; built in code from
 * string resources, never from JSON.
 */
public class AppUpdate {

    private final String title;
    private final String body;

    /**
     * Final fields with no setters: an item never changes after it is built from resources.
     */
    public AppUpdate(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
