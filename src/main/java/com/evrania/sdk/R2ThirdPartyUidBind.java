/*
 * Binds a third-party account id, channel and token to an R2 account. The constructor fills the
 * request data from its arguments, and the base class's executeSync or executeAsync sends it to
 * the fixed BIND_THIRD_PARTY_UID_TO_R2_UID URL.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.BindThirdPartyUidRequestData;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;

/**
 * 绑定第三方账号到R2账号
 */
public class R2ThirdPartyUidBind extends R2ApiRequest<BindThirdPartyUidRequestData, ResponseBindThirdPartyUidData> {
	/**
	 * 请求的数据
	 */
	BindThirdPartyUidRequestData requestData = null;
	
	/**
	 * 返回的数据
	 */
	ResponseBindThirdPartyUidData responseData = null;

	/**
	 * 构造方法
	 * @param context
	 * @param thirdPartyUid
	 * @param channel
	 * @param token 验证用Token
	 * @param callback
	 */
	public R2ThirdPartyUidBind(Context context, String thirdPartyUid,
			String channel, String token,
			R2Callback<ResponseBindThirdPartyUidData> callback) {
		super(context, callback);
		// getContext() returns the application Context that the super constructor stored before
		// this line runs.
		requestData = new BindThirdPartyUidRequestData(getContext());
		requestData.setUid(thirdPartyUid);
		requestData.setChannel(channel);
		requestData.setToken(token);
	}
	
	@Override
	public ResponseBindThirdPartyUidData handleResponse(String response) {
		// When R2Checker rejects the reply, responseData keeps its previous value, which is null
		// on first use, so callers can receive null.
		if (R2Checker.isStringNotNullAndEmpty(response)) {
			responseData = new ResponseBindThirdPartyUidData(response);
		}
		return responseData;
	}

	@Override
	public BindThirdPartyUidRequestData requestData() {
		return requestData;
	}

	@Override
	public int requestTime() {
		return 1;
	}
	
	@Override
	public String requestUrl() {
		return R2RequestURL.BIND_THIRD_PARTY_UID_TO_R2_UID.getUrl();
	}

}
