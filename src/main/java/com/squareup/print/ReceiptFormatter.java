/*
 * Turns raw receipt and ticket data (money, dates, taxes, tenders, identifiers, tip options) into
 * the display strings and label/amount pairs that printed receipts and tickets use. All localized
 * text comes from one Res and one money/per-unit formatter taken from the LocaleOverrideFactory at
 * construction, so every string follows the same overridden locale. Most methods fetch a resource
 * string or fill a Phrase template, and many return null or "" when the input is blank so the
 * caller can leave that line off. Money rows all go through formatMoney, which pairs a label with
 * the amount text from the money formatter.
 */
package com.squareup.print;

import com.squareup.CountryCode;
import com.squareup.address.AddressFormatter;
import com.squareup.checkout.Surcharge;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.money.ForTaxPercentage;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderAdjustment;
import com.squareup.permissions.Employee;
import com.squareup.phrase.Phrase;
import com.squareup.print.payload.LabelAmountPair;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettings;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.TaxBreakdown.IndividualTaxBreakdown;
import com.squareup.util.TaxBreakdown.TaxBreakdownType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import static com.squareup.money.MoneyMath.isPositive;
import static com.squareup.print.util.PrintRendererUtils.removeBlanks;
import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Strings.join;
import static com.squareup.util.Strings.nullIfBlank;

public class ReceiptFormatter {
  /**
   * Returned by ticketQuantityX; the leading space separates the multiplication sign from the
   * quantity it follows.
   */
  private static final String TICKET_ITEM_QUANTITY_UNIT = " ×";
  public static final String UNTAXED_ITEM_ANNOTATION = "*";

  private final Formatter<Money> moneyFormatter;
  private final Formatter<Percentage> percentageFormatter;
  private final Formatter<Percentage> taxFormatter;
  private final Locale locale;
  private final PhoneNumberHelper phoneNumbers;
  private final PerUnitFormatter perUnitFormatter;
  private final Features features;
  private final CountryCode countryCode;
  private final Res res;

  /**
   * The percentage and tax percentage formatters are injected separately rather than taken from
   * the locale override, and the tax one is told apart only by its ForTaxPercentage qualifier.
   */
  @Inject public ReceiptFormatter(LocaleOverrideFactory localeOverrideFactory,
      PhoneNumberHelper phoneNumbers,
      Formatter<Percentage> percentageFormatter,
      @ForTaxPercentage Formatter<Percentage> taxFormatter,
      Features features,
      CountryCode countryCode) {
    // Resources, money formatter, per-unit formatter and locale are read once here, so a later
    // change to the override does not reach an existing instance.
    this.res = localeOverrideFactory.getRes();
    this.moneyFormatter = localeOverrideFactory.getMoneyFormatter();
    this.perUnitFormatter = localeOverrideFactory.getPerUnitFormatter();
    this.locale = localeOverrideFactory.getLocale();
    this.phoneNumbers = phoneNumbers;
    this.percentageFormatter = percentageFormatter;
    this.taxFormatter = taxFormatter;
    this.features = features;
    this.countryCode = countryCode;
  }

  public String getEMoneyReprintReceiptLabel() {
    return res.getString(R.string.receipt_felica_reprint);
  }

  public String getFormalReceiptTitle() {
    return res.getString(R.string.jp_formal_receipt_title);
  }

  public String getFormalReceiptName() {
    return res.getString(R.string.jp_formal_receipt_name);
  }

  public String getFormalReceiptItemHeader() {
    return res.getString(R.string.jp_formal_receipt_item_header);
  }

  public String getFormalReceiptItemReceivedConfirmation() {
    return res.getString(R.string.jp_formal_receipt_received_confirmation);
  }

  public String getPurchaseTransactionTypeHeader() {
    return res.getString(R.string.receipt_header_purchase_transaction_type);
  }

  public String getRefundTransactionTypeHeader() {
    return res.getString(R.string.receipt_header_refund_transaction_type);
  }

  public String getApprovedDispositionText() {
    return res.getString(R.string.buyer_printed_receipt_disposition_approved_uppercase);
  }

