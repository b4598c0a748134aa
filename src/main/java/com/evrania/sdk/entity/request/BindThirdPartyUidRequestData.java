package com.evrania.sdk.entity.request;

import android.content.Context;

/**
 * The fields of a request that binds a third-party uid to the R2 account of the given token.
 */
public class BindThirdPartyUidRequestData extends BaseRequestData {

	public BindThirdPartyUidRequestData(Context context) {
		super(context);
	}

	public void setUid(String thirdPartyUid) {
		put("tp_uid", thirdPartyUid);
	}

	public void setChannel(String channel) {
		put("channel", channel);
	}

	public void setToken(String token) {
		put("token", token);
	}
}
