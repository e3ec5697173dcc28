/*
 * Collects checkout measurements in a mutable Builder and freezes them into an immutable action
 * event tagged CHECKOUT_INFORMATION. Callers create the Builder when checkout starts. As the flow
 * proceeds they bump the tap and screen counters and set the email flag, payment token and end
 * time. They then call build with the tender type. build derives elapsed milliseconds from the two
 * timestamps and refuses to run when the end precedes the start.
 */
package com.squareup.log.fastcheckout;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

import java.util.Calendar;
import java.util.Locale;

public class RealCheckoutInformationEvent extends ActionEvent implements CheckoutInformationEvent {
  final int number_of_taps;
  final int number_of_screens;
  final String _payment_token;
  final boolean skip_receipt_screen_enabled;
  final boolean skip_signature_enabled;
  final boolean email_on_file;
  final int local_hour;
  final int number_of_milliseconds;
  final String tender_type;

  public static class Builder {
    private long checkoutStartTime;
    private long checkoutEndTime;
    private int number_of_taps;
    private int number_of_screens;
    private boolean skip_receipt_screen_enabled;
    private boolean skip_signature_enabled;
    private boolean email_on_file;
    private String _payment_token;
    private int local_hour;

    /**
     * End time starts equal to start time, so a builder that never receives an end time is still
     * valid and builds with zero elapsed milliseconds. The hour is read once here, in the device's
     * default time zone, as a value from 0 to 23.
     */
    public Builder(long startTime,
        boolean isReceiptSkipped,
        boolean isSignatureSkipped) {
      this.checkoutStartTime = startTime;
      this.checkoutEndTime = startTime;
      this.number_of_taps = 0;
      this.number_of_screens = 0;
      this.skip_receipt_screen_enabled = isReceiptSkipped;
      this.skip_signature_enabled = isSignatureSkipped;
      this.local_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public void incrementTap() {
      number_of_taps += 1;
    }

    public void incrementScreenCount() {
      number_of_screens += 1;
    }

    public void setEmailOnFile(boolean isEmailOnFile) {
      email_on_file = isEmailOnFile;
    }

    public void setPaymentToken(String token) {
      _payment_token = token;
    }

    public void setCheckoutEndTime(long time) {
      checkoutEndTime = time;
    }

    public long getCheckoutEndTime() {
      return checkoutEndTime;
    }

    public boolean isValid() {
      return checkoutStartTime <= checkoutEndTime;
    }

    public RealCheckoutInformationEvent build (CheckoutInformationEvent.TenderType tenderType) {
      // Throwing here means a caller must set an end time no earlier than the start before
      // building.
      if (!isValid()) {
        throw new IllegalStateException("Attempt to build invalid event.");
      }
      // Locale.US keeps the lowercasing independent of the device locale.
      String ttype = tenderType.simpleName().toLowerCase(Locale.US);
      // For example, a start of 1000 and an end of 4500 give 3500 milliseconds.
      int time = (int) (checkoutEndTime - checkoutStartTime);
      return new RealCheckoutInformationEvent(this, time, ttype);
    }
  }

  private RealCheckoutInformationEvent(Builder builder, int milliseconds, String tenderType) {
    super(RegisterActionName.CHECKOUT_INFORMATION);
    this.number_of_taps = builder.number_of_taps;
    this.number_of_screens = builder.number_of_screens;
    this._payment_token = builder._payment_token;
    this.skip_receipt_screen_enabled = builder.skip_receipt_screen_enabled;
    this.skip_signature_enabled = builder.skip_signature_enabled;
    this.email_on_file = builder.email_on_file;
    this.local_hour = builder.local_hour;
    this.number_of_milliseconds = milliseconds;
    this.tender_type = tenderType;
  }
}