  /**
   * Each date helper builds a new DateFormat per call with the stored locale; LONG gives the
   * spelled-out date, SHORT time drops seconds and MEDIUM time keeps them.
   */
  public String getDateDetailString(Date date) {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
    return dateFormat.format(date);
  }

  public String getTimeDetailStringWithoutSeconds(Date date) {
    DateFormat datetimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
    return datetimeFormat.format(date);
  }

  public String getTimeDetailStringWithSeconds(Date date) {
    DateFormat datetimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
    return datetimeFormat.format(date);
  }

  public List<String> addressLines(UserSettings userSettings) {
    return AddressFormatter.formatForShippingDisplay(
        userSettings.getReceiptAddressWithUserCountryCode());
  }

  /**
   * Returns null when the helper's formatted result is blank, so a missing or unformattable number
   * yields no receipt line.
   */
  public String phoneNumberOrNull(String phoneNumber) {
    return nullIfBlank(phoneNumbers.format(phoneNumber));
  }

  /**
   * Only a value of exactly 11 characters is formatted; null or any other length gives "", not
   * null.
   */
  public String businessAbn(UserSettings userSettings) {
    String abn = userSettings.getBusinessAbn();
    if (abn != null && abn.length() == 11) {
      // Splits into groups of 2, 3, 3 and 3, for example "12345678901" becomes "ABN 12 345 678
      // 901".
      abn = abn.substring(0, 2) + ' ' + abn.substring(2, 5) + ' ' + abn.substring(5, 8) + ' ' +
          abn.substring(8);
      return "ABN " + abn;
    }

    return "";
  }

  public String twitterOrNull(String twitterHandle) {
    // Blank handles give null; otherwise the handle is prefixed with "@" as given.
    return isBlank(twitterHandle) ? null : "@" + twitterHandle;
  }

  public String employee(Employee employee) {
    if (employee == null) {
      return null;
    }
    return join(removeBlanks(employee.first_name()).toArray(), " ");
  }

  public LabelAmountPair remainingBalance(Money remainingBalance) {
    return formatMoneyOrNull(R.string.buyer_printed_receipt_remaining_balance, remainingBalance);
  }

  /**
   * A blank number yields "" rather than null; otherwise the number is inserted into the receipt
   * number template.
   */
  public String receiptNumber(String receiptNumber) {
    String receiptLabel = "";
    if (!isBlank(receiptNumber)) {
      String text = res
          .phrase(R.string.buyer_printed_receipt_number)
          .put("receipt_number", receiptNumber)
          .format()
          .toString();
      receiptLabel = text;
    }
    return receiptLabel;
  }

  /**
   * Joins several numbers into one template slot, each prefixed with "#", for example ["12", "34"]
   * becomes "#12, #34"; an empty list gives "".
   */
  public String receiptNumber(List<String> receiptNumbers) {
    if (receiptNumbers.isEmpty()) {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    // Stops one short of the end so the last number is appended without a trailing comma.
    for (int i = 0; i < receiptNumbers.size() - 1; i++) {
      sb.append("#");
      sb.append(receiptNumbers.get(i));
      sb.append(", ");
    }
    String fullReceiptNumber =
        sb.append("#").append(receiptNumbers.get(receiptNumbers.size() - 1)).toString();
    return res.phrase(R.string.buyer_printed_receipt_number)
        .put("receipt_number", fullReceiptNumber)
        .format()
        .toString();
  }

  public String sequentialTenderNumber(String invoiceNumber) {
    if (isBlank(invoiceNumber)) {
      return "";
    }

    return res.phrase(R.string.buyer_printed_receipt_invoice_number)
        .put("invoice_number", invoiceNumber)
        .format()
        .toString();
  }

  /**
   * Blank IDs give null; otherwise the ID is grouped in pairs before it is put into the template.
   */
  public String applicationIdOrNull(String applicationId) {
    if (isBlank(applicationId)) {
      return null;
    }

    return res.phrase(R.string.buyer_printed_receipt_aid)
        .put("aid", applicationIdWithSpaces(applicationId))
        .format()
        .toString();
  }

  /**
   * Adds nbsp characters between the bytes to make it easier to read.
   */
  private String applicationIdWithSpaces(String applicationId) {
    // Appends a no-break space after every odd index except the last, so "A0000000031010" becomes
    // "A0 00 00 00 03 10 10" and the groups cannot be wrapped apart.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < applicationId.length(); i++) {
      sb.append(applicationId.charAt(i));
      if (i % 2 == 1 && i < applicationId.length() - 1) {
        sb.append('\u00A0');
      }
    }

    return sb.toString().trim();
  }

