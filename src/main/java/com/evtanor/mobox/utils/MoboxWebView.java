/*
 * WebViewClient that shows the given progress view while a page loads and hides it when loading
 * ends. It then posts the finished URL as a PageFinishedEvent on the default EventBus, where a
 * subscriber such as WebLinkPresenter can pass it to its view.
 */
package com.evtanor.mobox.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanor.mobox.data.event.PageFinishedEvent;

import org.greenrobot.eventbus.EventBus;

public class MoboxWebView extends WebViewClient {

    private final View mProgressRing;

    public MoboxWebView(View progressRing) {
        mProgressRing = progressRing;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mProgressRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mProgressRing.setVisibility(View.GONE);
        EventBus.getDefault().post(new PageFinishedEvent(url));
    }
}
