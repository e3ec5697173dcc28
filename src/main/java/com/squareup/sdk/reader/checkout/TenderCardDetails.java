/*
 * Holds how a card tender was taken, as an immutable value. newBuilder takes all three fields at
 * once, the Builder keeps them in final fields, and build copies them into a new
 * TenderCardDetails. Nothing is checked, so a null card, entry method or authorization code passes
 * through to the getters unchanged.
 */
package com.squareup.sdk.reader.checkout;

/** How a card tender was taken: the card, how it was entered and the authorization code. */
public final class TenderCardDetails {
  public enum EntryMethod {
    MANUALLY_ENTERED, SWIPE, CHIP, CONTACTLESS, ON_FILE, UNKNOWN
  }

  private final Card card;
  private final EntryMethod entryMethod;
  private final String authorizationCode;

  private TenderCardDetails(Builder builder) {
    this.card = builder.card;
    this.entryMethod = builder.entryMethod;
    this.authorizationCode = builder.authorizationCode;
  }

  public static Builder newBuilder(Card card, EntryMethod entryMethod, String authorizationCode) {
    return new Builder(card, entryMethod, authorizationCode);
  }

  public Card getCard() {
    return card;
  }

  public EntryMethod getEntryMethod() {
    return entryMethod;
  }

  public String getAuthorizationCode() {
    return authorizationCode;
  }

  public static final class Builder {
    private final Card card;
    private final EntryMethod entryMethod;
    private final String authorizationCode;

    private Builder(Card card, EntryMethod entryMethod, String authorizationCode) {
      this.card = card;
      this.entryMethod = entryMethod;
      this.authorizationCode = authorizationCode;
    }

    /**
     * The Builder has no setters, so every build from one builder yields an object with the same
     * three values.
     */
    public TenderCardDetails build() {
      return new TenderCardDetails(this);
    }
  }
}
