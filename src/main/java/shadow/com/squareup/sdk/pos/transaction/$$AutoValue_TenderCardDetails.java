/*
 * Holds an immutable pair of a Card and an EntryMethod, both required: the constructor and each
 * builder setter throw NullPointerException on null, so a built instance never carries a null
 * field. The nested Builder collects the two values through chained setters, and build() checks
 * that both were set before passing them to AutoValue_TenderCardDetails. Equality and hashing are
 * value-based over the two fields, in declaration order.
 */
package shadow.com.squareup.sdk.pos.transaction;

abstract class $$AutoValue_TenderCardDetails extends TenderCardDetails {

  private final Card card;
  private final EntryMethod entryMethod;

  $$AutoValue_TenderCardDetails(
      Card card,
      EntryMethod entryMethod) {
    // Both checks run before the instance is usable, so every accessor below can return its field
    // without a null check.
    if (card == null) {
      throw new NullPointerException("Null card");
    }
    this.card = card;
    if (entryMethod == null) {
      throw new NullPointerException("Null entryMethod");
    }
    this.entryMethod = entryMethod;
  }

  @Override
  public Card card() {
    return card;
  }

  @Override
  public EntryMethod entryMethod() {
    return entryMethod;
  }

  @Override
  public String toString() {
    return "TenderCardDetails{"
        + "card=" + card + ", "
        + "entryMethod=" + entryMethod
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TenderCardDetails) {
      TenderCardDetails that = (TenderCardDetails) o;
      // Reads the other side through its accessors rather than its fields, so any
      // TenderCardDetails subtype holding equal card and entryMethod values compares equal.
      return (this.card.equals(that.card()))
           && (this.entryMethod.equals(that.entryMethod()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor folds the fields in order, so swapping the two values usually changes the
    // hash, and int overflow simply wraps; if both fields hashed to 0 the result would be 1000003
    // squared wrapped to int, -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= card.hashCode();
    h$ *= 1000003;
    h$ ^= entryMethod.hashCode();
    return h$;
  }

  static final class Builder extends TenderCardDetails.Builder {
    private Card card;
    private EntryMethod entryMethod;
    Builder() {
    }
    @Override
    public TenderCardDetails.Builder card(Card card) {
      if (card == null) {
        throw new NullPointerException("Null card");
      }
      this.card = card;
      return this;
    }
    @Override
    public TenderCardDetails.Builder entryMethod(EntryMethod entryMethod) {
      if (entryMethod == null) {
        throw new NullPointerException("Null entryMethod");
      }
      this.entryMethod = entryMethod;
      return this;
    }
    @Override
    public TenderCardDetails build() {
      // Each unset property adds its name with a leading space, so with neither set the message
      // reads "Missing required properties: card entryMethod"; since the setters refuse null, a
      // null field here only means it was never set.
      String missing = "";
      if (this.card == null) {
        missing += " card";
      }
      if (this.entryMethod == null) {
        missing += " entryMethod";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TenderCardDetails(
          this.card,
          this.entryMethod);
    }
  }

}
