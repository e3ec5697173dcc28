package shadow.com.squareup.sdk.pos.transaction;

/**
 * Immutable value type, written by hand in the form the AutoValue processor gives (the processed
 * file was not in the tree). Both properties are required.
 */
abstract class $$AutoValue_Card extends Card {

  private final Card.Brand cardBrand;
  private final String last4;

  $$AutoValue_Card(
      Card.Brand cardBrand,
      String last4) {
    if (cardBrand == null) {
      throw new NullPointerException("Null cardBrand");
    }
    this.cardBrand = cardBrand;
    if (last4 == null) {
      throw new NullPointerException("Null last4");
    }
    this.last4 = last4;
  }

  @Override
  public Card.Brand cardBrand() {
    return cardBrand;
  }

  @Override
  public String last4() {
    return last4;
  }

  @Override
  public String toString() {
    return "Card{"
        + "cardBrand=" + cardBrand + ", "
        + "last4=" + last4
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Card) {
      Card that = (Card) o;
      return (this.cardBrand.equals(that.cardBrand()))
           && (this.last4.equals(that.last4()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= cardBrand.hashCode();
    h *= 1000003;
    h ^= last4.hashCode();
    return h;
  }

}
