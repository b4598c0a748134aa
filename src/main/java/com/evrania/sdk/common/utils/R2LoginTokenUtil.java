/*
 * Looks up and stores the login token. getLoginToken tries TokenStore first, then an encrypted
 * copy in the app file store, then one on external storage. It returns the first non-empty value
 * it finds, or null, and returns null on any exception. saveOrUpdateLoginToken writes the plain
 * token through TokenStore.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evrania.sdk.crypto.TokenCipher;
import com.evrania.sdk.config.R2Constants;

/**
 * 提供给外部调用，用来获取登录临时信息
 */
public class R2LoginTokenUtil {

	/**
	 * 对Token进行解密
	 * @param encodedToken
	 * @return
	 */
	private static String decryptToken(String encodedToken) {
		if (encodedToken != null && !"".equals(encodedToken)) {
			// A new TokenCipher is created per call; null or empty input returns null without
			// using it.
			return new TokenCipher().decrypt(encodedToken);
		} else {
			return null;
		}
	}
	
	/**
	 * 对Token进行加密
	 * @param token
	 * @return
	 */
	private static String encryptToken(String token) {
		if (token != null && !"".equals(token)) {
			return new TokenCipher().encrypt(token);
		} else {
			return null;
		}
	}
	
	/**
	 * 从应用文件目录读取Token
	 * @param context 应用Context
	 * @return
	 */
	private static String getTokenFromAppFile(Context context) {
		// Null is returned when nothing is stored, because decryptToken maps null or empty input
		// to null.
		String encryptedToken = SecureAppFileStore.readString(context, R2Constants.getTokenSaveName());
		return decryptToken(encryptedToken);
	}

	/**
	 * 从SD卡读取Token
	 * @param context 应用Context
	 * @return
	 */
	private static String getTokenFromExSdCard(Context context) {
		String encryptedToken;
		// When SdCardUtil reports no card, no read is attempted and the method returns null.
		if (SdCardUtil.isSdCardAvailable(context)) {
			try {
				encryptedToken = ExternalFileUtil.readString(context, R2Constants.getTokenSavePath(context));
				// A null or empty read is returned undecrypted, and getLoginToken treats either
				// one as not found.
				if (encryptedToken != null && !"".equals(encryptedToken)) {
					encryptedToken = decryptToken(encryptedToken);
				}
				return encryptedToken;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 取得登录Token，先从TokenStore读取，找不到时依次从应用文件和SD卡文件读取
	 * @param gctx
	 * @return 返回找到的登录临时信息
	 */
	public static String getLoginToken(Context gctx) {
		Logger.debug("getLoginToken() called");
		String loginToken = null;
		try {
			loginToken = TokenStore.getToken(gctx);
			// TextUtils.isEmpty covers both null and "", so an empty stored token falls through to
			// the file copies.
			if (TextUtils.isEmpty(loginToken)) {
				// 从文件系统中求取
				loginToken = getTokenFromAppFile(gctx);
				if (loginToken != null && !"".equals(loginToken)) {
					Logger.debug("find login token in the app file");
				} else {
					Logger.debug("cannot find login token in the app file");
					loginToken = getTokenFromExSdCard(gctx);
					if (loginToken != null && !"".equals(loginToken)) {
						Logger.debug("find login token in the built-in sdcard file");
					} else {
						Logger.debug("cannot find login token in the built-in sdcard file");
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any exception, including one from TokenStore, makes the whole lookup return null
			// instead of trying the next source.
			loginToken = null;
		}
		return loginToken;
	}

	/**
	 * 把登录Token保存到应用程序文件目录中
	 * @param context 应用Context
	 * @param token 需要存储的token
	 * @return true:成功保存登录token,false:失败保存登录token
	 */
	private static boolean saveEncryptedTokenToAppFile(Context context, String token) {
		boolean result = false;
		if (R2Checker.isStringNotNullAndEmpty(token)) {
			// The token is encrypted before it is written under the name from R2Constants; a token
			// rejected by R2Checker returns false without writing.
			String encryptedToken = encryptToken(token);
			result = SecureAppFileStore.writeString(context, R2Constants.getTokenSaveName(), encryptedToken);
		}
		return result;
	}

	/**
	 * 将登录token保存到SD卡中
	 * @param context 应用Context
	 * @param token 要保存的token
	 * @return true:成功保存登录token,false:失败保存登录token
	 */
	private static boolean saveEncryptedTokenToExSdCard(Context context, String token) {
		boolean result = false;
		// Writing needs both an available card and an accepted token; write exceptions are caught
		// and leave the result false.
		if (SdCardUtil.isSdCardAvailable(context) && R2Checker.isStringNotNullAndEmpty(token)) {
			try {
				result = ExternalFileUtil.writeString(context, encryptToken(token),
						R2Constants.getTokenSavePath(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存登录Token
	 * @param context
	 * @param token
	 */
	private static void saveLoginToken(Context context, String token) {
		Logger.debug("saveLoginToken() called");
		TokenStore.saveToken(context, token);
	}

	/**
	 * 保存取得的登录临时信息，保存到TokenStore
	 * @param gctx 应用程序Context
	 * @param loginToken 需要保存的登录临时信息
	 */
	public static void saveOrUpdateLoginToken(Context gctx, String loginToken) {
		// Nothing is written without a Context or when R2Checker flags the token, so such a token
		// never replaces the stored one.
		if (gctx != null && !R2Checker.isStringNullOrEmpty(loginToken)) {
			saveLoginToken(gctx, loginToken);
		}
	}

}
