package shadow.com.squareup.sdk.pos.transaction;

/** The concrete Tender value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_Tender extends $$AutoValue_Tender {
  AutoValue_Tender(String clientId, String serverId, DateTime createdAt, Money totalMoney, Money tipMoney, String customerId, Tender.Type type, TenderCardDetails cardDetails, TenderCashDetails cashDetails) {
    super(clientId, serverId, createdAt, totalMoney, tipMoney, customerId, type, cardDetails, cashDetails);
  }
}
