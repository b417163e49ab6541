/*
 * Shows a remote privacy policy in a WebView under a toolbar whose up arrow closes the screen.
 * Connectivity is checked once: online it loads the page, offline it only shows a toast. loadPage
 * installs a client that shows a progress dialog while loading and keeps links inside the WebView.
 * Back steps through the WebView history before leaving.
 */
package com.midevex.lovedoors3d;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyActivity extends AppCompatActivity {

    WebView webView;

    Toolbar toolbar;
    ConnectionDetector connectionDetector;
    boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        connectionDetector = new ConnectionDetector(this);
        isOnline = connectionDetector.isConnectingToInternet();

        toolbar = (Toolbar) findViewById(R.id.toolbar_web);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Privacy - Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // Tints the overflow icon white to match the title.
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webvw_show);


        webView.setHorizontalScrollBarEnabled(false);


        if (isOnline) {
            loadPage("http://vendor.example/appprivacy.html");
        } else {

            Toast.makeText(this.getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();

        }


        webView.setOnTouchListener(null);


        // Consuming long clicks, together with the two lines below, makes a long press on the page
        // do nothing.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);


    }

    private void loadPage(String url) {
        webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource load of a page and cleared when the page finishes, so
            // each page load shows one dialog.
            ProgressDialog progressDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    try {
                        progressDialog = new ProgressDialog(PrivacyActivity.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressDialog = new ProgressDialog(PrivacyActivity.this);
                    }

                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // Dismissed and set to null so the next page's first resource creates a new
                    // dialog.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Loads every followed link in this WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript is enabled before the first load so the page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Back moves through pages visited in the WebView, and leaves the activity only when there is
     * no history left.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }

    }
}
