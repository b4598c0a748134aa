package com.evrania.sdk.entity.request;

import android.content.Context;
import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form fields of an R2 request, which HttpApiClient posts. Every request carries the app's
 * package name and the device id.
 */
public class BaseRequestData {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/**
	 * @param context the context whose package and device are sent; null sends both as ""
	 */
	public BaseRequestData(Context context) {
		String packageName = "";
		String deviceId = null;
		if (context != null) {
			packageName = context.getPackageName();
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		put("package", packageName);
		put("device_id", deviceId);
	}

	/**
	 * Sets a field; a null value is sent as "".
	 * @param key
	 * @param value
	 */
	protected void put(String key, String value) {
		fields.put(key, value == null ? "" : value);
	}

	/**
	 * @return the fields in the order they were first set
	 */
	public List<NameValuePair> toParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			params.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}
		return params;
	}
}
