/*
 * A dialog with a content area and one button. The constructor inflates the layout, makes the
 * dialog non-cancelable, and pushes a default listener onto lisStack before handing button clicks
 * to a BaseDialogBtnListener. setBtnClickListener pushes more listeners onto that same stack.
 * getViewWidth measures a view so its result can be passed to setDialogWidth.
 */
package com.evrania.sdk.r2login.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.common.utils.ScreenUtils;

import java.util.Stack;

/**
 * 用于在其他弹窗中继承的基础弹窗
 *
 */
public class BaseDialog extends Dialog
{

    /** 距离屏幕总长度的偏移量 */
    public static int SPACE_IN_DIP = 20;

    public View mainView;

    private Button dialogBt;
    private LinearLayout dialogContent;

    /**
     * The constructor pushes the default listener first, so it sits beneath any listener added
     * later through setBtnClickListener.
     */
    Stack<View.OnClickListener> lisStack = new Stack<View.OnClickListener>();

    public BaseDialog(Context context)
    {
        super(context, ResourceUtil.getStyleId(context, "r2_base_dialog_style"));
        mainView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "r2_login_base_dialog_view"), null);
        setContentView(mainView);

        // The back key cannot dismiss this dialog.
        setCancelable(false);

        dialogContent = (LinearLayout)findViewById(ResourceUtil.getId(context, "r2_base_dialog_content"));
        
        // 获取确定按钮
        dialogBt = (Button)findViewById(ResourceUtil.getId(context, "r2_base_dialog_btn"));
        
        lisStack.push(new BaseDialogDefaultListener(this));
        dialogBt.setOnClickListener(new BaseDialogBtnListener(this));
    }

    public void addViewToContent(View view)
    {
        // Views are appended in call order at wrap-content size.
        dialogContent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * For example, a view that measures 200 px returns 205.
     */
    public int getViewWidth(View view)
    {
        // An UNSPECIFIED spec lets the view report its natural width. 5 is added to that.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return 5 + view.getMeasuredWidth();
    }

    public void setBtnClickListener(View.OnClickListener listener)
    {
        // A null listener is ignored, so no null is pushed.
        if (listener != null)
            lisStack.push(listener);
    }

    public void setBtnText(String text)
    {
        // Null or empty text keeps the button's current label.
        if ((text == null) || ("".equals(text)))
            return;
        dialogBt.setText(text);
    }

    /**
     * 重定义弹窗的宽度
     * 
     * @param width
     *            新的宽度
     */
    public void setDialogWidth(int width)
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Adds a SPACE_IN_DIP margin. If 20 dip converts to 40 px, a width of 300 becomes 340.
        params.width = (width + ScreenUtils.dipToPx(getContext(), SPACE_IN_DIP));
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Caps the width at 90% of the screen: on a 1000 px screen, a 950 px result becomes 900.
        if (params.width > 0.9 * screenWidth)
            params.width = (int)(screenWidth * 0.9);
    }

}
