package com.evrania.sdk.http;

import com.evrania.sdk.common.utils.ExternalFileUtil;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.entity.request.BaseRequestData;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form fields to the R2 servers and returns the answer's body. The calls block, so they must
 * run off the main thread.
 */
public class HttpApiClient {

	private static final int TIMEOUT_MILLIS = 15000;

	private static final String CHARSET = "UTF-8";

	/**
	 * Posts the request's fields, trying again on a network failure.
	 * @param data the fields
	 * @param url
	 * @param time how many tries at most
	 * @return the body of the answer (of any HTTP status), or null when no answer came
	 */
	public static String request(BaseRequestData data, String url, int time) {
		return postWithTries(url, data.toParams(), time);
	}

	/**
	 * Posts the fields once.
	 * @param url
	 * @param params
	 * @return the body of the answer (of any HTTP status), or null when no answer came
	 */
	public static String post(String url, List<NameValuePair> params) {
		return postWithTries(url, params, 1);
	}

	private static String postWithTries(String url, List<NameValuePair> params, int tries) {
		for (int i = 1; i <= tries; i++) {
			try {
				return send(url, params);
			} catch (IOException e) {
				Logger.log("request to " + url + " failed, try " + i + " of " + tries + ": " + e);
			}
		}
		return null;
	}

	private static String send(String url, List<NameValuePair> params) throws IOException {
		byte[] body = encode(params).getBytes(CHARSET);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// An error status has its body in the error stream, which is null when the body is empty.
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				return "";
			}
			try {
				return ExternalFileUtil.readAll(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(List<NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair param : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getName(), CHARSET));
			form.append('=');
			form.append(URLEncoder.encode(param.getValue(), CHARSET));
		}
		return form.toString();
	}
}
