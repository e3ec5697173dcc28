/*
 * Opens a URL either in an external app picked by the system or, when X2Build.isSquareDevice() is
 * true, in a full-screen dialog hosting a WebView with close, back, forward and reload buttons.
 * The external path builds an ACTION_VIEW intent, checks that something can handle it, and falls
 * back to a toast showing the URL when nothing can. The embedded path keeps its state in the
 * dialog's views and listeners, not on the class.
 */
package com.squareup.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;

public class RegisterIntents {
  /**
   * Launches the default web browser with {@code url}.
   * <p/>
   * Also, in a {@link X2Build#isSquareDevice()} case, this method ignores the
   * user's default browser preference and opens an embedded browser that is
   * capable of loading any page on the device.
   * <p/>
   * If no browser can render the link, a toast is shown.
   */
  @Deprecated
  public static void launchBrowser(Context context, String url) {
    internalLaunchBrowser(context, url);
  }

  /**
   * Parses {@code url} and opens it in the embedded or an external browser.
   */
  static void internalLaunchBrowser(Context context, String url) {
    Uri uri = Uri.parse(url);
    // On Square devices we always launch the embedded browser.
    if (X2Build.isSquareDevice()) {
      launchEmbeddedBrowser(context, uri);
    } else {
      // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an application
      // context.
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The stock browser reads this extra to reuse one window for links coming from the same
      // application.
      intent.putExtra("com.android.browser.application_id", context.getPackageName());
      if (Intents.isIntentAvailable(intent, context)) {
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When the default handler resolves to this dispatcher package, a chooser is shown instead
        // so the user picks a browser directly.
        if ("com.htc.HtcLinkifyDispatcher".equals(resolveInfo.activityInfo.packageName)) {
          context.startActivity(Intent.createChooser(intent, context.getString(R.string.browser_chooser_title)));
        } else {
          context.startActivity(intent);
        }

        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          // Passing 0 for both animations turns off the transition when leaving the calling
          // activity.
          activity.overridePendingTransition(0, 0);
        }
      } else {
        showToast(context, uri);
      }
    }
  }

  private static void launchEmbeddedBrowser(Context context, Uri uri) {
    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);

    View v = View.inflate(context, R.layout.browser, null);
    final WebView webView = Views.findById(v, R.id.webview);
    SquareGlyphView close = Views.findById(v, R.id.web_close_button);
    SquareGlyphView back = Views.findById(v, R.id.web_back_button);
    SquareGlyphView forward = Views.findById(v, R.id.web_forward_button);
    SquareGlyphView reload = Views.findById(v, R.id.web_reload_button);
    final TextView title = Views.findById(v, R.id.title_text_view);
    final ProgressBar progressBar = Views.findById(v, R.id.web_progress_bar);
    // Max matches the 0 to 100 range WebChromeClient reports, so the bar hides once progress
    // reaches 100.
    progressBar.setMax(100);

    // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        Views.setVisibleOrGone(progressBar, newProgress != progressBar.getMax());
        super.onProgressChanged(view, newProgress);

        // Title and navigation buttons are refreshed on each progress update, so back and forward
        // are enabled only while the history allows them.
        title.setText(webView.getTitle());
        back.setEnabled(webView.canGoBack());
        forward.setEnabled(webView.canGoForward());
      }
    });
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setVerticalScrollBarEnabled(false);
    webView.loadUrl(uri.toString());

    close.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        dialog.dismiss();
      }
    });
    back.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        webView.goBack();
      }
    });
    forward.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        webView.goForward();
      }
    });
    reload.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        webView.reload();
      }
    });

    dialog.setContentView(v);
    // Touches outside the dialog do not dismiss it; the close button calls dismiss.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private static void showToast(Context context, Uri uri) {
    // The URL is substituted into the url key of please_visit_url so the user can open it by hand.
    Toast.makeText(context,
        Phrase.from(context, R.string.please_visit_url) //
            .put("url", uri.toString()) //
            .format(), Toast.LENGTH_SHORT) //
        .show();
  }
}
