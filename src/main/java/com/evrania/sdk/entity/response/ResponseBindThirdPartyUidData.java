package com.evrania.sdk.entity.response;

/**
 * The answer to binding a third-party uid to an R2 account.
 */
public class ResponseBindThirdPartyUidData extends ResponseData {

	public ResponseBindThirdPartyUidData(String json) {
		super(json);
	}

	/**
	 * @return the third-party uid the request sent
	 */
	public String getInputTPUid() {
		return getField("input_tp_uid");
	}
}
