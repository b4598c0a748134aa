/*
 * Links the Google Games account signed in on the device to an R2 account and, in switch mode,
 * lets the user move to another R2 account. bindGoogleGames first obtains the Google uid through
 * R2GoogleGamesApi. It keeps that result, then sends an asynchronous bind request that carries the
 * saved login token, and reports to mBindCallback. bindAndSwitchGoogleGames wraps that flow: for
 * server codes 1008, 1009 and 1010 it shows a confirm dialog. The dialog's confirm button runs a
 * third-party login on a background thread, and handleResponse then saves the token and reports on
 * the main thread. Each step reads instance fields, so starting a second flow before the first
 * ends overwrites them.
 */
package com.evrania.sdk.google.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.evrania.sdk.R2Login;
import com.evrania.sdk.R2ThirdPartyUidBind;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindAndSwitchCallback;
import com.evrania.sdk.google.games.callbacks.GoogleGamesBindCallback;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesUidCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.evrania.sdk.google.games.utils.R2GoogleGamesLogger;

public class R2GoogleGamesBindHelper {
	
	/**
	 * The activity is kept for building dialogs and for signing out of Google Games; the
	 * application context serves resources, the token store and requests.
	 */
	private Activity mAct;
	private Context mCtx;
	
	private String mR2Uid;
	
	/**
	 * Receives the outcome of the current bind; in switch mode this is the wrapper created in
	 * bindAndSwitchGoogleGames.
	 */
	private GoogleGamesBindCallback mBindCallback;
	
	/**
	 * Set only by bindAndSwitchGoogleGames; the dialog buttons and handleResponse report to it.
	 */
	private GoogleGamesBindAndSwitchCallback mBindAndSwitchCallback;
	
	/**
	 * Filled once the Google uid is obtained, then read by executeBind, the dialog's confirm
	 * button and the success callbacks.
	 */
	private R2GoogleGamesLoginResult mGoogleGamesLoginResult;
	
	/**
	 * Set just before the dialog opens: true only for code 1008, so handleResponse calls
	 * onSwitchNewAccountSuccess; false for 1009 and 1010, which call onSwitchOldAccountSuccess.
	 */
	private boolean isNewR2Uid;
	
	public R2GoogleGamesBindHelper(Activity act, String r2Uid){
		this.mAct = act;
		this.mCtx = act.getApplicationContext();
		this.mR2Uid = r2Uid;
	}
	
	/**
	 * Plain bind mode: any bind error signs out of Google Games before reporting.
	 */
	public void bindGoogleGames(GoogleGamesBindCallback callback){
		bindGoogleGames(false, callback);
	}
	
