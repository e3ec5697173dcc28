/*
 * Abstract value type pairing the Card a tender was paid with and the way that card was entered.
 * Instances come from builder(), and JSON conversion from typeAdapter(gson). Both pass the work to
 * the nested classes of AutoValue_TenderCardDetails.
 */
package shadow.com.squareup.sdk.pos.transaction;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** How a card tender was taken: the card and the way it was entered. */
public abstract class TenderCardDetails {

  public static Builder builder() {
    return new AutoValue_TenderCardDetails.Builder();
  }

  public static TypeAdapter<TenderCardDetails> typeAdapter(Gson gson) {
    return new AutoValue_TenderCardDetails.GsonTypeAdapter(gson);
  }

  public abstract Card card();

  public abstract EntryMethod entryMethod();

  public enum EntryMethod {
    MANUALLY_ENTERED, SWIPE, CHIP, CONTACTLESS, ON_FILE, UNKNOWN
  }

  public abstract static class Builder {
    public abstract Builder card(Card card);

    public abstract Builder entryMethod(EntryMethod entryMethod);

    public abstract TenderCardDetails build();
  }
}
