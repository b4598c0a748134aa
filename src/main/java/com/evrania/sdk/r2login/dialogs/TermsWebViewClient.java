package com.evrania.sdk.r2login.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * TermsDialog's web view client: when the terms page has finished loading, the page replaces the
 * spinning progress image.
 */
public class TermsWebViewClient extends WebViewClient
{

    private final TermsDialog dialog;

    public TermsWebViewClient(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Stops and hides the dialog's progress image and shows its web view.
     */
    static void showLoadedPage(TermsDialog dialog)
    {
        dialog.progressImgView.clearAnimation();
        dialog.progressImgView.setVisibility(View.GONE);
        dialog.webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        showLoadedPage(dialog);
    }
}
