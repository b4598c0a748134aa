package com.evrania.sdk.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An R2 server answer: a JSON object with a string "code" ("0" when all went well) and a "msg".
 */
public class ResponseData {

	/**
	 * The parsed answer, or null when the answer is not JSON.
	 */
	protected JSONObject json = null;

	public ResponseData(String json) {
		try {
			this.json = new JSONObject(json);
		} catch (JSONException e) {
			this.json = null;
		}
	}

	/**
	 * @param key
	 * @return the field as a string, or null when it is missing, JSON null, or the answer is not JSON
	 */
	protected String getField(String key) {
		if (json == null || json.isNull(key)) {
			return null;
		}
		return json.optString(key);
	}

	public String getCode() {
		return getField("code");
	}

	public String getMsg() {
		return getField("msg");
	}
}
