package com.evrania.sdk.common.utils;

import android.content.Context;

/**
 * Screen sizes and unit conversion, from the display metrics.
 */
public class ScreenUtils {

	/**
	 * @param context
	 * @param dip
	 * @return the size in pixels, rounded
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
