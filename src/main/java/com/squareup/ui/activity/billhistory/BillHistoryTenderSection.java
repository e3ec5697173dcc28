/*
 * Builds the detail section for one tender of a bill. The constructor does nearly all the work in
 * one pass. It injects its dependencies through the BillHistoryView component and inflates the
 * layout. It fills the header with the tender type and timestamp, then appends rows to the tenders
 * container in a fixed order: buyer, amount and tip, method, receipt number, invoice number, tab
 * customer and collected-by. Optional row builders return null, and the constructor skips those
 * rows. Only the employee name is filled later: on attach, an asynchronous lookup runs and is
 * disposed on detach.
 */
package com.squareup.ui.activity.billhistory;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.CreditCardTenderHistory;
import com.squareup.billhistory.model.TabTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.dagger.Components;
import com.squareup.marketfont.MarketTextView;
import com.squareup.permissions.Employee;
import com.squareup.permissions.Employees;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.phrase.Phrase;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.account.view.LineRow;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.ShorteningTextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import static com.squareup.glyph.GlyphTypeface.Glyph.BOX_DOLLAR_SIGN;
import static com.squareup.glyph.GlyphTypeface.Glyph.BOX_PLUS;
import static com.squareup.glyph.GlyphTypeface.Glyph.INVOICE;
import static com.squareup.glyph.GlyphTypeface.Glyph.PERSON;
import static com.squareup.marketfont.MarketFont.Weight.MEDIUM;
import static com.squareup.marketfont.MarketFont.Weight.REGULAR;
import static com.squareup.protos.client.bills.Tender.State.LOST;
import static com.squareup.util.Strings.isBlank;

public class BillHistoryTenderSection extends LinearLayout {

  @Inject Formatter<Money> moneyFormatter;
  @Inject Formatter<Percentage> percentageFormatter;
  @Inject BillHistoryRowFactory billHistoryRowFactory;
  @Inject Res resources;
  @Inject Clock clock;
  @Inject Employees employees;
  @Inject PasscodeEmployeeManagement passcodeEmployeeManagement;
  @Inject Provider<Locale> localeProvider;

  /**
   * Both formats come from android.text.format.DateFormat, so they follow the device's date order
   * and 12/24-hour setting rather than a fixed pattern.
   */
  private final DateFormat timeFormatter;
  private final DateFormat dayFormatter;

  /**
   * Kept as a field because it is filled only in onAttachedToWindow, after the employee lookup
   * emits.
   */
  private final ShorteningTextView employeeNameView;
  /**
   * Kept so onAttachedToWindow can read the employee token; the row builders receive the tender as
   * a parameter instead.
   */
  private final TenderHistory tender;
  private final BillHistory bill;

