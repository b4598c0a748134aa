package com.evrania.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Tells whether the external storage can be used.
 */
public class SdCardUtil {

	/**
	 * @param context
	 * @return true when the external storage is mounted
	 */
	public static boolean isSdCardAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
