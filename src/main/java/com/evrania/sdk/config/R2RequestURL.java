package com.evrania.sdk.config;

public enum R2RequestURL {
	
	/**
	 * User register path
	 */
	REGISTER("signup"),
	
	/**
	 * User login path
	 */
	LOGIN("login"),
	
	OLD_ACCOUNT_LOGIN("oldlogin"),
	
	/**
	 * Reset password path
	 */
	RESET_PASSWORD("resetPwd"),
	
	BIND_R2_ACCOUNT_TO_R2_UID("bindUser"),
	
	BIND_NEW_REGISTERED_ACCOUNT_TO_R2_UID("resetUser"),
	
	/**
	 * Bind the given third party uid to the given r2Uid
	 */
	BIND_THIRD_PARTY_UID_TO_R2_UID("bind"),
	
	DEVICE_ACTIVATION("active"),
	
	QUERY_IDS_RELATIONSHIP("bindQuery"),
	
	/**
	 * Query the R2 uids bound to the given third party uids
	 */
	QUERY_R2_UIDS_BY_THIRD_PARTY_UIDS("batchBindQuery");
	
	private String requestUrl;
	
	private R2RequestURL(String path){
		this.requestUrl = System.getProperty("r2.api.url", "https://api.example/api/") + path;
	}

	public String getUrl() {
		return requestUrl;
	}
}
