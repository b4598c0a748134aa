package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.request.LoginRequestData;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * 登录请求
 */
public class R2Login extends R2ApiRequest<LoginRequestData, ResponseLoginData> {
	/**
	 * 请求的数据
	 */
	LoginRequestData requestData = null;
	
	/**
	 * 返回的数据
	 */
	ResponseLoginData responseData = null;
	
	/**
	 * 请求的地址
	 */
	private String requestUrl = "";

	/**
	 * 构造方法
	 * @param context
	 * @param callback
	 */
	public R2Login(Context context,
			R2Callback<ResponseLoginData> callback) {
		super(context, callback);
		// getContext() is only set after super() runs, so this must follow it. It is null when a
		// null Context was passed in.
		requestData = new LoginRequestData(getContext());
	}
	
	/**
	 * 取得请求地址
	 * @return
	 */
	public String getRequestUrl() {
		return requestUrl;
	}
	
	@Override
	public ResponseLoginData handleResponse(String response) {
		// A null or empty response leaves responseData unchanged. The first call then returns
		// null, and later calls return the last parsed result.
		if (response != null && !"".equals(response)) {
			responseData = new ResponseLoginData(response);
		}
		return responseData;
	}

	/**
	 * 初始临时账号数据
	 */
	public void initNewTempLoginData() {
		// Each init method fills in the same requestData object. Call exactly one of them before
		// executing.
		requestData.initNewTempLoginData();
	}
	
	/**
	 * 初始化老的临时帐号登录数据
	 * @param uid 老临时帐号的UID
	 * @param userName 老临时帐号的用户名
	 * @param password 老临时帐号的密码
	 */
	public void initOldTempLoginData(String uid, String userName, String password) {
		requestData.initOldTempLoginData(uid, userName, password);
	}
	
	/**
	 * 初始化R2游戏账号数据
	 * @param userName R2游戏账号用户名
	 * @param password R2游戏账号密码
	 */
	public void initR2AccountLoginData(String userName, String password) {
		requestData.initR2AccountLoginData(userName, password);
	}
	
	/**
	 * 初始化第三方账号数据(不含Token验证的)
	 * @param thirdPartyUid 第三方帐号数据
	 * @param channel 第三方帐号渠道
	 */
	public void initThirdPartyUidLoginData(String thirdPartyUid, String channel) {
		requestData.initThirdPartyUidLoginData(thirdPartyUid, channel);
	}
	
	/**
	 * 初始化第三方账号数据(含Token验证的)
	 * @param thirdPartyUid 第三方帐号UID
	 * @param token 验证用Token
	 * @param channel 第三方帐号渠道
	 */
	public void initTokenLoginData(String thirdPartyUid, String token, String channel) {
		requestData.initTokenLoginData(thirdPartyUid, token, channel);
	}
	
	@Override
	public LoginRequestData requestData() {
		return requestData;
	}

	@Override
	public int requestTime() {
		return 1;
	}
	
	/**
	 * 返回请求地址
	 * @return
	 */
	@Override
	public String requestUrl() {
		// requestUrl starts as "", so setRequestUrl must be called before executeAsync or
		// executeSync.
		return getRequestUrl();
	}

	/**
	 * 设置请求地址
	 * @param requestUrl
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

}
