package shadow.com.squareup.sdk.pos.transaction;

/** The concrete Card value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_Card extends $AutoValue_Card {
  AutoValue_Card(Card.Brand cardBrand, String last4) {
    super(cardBrand, last4);
  }
}