  public String cardholderVerificationMethodUsedOrNull(
      CardTender.Emv.CardholderVerificationMethod method) {
    // Null and any method other than PIN, PIN with signature or on-device verification produce
    // null, meaning no verification line.
    if (method == null) {
      return null;
    }

    switch (method) {
      // PIN with signature is reported with the same PIN text.
      case PIN:
      case PIN_AND_SIGNATURE:
        return res.getString(R.string.buyer_printed_receipt_verification_method_pin);
      case ON_DEVICE:
        return res.getString(R.string.buyer_printed_receipt_verification_method_on_device);
      default:
        return null;
    }
  }

  public LabelAmountPair amountToTender(Money amountTendered) {
    return formatMoneyOrNull(R.string.buyer_printed_receipt_tender_amount, amountTendered);
  }

  public LabelAmountPair total(Money orderTotal) {
    return formatMoney(R.string.buyer_printed_receipt_total, orderTotal);
  }

  public LabelAmountPair formalReceiptTotal(Money orderTotal) {
    return formatMoney(R.string.jp_formal_receipt_total, orderTotal);
  }

  /**
   * A null change is replaced by zero in the given currency, so this row is always present.
   */
  public LabelAmountPair changeOrZero(Money tenderTenderChange, CurrencyCode currencyCode) {
    return formatMoneyOrZeroIfNull(R.string.buyer_printed_receipt_tender_change,
        tenderTenderChange, currencyCode);
  }

  public String authorizationCodeOrNull(String authCode) {
    // A code of "0" is treated like a missing code and gives null.
    if (isBlank(authCode) || authCode.equals("0")) {
      return null;
    }

    return res
        .phrase(R.string.buyer_printed_receipt_authorization_number)
        .put("authorization_number", authCode)
        .format()
        .toString();
  }

  public String invoiceLabel() {
    return res.getString(R.string.buyer_printed_receipt_invoice);
  }

  public String taxInvoiceLabel() {
    return res.getString(R.string.buyer_printed_receipt_tax_invoice);
  }

  public String nonTaxableItemLabel() {
    return res.getString(R.string.buyer_printed_receipt_non_taxable);
  }

  public String formatDiscount(Percentage discountPercentage) {
    return res.phrase(R.string.discount_receipt_format)
        .put("amount", percentageFormatter.format(discountPercentage))
        .format()
        .toString();
  }

  public LabelAmountPair subtotal(Money subtotal) {
    return formatMoney(R.string.buyer_printed_receipt_subtotal, subtotal);
  }

  public LabelAmountPair purchaseSubtotal(Money purchaseSubtotal) {
    return formatMoney(R.string.buyer_printed_receipt_subtotal_purchase, purchaseSubtotal);
  }

  public LabelAmountPair returnSubtotal(Money returnSubtotal) {
    return formatMoney(R.string.buyer_printed_receipt_subtotal_return, returnSubtotal);
  }

  public LabelAmountPair discount(Money discount) {
    return formatMoney(R.string.buyer_printed_receipt_discount, discount);
  }

  public LabelAmountPair comp(Money comp) {
    return formatMoney(R.string.buyer_printed_receipt_comp, comp);
  }

  public LabelAmountPair tipOrNullIfZero(Money orderTip) {
    return formatMoneyOrNullIfZero(R.string.buyer_printed_receipt_tip, orderTip);
  }

  public LabelAmountPair swedishRoundingOrNullIfZero(Money value) {
    return formatMoneyOrNullIfZero(R.string.buyer_printed_receipt_rounding, value);
  }

