package shadow.com.squareup.sdk.pos.transaction;

/** The concrete TenderCashDetails value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_TenderCashDetails extends $AutoValue_TenderCashDetails {
  AutoValue_TenderCashDetails(Money buyerTenderedMoney, Money changeBackMoney) {
    super(buyerTenderedMoney, changeBackMoney);
  }
}
