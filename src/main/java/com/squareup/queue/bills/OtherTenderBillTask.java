/*
 * Represents a bill paid with an other tender as a local bill task of type OTHER, keeping the
 * tender type and note alongside what the parent stores. It copies the type's name and numeric
 * type, the note and the tip into an OtherTenderHistory. When building the Tender.Method it maps
 * the same numeric type onto the OtherTender enum.
 */
package com.squareup.queue.bills;

import com.squareup.billhistory.model.OtherTenderHistory;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.OtherTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;

import java.util.Date;
import java.util.List;

@Deprecated
public class OtherTenderBillTask extends LocalBillTask {
  private static final long serialVersionUID = 0L;

  /**
   * Read by both overrides without a null check, so it must be non-null or they throw
   * NullPointerException.
   */
  private final OtherTenderType otherTenderType;
  private final String tenderNote;

  private OtherTenderBillTask(OtherTenderType otherTenderType, String tenderNote,
                              String billUuid, String requestToken, long createdAt, Money total,
                              Money otherTenderTip,
                              List<AdjustmentMessage> adjustments,
                              List<ItemizationMessage> itemizations,
                              String clientId,
                              Cart cart,
                              String employeeToken,
                              String locationId,
                              String merchantToken) {
    // The parent takes itemizations before adjustments, the reverse of this constructor's
    // parameter order, so keep each argument in its slot when either signature changes.
    super(Tender.Type.OTHER, billUuid, requestToken, createdAt, total,
        otherTenderTip, itemizations, adjustments, clientId, cart, employeeToken, locationId,
        merchantToken);

    this.otherTenderType = otherTenderType;
    this.tenderNote = tenderNote;
  }

  /**
   * The return type narrows TenderHistory to OtherTenderHistory, so callers holding this class get
   * the specific record without a cast.
   */
  @Override protected OtherTenderHistory asTenderHistory(Date timestamp) {
    return new OtherTenderHistory.Builder().id(getBillUuid())
        .amount(getTotal())
        .timestamp(timestamp)
        .name(otherTenderType.tender_name)
        .note(tenderNote)
        .tip(getTip())
        .tenderType(otherTenderType.tender_type)
        .build();
  }

  @Override protected Tender.Method getSingleTenderMethod() {
    return new Tender.Method.Builder().other_tender(
        new OtherTender.Builder().other_tender_type(
                OtherTender.OtherTenderType.fromValue(otherTenderType.tender_type))
            .tender_note(tenderNote)
            .build()).build();
  }

  public OtherTenderType getOtherTenderType() {
    return otherTenderType;
  }

  public String getTenderNote() {
    return tenderNote;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
