package com.evrania.sdk.r2login.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.common.utils.ScreenUtils;

import java.util.Stack;

/**
 * Pop-up window of user terms URL
 * 
 */
public class TermsDialog extends Dialog
{
    
    /** View object */
    public View mainView;
    
    /** Button object */
    private Button dialogBt;
    
    /** Stack of onClickListener object */
    Stack<View.OnClickListener> lisStack = new Stack<View.OnClickListener>();
    
    /** User terms URL */
    private String terms_url = "";
    
    /** Progress object */
    ImageView progressImgView;
    
    /** WebView object */
    WebView webview;
    
    /** Rotation animation */
    private RotateAnimation anim = null;
    
    /**
     * Pop-up window that shows URL
     * 
     * @param context
     *            Context object
     * @param url
     *            URL
     */
    public TermsDialog(Context context, String url)
    {
        // Initialization
        super(context, ResourceUtil.getStyleId(context, "r2_base_dialog_style"));
        // Get the main view
        mainView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "r2_login_user_terms_dialog_view"), null);
        // Set the layout
        setContentView(mainView);
        
        // Get the confirm button
        dialogBt = (Button)findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_btn"));
        // The default listener goes in first so it stays at the bottom of the stack.
        lisStack.push(new TermsDialogDefaultListener(this));
        // The button always routes clicks through TermsDialogBtnListener, which is given this
        // dialog.
        dialogBt.setOnClickListener(new TermsDialogBtnListener(this));
        
        // Get the progress bar
        progressImgView = (ImageView)findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_progress_iv"));
        
        // Get the webView
        webview = (WebView)findViewById(ResourceUtil.getId(context, "r2_userterms_dialog_wv"));
        
        // Set the caching mode
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set the client of WebView
        webview.setWebViewClient(new TermsWebViewClient(this));
        // Set the chrome client of WebView
        webview.setWebChromeClient(new TermsWebChromeClient(this));
        
        // Get the user terms URL
        terms_url = url;

        // Allow cancelling with the back key
        setCancelable(true);
        
        // Set width
        setDialogWidth();
        
        // Load URL
        loadUrl();
    }
    
    /**
     * Get the rotation animation
     * 
     * @return Animation object
     */
    private RotateAnimation getRotateAniamtion()
    {
        // Initialize the connection animation
        if (anim == null)
        {
            // One full turn about the centre every 1500 ms at constant speed, repeating until
            // cleared. It is created once and reused across loads.
            anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setStartOffset(-1);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
        }
        return anim;
    }
    
    /**
     * Load URL
     */
    public void loadUrl()
    {
        // With a null or empty URL nothing is loaded and no spinner is shown. The web view keeps
        // its state from the layout.
        if (terms_url != null && !"".equals(terms_url))
        {
            // The web view stays hidden and the spinner runs until the clients set in the
            // constructor react to the load. Those clients are installed before the constructor
            // calls this method.
            webview.setVisibility(View.GONE);
            progressImgView.setVisibility(View.VISIBLE);
            progressImgView.startAnimation(getRotateAniamtion());
            // LOAD_NO_CACHE, set in the constructor, means each load fetches the terms again
            // rather than reading the cache.
            webview.loadUrl(terms_url);
        }
    }
    
    /**
     * Set the dialog width
     */
    public void setDialogWidth()
    {
        // Get layout parameter
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Get the screen width
        int width = ScreenUtils.getScreenWidth(getContext());
        // Get the screen height
        int height = ScreenUtils.getScreenHeight(getContext());
        // Set width
        params.width = (int)(width * 0.9);
        // Set height
        params.height = (int)(height * 0.85);
    }
}
