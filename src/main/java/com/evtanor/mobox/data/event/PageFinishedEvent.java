/*
 * Immutable event carrying one URL string, set at construction.
 */
package com.evtanor.mobox.data.event;

public class PageFinishedEvent {

    public final String url;

    public PageFinishedEvent(String url) {
        this.url = url;
    }
}