  /**
   * The currency code is used only when the amount is null, to build the zero amount.
   */
  private LabelAmountPair formatMoneyOrZeroIfNull(int labelResource, Money orderTotal,
      CurrencyCode currencyCode) {
    if (orderTotal == null) {
      orderTotal = MoneyBuilder.of(0, currencyCode);
    }
    return formatMoney(labelResource, orderTotal);
  }

  /**
   * Null or an amount of exactly zero gives null; negative amounts are still formatted, so a
   * negative rounding adjustment still prints.
   */
  private LabelAmountPair formatMoneyOrNullIfZero(int labelResource, Money orderTip) {
    if (orderTip == null || orderTip.amount == 0) {
      return null;
    }
    return formatMoney(labelResource, orderTip);
  }

  private LabelAmountPair formatMoneyOrNull(int labelResource, Money money) {
    if (money != null) {
      return formatMoney(labelResource, money);
    }
    return null;
  }

  /**
   * Resolves the label resource to text and defers to the string-label overload; every money row
   * in this class ends in the same pair construction.
   */
  public LabelAmountPair formatMoney(int labelResourceId, Money money) {
    String name = res.getString(labelResourceId);
    return formatMoney(name, money);
  }

  public LabelAmountPair formatMoney(String label, Money money) {
    return new LabelAmountPair(label, formatMoney(money));
  }

  public String formatMoney(Money money) {
    return moneyFormatter.format(money).toString();
  }

  /**
   * Starts from the generic tax name and replaces it only when the tax has a name of its own.
   */
  public LabelAmountPair formatAdditiveTax(OrderAdjustment tax) {
    String taxName = res.getString(R.string.tax_name);

    // With percentage printing on, a named tax shows "name percentage"; an unnamed tax keeps the
    // generic name without a percentage.
    if (features.isEnabled(Features.Feature.PRINT_TAX_PERCENTAGE)) {
      String formattedTax =
          res.phrase(R.string.tax_breakdown_table_vat_rate_name_and_percentage)
              .put("name", tax.name)
              .put("percentage", tax.getPercentage(taxFormatter))
              .format()
              .toString();
      taxName = isBlank(tax.name) ? taxName : formattedTax;
    } else if (!isBlank(tax.name)) {
      taxName = tax.name;
    }
    return formatMoney(taxName, tax.appliedMoney);
  }

  public LabelAmountPair formatSurcharge(Surcharge surcharge, Money appliedMoney) {
    // The surcharge builds its own display name from resources and the country code.
    return formatMoney(surcharge.formattedName(res, true, countryCode), appliedMoney);
  }

  /**
   * Renders a base price with quantity and unit in parentheses, then appends the catalog tax label
   * directly with no separator; quantity must be a decimal string or BigDecimal throws
   * NumberFormatException.
   */
  public String formatBaseAmountInputs(Money baseMoney, String quantity, String unitLabel,
      int unitPrecision, String catalogTaxLabel) {
    String details = perUnitFormatter.money(baseMoney)
        .quantityAndPrecision(new BigDecimal(quantity), unitPrecision)
        .unit(unitLabel)
        .inParentheses()
        .format()
        .toString();

    if (!isBlank(catalogTaxLabel)) {
      details += catalogTaxLabel;
    }

    return details;
  }

  /**
   * Only an auto gratuity among the surcharges gets a disclosure; with none the result is null.
   */
  public String surchargeDisclosure(List<Surcharge> surcharges, int groupSize) {
    Surcharge.AutoGratuity autoGratuity = Surcharge.getAutoGratuity(surcharges);
    if (autoGratuity == null) {
      return null;
    }
    return autoGratuity.disclosureText(res, groupSize, countryCode);
  }

  public String itemNameOrCustomIfBlank(String itemName) {
    // Blank names are replaced by the keypad item name so unnamed items still print a label.
    if (isBlank(itemName)) {
      itemName = res.getString(R.string.buyer_printed_receipt_keypad_item_name);
    }
    return itemName;
  }

