/*
 * Abstract value type for a finished payment with its ids, time, Order and tenders, made through
 * Builder and converted to JSON by typeAdapter. Tenders live in the package-private autoTenders
 * set: callers add them with addTender and read them through the read-only tenders() view.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** A finished payment: where and when it was taken, its order totals and its tenders. */
public abstract class Transaction {

  public static Builder builder() {
    // Seeds an empty insertion-ordered set, so addTender always has a set to copy even when no
    // tender is ever added.
    return new AutoValue_Transaction.Builder().autoTenders(new LinkedHashSet<Tender>());
  }

  public static TypeAdapter<Transaction> typeAdapter(Gson gson) {
    return new AutoValue_Transaction.GsonTypeAdapter(gson);
  }

  public abstract String clientId();

  /** @deprecated the server id is not known on the device for offline payments. */
  @Deprecated
  public abstract String serverId();

  public abstract String locationId();

  public abstract DateTime createdAt();

  public abstract Order order();

  abstract Set<Tender> autoTenders();

  public Set<Tender> tenders() {
    return Collections.unmodifiableSet(autoTenders());
  }

  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder clientId(String clientId);

    public abstract Builder serverId(String serverId);

    public abstract Builder locationId(String locationId);

    public abstract Builder createdAt(DateTime createdAt);

    public abstract Builder order(Order order);

    abstract Builder autoTenders(Set<Tender> autoTenders);

    abstract Set<Tender> autoTenders();

    abstract Transaction autoBuild();

    /**
     * Adds to a fresh copy rather than the held set, so a set already inside a built Transaction
     * or passed in via toBuilder is never changed; a tender equal to one held is not added twice.
     */
    public Builder addTender(Tender tender) {
      Set<Tender> tenders = new LinkedHashSet<>(autoTenders());
      tenders.add(tender);
      return autoTenders(tenders);
    }

    public Transaction build() {
      return autoBuild();
    }
  }
}
