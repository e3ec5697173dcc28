/*
 * Turns an OrderSnapshot into a TicketBillPayload made of six printable sections: header, codes,
 * items and discounts, subtotal and adjustments, total, and footer. fromOrder computes one
 * TaxBreakdown and shares it between the items and total sections, so both work from the same tax
 * split. Most shared collaborators (settings, features, employee lookup, locale, resources) are
 * fields inherited from ReceiptPayloadFactory. Only the ReceiptFormatter is kept here.
 */
package com.squareup.print.payload;

import com.squareup.money.ForTaxPercentage;
import com.squareup.payment.OrderSnapshot;
import com.squareup.permissions.Employee;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider;
import com.squareup.print.sections.CodesSection;
import com.squareup.print.sections.FooterSection;
import com.squareup.print.sections.HeaderSection;
import com.squareup.print.sections.ItemsAndDiscountsSection;
import com.squareup.print.sections.SubtotalAndAdjustmentsSection;
import com.squareup.print.sections.TotalSection;
import com.squareup.protos.common.Money;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

public class TicketBillPayloadFactory extends ReceiptPayloadFactory {
  /**
   * Not passed to the superclass constructor. It is kept here because every section builder in
   * fromOrder takes it as an argument.
   */
  private final ReceiptFormatter formatter;

  @Inject public TicketBillPayloadFactory(Res res,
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
    // Receives every dependency except the formatter, which the superclass constructor does not
    // take.
    super(settings, features, null, null, employeeManagement, voidCompSettings,
        percentageFormatter, taxPercentageFormatter, res, phoneNumbers, localeProvider,
        moneyFormatter, receiptInfoProvider);
    this.formatter = formatter;
  }

  /**
   * Builds a bill with no tender, refund, EMV or return sections, unlike the receipt built by
   * TestReceiptPayloadFactory.
   */
  public TicketBillPayload fromOrder(OrderSnapshot orderSnapshot) {
    // Computed once and reused by the items and total sections, so both read the same tax
    // breakdown for this snapshot.
    TaxBreakdown taxBreakdown = TaxBreakdown.fromOrder(orderSnapshot);

    // The employee tied to the snapshot's token is passed on to the header.
    Employee employee = employeeManagement.getEmployeeByToken(orderSnapshot.getEmployeeToken());
    // Uses the snapshot's own timestamp rather than the current time, so reprinting the same bill
    // shows the same time. The render type argument is null here.
    HeaderSection headerSection = HeaderSection.createSection(
        settings,
        formatter,
        orderSnapshot.timestampAsDate(),
        employee,
        null,
        /* No order edits allowed */
        false,
        /* No tax basis hints */
        false,
        features);
    // All three values after the snapshot are null, so the codes section gets no barcode text,
    // bottom text or order number.
    CodesSection codesSection = CodesSection.fromOrder(settings,
        formatter,
        orderSnapshot,
        /* Nothing in the barcode */ null,
        /* Nothing at the bottom of the barcode */ null,
        /* Nothing in the order number field */ null,
        /* Not showing register id */ null);
    // Reads the locale from the provider on each call, so the current locale applies to each bill.
    // The comp flag comes from voidCompSettings at build time.
    ItemsAndDiscountsSection itemsAndDiscountsSection = ItemsAndDiscountsSection.fromOrder(settings,
        formatter,
        orderSnapshot,
        taxBreakdown,
        features,
        localeProvider.get(),
        voidCompSettings.isCompEnabled(),
        res);
    // The auto-gratuity line shows only when CAN_SEE_AUTO_GRATUITY is enabled. Taxes are included,
    // and the effective tax rate is hidden.
    SubtotalAndAdjustmentsSection subtotalAndAdjustmentsSection =
        SubtotalAndAdjustmentsSection.fromOrder(formatter,
        orderSnapshot,
        /* No Return snapshot */ null,
        /* No surcharged percentage */ null,
        features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY),
        /* Include taxes */ true,
        /* Do not show effective tax rate */ false);
    // The total shows the snapshot's amount due, using the same tax breakdown as the items
    // section.
    TotalSection totalSection = TotalSection.fromOrder(formatter,
        orderSnapshot,
        taxBreakdown,
        orderSnapshot.getAmountDue(),
        settings);
    // Both flags are false, so the footer is built for an order without returns and without the
    // store-and-forward disclaimer.
    FooterSection footerSection = FooterSection.fromOrder(settings,
        formatter,
        orderSnapshot,
        features,
        /* No returns included */ false,
        /* Store and forward order */ false);
    // Sections are passed in the order the TicketBillPayload constructor expects.
    return new TicketBillPayload(headerSection,
        codesSection,
        itemsAndDiscountsSection,
        subtotalAndAdjustmentsSection,
        totalSection,
        footerSection);
  }
}
