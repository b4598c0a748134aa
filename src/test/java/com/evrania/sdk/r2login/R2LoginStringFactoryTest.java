/*
 * Checks each R2LoginStringFactory getter against the string resource paired with it in a table.
 * The resource must exist and be non-empty, and it must equal what the getter returns. It also
 * checks that a null context gives an empty string, using one getter as the example.
 */
package com.evrania.sdk.r2login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.evrania.sdk.common.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class R2LoginStringFactoryTest {

	@Test
	public void everyGetterReturnsItsStringResourceAndNullContextGivesEmpty() {
		Context c = RuntimeEnvironment.getApplication();
		// Each row pairs a getter's result with the name of the resource it must read. The names
		// are written exactly as they appear in the resources.
		String[][] table = {
				{R2LoginStringFactory.getEmptyAccountError(c), "r2_login_empty_account_error"},
				{R2LoginStringFactory.getEmptyPasswordError(c), "r2_login_empty_password_error"},
				{R2LoginStringFactory.getPasswordLengthError(c), "r2_login_password_length_error"},
				{R2LoginStringFactory.getNoActiveNetworkError(c), "r2_login_no_active_network_error"},
				{R2LoginStringFactory.getUsernameOrPasswordError(c), "r2_login_username_or_password_error"},
				{R2LoginStringFactory.getAlreadyBoundThroughMailbox(c), "r2_already_bound_through_mailbox"},
				{R2LoginStringFactory.getCurrentGameAccountLinkAnotherR2Account(c), "r2_currentGameAccount_link_another_R2Account"},
				{R2LoginStringFactory.getCurrentR2AccountLinkAnotherGameAccount(c), "r2_currentR2Account_link_another_GameAccount"},
				{R2LoginStringFactory.getCurrentR2AccountNotExists(c), "r2_currentR2Account_not_exists"},
				{R2LoginStringFactory.getUnknownError(c), "r2_login_unkonwn_error"},
				{R2LoginStringFactory.getUsernameExistsError(c), "r2_login_username_exists_error"},
				{R2LoginStringFactory.getUsernameOrPasswordNull(c), "r2_login_username_or_password_null"},
				{R2LoginStringFactory.getNetworkError(c), "r2_login_network_error"},
				{R2LoginStringFactory.getUsernameFormatError(c), "r2_login_username_format_error"},
				{R2LoginStringFactory.getPasswordFormatError(c), "r2_login_password_format_error"},
				{R2LoginStringFactory.getEmptyEmailError(c), "r2_login_forget_empty_email_error"},
				{R2LoginStringFactory.getEmailSentHint(c), "r2_login_forget_email_sent_hint"},
				{R2LoginStringFactory.getEmailFormatError(c), "r2_login_forget_email_format_error"},
				{R2LoginStringFactory.getPasswordError(c), "r2_password_error"}};
		for (String[] row : table) {
			// An id of zero means no resource has that name. The row's name is the assertion
			// message, so a failure points to the row.
			int id = ResourceUtil.getStringId(c, row[1]);
			assertNotEquals(row[1], 0, id);
			// Without the non-empty check, an empty resource and an empty getter result would
			// still compare equal and pass.
			assertFalse(row[1], c.getString(id).isEmpty());
			assertEquals(row[1], c.getString(id), row[0]);
		}
		// The null-context case is only checked through this one getter.
		assertEquals("", R2LoginStringFactory.getEmptyAccountError(null));
	}
}
