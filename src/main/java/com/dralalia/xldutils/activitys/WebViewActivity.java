/*
 * Shows one web page in a WebView with JavaScript and DOM storage on and pages fitted to the view
 * width. Link clicks load in the same view, and a progress bar tracks loading until it reaches
 * 100. The title follows the page unless one was passed in, and back steps through web history
 * before leaving.
 */
package com.dralalia.xldutils.activitys;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dralalia.xldutils.ResIds;

/**
 * 网页界面：加载 String 附加值 "url"（可选 "title"，没有时用网页自己的标题），链接在本界面内打开，返回键先后退网页。
 */
public class WebViewActivity extends BaseTitleActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return ResIds.layout.xld_activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        webView = findView(ResIds.id.xld_web_view);
        progressBar = findView(ResIds.id.xld_web_progress);
        final String fixedTitle = getIntent().getStringExtra("title");
        // The title stays cleared until the page reports its own. The captured fixedTitle decides
        // later whether onReceivedTitle may replace it.
        setTitle(fixedTitle != null ? fixedTitle : "");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading in the same view keeps link clicks from being
                // handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty extra also counts as no fixed title, so the page title is used.
                if (TextUtils.isEmpty(fixedTitle) && title != null) {
                    setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("网页地址为空");
            // Nothing loads in this case, so the progress bar would otherwise stay visible.
            progressBar.setVisibility(View.GONE);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is stopped and destroyed before super.onDestroy tears down the rest of the
            // screen.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
