package shadow.com.squareup.sdk.pos.transaction;

/** One way a transaction was paid: card, cash or other, with its amount and tip. */
public abstract class Tender {

  public static Builder builder() {
    return new AutoValue_Tender.Builder();
  }

  public abstract String clientId();

  /** @deprecated the server id is not known on the device for offline tenders. */
  @Deprecated
  public abstract String serverId();

  public abstract DateTime createdAt();

  public abstract Money totalMoney();

  public abstract Money tipMoney();

  public abstract String customerId();

  public abstract Type type();

  public abstract TenderCardDetails cardDetails();

  public abstract TenderCashDetails cashDetails();

  public enum Type {
    CARD, CASH, OTHER
  }

  public abstract static class Builder {
    public abstract Builder clientId(String clientId);

    public abstract Builder serverId(String serverId);

    public abstract Builder createdAt(DateTime createdAt);

    public abstract Builder totalMoney(Money totalMoney);

    public abstract Builder tipMoney(Money tipMoney);

    public abstract Builder customerId(String customerId);

    public abstract Builder type(Type type);

    public abstract Builder cardDetails(TenderCardDetails cardDetails);

    public abstract Builder cashDetails(TenderCashDetails cashDetails);

    public abstract Tender build();
  }
}
