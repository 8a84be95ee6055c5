/*
 * Shows one of two bundled HTML pages, the service agreement or the privacy policy, in a WebView,
 * with the page chosen by the integer extra `type`. The annotations inject the views and the
 * extra, and the base activity then calls initData. initData configures the WebView settings, sets
 * the title and loads the asset page. The back control only delegates to onBackPressed.
 */
package com.ixnetix.master.activity;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.newbase.NewBaseActivity;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * desc  WebView展示服务协议  隐私条款
 */
@EActivity(R.layout.activity_web)
public class WebActivity extends NewBaseActivity {
    @ViewById
    WebView mWebView;
    @ViewById
    TextView mTitle;

    /**
     * Only 1 and 2 pick a page; the initializer supplies 1.
     */
    @Extra
    int type = 1; //1服务协议 2隐私政策


    @Override
    protected void initData() {

        mWebView.setDrawingCacheEnabled(true);

        // The settings are applied before loadUrl further down, so the first load of the asset
        // page already uses them.
        WebSettings settings = mWebView.getSettings();
        settings.setSaveFormData(false);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Each case sets a matching title and asset page. For example, type 2 gives the title 隐私政策
        // and loads privacyInfo.html.
        switch (type) {
            case 1:
                mTitle.setText("服务协议");
                mWebView.loadUrl("file:///android_asset/serviceInfo.html"); // 加载页面
                break;
            case 2:
                mTitle.setText("隐私政策");
                mWebView.loadUrl("file:///android_asset/privacyInfo.html"); // 加载页面
                break;
            // Any other value loads nothing and leaves the title as the layout defines it.
            default:
                break;
        }

    }

    /**
     * Empty, so refresh requests from the base class have no effect on this page.
     */
    @Override
    protected void refreshData(int arg) {

    }

    @Click
    void mBack() {
        onBackPressed();
    }


}
