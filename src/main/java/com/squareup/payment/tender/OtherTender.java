/*
 * Represents a tender of a kind the seller defined, carrying that kind and an optional note, both
 * set on the builder before build(). The kind's number becomes the proto's other-tender type and
 * the note is sent as the tender note. The receipt name prefers the note. The tender type and
 * logging type are both OTHER.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.Tender;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.util.Res;
import com.squareup.util.Strings;

/** A tender of a kind the seller set up (a cheque, a voucher, ...), with an optional note. */
public class OtherTender extends BaseLocalTender {
  private final OtherTenderType type;
  private final String note;

  OtherTender(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.note = builder.note;
  }

  public OtherTenderType getType() {
    return type;
  }

  public String getNote() {
    return note;
  }

  @Override public Tender.Type getTenderType() {
    return Tender.Type.OTHER;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.OTHER;
  }

  /** The note when there is one, else the kind's name. */
  @Override public String getReceiptTenderName(Res res) {
    // A note that Strings.isBlank rejects falls back to the kind's tender_name, so type must be
    // set in that case. A note such as "Cheque 42" is printed as it is.
    return !Strings.isBlank(note) ? note : type.tender_name;
  }

  @Override protected Tender.Method getMethod() {
    // fromValue turns the kind's numeric tender_type into the bills proto enum, and the note is
    // passed through unchanged even when it is blank.
    return new Tender.Method.Builder()
        .other_tender(new com.squareup.protos.client.bills.OtherTender.Builder()
            .other_tender_type(com.squareup.protos.client.bills.OtherTender.OtherTenderType
                .fromValue(type.tender_type))
            .tender_note(note)
            .build())
        .build();
  }

  public static class Builder extends BaseLocalTender.Builder {
    private OtherTenderType type;
    private String note;

    Builder(TenderFactory tenderFactory) {
      super(tenderFactory);
    }

    /**
     * Each setter returns the builder so calls can be chained, and neither checks its value.
     */
    public Builder setType(OtherTenderType type) {
      this.type = type;
      return this;
    }

    public Builder setNote(String note) {
      this.note = note;
      return this;
    }

    @Override public OtherTender build() {
      return new OtherTender(this);
    }
  }
}
