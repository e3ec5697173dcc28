/*
 * Builds invoices and edit contexts from protos and checks two things. A new template takes its
 * name, dates and payment terms from the server defaults, counted from a fixed clock. Edit
 * contexts are chosen from display state and survive a Parcel round trip. The fixed CLOCK is the
 * only time source, so the expected dates stay the same on every run.
 */
package com.squareup.invoices;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.os.Parcel;
import com.squareup.protos.client.invoice.Invoice;
import com.squareup.protos.client.invoice.InvoiceDefaults;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.client.invoice.PaymentRequest;
import com.squareup.protos.client.invoice.PaymentRequestDefaults;
import com.squareup.protos.client.invoice.RecurringSeriesDisplayDetails;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.util.Clock;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditInvoiceContextTest {

  /**
   * Only the Gregorian calendar, fixed at 30 January 2026, carries a real value. The other clock
   * readings are zero, false or the default time zone.
   */
  private static final Clock CLOCK = new Clock() {
    @Override public Calendar getGregorianCalenderInstance() {
      return new GregorianCalendar(2026, Calendar.JANUARY, 30);
    }
    @Override public long getUptimeMillis() { return 0; }
    @Override public long getElapsedRealtime() { return 0; }
    @Override public long getElapsedRealtimeNanos() { return 0; }
    @Override public long getCurrentTimeMillis() { return 0; }
    @Override public TimeZone getTimeZone() { return TimeZone.getDefault(); }
    @Override public boolean withinPast(Location location, long minutes) { return false; }
  };

  @Test public void newTemplateFollowsServerDefaults() {
    // The template should be scheduled 3 days out, and its first payment request due 7 days out.
    InvoiceDefaults defaults = new InvoiceDefaults.Builder()
        .title("Lesson").message("Thanks").relative_send_on(3)
        .buyer_entered_instrument_enabled(true).shipping_enabled(false)
        .automatic_reminders_enabled(false)
        .payment_request_defaults(singletonList(
            new PaymentRequestDefaults.Builder().relative_due_on(7).build()))
        .build();

    Invoice invoice = InvoiceCreationContextKt.constructNewTemplate(defaults,
        new InvoiceCreationContext(CurrencyCode.USD, CLOCK)).build();

    // Traced: 30 January plus 3 days is 2 February, crossing into the next month; month_of_year is
    // 1-based.
    assertEquals(new YearMonthDay.Builder().year(2026).month_of_year(2).day_of_month(2).build(),
        invoice.scheduled_at);
    assertEquals("Lesson", invoice.invoice_name);
    // The single payment request takes the whole remainder, is sent by email, and keeps the 7-day
    // relative due date as a Long.
    PaymentRequest request = invoice.payment_request.get(0);
    assertEquals(PaymentRequest.AmountType.REMAINDER, request.amount_type);
    assertEquals(Invoice.PaymentMethod.EMAIL, request.payment_method);
    assertEquals(Long.valueOf(7), request.relative_due_on);
  }

  @Test public void draftContextsSurviveAParcel() {
    InvoiceDisplayDetails draftInvoice = new InvoiceDisplayDetails.Builder()
        .invoice(new Invoice.Builder().invoice_name("Draft").build())
        .display_state(InvoiceDisplayDetails.DisplayState.DRAFT)
        .build();
    // A DRAFT invoice's display details give a DraftSingleInvoice context.
    EditInvoiceContext context =
        EditInvoiceContext.editExistingInvoiceContext(new DisplayDetails.Invoice(draftInvoice));
    assertEquals(new EditInvoiceContext.DraftSingleInvoice(draftInvoice), context);

    // Two contexts are written back to back; rewinding to position 0 lets them be read in the same
    // order.
    Parcel parcel = Parcel.obtain();
    EditInvoiceContextHelpersKt.writeEditInvoiceContext(parcel, context);
    EditInvoiceContextHelpersKt.writeEditInvoiceContext(parcel,
        EditInvoiceContext.NewRecurringSeries.INSTANCE);
    parcel.setDataPosition(0);
    assertEquals(context, EditInvoiceContextHelpersKt.readEditInvoiceContext(parcel));
    // assertSame checks that reading NewRecurringSeries returns the singleton itself, not an equal
    // copy.
    assertSame(EditInvoiceContext.NewRecurringSeries.INSTANCE,
        EditInvoiceContextHelpersKt.readEditInvoiceContext(parcel));
    // Recycling returns the parcel to Android's pool once reading is done.
    parcel.recycle();

    // An ACTIVE recurring series gives an EditRecurringSeries context.
    RecurringSeriesDisplayDetails activeSeries = new RecurringSeriesDisplayDetails.Builder()
        .display_state(RecurringSeriesDisplayDetails.DisplayState.ACTIVE).build();
    assertEquals(new EditInvoiceContext.EditRecurringSeries(activeSeries),
        EditInvoiceContext.editExistingInvoiceContext(new DisplayDetails.Recurring(activeSeries)));
  }
}
