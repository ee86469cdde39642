/*
 * Section contract: exposes its Tab and a settable hidden flag.
 */
package com.evtanor.mobox.data.model;

public interface Section {

    Tab getTab();

    boolean isHidden();

    void setHidden(boolean hidden);
}
