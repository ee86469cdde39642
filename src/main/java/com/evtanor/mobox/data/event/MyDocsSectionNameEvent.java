package com.evtanor.mobox.data.event;

public class MyDocsSectionNameEvent {

    public final String path;
    public final String name;

    public MyDocsSectionNameEvent(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
