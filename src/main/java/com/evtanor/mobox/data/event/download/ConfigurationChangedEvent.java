/*
 * Empty marker event; its type alone is the message when posted.
 */
package com.evtanor.mobox.data.event.download;

public class ConfigurationChangedEvent {
}
