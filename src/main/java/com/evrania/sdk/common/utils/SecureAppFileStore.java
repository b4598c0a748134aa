package com.evrania.sdk.common.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads and writes text files in the app's private files folder.
 */
public class SecureAppFileStore {

	/**
	 * @param context
	 * @param fileName
	 * @return the file's text, or null when the file is missing or cannot be read
	 */
	public static String readString(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			try {
				return ExternalFileUtil.readAll(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the text, replacing the file's content; only this app can read the file.
	 * @param context
	 * @param fileName
	 * @param content
	 * @return true when the file was written
	 */
	public static boolean writeString(Context context, String fileName, String content) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				out.write(content.getBytes(Charset.forName("UTF-8")));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