  public BillHistoryTenderSection(Context context, BillHistory bill, TenderHistory tender) {
    super(context, null);
    this.bill = bill;
    setOrientation(LinearLayout.VERTICAL);

    BillHistoryView.Component component =
        Components.component(context, BillHistoryView.Component.class);
    // The injected fields are null until this call, and every row builder below uses them, so
    // injection must come before any of the construction steps that follow.
    component.inject(this);

    inflate(context, R.layout.bill_history_tender_section, this);

    employeeNameView = Views.findById(this, R.id.tender_employee);

    // These must be set before createTenderTimestamp runs a few lines later, which formats with
    // both.
    timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
    dayFormatter = android.text.format.DateFormat.getDateFormat(context);

    this.tender = tender;
    MarketTextView tenderType = Views.findById(this, R.id.tender_type);
    tenderType.setText(createTenderType(tender));

    MarketTextView timestamp = Views.findById(this, R.id.tender_timestamp);
    timestamp.setText(createTenderTimestamp(tender));

    LinearLayout tendersContainer = Views.findById(this, R.id.tenders_container);
    // createBuyer throws for any other tender type, so this instanceof guard is required before
    // calling it.
    if (tender instanceof CreditCardTenderHistory) {
      View buyerRow = createBuyer(tender);
      if (buyerRow != null){
        tendersContainer.addView(buyerRow);
      }
    }
    tendersContainer.setTag(tender.getTypeName(resources));

    Money tip = tender.tip();
    // The amount and tip rows appear only for a positive tip. With a null or zero tip, only the
    // method row shows the tender's full amount. With a tip, the amount row shows the amount
    // excluding the tip and the tip row shows the tip.
    if (tip != null && tip.amount > 0) {
      tendersContainer.addView(createAmount(tender));
      tendersContainer.addView(createTip(tip, tender.getTipPercentage()));
    }

    tendersContainer.addView(createMethod(tender));

    // The factory may return no row, for instance depending on the pending flag or receipt number,
    // so the result is null-checked like the other optional rows.
    View receiptNumberRow = billHistoryRowFactory.createReceiptRow(getContext(), bill.pending,
        tender.receiptNumber);
    if (receiptNumberRow != null) {
      tendersContainer.addView(receiptNumberRow);
    }

    View invoiceRow = createInvoiceNumber(tender);
    if (invoiceRow != null) {
      tendersContainer.addView(invoiceRow);
    }

    View tabCustomerRow = createTabCustomer(tender);
    if (tabCustomerRow != null) {
      tendersContainer.addView(tabCustomerRow);
    }

    // Hide the delegate row if passcode employee features are enabled
    if (!isBlank(bill.creatorName) && !passcodeEmployeeManagement.isEnabled()) {
      tendersContainer.addView(createDelegateRow(bill.creatorName));
    }

    // This notice is only ever made visible here; nothing in this class hides it again.
    if (tender.isPastRefundDate(clock.getCurrentTimeMillis())) {
      View refundPastDeadline = Views.findById(this, R.id.refund_past_deadline);
      refundPastDeadline.setVisibility(VISIBLE);
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The lookup is subscribed on every attach and disposed on detach, so a re-attached section
    // looks the employee up again. If the lookup emits nothing, the name view keeps the visibility
    // it was inflated with.
    Rx2Views.disposeOnDetach(this, () -> employees
        .maybeOneEmployeeByToken(tender.employeeToken)
        .subscribe(it -> {
          employeeNameView.setText(createEmployeeFullName(it));
          employeeNameView.setShortText(createEmployeeShortName(it));
          employeeNameView.setVisibility(VISIBLE);
        }));
  }

  /**
   * The type name is uppercased with the JVM default locale, while the employee names use the
   * injected locale provider.
   */
  private CharSequence createTenderType(TenderHistory tender) {
    return Phrase.from(getContext(), R.string.uppercase_receipt_detail_tender_payment_type)
        .put("type", tender.getTypeName(resources).toUpperCase(Locale.getDefault()))
        .format();
  }

  /**
   * Uses the same template as createEmployeeShortName, and both results end in a no-break space,
   * so the full and short texts differ only in the last name.
   */
  private CharSequence createEmployeeFullName(Employee it) {
    final Locale locale = localeProvider.get();
    return Phrase.from(getContext(), R.string.uppercase_receipt_detail_tender_payment_taker)
        .put("firstname", it.firstName.toUpperCase(locale))
        .put("lastname", it.lastName.toUpperCase(locale))
        .format() + "\u00A0";
  }

  /**
   * The last name is reduced to its first character after trimming. For example, " smith" becomes
   * "SMITH" and then "S". A blank last name becomes the empty string, so substring never runs on
   * an empty value.
   */
  private CharSequence createEmployeeShortName(Employee it) {
    final Locale locale = localeProvider.get();
    String lastName = it.lastName.toUpperCase(locale);
    return Phrase.from(getContext(), R.string.uppercase_receipt_detail_tender_payment_taker)
        .put("firstname", it.firstName.toUpperCase(locale))
        .put("lastname", Strings.isBlank(lastName) ? "" : lastName.trim().substring(0, 1))
        .format() + "\u00A0";
  }

  /**
   * The date and time parts come from the same Date, formatted with the device-dependent
   * formatters set up in the constructor.
   */
  private CharSequence createTenderTimestamp(TenderHistory tender) {
    Date date = tender.timestamp;
    return Phrase.from(getContext(), R.string.uppercase_receipt_detail_tender_payment_timestamp)
        .put("date", dayFormatter.format(date))
        .put("time", timeFormatter.format(date))
        .format();
  }

  /**
   * Precondition: the tender must be a CreditCardTenderHistory. Returns null when there is no
   * buyer name; an empty name still produces a row.
   */
  private View createBuyer(TenderHistory tender) {
    if (!(tender instanceof CreditCardTenderHistory)) {
      throw new IllegalArgumentException("Expected a CreditCardTenderHistory");
    }
    String buyer = ((CreditCardTenderHistory) tender).buyerName;
    if (buyer == null) return null;

    return new LineRow.Builder(getContext()) //
        .setWeight(REGULAR) //
        .setGlyph(PERSON) //
        .setTitle(buyer) //
        .build();
  }

  /**
   * With a null percentage the title is the plain tip string. Otherwise the formatted percentage
   * is inserted into the tip_percentage template, and the money value is shown on the right.
   */
  private View createTip(Money tip, Percentage tipPercentage) {
    Context context = getContext();
    CharSequence tipTitle;
    if (tipPercentage == null) {
      tipTitle = context.getString(R.string.tip);
    } else {
      tipTitle =  Phrase.from(context, R.string.tip_percentage) //
          .put("percentage", percentageFormatter.format(tipPercentage)) //
          .format();
    }

    return new LineRow.Builder(context) //
        .setWeight(MEDIUM) //
        .setValueWeight(REGULAR) //
        .setGlyph(BOX_PLUS) //
        .setTitle(tipTitle) //
        .setValue(moneyFormatter.format(tip)) //
        .build();
  }

  /**
   * Shows amountExcludingTip, so together with the tip row it splits the tender's total.
   */
  private View createAmount(TenderHistory tender) {
    return new LineRow.Builder(getContext()) //
        .setWeight(MEDIUM) //
        .setValueWeight(REGULAR) //
        .setGlyph(BOX_DOLLAR_SIGN) //
        .setTitle(resources.getString(R.string.amount)) //
        .setValue(moneyFormatter.format(tender.amountExcludingTip())) //
        .build();
  }

  /**
   * The note normally comes from the tender. A LOST tender overrides it with the offline-declined
   * string. For a no-sale bill, the value stays null, so the row shows no amount.
   */
  private View createMethod(TenderHistory tender) {
    String noteText = tender.getNote();

    if (tender.tenderState == LOST) {
      // A lost tender is shown as declined in offline mode.
      noteText = getContext().getString(R.string.offline_mode_declined);
    }

    CharSequence value = null;
    if (!bill.isNoSale()) {
      value = moneyFormatter.format(tender.amount);
    }
    return new LineRow.Builder(getContext()) //
        .setWeight(MEDIUM) //
        .setGlyph(tender.getBrandedTenderGlyphGlyph()) //
        .setTitle(tender.getDescription(resources)) //
        .setValue(value) //
        .setValueWeight(REGULAR) //
        .setNote(noteText) //
        .build();
  }

  private View createInvoiceNumber(TenderHistory tender) {
    // A blank sequential tender number means there is no invoice row; the constructor then adds
    // nothing.
    if (isBlank(tender.sequentialTenderNumber)) return null;

    Context context = getContext();
    return new LineRow.Builder(context) //
        .setWeight(MEDIUM) //
        .setGlyph(INVOICE) //
        .setTitle(Phrase.from(context, R.string.receipt_detail_invoice_number) //
            .put("invoice_number", tender.sequentialTenderNumber) //
            .format()) //
        .build();
  }

  /**
   * Returns null for non-tab tenders and for tab tenders without a customer name; an empty name
   * still produces a row.
   */
  private View createTabCustomer(TenderHistory tender) {
    if (!(tender instanceof TabTenderHistory)) {
      return null;
    }

    String customerName = ((TabTenderHistory) tender).customerName;
    if (customerName == null) {
      return null;
    }

    Context context = getContext();
    return new LineRow.Builder(context) //
        .setWeight(REGULAR) //
        .setGlyph(PERSON) //
        .setTitle(customerName) //
        .build();
  }

  /**
   * Unlike the other rows, no weight is set here, so the LineRow.Builder default applies.
   */
  private View createDelegateRow(String employeeName) {
    Context context = getContext();
    return new LineRow.Builder(context) //
        .setTitle(Phrase.from(context, R.string.collected_by).put("name", employeeName).format())
        .setGlyph(PERSON) //
        .build();
  }
}
