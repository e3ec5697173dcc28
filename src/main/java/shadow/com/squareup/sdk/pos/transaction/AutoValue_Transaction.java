package shadow.com.squareup.sdk.pos.transaction;

/** The concrete Transaction value class, written by hand in the form the AutoValue processor gives. */
final class AutoValue_Transaction extends $AutoValue_Transaction {
  AutoValue_Transaction(String clientId, String serverId, String locationId, DateTime createdAt, Order order, java.util.Set<Tender> autoTenders) {
    super(clientId, serverId, locationId, createdAt, order, autoTenders);
  }
}
