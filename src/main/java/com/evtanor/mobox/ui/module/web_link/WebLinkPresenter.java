package com.evtanor.mobox.ui.module.web_link;

import com.evtanor.mobox.data.event.PageFinishedEvent;
import com.evtanor.mobox.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebLinkPresenter extends BasePresenter<WebLinkMvpView> {

    @Override
    public void attachView(WebLinkMvpView view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    @Subscribe
    public void onPageFinished(PageFinishedEvent event) {
        getView().checkWebviewStatus(event.url);
    }
}
