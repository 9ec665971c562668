/*
 * Shows a web page in a full-screen WebView built in code. Callers go through start(), which packs
 * the URL and title into Intent extras that onActivityCreate reads back.
 */
package com.miderex.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miderex.project.base.BaseActivity;

/**
 * 描述：H5页面（加入我们、使用帮助、注册协议），显示服务器给出的网页
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    protected WebView mWebView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mWebView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra leaves the default activity title.
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL leaves the WebView blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
