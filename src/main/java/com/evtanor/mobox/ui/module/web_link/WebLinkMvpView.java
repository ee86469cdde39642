/*
 * View of the web link screen, told the URL of each finished page.
 */
package com.evtanor.mobox.ui.module.web_link;

public interface WebLinkMvpView {

    void checkWebviewStatus(String url);
}
