/*
 * Converts a PreferencesRequest into Preferences and overlays it onto existing Preferences.
 * overlayPreferences converts the request field by field through toPreferences, then passes the
 * result to the receiver's overlay. The only field that needs parsing is the custom tipping
 * percentages. This is a JSON string array, which listFromJson decodes with a shared Gson
 * instance. It drops entries that Percentage cannot parse and returns null for malformed JSON,
 * which toPreferences turns into an empty list.
 */
@file:JvmName("PreferenceUtilsKt")

package com.squareup.server.account

import com.squareup.logging.RemoteLog
import com.squareup.server.account.protos.Preferences
import com.squareup.server.account.protos.PreferencesRequest
import com.squareup.util.Percentage

import shadow.com.google.gson.Gson
import shadow.com.google.gson.JsonParseException

/**
 * A single Gson instance is reused by every listFromJson call.
 */
private val gson = Gson()

/**
 * The receiver is the base, and the converted request is passed to overlay as its argument.
 */
fun Preferences.overlayPreferences(overlay: PreferencesRequest): Preferences = 
	overlay(overlay.toPreferences())

/**
 * Parses a [customTippingPercentages] JSON array of strings to a [List] of [Double]s.
 *
 * Tip percentages that cannot be parsed are ignored.
 *
 * Returns null if an array value cannot be correctly read from the JSON, otherwise a list with
 * only valid tip percentages is returned.
 */
fun listFromJson(customTippingPercentages: String?): List<Double>? {
	// Malformed JSON, or JSON that is not a string array such as a bare object, raises a
	// JsonParseException subtype that is caught below.
	return try {
		// A null input makes Gson return null, so the safe calls give null rather than an empty
		// list. JSON null elements are dropped before parsing. For example, ["15","abc",null]
		// loses the null, skips "abc" if Percentage rejects it, and yields a one-element list.
		gson.fromJson(customTippingPercentages, Array<String>::class.java)
			?.filterNotNull()
			?.mapNotNull {
				// Catching per element lets one bad percentage be skipped without discarding the
				// others.
				try {
					Percentage.fromString(it).toDouble()
				}
				catch (e: NumberFormatException) {
					RemoteLog.w(e, "Unable to parse tip percentage $it")
					// Returning null here makes mapNotNull omit this entry.
					null
				}
			}
	}
	catch (e: JsonParseException) {
		RemoteLog.w(e)
		// Null marks unreadable JSON. This differs from an empty list, which means a readable
		// array with no valid entries.
		null
	}
}

/**
 * Copies each request field into the Preferences builder setter of the same name, with two
 * exceptions. requires_employee_logout_after_completed_transaction feeds the setter with the
 * employee_management_ prefix. tipping_custom_percentages is parsed, and becomes an empty list
 * when it is absent or unreadable.
 */
private fun PreferencesRequest.toPreferences(): Preferences =
	Preferences.Builder()
		.tipping_enabled(tipping_enabled)
		.tipping_use_custom_percentages(tipping_use_custom_percentages)
		.tipping_use_manual_tip_entry(tipping_use_manual_tip_entry)
		.tipping_custom_percentages(listFromJson(tipping_custom_percentages).orEmpty())
		.skip_signature(skip_signature)
		.store_and_forward_enabled(store_and_forward_enabled)
		.store_and_forward_single_transaction_limit(store_and_forward_single_transaction_limit)
		.use_curated_image_for_receipt(use_curated_image_for_receipt)
		.use_separate_tipping_screen(use_separate_tipping_screen)
		.open_tickets_enabled(open_tickets_enabled)
		.use_paper_signature(use_paper_signature)
		.for_paper_signature_always_print_customer_copy(for_paper_signature_always_print_customer_copy)
		.for_paper_signature_use_quick_tip_receipt(for_paper_signature_use_quick_tip_receipt)
		.for_paper_signature_print_additional_auth_slip(for_paper_signature_print_additional_auth_slip)
		.employee_management_enabled_for_account(employee_management_enabled_for_account)
		.employee_management_enabled_for_device(employee_management_enabled_for_device)
		.employee_management_inactivity_timeout(employee_management_inactivity_timeout)
		.employee_management_tracking_level(employee_management_tracking_level)
		.employee_management_requires_employee_logout_after_completed_transaction(
			requires_employee_logout_after_completed_transaction
		)
		.use_allow_swipe_for_chip_cards(use_allow_swipe_for_chip_cards)
		.tipping_calculation_phase(tipping_calculation_phase)
		.custom_tender_options_proto(custom_tender_options_proto)
		.skip_signature_always(skip_signature_always)
		.use_open_tickets_menu_as_home_screen(use_open_tickets_menu_as_home_screen)
		.use_predefined_tickets(use_predefined_tickets)
		.cash_management_enabled(cash_management_enabled)
		.cash_management_email_report(cash_management_email_report)
		.cash_management_print_report(cash_management_print_report)
		.cash_management_default_starting_amount(cash_management_default_starting_amount)
		.cash_management_report_recipient_email(cash_management_report_recipient_email)
		.customer_management_collect_before_checkout(customer_management_collect_before_checkout)
		.customer_management_collect_after_checkout(customer_management_collect_after_checkout)
		.customer_management_use_card_on_file(customer_management_use_card_on_file)
		.customer_management_show_save_card_button_after_checkout(customer_management_show_save_card_button_after_checkout)
		.customer_management_show_email_collection_screen(customer_management_show_email_collection_screen)
		.allow_instant_deposit(allow_instant_deposit)
		.terminal_connected_mode_enabled(terminal_connected_mode_enabled)
		.build()
