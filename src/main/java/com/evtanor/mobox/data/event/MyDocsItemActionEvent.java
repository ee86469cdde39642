package com.evtanor.mobox.data.event;

public class MyDocsItemActionEvent {

    public final String path;
    public final int action;

    public MyDocsItemActionEvent(String path, int action) {
        this.path = path;
        this.action = action;
    }
}
