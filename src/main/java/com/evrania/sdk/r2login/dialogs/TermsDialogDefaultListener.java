package com.evrania.sdk.r2login.dialogs;

import android.view.View;

/**
 * The button listener that TermsDialog starts with: it closes the dialog.
 */
public class TermsDialogDefaultListener implements View.OnClickListener
{

    private final TermsDialog dialog;

    public TermsDialogDefaultListener(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
