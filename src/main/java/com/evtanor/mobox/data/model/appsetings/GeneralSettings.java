/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.evtanor.mobox.data.model.appsetings;

public class GeneralSettings {
}
