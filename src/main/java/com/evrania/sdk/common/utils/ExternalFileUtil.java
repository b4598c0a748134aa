package com.evrania.sdk.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads and writes text files by path, such as the copies the SDK keeps on the external storage.
 */
public class ExternalFileUtil {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * @param context
	 * @param path
	 * @return the file's text, or null when the file is missing or cannot be read
	 */
	public static String readString(Context context, String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return readAll(in);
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
	 * Writes the text, replacing the file's content, and makes the missing parent folders.
	 * @param context
	 * @param content
	 * @param path
	 * @return true when the file was written
	 */
	public static boolean writeString(Context context, String content, String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes(UTF_8));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text; the caller closes it.
	 */
	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		return new String(bytes.toByteArray(), UTF_8);
	}
}
