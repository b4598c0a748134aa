package com.evrania.sdk.r2login.dialogs;

import android.view.View;

/**
 * BaseDialog's button: runs the listener most recently set on the dialog.
 */
public class BaseDialogBtnListener implements View.OnClickListener
{

    private final BaseDialog dialog;

    public BaseDialogBtnListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.lisStack.peek().onClick(v);
    }
}
