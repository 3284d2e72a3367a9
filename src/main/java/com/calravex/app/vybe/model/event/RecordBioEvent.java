/*
 * Wraps one output file path string, set once in the constructor.
 */
package com.calravex.app.vybe.model.event;

public class RecordBioEvent {

    public final String outputFile;

    public RecordBioEvent(String outputFile) {
        this.outputFile = outputFile;
    }
}
