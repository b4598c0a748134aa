package com.evrania.sdk.r2login.dialogs;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * TermsDialog's chrome client: when the terms page's progress reaches 100, the page replaces the
 * spinning progress image.
 */
public class TermsWebChromeClient extends WebChromeClient
{

    private final TermsDialog dialog;

    public TermsWebChromeClient(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100)
        {
            TermsWebViewClient.showLoadedPage(dialog);
        }
    }
}
