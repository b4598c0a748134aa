package com.evrania.sdk.common.utils;

/**
 * Whether the user agrees to the user terms. It holds until the register screen's terms box is
 * unticked, and is kept for the life of the process only.
 */
public class AgreementChecker {

	private static boolean agreed = true;

	public static boolean isAgreed() {
		return agreed;
	}

	public static void setAgreed(boolean agreed) {
		AgreementChecker.agreed = agreed;
	}
}
