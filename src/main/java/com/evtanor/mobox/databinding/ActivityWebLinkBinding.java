package com.evtanor.mobox.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evtanor.mobox.R;

public class ActivityWebLinkBinding extends ViewDataBinding {
    public final Toolbar weblinkAppbar;
    public final WebView weblinkWebview;
    public final ProgressBar newsProgressRing;
    public final EditText weblinkAddressBar;
    public final ImageButton weblinkBackButton;
    public final ImageButton weblinkForwardButton;
    public final ImageButton weblinkHomeButton;
    public final ImageButton weblinkRefreshButton;

    public ActivityWebLinkBinding(View root) {
        super(root);
        weblinkAppbar = root.findViewById(R.id.weblink_appbar);
        weblinkWebview = root.findViewById(R.id.weblink_webview);
        newsProgressRing = root.findViewById(R.id.news_progress_ring);
        weblinkAddressBar = root.findViewById(R.id.weblink_address_bar);
        weblinkBackButton = root.findViewById(R.id.weblink_back_button);
        weblinkForwardButton = root.findViewById(R.id.weblink_forward_button);
        weblinkHomeButton = root.findViewById(R.id.weblink_home_button);
        weblinkRefreshButton = root.findViewById(R.id.weblink_refresh_button);
    }
}
