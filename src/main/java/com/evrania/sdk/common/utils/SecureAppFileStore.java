package com.evrania.sdk.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Reads and writes text files in the app's private files folder, which only this app can read.
 */
public class SecureAppFileStore {

	/**
	 * @param context
	 * @param fileName
	 * @return the file's text, or null when the file is missing or cannot be read
	 */
	public static String readString(Context context, String fileName) {
		return ExternalFileUtil.readString(context, new File(context.getFilesDir(), fileName).getPath());
	}

	/**
	 * Writes the text, replacing the file's content.
	 * @param context
	 * @param fileName
	 * @param content
	 * @return true when the file was written
	 */
	public static boolean writeString(Context context, String fileName, String content) {
		return ExternalFileUtil.writeString(context, content, new File(context.getFilesDir(), fileName).getPath());
	}
}
