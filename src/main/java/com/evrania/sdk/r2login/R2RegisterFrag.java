package com.evrania.sdk.r2login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrania.sdk.R2SDK;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.AgreementChecker;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.ResourceUtil;
import com.evrania.sdk.common.utils.UserTermsUtils;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.r2login.dialogs.TermsDialog;

/**
 * Fragment of user registration
 * 
 */
public class R2RegisterFrag extends Fragment implements View.OnClickListener
{
    
    /** View ID of user registration */
    int myViewId = 0;
    
    /** Root view of the fragment */
    View myView;
    
    /** Owner activity */
    R2LoginActivity ownerActivity = null;
    
    /** Context object */
    Context mContext = null;
    
    /** Back ID of IV */
    private int backImgViewId;
    
    /** Back IV */
    private ImageView backImgView;
    
    /** Delete ID of IV */
    private int deleteImgViewId;
    
    /** Delete IV */
    private ImageView deleteImgView;
    
    /** Password ID of ET */
    private int passwordEtId;
    
    /** Password ET */
    private EditText passwordEt;
    
    /** Submit ID of RL */
    private int submitLayoutId;
    
    /** Submit RL */
    RelativeLayout submitLayout;
    
    /** Text ID of submit TV */
    private int submitTvId;
    
    /** Text submit TV */
    private TextView sumbitTv;
    
    /** Progress ID that represent IV */
    private int progressImgViewId;
    
    /** Progress IV */
    private ImageView progressImgView;
    
    /** User term view ID */
    private int userTermsLayoutId;
    
    private RelativeLayout userTermsLayout;
    
    private int regTermsId;
    
    private TextView regTermsTV;
    
    /** Check box ID of user term */
    private int termsCbId;
    
    /** Check box of user term */
    private CheckBox termsCb;
    
    /** URL of user term */
    private String userTermsUrl = null;
    
    /** Username ET ID */
    private int usernameEtId;
    
    /** Username ET */
    private EditText usernameEt;
    
    /** String of registeration name */
    String registerUsername = "";

    /** String of registration password */
    String registerPassword = "";
    
    /** Rotation animation */
    private RotateAnimation anim = null;
    
    /** Check whether submission is in progress */
    boolean isDoingSubmitting = false;
    
    /** Callback of register */
    private R2Callback<ResponseLoginData> registerCallback = new RegisterResultCallback(this);
    
    /**
     * r2 uid. When this value is not empty, the new account is bound to it
     * instead of doing a plain registration.
     */
    private String r2Uid;
    
    /**
     * The fragment manager re-creates the fragment through this constructor; onAttach takes the
     * uid back from the arguments.
     */
    public R2RegisterFrag(){
    }
    
    /**
     * An empty or null r2Uid makes submit do a plain registration. Any other value makes it bind
     * the new account to that uid (see onClick).
     */
    public R2RegisterFrag(String r2Uid){
    	this.r2Uid = r2Uid;
    	Bundle args = new Bundle();
    	args.putString("r2Uid", r2Uid);
    	setArguments(args);
    }
    
    /**
     * Registration for binding account
     * 
     * @param r2Uid The r2 user id
     */
    private void doBindR2Account(String r2Uid)
    {
        // The network is checked before the fields, so with no connection only the network message
        // is shown, even if the fields are empty.
        if (!R2Checker.isNetworkConnected(mContext))
        {
            // No network
            String message = R2LoginStringFactory.getNoActiveNetworkError(mContext);
            ownerActivity.showToastMessage(message);
        }
        else
        {
            // Check account and password
            if (processUsernameAndPassword())
            {
                // Only the uid and username are logged, never the password.
                Logger.debug("doBindR2Account() called with [" + r2Uid + ", " + registerUsername + "]");
                
                // Start progressing
                startProgress();
                
                // startProgress has already disabled the views and submit button, so repeated taps
                // cannot send a second request. They stay disabled until stopProgress runs.
                R2SDK.getInstance(ownerActivity.getApplicationContext()).bindNewRegisteredAccount(r2Uid, registerUsername, registerPassword, new BindAccountCallback(this));
            }
        }
    }
    
    /**
     * Registration for normal account
     */
    private void doRegister()
    {
        if (!R2Checker.isNetworkConnected(mContext))
        {
            // No network
            String message = R2LoginStringFactory.getNoActiveNetworkError(mContext);
            ownerActivity.showToastMessage(message);
        }
        else
        {
            // Check account and password
            if (processUsernameAndPassword())
            {
                Logger.debug("doRegister() called with [" + registerUsername + "]");
                
                // Start progressing
                startProgress();
                
                // The same registerCallback instance, created with the fragment, is reused for
                // every attempt.
                R2SDK.getInstance(ownerActivity.getApplicationContext()).register(registerUsername, registerPassword, registerCallback);
            }
        }
    }
    
