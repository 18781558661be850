/*
 * Hosts one WebView that loads the "url" extra and watches each navigation. A URL under the end
 * prefix closes the screen with a result, and a URL under the download prefix goes to the system.
 * Any other URL loads in place.
 */
package com.cf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cf.config.AppConfig;

/**
 * In-app page. Reaching AppConfig.endUrl finishes it with result code 1 and the reached URL as
 * the "result" extra; pages under AppConfig.downloadUrl open outside the app.
 */
public class WebActivity extends Activity {

    public static void start(Activity activity, String url, int type) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null or empty prefix is skipped. The end prefix is checked before the download
                // prefix, so a URL under both finishes the screen.
                if (!TextUtils.isEmpty(AppConfig.endUrl) && url.startsWith(AppConfig.endUrl)) {
                    setResult(1, new Intent().putExtra("result", url));
                    finish();
                    // Returning true keeps the WebView from loading the end page itself.
                    return true;
                }
                if (!TextUtils.isEmpty(AppConfig.downloadUrl) && url.startsWith(AppConfig.downloadUrl)) {
                    // Another app handles the link and this screen stays open, as MainActivityTest
                    // checks.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // false lets the WebView load the URL itself.
                return false;
            }
        });
        // The client is set before loadUrl, so the very first navigation is already watched.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
