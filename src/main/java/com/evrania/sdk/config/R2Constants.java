/*
 * Builds the file names and absolute external-storage paths under which the SDK keeps its
 * persisted login data: the token, the new token, the temp login id in encrypted and unencrypted
 * form, the last login account and the activation flag. Each save name comes from SaveNameResolver
 * for a fixed key. Each path method first asks SdCardUtil whether the card is available and
 * returns an empty string when it is not. Otherwise it joins the external storage directory,
 * "android/data/rt", the caller's package name and the save name.
 */
package com.evrania.sdk.config;

import android.content.Context;
import android.os.Environment;

import com.evrania.sdk.common.utils.SaveNameResolver;
import com.evrania.sdk.common.utils.SdCardUtil;

import java.io.File;

public final class R2Constants {
	
	/**
	 * Success code for server responses; the Google Games login handling compares the same literal
	 * "0" when deciding whether a login succeeded.
	 */
	public static final String RESPONSE_OK = "0";
	
	public static final String ACTIVATION_FLAG = "ActivationFlagIsSent";
	
	/**
	 * Unlike the other path methods, the result does not include the context's package name, so
	 * every app calling this resolves to the same file.
	 */
	public static String getAccountFilePath(Context context){
		
		// An empty string is the "no storage" result, so callers must check for it before using
		// the value as a path.
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		// Example: with external storage at /storage/emulated/0 this yields
		// /storage/emulated/0/android/data/rt/r2ac.
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator + "r2ac";
	}
	
	/**
	 * The actual file name is whatever SaveNameResolver maps this key to, so every path built from
	 * it changes if the resolver's mapping changes.
	 */
	public static String getTokenSaveName(){
		return SaveNameResolver.getSaveName("r2tokensavename");
	}
	
	public static String getNewTokenSaveName(){
		return SaveNameResolver.getSaveName("r2newtokensavename");
	}
	
	public static String getNewTempLoginIdSaveName(){
		return SaveNameResolver.getSaveName("r2newtemploginidsavename");
	}
	
	public static String getLastLoginAccountSaveName(){
		return SaveNameResolver.getSaveName("r2lastloginaccountsavename");
	}

	/**
	 * @return the save name of the unencrypted temp login id
	 */
	public static String getUnEncryptedNewTempLoginIdSaveName(){
		return SaveNameResolver.getSaveName("r2UnEncryptednewtemploginidsavename");
	}
	
	/**
	 * Example: for package com.example.game the result is <external
	 * storage>/android/data/rt/com.example.game/<token save name>.
	 */
	public static String getTokenSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getTokenSaveName();
	}

	/**
	 * Same layout as the token path; only the save-name key differs, and the same holds for the
	 * path methods below.
	 */
	public static String getNewTokenSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getNewTokenSaveName();
	}
	
	public static String getNewTempLoginIdSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getNewTempLoginIdSaveName();
	}
	
	public static String getLastLoginAccountSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getLastLoginAccountSaveName();
	}

	/**
	 * get the path of the unencrypted temp login id
	 */
	public static String getUnEncryptedNewTempLoginIdSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getUnEncryptedNewTempLoginIdSaveName();
	}
	
	public static String getActivationFlagSaveName(){
		return SaveNameResolver.getSaveName("r2activationflagsavename");
	}
	
	public static String getActivationFlagSavePath(Context context) {
		if(false == SdCardUtil.isSdCardAvailable(context)){
			return "";
		}
		return Environment.getExternalStorageDirectory() + File.separator + "android/data/rt" + File.separator
				+ context.getPackageName() + File.separator +  getActivationFlagSaveName();
	}
}
