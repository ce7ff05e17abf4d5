package com.fenterel.nen.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.util.AppInfo;
import com.fenterel.nen.view.NonLeakingWebView;

/**
 * Shows the help page in a WebView that is attached to the container only after a page finishes
 * loading, so the progress bar shows until then.
 */
public class HelpCenterFragment extends Fragment {

  private View rootView;
  private ProgressBar progressBar;
  private FrameLayout webContainer;
  private WebView webView;

  private CookieSyncManager cookieSyncManager;

  @SuppressLint("SetJavaScriptEnabled")
  protected void initWebView() {
    TextView versionCode = (TextView) rootView.findViewById(NenResources.Id.version_code);
    // 显示版本号
    versionCode.setText("v" + AppInfo.getSdkVersion());
    // Created in code rather than inflated, and added to webContainer in onPageFinished.
    webView = new NonLeakingWebView(getActivity());
    webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    progressBar = (ProgressBar) rootView.findViewById(NenResources.Id.loading);
    webContainer = (FrameLayout) rootView.findViewById(NenResources.Id.webview_container);
    webView.setVerticalScrollBarEnabled(true);
    webView.setHorizontalScrollBarEnabled(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    // 需要去掉+-
    if (Build.VERSION.SDK_INT >= 11) {
      // setDisplayZoomControls exists from API 11 on. Pinch zoom stays enabled and only the
      // on-screen buttons are hidden.
      webView.getSettings().setDisplayZoomControls(false);
    }
    webView.setWebViewClient(new HelpWebViewClient());
    // 加载网页
    Uri uriHelp = Uri.parse("https://www.paycenter.example/help.html");
    // The cookie is set only when a device model is known and the host matches, and before loadUrl
    // so the first request can carry it.
    if (!TextUtils.isEmpty(AppInfo.getDeviceModel())) {
      if (uriHelp.getHost().contains("paycenter.example")) {
        CookieManager cookieManager = CookieManager.getInstance();
        // 接受cookie
        cookieManager.setAcceptCookie(true);
        // 设置cookie
        cookieManager.setCookie("https://www.paycenter.example/help.html", "sds_udid="
            + AppInfo.getDeviceModel() + "; Secure");
        CookieSyncManager.getInstance().sync();
      }
    }
    // 加载网页
    webView.loadUrl("https://www.paycenter.example/help.html");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(NenResources.Layout.sds_help_center_web_view, container, false);
    // createInstance must run before initWebView, because CookieSyncManager.getInstance throws
    // IllegalStateException until it has been created.
    cookieSyncManager = CookieSyncManager.createInstance(getActivity().getApplicationContext());
    initWebView();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cookie syncing runs only while the fragment is resumed. It is stopped again in onPause.
    cookieSyncManager.startSync();
  }

  @Override
  public void onPause() {
    cookieSyncManager.stopSync();
    super.onPause();
  }

  private class HelpWebViewClient extends WebViewClient {

    /**
     * Any certificate error cancels the load; it is never proceeded past.
     */
    @TargetApi(8)
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // 证书无效时不继续加载
      handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every link loads inside this WebView instead of another app. Returning true marks the URL
      // as handled.
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      progressBar.setVisibility(View.VISIBLE);
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      progressBar.setVisibility(View.INVISIBLE);
      // Each navigation finishes a page again. Removing first avoids adding webView twice, since
      // addView throws IllegalStateException for a view that already has a parent.
      webContainer.removeAllViews();
      webContainer.addView(webView);
      super.onPageFinished(view, url);
    }
  }
}
