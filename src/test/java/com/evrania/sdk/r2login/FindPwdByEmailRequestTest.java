/*
 * Rebuilds the sign of a password-reset request to check it. The posted fields plus the key are
 * put in key order, with the email URL-encoded, and hashed with MD5 into 32 hex digits. The key is
 * part of the hash but never appears among the posted fields.
 */
package com.evrania.sdk.r2login;

import static org.junit.Assert.assertEquals;

import com.evrania.sdk.TestSupport;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FindPwdByEmailRequestTest {

	@Test
	public void signIsTheMd5OfTheSortedEncodedFieldsWithTheKeyWhichIsNotPosted() throws Exception {
		TestSupport.server();
		// The space and the plus make the encoded form differ from the raw email. This shows that
		// only the signed string is encoded, while the posted account value stays raw.
		String email = "a b+c@example.com";
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (NameValuePair pair : new FindPwdByEmailRequest(email).toHttpParams()) {
			params.put(pair.getName(), pair.getValue());
		}
		assertEquals("[account, method, sign, time]", params.keySet().toString());
		assertEquals(email, params.get("account"));
		assertEquals("findPwdByMail", params.get("method"));

		String signed = "account=" + URLEncoder.encode(email, "UTF-8") + "&key=YOUR_SIGN_KEY&method=findPwdByMail&time="
				+ params.get("time");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
		// %032x keeps the leading zeros that BigInteger drops from a digest starting with zero
		// bits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
	}
}
