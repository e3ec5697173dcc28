/*
 * Maps a CountryCode to the Android resource ids for its name, flag, address and postal hints,
 * billing verification text, legal documents, receipt disclaimers and bank-number labels. It also
 * builds name-sorted country lists. All methods are static and stateless, and only the two list
 * builders need a Resources instance, to compare localized names. Most lookups are switches with a
 * default branch, so any code without its own case gets the shared resource. A null code makes
 * those switches throw NullPointerException.
 */
package com.squareup.address;

import android.content.res.Resources;

import com.squareup.CountryCode;
import com.squareup.sdk.reader.api.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CountryResources {
    // Some countries don't have a secondary institution number.
    public static final int NO_SECONDARY_INSTITUTION_NUMBER = -1;

    /**
     * Delegates to CountryFlagsAndNames, so the result is only as complete as that enum's entries
     * for the given code.
     */
    public static int countryName(CountryCode countryCode) {
        return CountryFlagsAndNames.forCountryCode(countryCode).countryName;
    }

    public static int flagId(CountryCode countryCode) {
        return CountryFlagsAndNames.forCountryCode(countryCode).flagId;
    }

    /**
     * Sorts every CountryFlagsAndNames entry by localized name, then writes the payment countries
     * followed by the rest, each group keeping name order. For example, if sorted names give A, B,
     * C and only A and C have payments, the result is A, C, B. The TreeSet drops entries its
     * comparator calls equal, so two countries with identical localized names yield one slot.
     */
    public static CountryCode[] countryCodesOrderedByNameWithPaymentFirst(Resources resources) {
        Set<CountryFlagsAndNames> orderedByName =
            new TreeSet<>(new CountryFlagsAndNames.CountryByNameComparator(resources));
        orderedByName.addAll(Arrays.asList(CountryFlagsAndNames.values()));

        // Sized from the set after insertion, so every slot is filled by the two loops.
        CountryCode[] paymentFirst = new CountryCode[orderedByName.size()];
        int i = 0;
        for (CountryFlagsAndNames countryFlagsAndNames : orderedByName) {
            // The first pass places payment countries, and the second pass below appends the
            // others. Both walk the same sorted set, so the counter i ends exactly at the array
            // length.
            if (countryFlagsAndNames.countryCode.hasPayments) {
                paymentFirst[i++] = countryFlagsAndNames.countryCode;
            }
        }
        for (CountryFlagsAndNames countryFlagsAndNames : orderedByName) {
            if (!countryFlagsAndNames.countryCode.hasPayments) {
                paymentFirst[i++] = countryFlagsAndNames.countryCode;
            }
        }
        return paymentFirst;
    }

    /**
     * Uses the same name ordering as countryCodesOrderedByNameWithPaymentFirst but keeps only
     * countries with payments. If none qualify, the result is an empty array.
     */
    public static CountryCode[] countryCodesWithPayments(Resources resources) {
        Set<CountryFlagsAndNames> orderedByName =
            new TreeSet<>(new CountryFlagsAndNames.CountryByNameComparator(resources));
        orderedByName.addAll(Arrays.asList(CountryFlagsAndNames.values()));

        List<CountryCode> paymentOnly = new ArrayList<>();
        for (CountryFlagsAndNames countryFlagsAndNames : orderedByName) {
            if (countryFlagsAndNames.countryCode.hasPayments) {
                paymentOnly.add(countryFlagsAndNames.countryCode);
            }
        }
        return paymentOnly.toArray(new CountryCode[paymentOnly.size()]);
    }

    public static int apartmentHint(CountryCode countryCode) {
        switch (countryCode) {
            // CA and JP share the unit wording, and every other country gets the suite wording.
            case CA: // fall through
            case JP: return R.string.apartment_unit_hint;
            default: return R.string.apartment_suite_hint;
        }
    }

    public static int postalHint(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.zip_code_hint;
            case AU: // fall through
            case GB: return R.string.postcode_hint;
            default: return R.string.postal_hint;
        }
    }

    /**
     * Differs from postalHint only for US, which returns the short zip string instead of the zip
     * code hint. AU and GB still share the postcode hint.
     */
    public static int postalCardHint(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.zip;
            case AU: // fall through
            case GB: return R.string.postcode_hint;
            default: return R.string.postal_hint;
        }
    }

    /**
     * AU and GB use separate postcode messages here, while billingTitle gives them one shared
     * title.
     */
    public static int billingMessage(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.crm_cardonfile_verifyzip_message;
            case AU: return R.string.crm_cardonfile_verifypostcode_message;
            case GB: return R.string.crm_cardonfile_verifypostcode_message_uk;
            default: return R.string.crm_cardonfile_verifypostal_message;
        }
    }

    public static int billingMessageNoCardName(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.crm_cardonfile_verifyzip_message_no_card_name;
            case AU: return R.string.crm_cardonfile_verifypostcode_message_no_card_name;
            case GB: return R.string.crm_cardonfile_verifypostcode_message_uk_no_card_name;
            default: return R.string.crm_cardonfile_verifypostal_message_no_card_name;
        }
    }

    public static int billingTitle(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.crm_cardonfile_verifyzip_title;
            case AU: // fall through
            case GB: return R.string.crm_cardonfile_verifypostcode_title;
            default: return R.string.crm_cardonfile_verifypostal_title;
        }
    }

    public static int stateHint(CountryCode countryCode) {
        switch (countryCode) {
            case US: return R.string.state_hint;
            case AU: return R.string.state_or_territory_hint;
            case GB: return R.string.county_hint;
            default: return R.string.province_hint;
        }
    }

    public static int legalDocuments(CountryCode countryCode) {
        switch (countryCode) {
            case CA: return R.string.activation_legal_documents_ca;
            case US: return R.string.activation_legal_documents_us;
            case JP: return R.string.activation_legal_documents_jp;
            default: return R.string.activation_legal_documents_other;
        }
    }

    public static int legalDocumentsForHelperAndPrompt(CountryCode countryCode) {
        switch (countryCode) {
            case CA: return R.string.activation_legal_documents_helper_prompt_ca;
            case US: return R.string.activation_legal_documents_helper_prompt_us;
            case JP: return R.string.activation_legal_documents_helper_prompt_jp;
            default: return R.string.activation_legal_documents_helper_prompt_other;
        }
    }

    /**
     * Only CA and US have their own URL arrays, so every other code gets the shared array.
     */
    public static int legalUrlsId(CountryCode countryCode) {
        switch (countryCode) {
            case CA: return R.array.activation_legal_urls_ca;
            case US: return R.array.activation_legal_urls_us;
            default: return R.array.activation_legal_urls_other;
        }
    }

    public static int legalUrlNamesId(CountryCode countryCode) {
        switch (countryCode) {
            case CA: return R.array.activation_legal_url_names_ca;
            case US: return R.array.activation_legal_url_names_us;
            case JP: return R.array.activation_legal_url_names_jp;
            default: return R.array.activation_legal_url_names_other;
        }
    }

    /**
     * US alone gets the no-thanks wording, and every other country gets the no-receipt wording.
     */
    public static int noReceiptId(CountryCode countryCode) {
        return countryCode == CountryCode.US ?
            R.string.buyer_no_thanks :
            R.string.buyer_receipt_no_receipt;
    }

    public static int smsReceiptDisclaimerId(CountryCode countryCode) {
        switch(countryCode) {
            case CA:
                return R.string.checkout_flow_sms_receipt_disclaimer_canada;
            case US:
                return R.string.checkout_flow_sms_receipt_disclaimer_us;
            case AU: // Fall through
            case JP:
                return R.string.checkout_flow_sms_receipt_disclaimer_au_japan;
            case GB:
                return R.string.checkout_flow_sms_receipt_disclaimer_uk;
            default:
                return R.string.checkout_flow_sms_receipt_disclaimer_default;
        }
    }

    public static int emailReceiptDisclaimerId(CountryCode countryCode) {
        switch(countryCode) {
            case CA:
                return R.string.checkout_flow_email_receipt_disclaimer_canada;
            case US:
                return R.string.checkout_flow_email_receipt_disclaimer_us;
            case AU: // Fall through
            case JP:
                return R.string.checkout_flow_email_receipt_disclaimer_au_japan;
            case GB:
                return R.string.checkout_flow_email_receipt_disclaimer_uk;
            default:
                return R.string.checkout_flow_email_receipt_disclaimer_default;
        }
    }

    /**
     * GB and AU share one disclaimer. Other countries still get a valid resource id rather than 0,
     * so callers can resolve it without a check.
     */
    public static int generalReceiptDisclaimerId(CountryCode countryCode) {
        switch(countryCode) {
            case GB:
            case AU:
                return R.string.checkout_flow_receipt_disclaimer;
            default:
                // There's no equivalent for other countries.
                return R.string.empty;
        }
    }

    public static int cardOnFileLinkEmailDisclaimer(CountryCode countryCode) {
        return countryCode == CountryCode.GB ?
            R.string.crm_cardonfile_customer_email_disclaimer_uk :
            R.string.crm_cardonfile_customer_email_disclaimer;
    }

    /**
     * Chooses the label for the main bank identifier field. Any country not listed, US included,
     * falls to the routing number label.
     */
    public static int primaryInstitutionNumber(CountryCode countryCode) {
        switch(countryCode) {
            case FR: return R.string.bic;
            case AU: return R.string.bsb_number;
            case CA: return R.string.institution_number;
            case GB: return R.string.sort_code;
            case JP: return R.string.bank_code;
            default: return R.string.routing_number;
        }
    }

    /**
     * Only JP and CA have a second bank identifier field. For all other codes this returns
     * NO_SECONDARY_INSTITUTION_NUMBER, which must not be resolved as a resource.
     */
    public static int secondaryInstitutionNumber(CountryCode countryCode) {
        switch(countryCode) {
            case JP: return R.string.branch_code;
            case CA: return R.string.transit_number;
            default: return NO_SECONDARY_INSTITUTION_NUMBER;
        }
    }

    /**
     * Returns false for AU, JP and US, where a numeric-style keyboard is preferred. Every other
     * country, including the GB and CA defaults, gets true.
     */
    public static boolean prefersAlphanumericKeyboardForPostal(CountryCode countryCode) {
        switch(countryCode) {
            case AU:
            case JP:
            case US:
                return false;
            default:
                return true;
        }
    }
}
