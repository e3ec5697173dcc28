/*
 * Validates a request held as a tag-to-string map against static tables that are built once when
 * the class loads. The static blocks fill REPOSITORY_MAP, FIELD_MAP, TRANSACTION_MAP and
 * CONDITION_MAP. doValidate then reads the action name from DF48 and checks that at least one
 * condition set is complete. Next it walks the action's tag list, checking presence and each tag's
 * format by type, rejects any tag the action does not list, and applies the per-action cross-tag
 * rules. Each private validator returns an error code string or null, and getResponseParameter
 * wraps the first failure into a response map, so a null result from doValidate means the request
 * passed.
 */
package com.allavik.android.roampayapi4x.library;

import com.allavik.android.roampayapi4x.utils.RoamPayApiAction;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Holds no instance state; all tables are static and filled during class initialization, except
 * that doValidate replaces the DF24 entry of FIELD_MAP while it runs.
 */
public class InputParam {
	// Library internal constant
	private static final String PRESENT_MANDATORY = "M"; // Mandatory present
	/**
	 * doValidate compares presence only against PRESENT_MANDATORY, so conditional and optional
	 * tags are both format-checked only when their key is sent. The either-or requirement that
	 * makes a tag conditional comes from CONDITION_MAP, not from this code.
	 */
	private static final String PRESENT_CONDITIONAL = "C"; // Conditional present
	private static final String PRESENT_OPTIONAL = "O"; // Optional present

	/**
	 * Type codes stored at IDX_FIELD_TYPE of each FIELD_MAP entry; doValidate picks a validator by
	 * comparing against them one after another.
	 */
	private static final String FIELD_STRING = "S"; // Plain string
	private static final String FIELD_INTEGER = "I"; // String of integer value
	private static final String FIELD_DECIMAL = "D"; // String of decimal value
	private static final String FIELD_AMOUNT = "A"; // String of amount
	private static final String FIELD_BASE64_STRING = "B64"; // Base64 encoded string
	private static final String FIELD_BOOLEAN = "B"; // Boolean value
	private static final String FIELD_DATE = "DATE"; // Date, YYYYMMDD format
	private static final String FIELD_TIMESTAMP = "T"; // Timestamp, YYYYMMDDHHmmss format
	private static final String FIELD_CARDEXP = "E"; // CC Expiry, MM/YY format
	/**
	 * Hex fields go through validateString like plain strings, so the hex rule comes only from the
	 * regex in their definition.
	 */
	private static final String FIELD_HEXDECIMAL = "H"; // String of hexdecimal value

	/**
	 * Repository names stored at IDX_REPOSITORY. CURRENCY, COUNTRY and IMAGE_FORMAT name lists in
	 * REPOSITORY_MAP. IP_ADDRESS and CARD_NUMBER have no list there, so validateRepository fails
	 * for them and validateString falls through to the address check or the Luhn check.
	 */
	private static final String CURRENCY = "Currency";
	private static final String COUNTRY = "Country";
	private static final String IP_ADDRESS = "IpAddress";
	private static final String IMAGE_FORMAT = "ImageFormat";
	private static final String CARD_NUMBER = "CardNumber"; 

	// Field format definition index
	private static final int IDX_FIELD_TYPE = 0;
	/**
	 * Positions inside each FIELD_MAP array; they must stay in step with the argument order of
	 * getFieldMapParam. For strings, IDX_MIN and IDX_MAX bound the length in characters. For
	 * integers, amounts and decimals they bound the value. For dates and timestamps the text "1"
	 * stands for the current time.
	 */
	private static final int IDX_MIN = 1;
	private static final int IDX_MAX = 2;
	/**
	 * Only the text "1" makes numeric and date bounds inclusive; any other value, including an
	 * empty string, makes both bounds strict. validateString takes no inclusive argument, so this
	 * slot has no effect on string fields.
	 */
	private static final int IDX_INCLUSIVE = 3;
	private static final int IDX_REG_EX = 4;
	private static final int IDX_REPOSITORY = 5;

	// Boolean value constant
	private static final String BOOLEAN_TRUE = "1";
	/**
	 * validateBoolean accepts only these two exact strings, so "true", "01" or " 1" all fail with
	 * 4110.
	 */
	private static final String BOOLEAN_FALSE = "0";

	// Decimal constant
	private static final int DECIMAL_SCALE = 6;
	/**
	 * Maximum digits after the point: six for FIELD_DECIMAL and three for FIELD_AMOUNT. They are
	 * compared with BigDecimal.scale(), so trailing zeros count: "1.5000" has scale 4 and fails as
	 * an amount.
	 */
	private static final int AMOUNT_SCALE = 3;

	// Format used to parse String of date
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	/**
	 * These formatters are shared by every call and are switched to UTC in the second static
	 * block. The validators parse, format the result back and compare it with the input text, so
	 * that values the lenient parser would silently roll over are rejected.
	 */
	private static final SimpleDateFormat TIMESTAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
	private static final SimpleDateFormat CARDEXP_FORMATTER = new SimpleDateFormat("MM/yy", Locale.ENGLISH);

	// Validate if the provided API action is valid
	private static final List<String> API_ACTION_LIST = new ArrayList<String>();
	static {
		// Static initializers run in textual order, so this block runs before the maps below
		// exist; it depends only on the enum. The list holds the toString values of the constants,
		// which doValidate compares with the DF48 text.
		for (int i = 0; i < RoamPayApiAction.values().length; i++) {
			InputParam.API_ACTION_LIST.add(RoamPayApiAction.values()[i].toString());
		}
	}

	// Store field defnition of each tag
	private static final Map<String, String []> FIELD_MAP = new HashMap<String, String []>();
	// Store sets of conditional fields per action; at least one set must be fully present
	private static final Map<String, List<String []>> CONDITION_MAP = new HashMap<String, List<String []>>();


	/**
	 * Ordered list of {tag, presence} pairs for each action name. The list serves two purposes. It
	 * is the check order in doValidate, so its first failing tag decides the error. It is also the
	 * complete set of tags the action accepts, so any other key in the request yields 4103.
	 */
	private static final Map<String, List<String []>> TRANSACTION_MAP = new HashMap<String, List<String []>>();
	// Store pre-defnition of repository 
	private static final Map<String, List<String>> REPOSITORY_MAP = new HashMap<String, List<String>>();

	/**
	 * Keys for two extra TRANSACTION_MAP entries added in the static block below. Requests with
	 * these names reach the field checks only when the text is also in API_ACTION_LIST, or when
	 * doValidate is called with isProcessing true.
	 */
	private static String initiateSession = "InitiateSession";
	private static String initiateUserSetting = "InitiateUserSetting";

