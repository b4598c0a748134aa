package com.evrania.sdk.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the names of the SDK's saved files from MD5 hashes, so the names do not tell what the
 * files hold.
 */
public class SaveNameResolver {

	/**
	 * @param s
	 * @return the MD5 of s's UTF-8 bytes in lowercase hex, or null when MD5 is unavailable
	 */
	public static String hash(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param name
	 * @return the file name to save under
	 */
	public static String getSaveName(String name) {
		return hash(name);
	}
}
