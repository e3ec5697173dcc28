/*
 * Checks InputParam.doValidate, which returns null for a valid tag map and otherwise a map holding
 * the DF39 error code and the DF5C message. The isProcessing flag separates the library's own
 * requests (true) from merchant requests (false). It changes which actions are accepted and
 * whether cross-field rules run.
 */
package com.allavik.android.roampayapi4x.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class InputParamTest {

	private static HashMap<String, String> session() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("DF48", "InitiateSession");
		p.put("DF11", "driver7");
		p.put("DF12", "s3cret-pass");
		return p;
	}

	/**
	 * Formats a rejection as "code message", for example "4101 Error Field: DF48". It returns null
	 * when the map is valid.
	 */
	private static String error(HashMap<String, String> p, boolean isProcessing) {
		HashMap<String, String> result = InputParam.doValidate(p, isProcessing);
		return result == null ? null : result.get("DF39") + " " + result.get("DF5C");
	}

	private static HashMap<String, String> with(String tag, String value) {
		HashMap<String, String> p = session();
		p.put(tag, value);
		return p;
	}

	@Test
	public void actionMustBeGivenAndKnown() {
		HashMap<String, String> p = session();
		p.remove("DF48");
		// A missing action is reported with 4101.
		assertEquals("4101 Error Field: DF48", error(p, true));
		// session actions are not merchant actions: only the library's own requests may use them
		assertEquals("4102 Error Field: DF48", error(session(), false));
		assertNull(InputParam.doValidate(session(), true));
	}

	@Test
	public void fieldsAreCheckedInDefinitionOrder() {
		HashMap<String, String> p = session();
		p.remove("DF11");
		p.remove("DF12");
		assertEquals("4101 Error Field: DF11", error(p, true));
		// An empty value gives 4100 and an unknown tag gives 4103.
		assertEquals("4100 Error Field: DF12", error(with("DF12", ""), true));
		assertEquals("4103 Error Field: DF99", error(with("DF99", "x"), true));
	}

	@Test
	public void fieldValuesFollowTheirType() {
		// The codes for failing a field's rule are 4122 for the short password, 4123 for a
		// 65-character DF11, 4111 for the DF36 and DFC6 values, and 4110 for DFA8 "true".
		assertEquals("4122 Error Field: DF12", error(with("DF12", "abcd"), true));
		assertEquals("4123 Error Field: DF11", error(with("DF11", new String(new char[65]).replace('\0', 'a')), true));
		assertEquals("4111 Error Field: DF36", error(with("DF36", "driver.example"), true));
		assertEquals("4111 Error Field: DFC6", error(with("DFC6", "1G"), true));
		assertEquals("4110 Error Field: DFA8", error(with("DFA8", "true"), true));
	}

	@Test
	public void merchantActionsCheckConditionsAndCrossFieldRules() {
		HashMap<String, String> sale = new HashMap<String, String>();
		sale.put("DF48", "CreditSale");
		sale.put("DF24", "10.00");
		// A sale that has an amount but no DF2A fails the action's condition check with 4104.
		assertEquals("4104 Error Field: DF2A", error(sale, false));

		HashMap<String, String> change = new HashMap<String, String>();
		change.put("DF48", "ChangePassword");
		change.put("DF11", "driver7");
		change.put("DF12", "s3cret-pass");
		change.put("DF65", "s3cret-pass");
		// New password DF65 equal to DF12 fails with 4133. DF5C is absent here, so the formatted
		// message reads "null".
		assertEquals("4133 null", error(change, false));
		// the cross-field rules are skipped for the library's own requests
		assertNull(InputParam.doValidate(change, true));
	}
}