  public String taxBreakdownLabelAndPercentage(IndividualTaxBreakdown individualTaxBreakdown) {
    CharSequence percentage = taxFormatter.format(individualTaxBreakdown.taxPercentage);
    return res.phrase(R.string.tax_breakdown_table_vat_rate_name_and_percentage)
        .put("name", individualTaxBreakdown.label)
        .put("percentage", percentage)
        .format()
        .toString();
  }

  /**
   * Fills the tax ID template with the tax name and number as passed, with no blank check.
   */
  public String taxId(String taxName, String taxId) {
    return res.phrase(R.string.buyer_printed_receipt_tax_id)
        .put("tax_id_name", taxName)
        .put("tax_id_number", taxId)
        .format()
        .toString();
  }

  /**
   * Returns null when the breakdown type is NONE or both tax lists are empty; otherwise a title
   * chosen by getInclusiveTaxTitle is combined with the formatted tax amount.
   */
  public String inclusiveTaxTitleAndAmount(TaxBreakdownType taxBreakdownType,
      List<OrderAdjustment> individualTaxes,
      List<OrderAdjustment> orderTaxes, Money taxMoney) {

    if ((taxBreakdownType == TaxBreakdownType.NONE)
        || (individualTaxes.isEmpty() && orderTaxes.isEmpty())) {
      return null;
    }
    String taxLabel = getInclusiveTaxTitle(taxBreakdownType, individualTaxes, orderTaxes);
    return res.phrase(R.string.buyer_printed_receipt_taxes_inclusive_tax_format)
        .put("tax_label", taxLabel)
        .put("amount", moneyFormatter.format(taxMoney))
        .format()
        .toString();
  }

  /**
   * SIMPLE breakdowns with item taxes use the items wording, every other case uses the total
   * wording; a single tax in the chosen list adds its percentage, several taxes give the title
   * without one.
   */
  private String getInclusiveTaxTitle(TaxBreakdownType type,
      List<OrderAdjustment> individualTaxes, List<OrderAdjustment> orderTaxes) {
    // A SIMPLE type with an empty item tax list falls through to the order tax wording.
    if (type == TaxBreakdownType.SIMPLE && individualTaxes.size() > 0) {
      if (individualTaxes.size() == 1) {
        OrderAdjustment tax = individualTaxes.get(0);
        CharSequence percentage = taxFormatter.format(tax.decimalPercentage);

        return res.phrase(R.string.buyer_printed_receipt_taxes_included_items_format)
            .put("percentage", percentage)
            .format()
            .toString();
      } else {
        return res.getString(R.string.buyer_printed_receipt_taxes_included_items);
      }
    } else {
      if (orderTaxes.size() == 1) {
        OrderAdjustment tax = orderTaxes.get(0);
        CharSequence percentage = taxFormatter.format(tax.decimalPercentage);

        return res.phrase(R.string.buyer_printed_receipt_taxes_included_total_format)
            .put("percentage", percentage)
            .format()
            .toString();
      } else {
        return res.getString(R.string.buyer_printed_receipt_taxes_included_total);
      }
    }
  }

  /**
   * Blank names give null; the non-null form wraps the name in the ticket template, while
   * ticketNameOrBlank returns the raw name and "" for null.
   */
  public String ticketNameOrNull(CharSequence ticketName) {
    if (isBlank(ticketName)) {
      return null;
    } else {
      return res.phrase(R.string.buyer_printed_receipt_ticket)
          .put("name", ticketName)
          .format()
          .toString();
    }
  }

  public String ticketNameOrBlank(CharSequence ticketName) {
    if (ticketName == null) {
      return "";
    }

    return ticketName.toString();
  }

  public String deviceNameOrNull(String customDeviceName) {
    return nullIfBlank(customDeviceName);
  }

  public String reprint() {
    // Formats the current time with a fixed 12-hour pattern with seconds instead of a locale time
    // style.
    SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss aaa", locale);
    return Phrase.from(res.getString(R.string.ticket_reprint_label))
        .put("time", time.format(new Date()))
        .format()
        .toString();
  }

