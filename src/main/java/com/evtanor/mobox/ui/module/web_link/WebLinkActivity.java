/*
 * Shows a module's web link in a WebView with its own address bar and back, forward, home and
 * refresh buttons. onCreate takes the toolbar title from the module and sets up the WebView with
 * JavaScript and a MoboxWebView client that drives the progress ring. It also rewrites PDF links
 * to open through a viewer prefix, loads the start URL, and records analytics when tracking is on.
 * checkWebviewStatus, called through the view interface, updates the address bar and recomputes
 * the three enable flags that the click listeners check before navigating. mWebURL is shared as
 * the start URL, the home button's target and the value in the home-enabled test.
 */
package com.evtanor.mobox.ui.module.web_link;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.evtanor.mobox.R;
import com.evtanor.mobox.data.analytics.AnalyticsManager;
import com.evtanor.mobox.data.analytics.AnalyticsManagerFactory;
import com.evtanor.mobox.databinding.ActivityWebLinkBinding;
import com.evtanor.mobox.ui.module.ModuleActivity;
import com.evtanor.mobox.utils.MoboxWebView;

import java.util.Map;

public class WebLinkActivity extends ModuleActivity implements WebLinkMvpView {

    private WebLinkPresenter mPresenter;

    /**
     * All flags start false, so back, forward and home do nothing until checkWebviewStatus has run
     * at least once.
     */
    private boolean goBackEnabled = false;
    private boolean goForwardEnabled = false;
    private boolean goHomeEnabled = false;
    private String mWebURL;
    /**
     * Prefix placed in front of a PDF link, so that the WebView loads the document through the
     * viewer page instead of loading the file directly.
     */
    private String mPdfViewer = "https://docs.google.com/viewer?url=";

    private ActivityWebLinkBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_link);

        setSupportActionBar(mBinding.weblinkAppbar);

        getSupportActionBar().setTitle(mModule.getTitle());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPresenter = new WebLinkPresenter();
        mPresenter.attachView(this);
        mBinding.weblinkWebview.getSettings().setJavaScriptEnabled(true);
        mBinding.weblinkWebview.setWebViewClient(new MoboxWebView(mBinding.newsProgressRing));

        mWebURL = mModule.getWebURL();
        // The test is case-sensitive and checks only the ending: "a/b.pdf" becomes the prefix
        // followed by "a/b.pdf", while "a/b.PDF" or "b.pdf?x=1" are loaded unchanged.
        if (mWebURL.endsWith(".pdf")) {
            mWebURL = mPdfViewer + mModule.getWebURL();
        }


        // From here on, mWebURL holds the possibly prefixed URL, and both the home button and the
        // home-enabled comparison use that value.
        mBinding.weblinkWebview.loadUrl(mWebURL);
        mBinding.weblinkAddressBar.setText(mWebURL);
        initListeners();

        if (AnalyticsManagerFactory.isTrackingEnabled()) {
            AnalyticsManager analytics = AnalyticsManagerFactory.get();
            analytics.trackState("Link Module Loaded");
            Map<String, Object> context = analytics.getDefaultAnalyticsContext();
            context.put("module.name", mModule.getTitle());
            analytics.trackAction("Module loads", context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * Initializes the listeners for taps on the back / forward / home / refresh buttons
     */
    private void initListeners() {
        mBinding.weblinkBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goBackEnabled) {
                    mBinding.weblinkWebview.goBack();
                }
            }
        });
        mBinding.weblinkForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goForwardEnabled) {
                    mBinding.weblinkWebview.goForward();
                }
            }
        });
        mBinding.weblinkHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goHomeEnabled) {
                    mBinding.weblinkWebview.loadUrl(mWebURL);
                }
            }
        });
        mBinding.weblinkRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh has no enable flag and loads whatever text the address bar holds, so a
                // URL the user typed there is loaded.
                mBinding.weblinkWebview.loadUrl(mBinding.weblinkAddressBar.getText().toString());
            }
        });
    }

    /**
     * Updates the address bar and checks if back, forward and home should be enabled or disabled
     *
     * @param url to check
     */
    @Override
    public void checkWebviewStatus(String url) {
        updateAddressBar(url);
        // The tint only shows the state to the user; the listeners decide whether to act by
        // checking the flags, not the colour.
        if (mBinding.weblinkWebview.canGoBack()) {
            goBackEnabled = true;
            mBinding.weblinkBackButton.setColorFilter(getResources().getColor(R.color.white));
        } else {
            goBackEnabled = false;
            mBinding.weblinkBackButton.setColorFilter(getResources().getColor(R.color.disabled));
        }
        if (mBinding.weblinkWebview.canGoForward()) {
            goForwardEnabled = true;
            mBinding.weblinkForwardButton.setColorFilter(getResources().getColor(R.color.white));
        } else {
            goForwardEnabled = false;
            mBinding.weblinkForwardButton.setColorFilter(getResources().getColor(R.color.disabled));
        }
        // Home is disabled only on an exact string match with the start URL, so a trailing slash
        // or added query on the current URL enables it.
        if (mWebURL.equals(url)) {
            goHomeEnabled = false;
            mBinding.weblinkHomeButton.setColorFilter(getResources().getColor(R.color.disabled));
        } else {
            goHomeEnabled = true;
            mBinding.weblinkHomeButton.setColorFilter(getResources().getColor(R.color.white));
        }
    }

    private void updateAddressBar(String url) {
        mBinding.weblinkAddressBar.setText(url);
    }
}
