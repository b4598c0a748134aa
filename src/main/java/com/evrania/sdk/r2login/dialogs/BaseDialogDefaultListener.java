package com.evrania.sdk.r2login.dialogs;

import android.view.View;

/**
 * The button listener that BaseDialog starts with: it closes the dialog.
 */
public class BaseDialogDefaultListener implements View.OnClickListener
{

    private final BaseDialog dialog;

    public BaseDialogDefaultListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
