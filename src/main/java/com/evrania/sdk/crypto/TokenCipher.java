package com.evrania.sdk.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the saved login token and account with AES/CBC. The text is Base64 of a random IV
 * followed by the cipher text.
 */
public class TokenCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final byte[] KEY = "EvraniaR2Sdk2016".getBytes(UTF_8);

	private static final int IV_LENGTH = 16;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * @param plain
	 * @return the Base64 text, or null when the platform cannot encrypt
	 */
	public String encrypt(String plain) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
			byte[] ivAndEncrypted = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, ivAndEncrypted, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, ivAndEncrypted, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(ivAndEncrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param base64 a text made by encrypt
	 * @return the plain text, or null when it cannot be decrypted
	 */
	public String decrypt(String base64) {
		try {
			byte[] ivAndEncrypted = Base64.decode(base64, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
					new IvParameterSpec(ivAndEncrypted, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(ivAndEncrypted, IV_LENGTH, ivAndEncrypted.length - IV_LENGTH);
			return new String(plain, UTF_8);
		} catch (Exception e) {
			// Bad Base64, a short text, and a wrong key or an altered text that breaks the padding end here.
			return null;
		}
	}
}
