package com.evtanor.mobox.data.event;

/**
 * The index of the action picked for the item stored under path; with a name, the section's new name,
 * or a new section's when path is null.
 */
public class MyDocsItemActionEvent {

    public final String path;
    public final int action;
    public final String name;

    public MyDocsItemActionEvent(String path, int action, String name) {
        this.path = path;
        this.action = action;
        this.name = name;
    }
}