  public String voidLabel() {
    return res.getString(R.string.printed_ticket_void);
  }

  public String compLabel() {
    return res.getString(R.string.comp_initial);
  }

  public String noteOrNull(String note) {
    if (Strings.isBlank(note)) {
      return null;
    } else {
      return note;
    }
  }

  public String labelAndUnitPrice(String displayName, Money unitPrice, String priceUnit) {
    // The price is added only when the unit price is above zero; zero or negative prices show the
    // name alone.
    if (isPositive(unitPrice)) {
      String price = perUnitFormatter.money(unitPrice).unit(priceUnit).format().toString();
      return res.phrase(R.string.buyer_printed_receipt_label_and_price)
          .put("label", displayName)
          .put("price", price)
          .format()
          .toString();
    } else {
      return displayName;
    }
  }

  public String additionsLabelAndUnitPrice(Money unitPrice, String priceUnit) {
    String price = perUnitFormatter.money(unitPrice).unit(priceUnit).format().toString();
    return res.phrase(R.string.buyer_printed_receipt_additions_label_and_price)
        .put("price", price)
        .format()
        .toString();
  }

  /**
   * Parses the quantity string as a BigDecimal before formatting, so non-numeric input throws
   * NumberFormatException.
   */
  public String quantity(String quantity) {
    return perUnitFormatter.quantity(new BigDecimal(quantity)).format().toString();
  }

  /**
   * The third argument is passed to the formatter as the unit label.
   */
  public String unitQuantity(String quantity, int unitPrecision, String catalogTaxLabel) {
    return perUnitFormatter.quantityAndPrecision(new BigDecimal(quantity), unitPrecision)
        .unit(catalogTaxLabel)
        .format()
        .toString();
  }

  /**
   * Picks the additional tip wording when the tip is added automatically, else the plain tip
   * wording.
   */
  public String traditionalTipLabel(boolean autoAdditionalTip) {
    return res.getString(autoAdditionalTip ? R.string.paper_signature_traditional_additional_tip_label
        : R.string.paper_signature_traditional_tip_label);
  }

  public String traditionalTipTotalLabel() {
    return res.getString(R.string.paper_signature_traditional_total_label);
  }

  public String quickTipTitle() {
    return res.getString(R.string.paper_signature_quick_tip_title_label);
  }

  public String quickTipCustomTipLabel() {
    return res.getString(R.string.paper_signature_quick_tip_tip_label);
  }

  public String quickTipCustomTotalLabel() {
    return res.getString(R.string.paper_signature_quick_tip_total_label);
  }

  public String quickTipNoTipLabel() {
    return res.getString(R.string.paper_signature_quick_tip_no_tip_label);
  }

  /**
   * Uses the percentage's own toString, not the injected percentage formatter.
   */
  public String tipPercentage(Percentage percentage) {
    return res.phrase(R.string.paper_signature_quick_tip_percentage_pattern)
        .put("percentage", percentage.toString())
        .format()
        .toString();
  }

  /**
   * The tip and total are both rendered through formatMoney(Money), so they share the locale of
   * the override.
   */
  public String calculatedOption(Money tip, Money total) {
    return res.phrase(R.string.paper_signature_quick_tip_calculated_amount_and_total_pattern)
        .put("tip", formatMoney(tip))
        .put("total", formatMoney(total))
        .format()
        .toString();
  }

  /**
   * Single-amount variant for options that show only a total.
   */
  public String calculatedOption(Money total) {
    return res.phrase(R.string.paper_signature_quick_tip_calculated_total_pattern)
        .put("total", formatMoney(total))
        .format()
        .toString();
  }

  public String whichCopy(boolean isMerchantCopy) {
    return isMerchantCopy
        ? res.getString(R.string.uppercase_receipt_customer_copy)
        : res.getString(R.string.uppercase_receipt_merchant_copy);
  }

  /**
   * Exposes the constant to callers building ticket quantity columns.
   */
  public String ticketQuantityX() {
    return TICKET_ITEM_QUANTITY_UNIT;
  }
}