    /**
     * Set the editable and clickable status of controlled views
     * 
     * @param enable Boolean value of whether it is editable and clickable
     */
    private void enableViews(boolean enable)
    {
        // Set the editable and clickable status of controlled views
        usernameEt.setEnabled(enable);
        deleteImgView.setClickable(enable);
        passwordEt.setEnabled(enable);
        
        termsCb.setEnabled(enable);
        regTermsTV.setClickable(enable);
        
        // With the submit layout unclickable, no new submission can start while a request is
        // running.
        submitLayout.setClickable(enable);
    }
    
    /**
     * Get the connection animation
     * 
     * @return Animation
     */
    private RotateAnimation getRotateAniamtion()
    {
        // To get the connection animation
        if (anim == null)
        {
            // One full turn about the view's centre (0.5 of its width and height), 1500 ms per
            // turn at constant speed, repeating until cleared. It is built once and reused.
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
     * Get the page object through the ID and initializes the interface
     */
    private void initView()
    {
        // Get the back button
        backImgViewId = ResourceUtil.getId(mContext, "r2_reg_back_iv");
        backImgView = (ImageView)myView.findViewById(backImgViewId);
        backImgView.setClickable(true);
        backImgView.setOnClickListener(this);
        
        // Get the username
        usernameEtId = ResourceUtil.getId(mContext, "r2_reg_username_et");
        usernameEt = (EditText)myView.findViewById(usernameEtId);
        
        // Get the delete button
        deleteImgViewId = ResourceUtil.getId(mContext, "r2_reg_delete_iv");
        deleteImgView = (ImageView)myView.findViewById(deleteImgViewId);
        deleteImgView.setOnClickListener(this);
        
        // Get the password
        passwordEtId = ResourceUtil.getId(mContext, "r2_reg_password_et");
        passwordEt = (EditText)myView.findViewById(passwordEtId);
        
        // Get the register button
        submitLayoutId = ResourceUtil.getId(mContext, "r2_reg_submit_layout");
        submitLayout = (RelativeLayout)myView.findViewById(submitLayoutId);
        submitLayout.setOnClickListener(this);
        
        // Get the connection progress
        progressImgViewId = ResourceUtil.getId(mContext, "r2_reg_progress_iv");
        progressImgView = (ImageView)myView.findViewById(progressImgViewId);
        
        // Get the register text
        submitTvId = ResourceUtil.getId(mContext, "r2_reg_sumbit_txt");
        sumbitTv = (TextView)myView.findViewById(submitTvId);
        
        // Get the layout of user terms
        userTermsLayoutId = ResourceUtil.getId(mContext, "r2_reg_user_terms_layout");
        userTermsLayout = (RelativeLayout)myView.findViewById(userTermsLayoutId);
        
        // Get the term URL
        userTermsUrl = UserTermsUtils.getUserTermsUrl(mContext);
        // With no terms URL the whole terms row, checkbox included, is hidden. Submit still
        // depends on AgreementChecker.isAgreed() in onClick.
        if (userTermsUrl == null || "".equals(userTermsUrl))
        {
            // Can not get the term URL, and hide relative layout
            userTermsLayout.setVisibility(View.GONE);
        }
        
        // Get the terms
        termsCbId = ResourceUtil.getId(mContext, "r2_reg_terms_checkbox");
        termsCb = (CheckBox)myView.findViewById(termsCbId);
        // Checkbox changes go to TermsCheckedChangeListener, which holds this fragment.
        termsCb.setOnCheckedChangeListener(new TermsCheckedChangeListener(this));
        
        regTermsId = ResourceUtil.getId(mContext, "r2_reg_terms_txt");
        regTermsTV = (TextView)myView.findViewById(regTermsId);
        regTermsTV.setOnClickListener(this);
    }
    
    /**
     * Open the user terms in a dialog
     */
    private void openTermsInBrowser()
    {
        // The URL is checked again here, so no dialog opens without one.
        if (R2Checker.isStringNotNullAndEmpty(userTermsUrl))
        {
            // A dialog needs an activity context to show, so ownerActivity is passed rather than
            // the application context in mContext.
            TermsDialog td = new TermsDialog(ownerActivity, userTermsUrl);
            td.show();
        }
    }
    
    /**
     * Check username and password
     * 
     * @return true if both are valid
     */
    private boolean processUsernameAndPassword()
    {
        // Returns true only when both fields are non-empty and the password has at least 8
        // characters. Only the first failing check shows a toast.
        boolean res = false;
        
        // Get the user name
        String username = usernameEt.getText().toString();
        // Spaces are removed everywhere, not just at the ends: " a b " becomes "ab". The values
        // sent to the server are the stripped ones.
        if (username != null)
            registerUsername = username.trim().replace(" ", "");
        
        // Get the user password
        String password = passwordEt.getText().toString();
        if (password != null)
            registerPassword = password.trim().replace(" ", "");

        // Check out whether the name is empty
        if (R2Checker.isStringNullOrEmpty(registerUsername))
        {
            String message = R2LoginStringFactory.getEmptyAccountError(mContext);
            ownerActivity.showToastMessage(message);
        }
        // Check out whether the password is empty
        else if (R2Checker.isStringNullOrEmpty(registerPassword))
        {
            String message = R2LoginStringFactory.getEmptyPasswordError(mContext);
            ownerActivity.showToastMessage(message);
        }
        // Check out password length
        else if (registerPassword.length() < 8)
        {
            String message = R2LoginStringFactory.getPasswordLengthError(mContext);
            ownerActivity.showToastMessage(message);
        }
        else
        {
            res = true;
        }
        
        return res;
    }
    
    /**
     * Activate progress animation
     */
    private void startProgress()
    {
        // Disable views
        this.enableViews(false);
        
        // Hide login text
        sumbitTv.setVisibility(View.GONE);
        // Show progress bar
        progressImgView.setVisibility(View.VISIBLE);
        // Start animation
        progressImgView.startAnimation(getRotateAniamtion());
        
        isDoingSubmitting = true;
    }
    
    /**
     * Stop progress animation
     */
    final void stopProgress()
    {
        // Enable views
        this.enableViews(true);
        
        // Clear animation
        progressImgView.clearAnimation();
        
        // Hide progress diagram
        progressImgView.setVisibility(View.GONE);
        // Show login text
        sumbitTv.setVisibility(View.VISIBLE);
        
        isDoingSubmitting = false;
    }
    
    /**
     * Event response for base activity
     * 
     * @param activity
     *            Start activity object
     */
    @Override
    public void onAttach(Activity activity)
    {
        // The fragment must be attached to an R2LoginActivity, because the cast below throws
        // otherwise.
        Logger.debug("R2RegisterFrag onAttach() called");
        
        // Get start activity object of R2LoginActivity
        ownerActivity = (R2LoginActivity)activity;
        // The application context is kept for resource lookups and network checks, so they do not
        // hold the activity.
        mContext = ownerActivity.getBaseContext().getApplicationContext();
        
        // The layout id is resolved here because onAttach runs before onCreateView, which inflates
        // it.
        myViewId = ResourceUtil.getLayoutId(mContext, "r2_login_register_view");
        if (getArguments() != null)
        {
            r2Uid = getArguments().getString("r2Uid");
        }
        
        super.onAttach(activity);
    }
    
    /**
     * Click response for views
     * 
     * @param v
     *            View object
     */
    @Override
    public void onClick(View v)
    {
        // Get the view ID
        int viewId = v.getId();
        if (viewId == backImgViewId)
        {
            // Back to login
        	ownerActivity.showLoginFragment();
        }
        else if (viewId == deleteImgViewId)
        {
            // Clear the name
            if (usernameEt != null)
                usernameEt.setText("");
        }
        else if (viewId == regTermsId)
        {
            // Click the terms
            openTermsInBrowser();
        }
        else if (viewId == submitLayoutId)
        {
            // Proceed only if the terms are accepted
            if (AgreementChecker.isAgreed())
            {
                // No r2 uid means a plain registration
                if(TextUtils.isEmpty(r2Uid)){
                	// Show progress and doing register
                	doRegister();
                }else{
                	// Bind the new account to the r2 uid
                	doBindR2Account(r2Uid);
                }
            }
        }
    }
    
    /**
     * Create view and return the fragment
     * 
     * @param inflater
     *            Layout View
     * @param container
     *            View group
     * @param savedInstanceState
     *            Bundle object
     * @return The inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        myView = inflater.inflate(myViewId, container, false);
        // Initialize UI.
        initView();
        return myView;
    }
    
    /**
     * Stop progressing when the fragment is destroyed
     */
    @Override
    public void onDestroy()
    {
        Logger.debug("RegisterFragment - onDestroy()called");
        
        // Resets views and animation in case a request was still running when the fragment is
        // destroyed. This needs the views made in onCreateView.
        stopProgress();
        
        super.onDestroy();
    }
    
    /**
     * Event response for detached activity
     */
    @Override
    public void onDetach()
    {
        Logger.debug("R2RegisterFrag onDetach() called");
        super.onDetach();
    }
}
