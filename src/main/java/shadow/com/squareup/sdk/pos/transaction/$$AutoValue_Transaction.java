/*
 * Holds an immutable transaction record: client, server and location identifiers, a creation time,
 * an Order and a package-private set of Tender objects. Every field except serverId is required
 * and null-checked in the constructor and in the matching builder setter; serverId may be null,
 * and equals and hashCode handle that case separately. toBuilder() seeds a Builder from an
 * existing Transaction so a modified copy can be made, and the Builder's autoBuild() checks the
 * five required fields before constructing AutoValue_Transaction.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.util.Set;

abstract class $$AutoValue_Transaction extends Transaction {

  private final String clientId;
  private final String serverId;
  private final String locationId;
  private final DateTime createdAt;
  private final Order order;
  private final Set<Tender> autoTenders;

  $$AutoValue_Transaction(
      String clientId,
      String serverId,
      String locationId,
      DateTime createdAt,
      Order order,
      Set<Tender> autoTenders) {
    if (clientId == null) {
      throw new NullPointerException("Null clientId");
    }
    this.clientId = clientId;
    // serverId is stored without a check, so it is the one field that can legitimately be null on
    // a built Transaction.
    this.serverId = serverId;
    if (locationId == null) {
      throw new NullPointerException("Null locationId");
    }
    this.locationId = locationId;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (order == null) {
      throw new NullPointerException("Null order");
    }
    this.order = order;
    if (autoTenders == null) {
      throw new NullPointerException("Null autoTenders");
    }
    this.autoTenders = autoTenders;
  }

  @Override
  public String clientId() {
    return clientId;
  }

  @Deprecated
  @Override
  public String serverId() {
    return serverId;
  }

  @Override
  public String locationId() {
    return locationId;
  }

  @Override
  public DateTime createdAt() {
    return createdAt;
  }

  @Override
  public Order order() {
    return order;
  }

  /**
   * Package-private accessor, so the tender set is only reachable from code in this package.
   */
  @Override
  Set<Tender> autoTenders() {
    return autoTenders;
  }

  @Override
  public String toString() {
    return "Transaction{"
        + "clientId=" + clientId + ", "
        + "serverId=" + serverId + ", "
        + "locationId=" + locationId + ", "
        + "createdAt=" + createdAt + ", "
        + "order=" + order + ", "
        + "autoTenders=" + autoTenders
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Transaction) {
      Transaction that = (Transaction) o;
      // The serverId term treats two nulls as equal and a null against a non-null as unequal,
      // avoiding a NullPointerException on the optional field.
      return (this.clientId.equals(that.clientId()))
           && ((this.serverId == null) ? (that.serverId() == null) : this.serverId.equals(that.serverId()))
           && (this.locationId.equals(that.locationId()))
           && (this.createdAt.equals(that.createdAt()))
           && (this.order.equals(that.order()))
           && (this.autoTenders.equals(that.autoTenders()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= clientId.hashCode();
    h$ *= 1000003;
    // A null serverId contributes 0 to the hash, matching the null-equals-null rule in equals so
    // equal objects keep equal hashes.
    h$ ^= (serverId == null) ? 0 : serverId.hashCode();
    h$ *= 1000003;
    h$ ^= locationId.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= order.hashCode();
    h$ *= 1000003;
    // The set's own hashCode is used, so two Transactions whose tender sets hold equal elements
    // hash alike regardless of set implementation.
    h$ ^= autoTenders.hashCode();
    return h$;
  }

  @Override
  public Transaction.Builder toBuilder() {
    // Returns a Builder pre-filled from this object; changing the builder does not alter this
    // instance, whose fields are final.
    return new Builder(this);
  }

  static final class Builder extends Transaction.Builder {
    private String clientId;
    private String serverId;
    private String locationId;
    private DateTime createdAt;
    private Order order;
    private Set<Tender> autoTenders;
    Builder() {
    }
    /**
     * Copies through the accessors, so it works for any Transaction implementation; serverId may
     * arrive as null and is kept as is.
     */
    private Builder(Transaction source) {
      this.clientId = source.clientId();
      this.serverId = source.serverId();
      this.locationId = source.locationId();
      this.createdAt = source.createdAt();
      this.order = source.order();
      // The builder keeps the very Set reference the source returns, not a new collection, so both
      // the source and the next built Transaction point to the same set object.
      this.autoTenders = source.autoTenders();
    }
    @Override
    public Transaction.Builder clientId(String clientId) {
      if (clientId == null) {
        throw new NullPointerException("Null clientId");
      }
      this.clientId = clientId;
      return this;
    }
    /**
     * Unlike the other setters this accepts null, which is how a caller clears serverId on a
     * builder made by toBuilder().
     */
    @Override
    public Transaction.Builder serverId(String serverId) {
      this.serverId = serverId;
      return this;
    }
    @Override
    public Transaction.Builder locationId(String locationId) {
      if (locationId == null) {
        throw new NullPointerException("Null locationId");
      }
      this.locationId = locationId;
      return this;
    }
    @Override
    public Transaction.Builder createdAt(DateTime createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Transaction.Builder order(Order order) {
      if (order == null) {
        throw new NullPointerException("Null order");
      }
      this.order = order;
      return this;
    }
    @Override
    Transaction.Builder autoTenders(Set<Tender> autoTenders) {
      if (autoTenders == null) {
        throw new NullPointerException("Null autoTenders");
      }
      this.autoTenders = autoTenders;
      return this;
    }
    /**
     * Lets code in this package read the tender set while building, and fails with
     * IllegalStateException instead of returning null when it was never assigned.
     */
    @Override
    Set<Tender> autoTenders() {
      if (autoTenders == null) {
        throw new IllegalStateException("Property \"autoTenders\" has not been set");
      }
      return autoTenders;
    }
    @Override
    Transaction autoBuild() {
      // serverId is absent from this list because it is optional; for a fresh builder with nothing
      // set the message is "Missing required properties: clientId locationId createdAt order
      // autoTenders".
      String missing = "";
      if (this.clientId == null) {
        missing += " clientId";
      }
      if (this.locationId == null) {
        missing += " locationId";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.order == null) {
        missing += " order";
      }
      if (this.autoTenders == null) {
        missing += " autoTenders";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Transaction(
          this.clientId,
          this.serverId,
          this.locationId,
          this.createdAt,
          this.order,
          this.autoTenders);
    }
  }

}
