package com.squareup.print.payload;

import com.squareup.money.ForTaxPercentage;
import com.squareup.payment.Order;
import com.squareup.permissions.Employee;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider;
import com.squareup.print.sections.CodesSection;
import com.squareup.print.sections.EmvSection;
import com.squareup.print.sections.FooterSection;
import com.squareup.print.sections.HeaderSection;
import com.squareup.print.sections.ItemsAndDiscountsSection;
import com.squareup.print.sections.RefundsSection;
import com.squareup.print.sections.ReturnItemsAndDiscountsSection;
import com.squareup.print.sections.ReturnSubtotalAndAdjustmentsSection;
import com.squareup.print.sections.SubtotalAndAdjustmentsSection;
import com.squareup.print.sections.TenderSection;
import com.squareup.print.sections.TotalSection;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds a full itemized receipt for a printer test from a live Order, stamped with the current
 * time rather than any time taken from the order.
 */
public class TestReceiptPayloadFactory extends ReceiptPayloadFactory {
  private final ReceiptFormatter formatter;
  private final Res res;

  @Inject public TestReceiptPayloadFactory(Res res,
      AccountStatusSettings settings,
      ReceiptFormatter formatter,
      Features features,
      Provider<Locale> localeProvider,
      EmployeeManagement employeeManagement,
      VoidCompSettings voidCompSettings,
      Formatter<Percentage> percentageFormatter,
      @ForTaxPercentage Formatter<Percentage> taxPercentageFormatter,
      PhoneNumberHelper phoneNumbers,
      Formatter<Money> moneyFormatter,
      ReceiptInfoProvider receiptInfoProvider) {
    // Two base-class constructor arguments are passed as null, so any inherited behaviour that
    // relies on them cannot be used by this factory.
    super(settings, features, null, null, employeeManagement, voidCompSettings,
        percentageFormatter, taxPercentageFormatter, res, phoneNumbers, localeProvider,
        moneyFormatter, receiptInfoProvider);
    // Res is kept in this subclass as well because createPayload uses it to build the title.
    this.res = res;
    this.formatter = formatter;
  }

  /**
   * A null printerNickName selects the plain test title; any other value, including an empty
   * string, is put into the title phrase.
   */
  public ReceiptPayload createPayload(String printerNickName, Order order) {
    // The same breakdown is shared by the item, return and total sections so that their tax
    // figures match.
    TaxBreakdown taxBreakdown = TaxBreakdown.fromOrder(order);

    final String title;
    if (printerNickName == null) {
      title = res.getString(R.string.buyer_printed_receipt_test_title);
    } else {
      title = res.phrase(R.string.buyer_printed_receipt_test_title_with_printer_name)
                 .put("printer_nickname", printerNickName)
                 .format()
                 .toString();
    }

    // The employee lookup uses the order's employee token; what comes back for an unknown or
    // absent token depends on EmployeeManagement.
    Employee employee = employeeManagement.getEmployeeByToken(order.getEmployeeToken());
    // new Date() stamps the receipt with the moment it is printed, so two runs of the same order
    // produce different headers.
    HeaderSection headerSection = HeaderSection.createSection(settings,
        formatter,
        new Date(),
        employee,
        ReceiptPayload.RenderType.RECEIPT,
        /* No order edits allowed */
        false,
        /* No tax basis hints */
        false,
        features);

    // The test title takes the slot that the other CodesSection arguments here leave as null.
    CodesSection codesSection = CodesSection.fromOrder(settings,
        formatter,
        order,
        title,
        /* Nothing in the top of the barcode */ null,
        /* Nothing at the bottom of the barcode */ null,
        /* Nothing in the order number field */ null);

    // Every EMV field is null because no card application is involved in a test print.
    EmvSection emvSection = new EmvSection(/* No Application Preferred Name */ null,
        /* No Application Label */ null,
        /* No Application Preferred Name */ null);

    ItemsAndDiscountsSection itemsAndDiscountsSection = ItemsAndDiscountsSection.fromOrder(settings,
        formatter,
        order,
        taxBreakdown,
        features,
        localeProvider.get(),
        voidCompSettings.isCompEnabled(),
        res);

    SubtotalAndAdjustmentsSection subtotalAndAdjustmentsSection =
        SubtotalAndAdjustmentsSection.fromOrder(formatter,
        order,
        /* No store-and-forward info */ null,
        /* No surcharged percentage */ null,
        features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY),
        /* Include taxes */ true,
        /* Do not show effective tax rate */ false);

    ReturnItemsAndDiscountsSection returnItemsAndDiscountsSection;
    ReturnSubtotalAndAdjustmentsSection returnSubtotalAndAdjustmentsSection;
    // Both return sections are built only when the order has a return, and both are left null
    // otherwise, so the payload never holds just one of them.
    if (order.hasReturn()) {
      returnItemsAndDiscountsSection = ReturnItemsAndDiscountsSection.fromReturnCart(settings,
          formatter,
          order.getReturnCart(),
          taxBreakdown,
          features,
          voidCompSettings.isCompEnabled(),
          res);

      returnSubtotalAndAdjustmentsSection = ReturnSubtotalAndAdjustmentsSection.fromReturnCart(
          formatter, order.getReturnCart());
    } else {
      returnItemsAndDiscountsSection = null;
      returnSubtotalAndAdjustmentsSection = null;
    }

    TotalSection totalSection = TotalSection.fromOrder(formatter,
        order,
        taxBreakdown,
        order.getAmountDue(),
        settings);

    TenderSection tenderSection = TenderSection.fromOrder(formatter,
        order,
        /* No Payment details for surcharged amounts */ null,
        /* No Payment details for loyalty amounts */ null,
        /* We are not printing giftcard activation receipt */ false,
        /* Nothing in the cash field */null,
        /* Nothing in the transactionId field */null,
        /* Tender should print with disclaimers */null,
        /* Tender should print with notice */ null,
        /* Tender should print with text line 1 */ null,
        /* Tender should print with text line 2 */ null,
        /* Tender should print with text line 3 */ null,
        /* Tender should print with text line 4 */ null);

    // An empty refund list keeps the section non-null without printing any refund lines.
    RefundsSection refundsSection = new RefundsSection(Collections.emptyList());

    // The return flag is passed as true even when order.hasReturn() is false, so the footer text
    // does not depend on whether a return is present.
    FooterSection footerSection = FooterSection.fromOrder(settings,
        formatter,
        order,
        features,
        /* Order contains a return */ true,
        /* Do not print store and forward disclaimer */ false);

    // The argument order must match the ReceiptPayload constructor, because several adjacent
    // parameters are nullable and share a type, and a swap would still compile.
    return new ReceiptPayload(headerSection,
        codesSection,
        emvSection,
        itemsAndDiscountsSection,
        subtotalAndAdjustmentsSection,
        totalSection,
        tenderSection,
        refundsSection,
        returnItemsAndDiscountsSection,
        returnSubtotalAndAdjustmentsSection,
        /* Do not include Layby info */ null,
        /* Do not include BuyerDelivery info */ null,
        /* Do not include Transactions section */ null,
        footerSection,
        /* No additional info */ null,
        ReceiptPayload.RenderType.RECEIPT,
        ReceiptPayload.ReceiptType.ITEMIZED_RECEIPT);
  }
}