	static {
		// Define tag field
		setRespositoryMap();
		// This block must stay after the map field declarations, because the setup methods write
		// into those maps, which are null until their initializers have run. The four tables do
		// not read one another while being built, so their order among themselves does not matter.
		setFieldDefinition();
		setTransactionDefintion();
		setConditionDefintion();
		
		// These two lists are added after setTransactionDefintion and are keyed by plain strings
		// instead of enum toString values. InitiateSession requires DF11 and DF12 besides the
		// action tag and accepts five optional tags.
		List<String []> transactionList = new ArrayList<String []>();
		transactionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		transactionList.add(geTransactionMapParam("DF11",PRESENT_MANDATORY));
		transactionList.add(geTransactionMapParam("DF12",PRESENT_MANDATORY));
		transactionList.add(geTransactionMapParam("DF16",PRESENT_OPTIONAL));
		transactionList.add(geTransactionMapParam("DFA8",PRESENT_OPTIONAL));
		transactionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		transactionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		transactionList.add(geTransactionMapParam("DFC6",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(initiateSession, transactionList);
		
		// InitiateUserSetting is the shorter list: DF12, DFA8, DF36 and DFC6 are not accepted
		// here, so sending any of them yields 4103 for this action.
		transactionList = new ArrayList<String []>();
		transactionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		transactionList.add(geTransactionMapParam("DF11",PRESENT_MANDATORY));
		transactionList.add(geTransactionMapParam("DF16",PRESENT_OPTIONAL));
		transactionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(initiateUserSetting, transactionList);
		
		// The zone is set after construction but still inside class initialization, before any
		// validation can run. Parsed values and the "1" (current time) bounds are then compared in
		// UTC, and card expiry months begin at UTC midnight.
		DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
		TIMESTAMP_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
		CARDEXP_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	// The POJRespository to store defined standard value of all predifned values
	private static void setRespositoryMap() {
		// Currency codes must match an entry exactly, including case, because validateRepository
		// uses indexOf; "usd" gives 4117.
		List<String> tempList = new ArrayList<String>();
		tempList.add("USD");
		tempList.add("EUR");
		tempList.add("AUD");
		tempList.add("BRL");
		tempList.add("CAD");
		tempList.add("GBP");
		tempList.add("HKD");
		REPOSITORY_MAP.put(CURRENCY, tempList);


		tempList = new ArrayList<String>();
		// The country list is the platform's set of ISO two-letter codes in uppercase. DF35 allows
		// lengths 1 to 2, but membership here means only an exact two-letter uppercase code
		// passes.
		String[] locale = Locale.getISOCountries();
		for (String countryCode : locale) { 
			tempList.add(countryCode);
		}
		// Sorting only fixes the list order; lookups through indexOf still scan it linearly.
		Collections.sort(tempList);
		REPOSITORY_MAP.put(COUNTRY, tempList);

		tempList = new ArrayList<String>();
		// Image formats are stored in uppercase. When the exact match fails, validateString
		// retries with the value uppercased, so "png" and "Jpg" also pass.
		tempList.add("PNG");
		tempList.add("JPG");
		REPOSITORY_MAP.put(IMAGE_FORMAT, tempList);


	}

	// Define field defnition of all tag fields
	private static void setFieldDefinition() {
		// {fieldType, min, max, inclusive, regEx, repository}
		FIELD_MAP.put("DF16", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		// Two hex characters exactly. The regex is anchored only at the start, but Pattern.matches
		// requires the whole string to match, so "0G" fails with 4111.
		FIELD_MAP.put("DFC6", getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "", "^[0-9a-fA-F]{2}", ""));
		// Amount fields take values from 0 to 999999999 inclusive with at most three decimal
		// places. DF24 has no entry here; doValidate writes its definition during each call.
		FIELD_MAP.put("DF26", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DF27", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DF49", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DFA7", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DF87", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DF7F", getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));
		FIELD_MAP.put("DF4A", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF88", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF4B", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		// Length is checked before list membership, so "US" gives 4122 (too short) while "XYZ"
		// passes the length check and gives 4117.
		FIELD_MAP.put("DF4C", getFieldMapParam(FIELD_STRING, "3", "3", "", "", CURRENCY));
		// Requires 36 characters in 8-4-4-4-12 hex groups separated by hyphens. The regex allows
		// surrounding braces, but the fixed length of 36 is checked first, so a braced
		// 38-character value stops with 4123.
		FIELD_MAP.put("DF13", getFieldMapParam(FIELD_STRING, "36", "36", "", "^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$", ""));
		FIELD_MAP.put("DF29", getFieldMapParam(FIELD_STRING, "36", "36", "", "^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$", ""));
		FIELD_MAP.put("DF42", getFieldMapParam(FIELD_STRING, "36", "36", "", "^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$", ""));

		FIELD_MAP.put("DF28", getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));
		FIELD_MAP.put("DF2D", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		// Boolean definitions leave every other slot empty, because validateBoolean reads only the
		// value.
		FIELD_MAP.put("DFD5", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		FIELD_MAP.put("DF44", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		FIELD_MAP.put("DF37", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		// The value must be 5 to 128 characters and match a name@domain form whose last
		// dot-separated label has two to four letters.
		FIELD_MAP.put("DF36", getFieldMapParam(FIELD_STRING, "5", "128", "", "^[A-Za-z0-9._%+-]+@(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$", ""));
		FIELD_MAP.put("DF2E", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF4D", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF4E", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF4F", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF32", getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));
		FIELD_MAP.put("DF2F", getFieldMapParam(FIELD_STRING, "1", "128", "", "", ""));
		FIELD_MAP.put("DF30", getFieldMapParam(FIELD_STRING, "1", "128", "", "", ""));
		FIELD_MAP.put("DF33", getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));
		FIELD_MAP.put("DF34", getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));
		// The country repository decides validity; the 1-to-2 length only rejects longer text
		// earlier, with 4123.
		FIELD_MAP.put("DF35", getFieldMapParam(FIELD_STRING, "1", "2", "", "", COUNTRY));
		FIELD_MAP.put("DF31", getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));
		FIELD_MAP.put("DF40", getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		// 15 or 16 digits by regex, then the Luhn test via the CARD_NUMBER path in validateString.
		// The regex runs before the repository step, so isCardNumberValid only ever receives digit
		// strings.
		FIELD_MAP.put("DF2A", getFieldMapParam(FIELD_STRING, "15", "16", "", "\\d{15,16}", CARD_NUMBER));
		FIELD_MAP.put("DF50", getFieldMapParam(FIELD_STRING, "1", "50", "", "^[a-z -_]+$", ""));
		// FIELD_CARDEXP values are handed to validateCardExp with only the value, which checks the
		// MM/yy format by parsing and formatting the value back.
		FIELD_MAP.put("DF2B", getFieldMapParam(FIELD_CARDEXP, "", "", "", "\\d{2}[/]\\d{2}", ""));
		// Three or four digits; the length bounds and the regex agree, so a five-digit value stops
		// at the length check with 4123.
		FIELD_MAP.put("DF3F", getFieldMapParam(FIELD_STRING, "3", "4", "", "\\d{3,4}", ""));
		FIELD_MAP.put("DF20", getFieldMapParam(FIELD_STRING, "1", "256", "", "", ""));
		// A length of 17 to 19 passes the length check but fails the regex, which allows exactly
		// 16 or exactly 20 hex characters, giving 4111.
		FIELD_MAP.put("DF23", getFieldMapParam(FIELD_HEXDECIMAL, "16", "20", "", "[0-9a-fA-F]{16}|[0-9a-fA-F]{20}", ""));

		FIELD_MAP.put("DF52", getFieldMapParam(FIELD_STRING, "7", "50", "", "", IP_ADDRESS));
		// Inclusive decimal ranges with up to six decimal places: -90 to 90 here and -180 to 180
		// on the next line. Every failure is reported as 4131.
		FIELD_MAP.put("DF53", getFieldMapParam(FIELD_DECIMAL, "-90", "90", "1", "", ""));
		FIELD_MAP.put("DF54", getFieldMapParam(FIELD_DECIMAL, "-180", "180", "1", "", ""));
		FIELD_MAP.put("DF7C", getFieldMapParam(FIELD_STRING, "1", "2000", "", "", ""));
		FIELD_MAP.put("DFCA", getFieldMapParam(FIELD_STRING, "1", "2000", "", "", ""));
		FIELD_MAP.put("DF55", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF56", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF57", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF58", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF59", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF5A", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// Inclusive is "0", so both bounds are strict and the value must lie strictly between the
		// two limits.
		FIELD_MAP.put("DF3C", getFieldMapParam(FIELD_INTEGER, "1", "2147483647", "0", "", ""));
		FIELD_MAP.put("DF69", getFieldMapParam(FIELD_INTEGER, "0", "999", "1", "", ""));
		FIELD_MAP.put("DF6A", getFieldMapParam(FIELD_INTEGER, "0", "999", "1", "", ""));
		// Timestamps with no lower bound and a max of "1". The value must not be later than the
		// current UTC time, where equality is allowed because inclusive is "1".
		FIELD_MAP.put("DF6B", getFieldMapParam(FIELD_TIMESTAMP, "", "1", "1", "", ""));
		FIELD_MAP.put("DF6C", getFieldMapParam(FIELD_TIMESTAMP, "", "1", "1", "", ""));
		FIELD_MAP.put("DF6D", getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "", "^[0-9a-fA-F]{2}", ""));
		FIELD_MAP.put("DFB7", getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "", "^[0-9a-fA-F]{2}", ""));
		// Exactly four digits; both the length check and the regex enforce it.
		FIELD_MAP.put("DF5E", getFieldMapParam(FIELD_STRING, "4", "4", "", "[0-9]{4}", ""));
		FIELD_MAP.put("DF70", getFieldMapParam(FIELD_STRING, "36", "36", "", "^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$", ""));

		// Base64 text of 1000 to 50000 characters. The regex accepts only complete four-character
		// groups, with an optional padded final group.
		FIELD_MAP.put("DF51", getFieldMapParam(FIELD_BASE64_STRING, "1000", "50000", "", "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$", ""));
		FIELD_MAP.put("DF67", getFieldMapParam(FIELD_BASE64_STRING, "1000", "50000", "", "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$", ""));
		FIELD_MAP.put("DFC7", getFieldMapParam(FIELD_BASE64_STRING, "1000", "50000", "", "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$", ""));

		// The inclusive flag here has no effect, because string validation ignores it.
		FIELD_MAP.put("DF89", getFieldMapParam(FIELD_STRING, "1", "255", "1", "", ""));
		FIELD_MAP.put("DF7E", getFieldMapParam(FIELD_INTEGER, "1", "99999", "1", "", ""));
		// A lower bound of zero never triggers, because doValidate rejects an empty value with
		// 4100 before validateString runs.
		FIELD_MAP.put("DF7B", getFieldMapParam(FIELD_STRING, "0", "4", "", "", IMAGE_FORMAT));
		FIELD_MAP.put("DF7D", getFieldMapParam(FIELD_STRING, "0", "50", "", "", ""));
		FIELD_MAP.put("DF66", getFieldMapParam(FIELD_STRING, "0", "255", "", "", ""));
		FIELD_MAP.put("DF68", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// DF12 and DF65 need at least five characters, DF11 at least one; all are capped at 64.
		FIELD_MAP.put("DF11", getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));
		FIELD_MAP.put("DF12", getFieldMapParam(FIELD_STRING, "5", "64", "", "", ""));
		FIELD_MAP.put("DF65", getFieldMapParam(FIELD_STRING, "5", "64", "", "", ""));
		FIELD_MAP.put("DF8B", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF8C", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF8D", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DF8E", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));
		FIELD_MAP.put("DFA6", getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DFB8", getFieldMapParam(FIELD_BASE64_STRING, "1000", "50000", "", "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$", ""));
		FIELD_MAP.put("DFA5", getFieldMapParam(FIELD_STRING, "1", "140", "", "", ""));

		// Integers from 0 to 99 inclusive. validateForSpecialCases pairs DFAB with DFAC and DFAD
		// with DFAE for FirstLoginSetup.
		FIELD_MAP.put("DFAB", getFieldMapParam(FIELD_INTEGER, "0", "99", "1", "", ""));
		FIELD_MAP.put("DFAC", getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));
		FIELD_MAP.put("DFAD", getFieldMapParam(FIELD_INTEGER, "0", "99", "1", "", ""));
		FIELD_MAP.put("DFAE", getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		FIELD_MAP.put("DFB9", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBA", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBB", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBC", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBD", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBE", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFBF", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFC0", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFC1", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		FIELD_MAP.put("DFC3", getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		// Flag fields accept only "1" or "0".
		FIELD_MAP.put("DF77", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		FIELD_MAP.put("DFA8", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		FIELD_MAP.put("DFCB", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
		FIELD_MAP.put("DFE5", getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

	}
	
	/***
	 *  Define transaction parameters of all APIs
	 ***/
	private static void setTransactionDefintion() {
		// Each block below stores a fresh list under the action's toString value. The order within
		// a list is the order in which doValidate checks tags and reports the first failure.
		List<String []> defintionList = new ArrayList<String[]>();
		// Credit Sale
		defintionList = new ArrayList<String[]>();
		// DF48 heads every list so that it lands in the allowed-tag list. doValidate skips
		// presence and format checks for it, since the action check has already handled it.
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF24",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DFA7",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF26",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF27",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF49",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF87",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF88",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF29",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF32",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF30",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF33",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF34",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF35",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		// For CreditSale the C tags are satisfied by sending either both DF20 and DF23 or both
		// DF2A and DF2B, per CONDITION_MAP. DF3F has no condition set and is validated only when
		// present.
		defintionList.add(geTransactionMapParam("DF2A",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF50",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2B",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF3F",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF20",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF23",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF51",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFA8",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFE5",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditSale.toString(), defintionList);
		
		
		// Credit Void
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		// DF3C and DF42 are alternatives: CONDITION_MAP requires at least one of them for a void.
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF42",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditVoid.toString(), defintionList);
		
		
		// Cash Sale
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF24",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DFA7",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF26",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF27",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF49",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF87",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF88",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF29",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF32",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF30",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF33",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF34",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF35",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFA8",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashSale.toString(), defintionList);
		
		
		// Credit Refund
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF24",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF32",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF30",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF33",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF34",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF35",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2A",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF50",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2B",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF3F",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF20",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF23",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFA8",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditRefund.toString(), defintionList);
		
		
		// Credit Refund Against Transaction
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		// Unlike the plain refunds, DF24 is optional here; when present it still gets strict
		// bounds, because only CashSale makes them inclusive.
		defintionList.add(geTransactionMapParam("DF24",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF42",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditRefundAgainstTransaction.toString(), defintionList);
		
		
		// Cash Refund
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF24",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF32",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF30",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF33",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF34",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF35",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFA8",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashRefund.toString(), defintionList);
		
		
		// Cash Refund Against Transaction
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF24",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF42",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF52",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashRefundAgainstTransaction.toString(), defintionList);
		
		
		// Get Transaction Details
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		// Either DF3C or DF13 identifies the transaction; CONDITION_MAP requires at least one.
		defintionList.add(geTransactionMapParam("DF13",PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetTransactionDetails.toString(), defintionList);
		
		
		// Get Transactions
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF69",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF77",PRESENT_OPTIONAL));
		// GetTransactions needs at least one of DF6A or DF6B. DF6C is optional but shares the rule
		// that it must not be later than now.
		defintionList.add(geTransactionMapParam("DF6A",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF6B",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF6C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF6D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5E",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetTransactions.toString(), defintionList);
		
		
		// Update Transaction
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF4D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF4F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF32",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2F",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF30",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF33",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF34",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF35",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF28",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF2D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFD5",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF53",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF54",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF55",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF56",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF57",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF58",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF59",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF5A",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF50",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UpdateTransaction.toString(), defintionList);
		
		
		// Email Receipt
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF44",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF37",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.EmailReceipt.toString(), defintionList);
		
		
		// Email History
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		// DFB7 is mandatory here, so a request without it fails with 4101 after the condition
		// check.
		defintionList.add(geTransactionMapParam("DFB7",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF6B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF6C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.EmailHistory.toString(), defintionList);
		
		
		// Upload Signature Image
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_CONDITIONAL));
		// DF51 is mandatory for this action, so the image rule in validateForSpecialCases always
		// finds it here.
		defintionList.add(geTransactionMapParam("DF51",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF7B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7C",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadSignatureImage.toString(), defintionList);
		
		
		// Upload Product Info
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF67",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF89",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF68",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF7E",PRESENT_OPTIONAL));
		// DF7F is the only mandatory tag besides the action, so a request without it fails with
		// 4101 even when DF3C or DF70 is given.
		defintionList.add(geTransactionMapParam("DF7F",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF66",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadProductInfo.toString(), defintionList);
		
		
		// Upload Auxiliary Signature Image
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		// DF3C is mandatory here rather than conditional, and the action has no condition set.
		defintionList.add(geTransactionMapParam("DF3C",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DFC7",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF7B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFCA",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadAuxSignatureImage.toString(), defintionList);
		
		
		// Get Card Info
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		// DF20 and DF23 are mandatory here, while the sale and refund lists treat them as
		// conditional.
		defintionList.add(geTransactionMapParam("DF20",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF23",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetCardInfo.toString(), defintionList);
		
		
		// Get Offline Transaction Details
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetOfflineTransactionDetails.toString(), defintionList);
		
		
		// Cancel Offline Transaction
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_CONDITIONAL));
		defintionList.add(geTransactionMapParam("DF13",PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CancelOfflineTransaction.toString(), defintionList);
		
		
		// Get Offline Transactions
		defintionList = new ArrayList<String[]>();
		// Only the action tag is accepted, so any other key yields 4103.
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetOfflineTransactions.toString(), defintionList);
		
		
		// Upload Offline Transaction
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF70",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadOfflineTransaction.toString(), defintionList);
		
		
		// Change Password
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF11",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF12",PRESENT_MANDATORY));
		// DF65 is mandatory here; validateForSpecialCases then rejects it with 4133 when it equals
		// DF12.
		defintionList.add(geTransactionMapParam("DF65",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.ChangePassword.toString(), defintionList);
		
		
		// Forgot Password
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF11",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.ForgotPassword.toString(), defintionList);

		
		// Update Merchant Info
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF8B",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF8C",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF8D",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF8E",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFB8",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFA5",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF40",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UpdateMerchantInfo.toString(), defintionList);
		
		
		// First Login Setup
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DF65",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFAB",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFAC",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFAD",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFAE",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF36",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFCB",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.FirstLoginSetup.toString(), defintionList);
		
		
		// Get Merchant Info
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetMerchantInfo.toString(), defintionList);
		
		
		// Get Security Question
		defintionList = new ArrayList<String[]>();
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetSecurityQuestions.toString(), defintionList);
		
		
		// System Info
		defintionList = new ArrayList<String[]>();
		// Every SystemInfo tag except the action is optional; each is checked only if present.
		defintionList.add(geTransactionMapParam("DF48",PRESENT_MANDATORY));
		defintionList.add(geTransactionMapParam("DFB9",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFBA",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFBC",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFBE",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFC0",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF31",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFC1",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DF23",PRESENT_OPTIONAL));
		defintionList.add(geTransactionMapParam("DFC3",PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.SystemInfo.toString(), defintionList);
	}
	
	
	/***
	 *  Define condition parameters of all APIs
	 ***/
	private static void setConditionDefintion() {
		// Each list holds alternative tag sets. doValidate accepts a request once every tag of any
		// one set is a key in it.
		List<String[]> tempList;
		
		tempList = new ArrayList<String[]>();
		tempList.add(new String[]{"DF20","DF23"});
		tempList.add(new String[]{"DF2A","DF2B"});
		CONDITION_MAP.put(RoamPayApiAction.CreditSale.toString(), tempList);
		// The same list object serves both actions, so changing it changes the rule for both.
		CONDITION_MAP.put(RoamPayApiAction.CreditRefund.toString(), tempList);
		
		tempList = new ArrayList<String[]>();
		// Single-tag sets, so either DF3C or DF42 alone satisfies the condition.
		tempList.add(new String[]{"DF3C"}); 
		tempList.add(new String[]{"DF42"});
		CONDITION_MAP.put(RoamPayApiAction.CreditVoid.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.CreditRefundAgainstTransaction.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.CashRefundAgainstTransaction.toString(), tempList);
		
		
		tempList = new ArrayList<String[]>();
		tempList.add(new String[]{"DF3C"});
		tempList.add(new String[]{"DF13"});
		CONDITION_MAP.put(RoamPayApiAction.GetTransactionDetails.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.EmailReceipt.toString(), tempList);
		
		
		// GetTransactions needs DF6A or DF6B; without both, the error names DF6B, the tag missing
		// from the last set.
		tempList = new ArrayList<String[]>();
		tempList.add(new String[]{"DF6A"});
		tempList.add(new String[]{"DF6B"});
		CONDITION_MAP.put(RoamPayApiAction.GetTransactions.toString(), tempList);
		
		
		tempList = new ArrayList<String[]>();
		tempList.add(new String[]{"DF3C"});
		tempList.add(new String[]{"DF70"});
		CONDITION_MAP.put(RoamPayApiAction.UpdateTransaction.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.UploadSignatureImage.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.UploadProductInfo.toString(), tempList);
		
		
		tempList = new ArrayList<String[]>();
		tempList.add(new String[]{"DF13"});
		tempList.add(new String[]{"DF70"});
		CONDITION_MAP.put(RoamPayApiAction.GetOfflineTransactionDetails.toString(), tempList);
		CONDITION_MAP.put(RoamPayApiAction.CancelOfflineTransaction.toString(), tempList);
		
	}
	
	
	/**
	 * validate Validate the given data with predefine pattern
	 * @param param tag/value map of the request
	 * @param isProcessing skip the action name and special case checks when true
	 * @return null if param passes the validation, or the error response map
	 */
	public static HashMap<String, String> doValidate(Map<String, String> param,
	                                                boolean isProcessing) {

		// Holds the code returned by the type validator for the current tag; each dispatch branch
		// assigns it before it is tested.
		String errorResponse = null;

		/* -----------------------------
		 * 1. Validate token and action
		 * -----------------------------
		 */
		String tmpToken = param.get("DF48");
		// A missing action tag is reported with no DF48 in the response, because the token passed
		// on is null.
		if (tmpToken == null) {
			return (HashMap<String, String>) getResponseParameter("4101",
			                                                     "DF48", tmpToken);
		}


		// With isProcessing true, names outside the enum are allowed through, but the
		// TRANSACTION_MAP lookup below still needs an entry for that name.
		if (API_ACTION_LIST.indexOf(tmpToken) < 0 && !isProcessing) {
			return (HashMap<String, String>) getResponseParameter("4102",
			                                                     "DF48", tmpToken);
		}

		// Validate conditional fields
		List<String[]> tmpConditionList = CONDITION_MAP.get(tmpToken);

		// Actions with no entry skip this step. An entry with an empty list never enters the loop
		// and passes.
		if (CONDITION_MAP.get(tmpToken) != null) {
			boolean isPassCondition = true;
			String errField = "";

			// Sets are tried in order and the first complete set ends the search. Example for
			// CreditSale with only DF20 sent: the first set stops at DF23, the second stops at
			// DF2A, so the response is 4104 naming DF2A.
			for (int i = 0; i < tmpConditionList.size(); i++) {
				boolean isOneSetCorrect = true;
				for (int j = 0; j < tmpConditionList.get(i).length; j++) {
					// containsKey is used here, so a key mapped to null still counts as present
					// for the condition check.
					if (!param.containsKey(tmpConditionList.get(i)[j])) {
						isOneSetCorrect = false;
						errField = tmpConditionList.get(i)[j];
						break;
					}
				}
				if (isOneSetCorrect) {
					break;
				} else {
					// Only the last set's failure clears isPassCondition; an earlier incomplete
					// set just moves the loop on to the next one.
					if (i == tmpConditionList.size() - 1) {
						isPassCondition = false;
					}
				}
			}

			if (!isPassCondition) {
				return (HashMap<String, String>) getResponseParameter("4104",
				                                                     errField, tmpToken);
			}
		}



		// Validate if all mandatory fields are exist
		List<String[]> fieldListOfCur = TRANSACTION_MAP.get(tmpToken);
		// Collects every tag listed for the action, including DF48, for the unknown-tag check
		// after this loop.
		List<String> dataFieldList = new ArrayList<String>();
		// A TRANSACTION_MAP entry for the action is a precondition, since size() is called on the
		// lookup result.
		for (int i = 0; i < fieldListOfCur.size(); i++) {
			String[] values = fieldListOfCur.get(i);
			dataFieldList.add(values[0]);
			if (!"DF48".equals(values[0])) {
				// Presence here uses get, so a mandatory key mapped to null counts as missing and
				// yields 4101.
				if (PRESENT_MANDATORY.equals(values[1]) && param.get(values[0]) == null) {
					return (HashMap<String, String>) getResponseParameter("4101",
					                                                     values[0], tmpToken);
				}

				// Check for the fields validation if defined
				String value = param.get(values[0]);
				// Optional and conditional tags are validated only when their key is present;
				// absent tags are skipped without error.
				if (param.containsKey(values[0])) {
					// DF24 has no entry from setFieldDefinition. It is written into the shared
					// FIELD_MAP for each present tag, before the lookup below. For CashSale the
					// bounds are inclusive, so "0" passes. For other actions they are strict, so
					// "0" gives 4120 and "1000000000" gives 4121.
					if(tmpToken.equals(RoamPayApiAction.CashSale.toString())){
						FIELD_MAP.put("DF24", getFieldMapParam(FIELD_AMOUNT, "0", "1000000000", "1", "", ""));
					}else{
						FIELD_MAP.put("DF24", getFieldMapParam(FIELD_AMOUNT, "0", "1000000000", "0", "", ""));
					}
					String[] fieldDef = FIELD_MAP.get(values[0]);

					// A listed tag with no definition gives 4100 naming that tag, after a message
					// on standard error.
					if (fieldDef == null) {
						System.err.println("Missing Field Definition.");
						return (HashMap<String, String>) getResponseParameter("4100",
						                                                     values[0], tmpToken);
					}
					// Empty values are rejected with 4100 here, so no validator ever sees an empty
					// string.
					if ((value == null || value.equals(""))) {
						return (HashMap<String, String>) getResponseParameter("4100",
						                                                     values[0], tmpToken);
					}else {
						// Branch order has no effect on the result, because each type code matches
						// at most one branch.
						if (FIELD_STRING.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateString(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_REG_EX], fieldDef[IDX_REPOSITORY]);
						}else if(FIELD_HEXDECIMAL.equals(fieldDef[IDX_FIELD_TYPE])){
							errorResponse = validateString(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_REG_EX], fieldDef[IDX_REPOSITORY]);
						}	else if (FIELD_BASE64_STRING.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateBase64String(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_REG_EX], fieldDef[IDX_REPOSITORY]);
						}	else if (FIELD_BOOLEAN.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateBoolean(value);
						}	else if (FIELD_INTEGER.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateInteger(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_INCLUSIVE]);
						}else if (FIELD_AMOUNT.equals(fieldDef[IDX_FIELD_TYPE])) {
							// The regex slot is passed as the amount pattern; it is empty in every
							// amount definition.
							errorResponse = validateAmount(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_REG_EX], fieldDef[IDX_INCLUSIVE]);
						}else if (FIELD_DECIMAL.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateDecimal(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_REG_EX], fieldDef[IDX_INCLUSIVE]);
						}	else if (FIELD_DATE.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateDate(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_INCLUSIVE]);
						}	else if (FIELD_TIMESTAMP.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateTimestamp(value, fieldDef[IDX_MIN], fieldDef[IDX_MAX], fieldDef[IDX_INCLUSIVE]);
						}	else if (FIELD_CARDEXP.equals(fieldDef[IDX_FIELD_TYPE])) {
							errorResponse = validateCardExp(value);
						}	else {
							errorResponse = null;
						}

						// The first failing tag ends validation, and tags later in the list are
						// not checked.
						if (errorResponse != null) {
							return (HashMap<String, String>) getResponseParameter(errorResponse, values[0],
							                                        tmpToken);
						}
					}


				}

			}
		}

		/*
		   * Validate if other than the fields that defined in Transaction map
		   * Except token
		   */
		Iterator<String> keyIterator = param.keySet().iterator();
		// Runs only after every listed tag has passed, so a bad listed tag is reported before an
		// extra one. When several extra keys are sent, the one named depends on the map's
		// iteration order.
		while (keyIterator.hasNext()) {
			String curKey = keyIterator.next();
			if (dataFieldList.indexOf(curKey) < 0) {
				return (HashMap<String, String>) getResponseParameter("4103",
				                                                     curKey, tmpToken);
			}
		}


		// A null result from here means the whole request passed.
		return validateForSpecialCases(param, isProcessing);
	}
	
	/**
	 * Applies cross-tag rules that the per-tag tables cannot express, and only when isProcessing
	 * is false; otherwise it returns null at once. Returns null when no rule fails, or a response
	 * with the action and code but no field name.
	 */
	private static HashMap<String, String> validateForSpecialCases(Map<String, String> param,
	                                                   boolean isProcessing) {
		HashMap<String, String> response = null;

		if (!isProcessing) {
			// Enum valueOf throws IllegalArgumentException when the text is not a constant name,
			// so DF48 must match a constant exactly here.
			RoamPayApiAction action = RoamPayApiAction.valueOf(param.get("DF48"));
			switch (action) {

				case CreditSale: // Credit Sale
					// If DF7B, DF7C or DFCA has a value, DF51 must have one too; otherwise the
					// response is 4132.
					if (!isImageExistWhileImageFormatOrCustomDataPresent(param, "DF51")) {
						response = (HashMap<String, String>) getResponseParameter("4132", null,
						                                            action.toString());
					}
					break;

				case FirstLoginSetup: // First Login Setup
					// Each pair must be both present or both absent. Sending DFAB without DFAC, or
					// DFAE without DFAD, gives 4137.
					if (!isParametersCoExist(param, "DFAB", "DFAC") || !isParametersCoExist(param, "DFAD", "DFAE")) {
						response = (HashMap<String, String>) getResponseParameter("4137", null,
						                                            action.toString());
					}
					break;

				case ChangePassword: // Change Password
					// DF12 and DF65 are both mandatory for this action, so both are non-null by
					// the time this rule runs.
					String tmpOldPW = param.get("DF12");
					String tmpNewPW = param.get("DF65");

					// The comparison is exact and case-sensitive, so only identical text triggers
					// 4133.
					if (tmpOldPW.equals(tmpNewPW)) {
						response = (HashMap<String, String>) getResponseParameter("4133", null,
						                                            action.toString());
					}
					break;
				// The actions from here on have no cross-tag rule, except the three image uploads
				// near the end.
				case CreditRefund:
					break;
				case CreditVoid:
					break;
				case CashSale:
					break;
				case CashRefund:
					break;
				case CreditRefundAgainstTransaction:
					break;
				case CashRefundAgainstTransaction:
					break;
				case GetTransactionDetails:
					break;
				case EmailReceipt:
					break;
				case GetTransactions:
					break;
				case UpdateTransaction:
					break;
				case GetCardInfo:
					break;
				case GetOfflineTransactionDetails:
					break;
				case CancelOfflineTransaction:
					break;
				case GetOfflineTransactions:
					break;
				case UploadOfflineTransaction:
					break;
				case ForgotPassword:
					break;
				case UpdateMerchantInfo:
					break;
				case GetMerchantInfo:
					break;
				case GetSecurityQuestions:
					break;
				case SystemInfo:
					break;
				case UploadSignatureImage:
					if (!isImageExistWhileImageFormatOrCustomDataPresent(param, "DF51")) {
						response = (HashMap<String, String>) getResponseParameter("4132", null,
						                                            action.toString());
					}
					break;
				case UploadProductInfo: // Upload Product Info
					// Same image rule as the sale, but the image tag here is DF67.
					if (!isImageExistWhileImageFormatOrCustomDataPresent(param, "DF67")) { 
						response = (HashMap<String, String>) getResponseParameter("4132", null,
						                                            action.toString());
					}
					break;
				case UploadAuxSignatureImage: // Upload Auxiliary Signature Image
					// Here the image tag is DFC7, and DFCA is one of the triggers that require it.
					if (!isImageExistWhileImageFormatOrCustomDataPresent(param, "DFC7")) {
						response = (HashMap<String, String>) getResponseParameter("4132", null,
						                                            action.toString());
					}
					break;
				default:
					break;
			}
		} 

		// Stays null unless one of the rules above assigned an error response.
		return response;
	}

	/**
	 * isImageExistWhileImageFormatOrCustomDataPresent Check that the image tag
	 * is given whenever image format (DF7B) or custom data (DF7C, DFCA) is given
	 *
	 * @param param
	 * @param tag - image tag
	 * @return
	 */
	private static boolean isImageExistWhileImageFormatOrCustomDataPresent(Map<String, String> param,
	                                                                     String tag) {

		// Check values
		String tagDF7B = param.get("DF7B");
		String tagDF7C = param.get("DF7C");
		String tagDFCA = param.get("DFCA");
		String tagDFImage = param.get(tag);

		// Presence means a non-null value. With none of the three trigger tags given, the rule
		// does not apply. Example: DF7B set and the image tag absent returns false.
		if ((tagDF7B == null) && (tagDF7C == null) && (tagDFCA == null)) {
			return true;
		} else {
			return tagDFImage != null;
		}
	}

	/**
	 * isParametersCoExist Check that both tags are given or both are absent
	 *
	 * @return
	 */
	private static boolean isParametersCoExist(Map<String, String> param,
	                                           String tag1, String tag2) {
		// Check values
		String value1 = param.get(tag1);
		String value2 = param.get(tag2);

		// Null and null gives true, a value and a value gives true, and exactly one value gives
		// false.
		if (value1 == null) {
			return value2 == null;
		} else {
			return value2 != null;
		}
	}


	/**
	 * validateIpAddress Check if the given string is valid IP address or not
	 *
	 * @param value
	 * @return
	 */
	private static boolean validateIpAddress(String value) {
		// Returns true only when the text matches one of the two patterns and also parses as an
		// address literal.
		try {
			// Only numeric IPv4 or IPv6 text is passed on to InetAddress.getByName, so host names
			// are rejected without a lookup.
			if (!Pattern.matches("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$", value)
					&& !Pattern.matches("^[0-9a-fA-F:.]*:[0-9a-fA-F:.]*$", value)) {
				return false;
			}
			// For literal text this call parses the address. A malformed IPv6 form throws
			// UnknownHostException, which the catch turns into false.
			InetAddress.getByName(value);
			return true;
		} catch (UnknownHostException e) {
			CommonFunction.log("checkip", value + " , " + e.toString());
			return false;
		}
	}

	/**
	 * getResponseParameter Build the error response map
	 *
	 * @return
	 */
	private static Map<String, String> getResponseParameter(String errNo,
	                                                        String errTag, String token) {

		// Returns a HashMap, which the casts in doValidate and validateForSpecialCases rely on.
		// DF39 carries the code, DF48 echoes the action when it is known, and DF5C names the field
		// only when one is given.
		Map<String, String> response = new HashMap<String, String>();

		if (token != null)
			response.put("DF48", token);

		response.put("DF39", errNo);

		if (errTag != null)
			response.put("DF5C", "Error Field: " + errTag);
		return response;

	}

	/**
	 * validateString Check if the given input value match the provide string
	 * information
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @param regEx
	 * @param repository
	 * @return error message, or null if pass/accept the given value.
	 */
	private static String validateString(String value, String min, String max,
	                                     String regEx, String repository) {

		// Bounds are character counts from String.length(). Example with DF12 (5 to 64): "abcd"
		// gives 4122, and 65 characters give 4123.
		if (min.length() > 0 && value.length() < Integer.valueOf(min)) {
			return "4122";
		} else if (((min.length() > 0 && value.length() < Integer.valueOf(min)) || (max
				.length() > 0 && value.length() > Integer.valueOf(max)))) {
			// The first branch has already returned for a short value, so this code is reached
			// only when the value exceeds max.
			return "4123";
		} else if (regEx.length() > 0 && !Pattern.matches(regEx, value)) {
			// The regex must match the whole value; a mismatch gives 4111 before any repository
			// check.
			return "4111";
		} else if (repository.length() > 0
				&& !validateRepository(value, repository)) {
			// Reached only when the value is not found in the named list. The nested branches then
			// choose the code, and some of them may still return null.
			if (CURRENCY.equals(repository)) {
				return "4117";
			} else if (COUNTRY.equals(repository)) {
				return "4118";
			} else if (CARD_NUMBER.equals(repository)) {
				// Card numbers have no list, so every DF2A value reaches the Luhn test here; a
				// number that passes falls through to return null.
				if (!isCardNumberValid(value))
					return "4129";
			} else if (IMAGE_FORMAT.equals(repository)) {
				// Retries the lookup in uppercase, so a lowercase format name that matches a
				// stored entry passes.
				if (!validateRepository(value.toUpperCase(), repository))
					return "4130";
			} else if (IP_ADDRESS.equals(repository)) {
				// IP text always lands here because there is no IP list; a valid address falls
				// through to return null.
				if (!validateIpAddress(value))
					return "4111";
			} else {
				return "4111";
			}

		}
		return null;
	}

	/**
	 * validateBase64String Check the information of the given base64 encoded
	 * string
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @param pattern
	 * @param repository
	 * @return
	 */
	private static String validateBase64String(String value, String min,
	                                           String max, String pattern, String repository) {

		// Same length rules as validateString. Example: a 999-character value gives 4122, and
		// 50001 characters give 4123.
		if (min.length() > 0 && value.length() < Integer.valueOf(min)) {
			return "4122";
		} else if (((min.length() > 0 && value.length() < Integer.valueOf(min)) || (max
				.length() > 0 && value.length() > Integer.valueOf(max)))) {
			return "4123";
		} else if (!Pattern.matches(pattern, value)) {
			// The pattern is applied with no emptiness check, so every base64 definition needs a
			// regex. Any length that is not a multiple of four fails here.
			return "4006";
		}
		return null;
	}

	/**
	 * validateBoolean Check if the boolean value is true(1) or false(0)
	 *
	 * @param value
	 * @return
	 */
	private static String validateBoolean(String value) {

		// Exact string comparison, so surrounding spaces or other spellings of true and false
		// fail.
		if (!BOOLEAN_TRUE.equals(value) && !BOOLEAN_FALSE.equals(value))
			return "4110";
		return null;
	}

	/**
	 * validateInteger Check the value is valid for integer or not
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @return
	 */
	private static String validateInteger(String value, String min, String max,
	                                      String inclusive) {

		try {
			// Integer.valueOf throws for non-digits, decimals or values outside the int range; the
			// catch maps all of these to 4115.
			int val = Integer.valueOf(value);
			// "1" selects inclusive bounds; anything else makes both bounds strict.
			boolean isInclusive = "1".equals(inclusive);
			if (min.length() > 0) {
				int minVal = Integer.valueOf(min);

				// Example with DF69 (0 to 999, inclusive): "0" and "999" pass, "-1" gives 4120,
				// and "1000" gives 4121.
				if ((isInclusive && val < minVal) || (!isInclusive && val <= minVal))
					return "4120";
			}

			if (max.length() > 0) {
				int maxVal = Integer.valueOf(max);
				// The max bound is parsed the same way as min; an empty max skips the upper check.
				if ((isInclusive && val > maxVal) || (!isInclusive && val >= maxVal))
					return "4121";
			}
		} catch (Exception ex) {
			CommonFunction.log("validateInteger", ex.toString());
			return "4115";
		}
		return null;
	}

	/**
	 * validateAmount Check if the amount is represent in correct format or not
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @param pattern
	 * @param inclusive
	 * @return
	 */
	private static String validateAmount(String value, String min, String max,
	                                     String pattern, String inclusive) {

		boolean isInclusive = "1".equals(inclusive);

		try {
			// BigDecimal accepts exponent form, so any "E" is rejected up front with 4116 instead
			// of being read as a number, for example "1E2" as 100.
			if (value.toUpperCase().contains("E"))
				return "4116";

			BigDecimal amt = new BigDecimal(value);
			// At most three decimal places: "10.123" passes and "10.1234" gives 4119, before any
			// range check.
			if (amt.scale() > AMOUNT_SCALE)
				return "4119";
			if (min.length() > 0) {
				BigDecimal minAmt = new BigDecimal(min);
				// Example with DF26 (0 to 999999999, inclusive): "-0.01" gives 4120,
				// "999999999.000" passes, and "1000000000" gives 4121.
				if ((isInclusive && amt.compareTo(minAmt) < 0)
						|| (!isInclusive && amt.compareTo(minAmt) <= 0))
					return "4120";
			}

			if (max.length() > 0) {
				BigDecimal maxAmt = new BigDecimal(max);
				if ((isInclusive && amt.compareTo(maxAmt) > 0)
						|| (!isInclusive && amt.compareTo(maxAmt) >= 0))
					return "4121";
			}
			// Every amount definition passes an empty regex, so this test is skipped for all of
			// them.
			if (pattern.length() > 0 && !Pattern.matches(pattern, value))
				return "4116";

		} catch (Exception ex) {
			// Text BigDecimal cannot parse, such as "12,50" or "abc", ends here as 4116.
			return "4116";
		}
		return null;
	}
	
	/**
	 * validateDecimal Check if the decimal value is valid for system or not
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @param pattern
	 * @param inclusive
	 * @return
	 */
	private static String validateDecimal(String value, String min, String max,
	                                      String pattern, String inclusive) {

		boolean isInclusive = "1".equals(inclusive);

		try {
			// No exponent check comes before this parse, so exponent forms are read by BigDecimal
			// as numbers here.
			BigDecimal amt = new BigDecimal(value);
			// Example with DF53 (-90 to 90, inclusive): "45.1234567" has scale 7 and gives 4131,
			// "90.5" gives 4131 from the max check, and "-90" passes. Every failure shares code
			// 4131.
			if (amt.scale() > DECIMAL_SCALE)
				return "4131";
			if (min.length() > 0) {
				BigDecimal minAmt = new BigDecimal(min);
				// Strict bounds apply only when inclusive is not "1"; the decimal definitions all
				// pass "1".
				if ((isInclusive && amt.compareTo(minAmt) < 0)
						|| (!isInclusive && amt.compareTo(minAmt) <= 0))
					return "4131";
			}

			if (max.length() > 0) {
				BigDecimal maxAmt = new BigDecimal(max);
				if ((isInclusive && amt.compareTo(maxAmt) > 0)
						|| (!isInclusive && amt.compareTo(maxAmt) >= 0))
					return "4131";
			}
			if (pattern.length() > 0 && !Pattern.matches(pattern, value))
				return "4131";

		} catch (Exception ex) {
			return "4131";
		}
		return null;
	}

	/**
	 * validateDate Check the date value
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @return
	 */
	private static String validateDate(String value, String min, String max,
	                                   String inclusive) {

		boolean isInclusive = "1".equals(inclusive);
		try {
			// The parser is lenient and stops at the end of the pattern, so trailing text or a
			// month of 13 still yields a Date. Formatting it back and comparing with the input
			// rejects both with 4112.
			Date dt = DATE_FORMATTER.parse(value);
			if (!value.equals(DATE_FORMATTER.format(dt)))
				return "4112";

			if (min.length() > 0) {
				// "1" means the current instant. A date parses to midnight UTC, so with max "1"
				// any day up to and including today is not after now.
				Date minDate = "1".equals(min) ? new Date() : DATE_FORMATTER
						.parse(min);
				if ((isInclusive && dt.compareTo(minDate) < 0)
						|| (!isInclusive && dt.compareTo(minDate) <= 0))
					return "4124";
			}

			if (max.length() > 0) {
				Date maxDate = "1".equals(max) ? new Date() : DATE_FORMATTER
						.parse(max);
				if ((isInclusive && dt.compareTo(maxDate) > 0)
						|| (!isInclusive && dt.compareTo(maxDate) >= 0))
					return "4124";
			}
		} catch (Exception ex) {
			return "4112";
		}
		return null;
	}

	/**
	 * validateTimestamp Check the timestamp
	 *
	 * @param value
	 * @param min
	 * @param max
	 * @return
	 */
	private static String validateTimestamp(String value, String min, String max,
	                                        String inclusive) {

		boolean isInclusive = "1".equals(inclusive);
		try {
			// Same round-trip check as dates, so a seconds field of 60 or extra trailing
			// characters give 4114.
			Date ts = TIMESTAMP_FORMATTER.parse(value);
			if (!value.equals(TIMESTAMP_FORMATTER.format(ts)))
				return "4114";

			if (min.length() > 0) {
				// With max "1", DF6B and DF6C must not be after the current instant; a value in
				// the future gives 4125.
				Date minDate = "1".equals(min) ? new Date() : TIMESTAMP_FORMATTER
						.parse(min);
				if ((isInclusive && ts.compareTo(minDate) < 0)
						|| (!isInclusive && ts.compareTo(minDate) <= 0))
					return "4125";
			}

			if (max.length() > 0) {
				Date maxDate = "1".equals(max) ? new Date() : TIMESTAMP_FORMATTER
						.parse(max);
				if ((isInclusive && ts.compareTo(maxDate) > 0)
						|| (!isInclusive && ts.compareTo(maxDate) >= 0))
					return "4125";
			}
		} catch (Exception ex) {
			return "4114";
		}
		return null;
	}
	
	
	/**
	 * validateCardExp Check if the card expiry date is valid for system
	 * @param value
	 * @return
	 */
	private static String validateCardExp(String value) {

		try {
			// MM/yy parses to the first day of that month at midnight UTC, with the two-digit year
			// placed by SimpleDateFormat in a century window around the present. The round trip
			// rejects month 13 and single-digit months.
			Date dt = CARDEXP_FORMATTER.parse(value);
			if (!value.equals(CARDEXP_FORMATTER.format(dt)))
				return "4113";
			// Truncates now to the first day of the current month. A card whose expiry month is
			// the current one compares equal and passes; only earlier months give 4126.
			Date curDt = CARDEXP_FORMATTER.parse(CARDEXP_FORMATTER.format(new Date()));
			CommonFunction.log("validateCardExp", dt + " , " + curDt);
			// compareTo is below zero only for a strictly earlier month, so equality counts as not
			// expired.
			if (dt.compareTo(curDt) < 0)
				return "4126";
		} catch (Exception ex) {
			return "4113";
		}
		return null;
	}

	/**
	 * validateRepository Check if the given value is provided in repositor
	 *
	 * @param value
	 * @param repository - The repository ID of the repository to be check
	 * @return
	 */
	private static boolean validateRepository(String value, String repository) {

		// Exact, case-sensitive match through indexOf. A name with no list prints a message and
		// returns false, and validateString relies on that to reach the card and address checks.
		List<String> listRep = REPOSITORY_MAP.get(repository);
		if (listRep == null) {
			System.err.println("Repository is missing");
		}
		return (listRep != null && listRep.indexOf(value) >= 0);
	}

	/**
	 * isCardNumberValid Check if the given string is valid card number by
	 * validate-ing with luhn alogrithem
	 *
	 * @param cc - card number
	 * @return
	 */
	private static Boolean isCardNumberValid(String cc) {

		// Luhn check. Walking from the right, every second digit is doubled, and the total must be
		// a multiple of ten. Example "18": 8 is added as is, 1 is doubled to 2, and the sum is 10,
		// so it is valid.
		int sum = 0;
		int n = 0;

		for (int i = (cc.length() - 1); i >= 0; i--) {
			// parseInt on a single character relies on the earlier digit-only regex; a non-digit
			// would throw NumberFormatException.
			int num = Integer.parseInt(cc.substring(i, i + 1));
			if (n > 0) {
				num *= 2;
				if (num > 9) {
					// For a doubled digit from 10 to 18, num % 10 + 1 equals the sum of its two
					// digits: 14 becomes 5.
					num = (num % 10) + 1;
				}
			}
			// Toggles between 0 and 1, so the rightmost digit is never doubled and the next one
			// always is.
			n = (n == 0) ? 1 : 0;
			sum += num;
		}
		return ((sum % 10) == 0);
	}

	/**
	 * geTransactionMapParam Internal method used by setTransactionDefintion()
	 * @param tag - Field tag
	 * @param presence - Field presence value
	 * @return
	 */
	private static String[] geTransactionMapParam(String tag, String presence) {
		// Index 0 is the tag and index 1 the presence code; doValidate reads them as values[0] and
		// values[1].
		return new String[]{tag, presence};
	}
	
	/**
	 * getFieldMapParam Internal method used by setFieldDefinition()
	 * @param type - Field type value
	 * @param min - minimum length of the field
	 * @param max - maximum length of the field
	 * @param inclusive - flag how to apply minimum and maxmimum value
	 * @param regEx - regular expression to check value of the field
	 * @param repository - Repository name to check value of the field
	 * @return
	 */
	private static String [] getFieldMapParam(String type, String min, String max,
	                                  String inclusive, String regEx, String repository) {
		// Array order matches IDX_FIELD_TYPE through IDX_REPOSITORY. Empty strings mean that check
		// is skipped, except for the regex, which validateBase64String always applies.
		return new String []{type, min, max, inclusive, regEx, repository};
	}

}
