/*
 * Builds and sends the signed form POST that asks the portal to handle a forgotten password for a
 * given email. The constructor fills a key-sorted parameter map with time, method and account.
 * toHttpParams adds a sign computed by buildSign over that map and turns the entries into
 * name/value pairs, and exec posts them through HttpApiClient.
 */
package com.evrania.sdk.r2login;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

import com.evrania.sdk.common.utils.SaveNameResolver;
import com.evrania.sdk.http.HttpApiClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPwdByEmailRequest {

	private static final String _KEY_ = "key";
	private static final String _METHOD_ = "method";
	private static final String _TIME_ = "time";
	private static final String _SIGN_ = "sign";
	private static final String _REGISTERED_EMAIL_ = "account";

	/**
	 * The r2.portal.url system property overrides the endpoint when it is set.
	 */
	private static final String FIND_URL = System.getProperty("r2.portal.url", "https://www.sdk-portal.example/?ct=api&ac=mobile");
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";
	private static final String FIND_METHOD_NAME = "findPwdByMail";
	private TreeMap<String, String> httpPostParams = null;

	private String registeredEmail = "";

	public FindPwdByEmailRequest(String email) {
		httpPostParams = new TreeMap<String, String>();
		this.registeredEmail = email;
		// time is the current epoch milliseconds as decimal text, e.g. "1234567890123".
		setKeyValuePair(_TIME_, System.currentTimeMillis() + "");
		setKeyValuePair(_METHOD_, FIND_METHOD_NAME);
		setKeyValuePair(_REGISTERED_EMAIL_, this.registeredEmail);
	}

	public String buildSign() {
		setKeyValuePair(_KEY_, SIGN_KEY);

		Iterator<Entry<String, String>> iter = httpPostParams.entrySet()
				.iterator();

		StringBuffer sb = new StringBuffer();
		while (iter != null && iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			sb.append(entry.getKey() + "="
					+ URLEncoder.encode(entry.getValue()));
			if (iter.hasNext()) {
				sb.append("&");
			}
		}

		String s = sb.toString();

		s = SaveNameResolver.hash(s);

		if (s != null) {
			s = s.toLowerCase();
		}

		// Removing the key after hashing keeps it out of the posted parameters.
		removeKeyValuePair(_KEY_);

		return s;
	}

	public String exec() {

		Log.i("r2_sdk", "request url -> " + FIND_URL);

		return HttpApiClient.post(FIND_URL, toHttpParams());
	}

	public void removeKeyValuePair(String key) {
		if (httpPostParams == null) {
			return;
		}
		if (key == null || "".equals(key)) {
			return;
		}

		httpPostParams.remove(key);
	}

	public void setKeyValuePair(String key, String value) {
		// Null or empty keys are ignored and a null value is stored as an empty string, so the map
		// holds no nulls.
		if (httpPostParams != null && key != null && !"".equals(key)) {
			String v = value;
			if (v == null) {
				v = "";
			}
			httpPostParams.put(key, v);
		}
	}

	public ArrayList<NameValuePair> toHttpParams() {
		// The sign is put in before the map is copied, so it is posted with the other fields; the
		// logged string shows raw values, not URL-encoded ones.
		setKeyValuePair(_SIGN_, buildSign());
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		Iterator<Entry<String, String>> iter = httpPostParams.entrySet()
				.iterator();

		StringBuffer sb = new StringBuffer();
		while (iter != null && iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			sb.append(entry.getKey() + "=" + entry.getValue());

			if (iter.hasNext()) {
				sb.append("&");
			}
		}

		Log.i("r2_sdk", "request data -> " + sb.toString());

		return params;
	}

}
