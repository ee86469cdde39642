/*
 * Marker interface with no methods; MarcomTab implements it.
 */
package com.evtanor.mobox.data.model;

public interface Tab {
}
