package com.fenterel.nen.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView built on the application context so it does not hold a reference to the hosting Activity.
 */
public class NonLeakingWebView extends WebView {
    /**
     * All constructors pass the application context, so getContext() here is never an Activity.
     */
    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());

        setupWebView();
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);

        setupWebView();
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);

        setupWebView();
    }

    private void setupWebView() {
        setWebViewClient(new NonLeakingWebViewClient());
        getSettings().setSavePassword(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * The default false lets every link load inside this WebView. Subclasses return true to open a
     * URL externally instead.
     */
    protected boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // url must be non-null. tel: links open the dialer instead of loading.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // NEW_TASK is required because the context is the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            super.loadUrl(url);
        }
    }

    protected class NonLeakingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (shouldInterceptUrl(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("NonLeakingWebView", "fail to go to url in NonLeakingWebViewClient.shouldOverrideUrlLoading", e);
                } catch (RuntimeException rex) {
                    Log.e("NonLeakingWebView", "fail to go to url in NonLeakingWebViewClient.shouldOverrideUrlLoading", rex);
                }
                // Returns true even when launching fails, so an intercepted URL never loads in the
                // WebView.
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        }
        catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
        catch (IllegalArgumentException exception){
            exception.printStackTrace();
        }
    }
}