	public void bindAndSwitchGoogleGames(final GoogleGamesBindAndSwitchCallback callback){
		R2GoogleGamesLogger.e("bindAndSwitchGoogleGames is called");
		this.mBindAndSwitchCallback = callback;
		// The wrapper turns bind results into bind-and-switch events; only the three codes below
		// lead to a dialog, and every other error ends the flow.
		bindGoogleGames(true, new GoogleGamesBindCallback(){
			@Override
			public void onSuccess(R2GoogleGamesLoginResult loginResult, ResponseBindThirdPartyUidData bindResult) {
				mBindAndSwitchCallback.onBindCurrentAccountSuccess(loginResult, bindResult);
			}

			@Override
			public void onError(R2GoogleGamesBindError error) {
				R2GoogleGamesLogger.e("bind r2Uid and googleGames error, error = " + error);
				if (error != null){
					switch (error.getCode()) {
						// Code 1008 shows the create-account hint; codes 1009 and 1010 both show
						// the switch-account hint.
						case 1008:
							isNewR2Uid = true;
							//open create account dialog
							handle1008Error();
							
							break;
	 					case 1009:
	 						isNewR2Uid = false;
	 						//open switch account dialog
							handle1009Error();
	 						
	 						break;
	 					case 1010:
	 						isNewR2Uid = false;
	 						//open switch account dialog
	 						handle1010Error();
	 						
	 						break;
						// Any other code ends the flow: sign out and forward the error unchanged.
						default:
							//r2Uid or google games account bind on failure
							R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
							mBindAndSwitchCallback.onError(error);
							
							break;
					}
				}else{
					//r2Uid or google games account bind on failure
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
					mBindAndSwitchCallback.onError(error);
				}
			}
			
			@Override
			public void onCancel() {
				// A cancelled bind is reported as error -2002, because the bind-and-switch
				// callback is only told about it through onError.
				mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2002, "bind googlegamesUid is cancelled, so bindAndSwitchGoogleGames onError() will be called"));
			}
		});
	}
	
	private void bindGoogleGames(final boolean isUsedForSwitch,final GoogleGamesBindCallback callback){
		R2GoogleGamesLogger.e("bindGoogleGames is called, is UsedForSwitch : " + isUsedForSwitch);
		// The callback is stored before the asynchronous call because the nested listeners read
		// the field, not the parameter.
		this.mBindCallback = callback;
		R2GoogleGamesApi.getGoogleGamesUid(mAct, new R2GoogleGamesUidCallback() {
			@Override
			public void onSuccess(R2GoogleGamesLoginResult result) {
				R2GoogleGamesLogger.e("obtain the google uid success");
				mGoogleGamesLoginResult = result;
				
				executeBind(isUsedForSwitch);
			}
			
			@Override
			public void onFailure() {
				R2GoogleGamesLogger.e("obtain the google uid failure");
				//r2Uid or google games account bind on failure
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				// Failing to get the Google uid is reported as -2001 after signing out.
				mBindCallback.onError(new R2GoogleGamesBindError(-2001, "obtain the google uid failure"));
			}
		});
	}
	
	private void executeBind(final boolean isUsedForSwitch){
		// The login token is read from storage at the moment the request is built, so it reflects
		// the last saved token.
		R2ThirdPartyUidBind bind = new R2ThirdPartyUidBind(mCtx, mGoogleGamesLoginResult.getGoogleUid(), "3", R2LoginTokenUtil.getLoginToken(mCtx), new R2Callback<ResponseBindThirdPartyUidData>() {
			@Override
			public void onCancel() {
				//r2Uid or google games account bind on failure
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				mBindCallback.onCancel();
			}

			@Override
			public void onSuccess(ResponseBindThirdPartyUidData bindResult) {
				R2GoogleGamesLogger.e("bind googlegames uid : " + bindResult.getInputTPUid() + ", success");				
				mBindCallback.onSuccess(mGoogleGamesLoginResult, bindResult);
			}
			
			@Override
			public void onError(R2Error error) {
				//r2Uid or google games account bind on failure
				if (false == isUsedForSwitch){
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				}
				// A non-numeric server code such as "abc" falls back to -1.
				int code = -1;
				try {
					code = Integer.parseInt(error.getCode());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				final String desc = error.getDesc();
				
				mBindCallback.onError(new R2GoogleGamesBindError(code, desc));
			}
		});
		bind.executeAsync();
	}
	
	/**
	 * The dialog cannot be dismissed, so the user must choose. Confirm logs in with the stored
	 * Google uid, and cancel signs out and reports -2003.
	 */
	private void showAccountSwitchDialog(int messageID) {
	    final AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
	    builder.setMessage(messageID);
	    builder.setCancelable(false);
	    builder.setPositiveButton(getStringId(mCtx, "r2_as_dialog_confirm"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				R2GoogleGamesLogger.e("user switches or creates the another r2Uid");
				
				// The second argument is null; the login result is taken from executeSync's return
				// value in doRequest.
				R2Login r2Login = new R2Login(mCtx, null);
				r2Login.initThirdPartyUidLoginData(mGoogleGamesLoginResult.getGoogleUid(), "3");
				r2Login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
				doRequest(r2Login);
			}
		});
	    
	    builder.setNegativeButton(getStringId(mCtx, "r2_as_dialog_cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				R2GoogleGamesLogger.e("user cancels to switch or create the another r2Uid");
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2003, "user cancels to switch or create the another r2Uid"));
			}
		});
	    
	    final AlertDialog alertDialog = builder.create();
	    alertDialog.show();
	}
	
	/**
	 * Execute the r2 login by given thirdPartyUid
	 */
	private void doRequest(final R2Login r2Login) {

		// executeSync blocks, so it runs on a new thread, and the result is posted to the main
		// looper so the callbacks and any UI work run on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				/**
				 * get response from server
				 */
				ResponseLoginData tempResponseLoginData = null;
				// A null request leaves the response null, which handleResponse treats as a
				// network problem.
				if (null != r2Login){
					tempResponseLoginData = r2Login.executeSync();
				}
				final ResponseLoginData responseLoginData = tempResponseLoginData;
				
				/**
				 * call the callback on main thread
				 */
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handleResponse(responseLoginData);
					}
				});
			}
		}).start();
	}
	
	/**
	 * handle response from server
	 */
	private void handleResponse(ResponseLoginData responseLoginData) {
		R2GoogleGamesBindError r2GoogleGamesBindError = new R2GoogleGamesBindError();
		if (null == responseLoginData) {
			//get no response from server
			R2GoogleGamesLogger.e("Login Failed [" + "network problems" + "]");
			
			// No response at all is reported as code 404 with the text "network problems".
			r2GoogleGamesBindError.setCode(404);
			r2GoogleGamesBindError.setDescription("network problems");
			//r2Uid or google games account bind on failure
			R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
			mBindAndSwitchCallback.onError(r2GoogleGamesBindError);
		} else {
			R2GoogleGamesLogger.d("switch Succeeded - " + responseLoginData.toString());
			// get response from server
			String code = responseLoginData.getCode();
			String msg = responseLoginData.getMsg();
			// Null code and message become "", so the "0" comparison is safe and parseInt("")
			// lands in the -1 fallback below.
			code = code == null ? "" : code;
			msg = msg == null ? "" : msg;
			
			// login successfully
			if ("0".equals(code)) {
				try {
					R2GoogleGamesLogger.i("r2 uid = " + responseLoginData.getR2Uid());		
					R2GoogleGamesLogger.i("login token = [hidden]");
					R2GoogleGamesLogger.i("fb uid = " +  responseLoginData.getFBUid());
					R2GoogleGamesLogger.i("gp uid = " +  responseLoginData.getGPUid());
					R2GoogleGamesLogger.i("r2 username = " + responseLoginData.getR2UserName());	
					R2GoogleGamesLogger.i("r2 email account = " + responseLoginData.getR2EmailAccount());
										
					// The token is saved only when it is non-empty; otherwise the previously saved
					// token stays in place.
					if (R2Checker.isStringNotNullAndEmpty(responseLoginData.getToken())){
						R2GoogleGamesLogger.i("Login Successfully, get the valid token and save or update it now");
						/**
						 * the token returned from server is ok, so save or update it.
						 */
						R2LoginTokenUtil.saveOrUpdateLoginToken(mCtx, responseLoginData.getToken());
					}
					
					if (isNewR2Uid){
						mBindAndSwitchCallback.onSwitchNewAccountSuccess(mGoogleGamesLoginResult, responseLoginData);
					}else{
						mBindAndSwitchCallback.onSwitchOldAccountSuccess(mGoogleGamesLoginResult, responseLoginData);
					}
				} catch (Exception e) {
					e.printStackTrace();
					R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
					mBindAndSwitchCallback.onError(new R2GoogleGamesBindError(-2004, "handle response exception, " + e.toString()));
				}
			} else {
				// Example: code "1011" is reported as 1011; an empty code is reported as -1.
				int errorCode = -1;
				try {
					errorCode = Integer.parseInt(code);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				r2GoogleGamesBindError.setCode(errorCode);
				r2GoogleGamesBindError.setDescription(msg);
				//r2Uid or google games account bind on failure
				R2GoogleGamesApi.doGoogleGamesSignOut(mAct);
				mBindAndSwitchCallback.onError(r2GoogleGamesBindError);
			}
		}
	}
	
	private void handle1008Error(){
		R2GoogleGamesLogger.e("handle1008Error called");
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_create_account_hint"));
	}
	
	private void handle1009Error(){
		R2GoogleGamesLogger.e("handle1009Error called");
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_switch_account_hint"));
	}
	
	private void handle1010Error(){
		R2GoogleGamesLogger.e("handle1010Error called");
		showAccountSwitchDialog(getStringId(mCtx, "r2_as_dialog_switch_account_hint"));
	}
	
	/** 
     * get resource id by string
     */
    private int getStringId(Context context, String params) {
        // Resolves a string resource by name in the host app's package; Resources.getIdentifier
        // returns 0 when no such resource exists.
        return context.getResources().getIdentifier(params, "string", context.getPackageName());
    }

}
