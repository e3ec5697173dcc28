package com.allavik.android.roampayapi4x.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allavik.android.roampayapi4x.host.ProvisionHostStandIn;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitiateSessionTest {
	/**
	 * Offline checks compare against this password from the stored session.
	 */
	private static final String PASSWORD = "s3cret-pass";

	private ProvisionHostStandIn host;
	private String url;

	@Before
	public void setUp() throws Exception {
		// These flags are static and would otherwise carry over from a previous test in the same
		// JVM.
		CommonFunction.resetDownloadSetting();
		CommonFunction.isLogin = false;
		host = new ProvisionHostStandIn();
		url = host.url();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/**
	 * DF12 is left out when the password is null. That is how tests trigger the missing-field
	 * error, and how restore calls are given no password.
	 */
	private static HashMap<String, String> params(String password) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("DF11", "driver7");
		p.put("DF16", "iv-0001");
		p.put("DF31", "merchant phrase");
		if (password != null) {
			p.put("DF12", password);
		}
		return p;
	}

	private HashMap<String, String> session(HashMap<String, String> p, boolean allowOffline) throws Exception {
		// A one-element array lets the callback lambda hand its result back to this method.
		final HashMap<String, String>[] answer = new HashMap[1];
		InitiateSession task = new InitiateSession(p, response -> answer[0] = response, url,
				RuntimeEnvironment.getApplication(), allowOffline);
		task.execute();
		// Waits up to 30 seconds for the background work and throws on timeout.
		task.get(30, TimeUnit.SECONDS);
		// The callback is posted to the main looper, so without this idle answer[0] would still be
		// null.
		shadowOf(Looper.getMainLooper()).idle();
		return answer[0];
	}

	private HashMap<String, String> offline(String password, boolean allowOffline) throws Exception {
		HashMap<String, String> p = params(password);
		// DFA8 set to "1" asks for an offline login instead of a host round trip.
		p.put("DFA8", "1");
		return session(p, allowOffline);
	}

	@Test
	public void validSessionGetsTheGatewayAnswerAndStoresItsSettings() throws Exception {
		HashMap<String, String> p = params(PASSWORD);
		p.put("DFC6", "1A");

		HashMap<String, String> answer = session(p, true);

		assertEquals("0000", answer.get("DF39"));
		assertEquals("1A", answer.get("DFC6")); // went to the host encrypted, came back from it
		assertTrue(CommonFunction.isLogin);
		// The count of 2 is made up of one settings download and one session request.
		assertEquals(2, host.requestCount()); // DownloadSettings, then InitiateSession
		String restored = new InitiateUserSetting(RuntimeEnvironment.getApplication())
				.getInitiateUserSettingResult(params(null));
		assertEquals("DF39=0000", restored);
	}

	@Test
	public void missingRequiredParameterIsReportedAndNothingIsSent() throws Exception {
		HashMap<String, String> answer = session(params(null), true);

		assertEquals("4101", answer.get("DF39"));
		assertEquals(0, host.requestCount());
	}

	@Test
	public void offlineLoginAfterStoredSessionChecksThePassword() throws Exception {
		// This first online session stores the settings that offline login needs.
		session(params(PASSWORD), true);

		assertEquals("4411", offline(PASSWORD, true).get("DF39"));
		assertEquals("4412", offline("wrong-pass", true).get("DF39"));
		// The count stays at 2, so neither offline attempt contacted the host.
		assertEquals(2, host.requestCount());
	}

	@Test
	public void storedSettingsAreReusedOnTheNextSession() throws Exception {
		session(params(PASSWORD), true);

		assertEquals("0000", session(params(PASSWORD), true).get("DF39"));
		// Two requests from the first session plus one session request gives 3.
		assertEquals(3, host.requestCount()); // no second DownloadSettings
	}

	@Test
	public void unreachableHostFallsBackToOfflineLoginWhenAllowed() throws Exception {
		session(params(PASSWORD), true);
		host.stop();

		// With the host down and allowOffline true, the online attempt falls back to offline login
		// and returns 4411. With allowOffline false it returns 4407 instead.
		assertEquals("4411", session(params(PASSWORD), true).get("DF39"));
		assertEquals("4407", offline(PASSWORD, false).get("DF39"));
	}

	@Test
	public void noStoredSessionMeansNoOfflineLogin() throws Exception {
		// Nothing has been stored yet, so offline login fails with 4412 and restore reports 4002.
		assertEquals("4412", offline(PASSWORD, true).get("DF39"));
		assertEquals("DF39=4002", new InitiateUserSetting(RuntimeEnvironment.getApplication())
				.getInitiateUserSettingResult(params(null)));
	}

	@Test
	public void restoreThatCannotReadTheStoredSettingsLogsOut() throws Exception {
		session(params(PASSWORD), true);
		assertTrue(CommonFunction.isLogin);

		HashMap<String, String> otherPhrase = params(null);
		// A different DF31 phrase cannot read the settings that the first session stored. Restore
		// then reports 4002 and clears the login flag.
		otherPhrase.put("DF31", "another merchant phrase");
		assertEquals("DF39=4002", new InitiateUserSetting(RuntimeEnvironment.getApplication())
				.getInitiateUserSettingResult(otherPhrase));
		assertFalse(CommonFunction.isLogin);
	}
}
