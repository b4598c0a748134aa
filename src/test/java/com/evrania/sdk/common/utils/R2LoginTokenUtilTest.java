/*
 * Covers the login token store and what it depends on: reading back a saved token, falling back
 * from the app file to the external file when no token is stored, TokenCipher's round trip and its
 * null on tampered text, and SavedAccount's save and load.
 */
package com.evrania.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.crypto.TokenCipher;
import com.evrania.sdk.entity.SavedAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class R2LoginTokenUtilTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void aSavedTokenIsReadBack() {
		R2LoginTokenUtil.saveOrUpdateLoginToken(ctx, "token-1");
		assertEquals("token-1", R2LoginTokenUtil.getLoginToken(ctx));
	}

	@Test
	public void withNoStoredTokenTheAppFileThenTheExternalFileIsDecrypted() {
		// Robolectric's external storage starts removed (reset after each test).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TokenCipher cipher = new TokenCipher();
		assertTrue(SecureAppFileStore.writeString(ctx, R2Constants.getTokenSaveName(), cipher.encrypt("app-token")));
		assertTrue(ExternalFileUtil.writeString(ctx, cipher.encrypt("sd-token"), R2Constants.getTokenSavePath(ctx)));
		// When both encrypted files exist, the app file wins. After it is deleted, the external
		// file is read.
		assertEquals("app-token", R2LoginTokenUtil.getLoginToken(ctx));

		assertTrue(ctx.deleteFile(R2Constants.getTokenSaveName()));
		assertEquals("sd-token", R2LoginTokenUtil.getLoginToken(ctx));
	}

	@Test
	public void tokenCipherRoundTripsAndATamperedTextGivesNull() {
		TokenCipher cipher = new TokenCipher();
		String encrypted = cipher.encrypt("token");
		assertEquals("token", cipher.decrypt(encrypted));

		// Flipping a bit of the IV's last byte changes the padding of the one-block text.
		byte[] bytes = Base64.decode(encrypted, Base64.NO_WRAP);
		bytes[15] ^= 1;
		// decrypt returns null for the broken padding instead of throwing.
		assertNull(cipher.decrypt(Base64.encodeToString(bytes, Base64.NO_WRAP)));
	}

	@Test
	public void savedAccountRoundTripsAndIsNullWithNoFile() {
		// With no saved file, load returns null rather than an empty account.
		assertNull(SavedAccount.load(ctx));
		assertTrue(SavedAccount.save(ctx, "player1", "secret-pw"));
		SavedAccount account = SavedAccount.load(ctx);
		assertTrue(account.isAvailable());
		assertEquals("player1", account.getUsername());
		assertEquals("secret-pw", account.getPassword());
	}
}
