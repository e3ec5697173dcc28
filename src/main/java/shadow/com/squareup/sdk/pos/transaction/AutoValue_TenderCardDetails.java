package shadow.com.squareup.sdk.pos.transaction;

/** The concrete TenderCardDetails value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_TenderCardDetails extends $AutoValue_TenderCardDetails {
  AutoValue_TenderCardDetails(Card card, TenderCardDetails.EntryMethod entryMethod) {
    super(card, entryMethod);
  }
}
