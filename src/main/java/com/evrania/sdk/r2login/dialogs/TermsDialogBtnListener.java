package com.evrania.sdk.r2login.dialogs;

import android.view.View;

/**
 * TermsDialog's button: runs the top listener of the dialog's listener stack.
 */
public class TermsDialogBtnListener implements View.OnClickListener
{

    private final TermsDialog dialog;

    public TermsDialogBtnListener(TermsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.lisStack.peek().onClick(v);
    }
}
