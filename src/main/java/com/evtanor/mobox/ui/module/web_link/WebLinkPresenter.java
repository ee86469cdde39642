/*
 * Subscribes to PageFinishedEvent on an event bus and passes each event's URL to the attached
 * view's checkWebviewStatus.
 */
package com.evtanor.mobox.ui.module.web_link;

import com.evtanor.mobox.data.event.PageFinishedEvent;
import com.evtanor.mobox.ui.base.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

public class WebLinkPresenter extends BasePresenter<WebLinkMvpView> {

    public WebLinkPresenter() {
        super(true);
    }

    @Subscribe
    public void onPageFinished(PageFinishedEvent event) {
        getView().checkWebviewStatus(event.url);
    }
}
