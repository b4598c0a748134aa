package com.evrania.sdk.entity.response;

/**
 * The answer to a login: the R2 uid, the login token and the accounts bound to it.
 */
public class ResponseLoginData extends ResponseData {

	public ResponseLoginData(String json) {
		super(json);
	}

	public String getR2Uid() {
		return getField("uid");
	}

	public String getToken() {
		return getField("token");
	}

	public String getFBUid() {
		return getField("fb_uid");
	}

	public String getGPUid() {
		return getField("gp_uid");
	}

	public String getR2UserName() {
		return getField("username");
	}

	public String getR2EmailAccount() {
		return getField("email");
	}

	/**
	 * Lists every field but the token, so the answer can be logged.
	 */
	@Override
	public String toString() {
		return "ResponseLoginData{code=" + getCode() + ", msg=" + getMsg() + ", uid=" + getR2Uid()
				+ ", fbUid=" + getFBUid() + ", gpUid=" + getGPUid() + ", username=" + getR2UserName()
				+ ", email=" + getR2EmailAccount() + "}";
	}
}
