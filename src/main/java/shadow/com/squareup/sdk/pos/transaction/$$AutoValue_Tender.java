/*
 * Immutable record of one tender in which the client ID, creation time, total money, tip money and
 * type are required, while the server ID, customer ID and card or cash details may be null. A
 * nested builder gathers fields in any order, and build() reports every missing required field
 * together. equals and hashCode handle the optional fields in a null-safe way, so two tenders
 * whose server IDs are both null can still be equal, and a null field adds 0 to the hash.
 */
package shadow.com.squareup.sdk.pos.transaction;

abstract class $$AutoValue_Tender extends Tender {

  private final String clientId;
  private final String serverId;
  private final DateTime createdAt;
  private final Money totalMoney;
  private final Money tipMoney;
  private final String customerId;
  private final Tender.Type type;
  private final TenderCardDetails cardDetails;
  private final TenderCashDetails cashDetails;

  $$AutoValue_Tender(
      String clientId,
      String serverId,
      DateTime createdAt,
      Money totalMoney,
      Money tipMoney,
      String customerId,
      Tender.Type type,
      TenderCardDetails cardDetails,
      TenderCashDetails cashDetails) {
    // Required fields throw as soon as they are found null, checked in parameter order, so the
    // message names the first null one; optional fields are stored as given, including null.
    if (clientId == null) {
      throw new NullPointerException("Null clientId");
    }
    this.clientId = clientId;
    this.serverId = serverId;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (totalMoney == null) {
      throw new NullPointerException("Null totalMoney");
    }
    this.totalMoney = totalMoney;
    if (tipMoney == null) {
      throw new NullPointerException("Null tipMoney");
    }
    this.tipMoney = tipMoney;
    this.customerId = customerId;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // Card and cash details are not checked against the type, so both, either or neither may be
    // set whatever the type is.
    this.cardDetails = cardDetails;
    this.cashDetails = cashDetails;
  }

  @Override
  public String clientId() {
    return clientId;
  }

  /**
   * This still returns the stored value, which may be null, and callers only get a deprecation
   * warning.
   */
  @Deprecated
  @Override
  public String serverId() {
    return serverId;
  }

  @Override
  public DateTime createdAt() {
    return createdAt;
  }

  @Override
  public Money totalMoney() {
    return totalMoney;
  }

  @Override
  public Money tipMoney() {
    return tipMoney;
  }

  @Override
  public String customerId() {
    return customerId;
  }

  @Override
  public Tender.Type type() {
    return type;
  }

  @Override
  public TenderCardDetails cardDetails() {
    return cardDetails;
  }

  @Override
  public TenderCashDetails cashDetails() {
    return cashDetails;
  }

  @Override
  public String toString() {
    // String concatenation prints an unset optional field as "null"; for example, a tender without
    // card details shows cardDetails=null.
    return "Tender{"
        + "clientId=" + clientId + ", "
        + "serverId=" + serverId + ", "
        + "createdAt=" + createdAt + ", "
        + "totalMoney=" + totalMoney + ", "
        + "tipMoney=" + tipMoney + ", "
        + "customerId=" + customerId + ", "
        + "type=" + type + ", "
        + "cardDetails=" + cardDetails + ", "
        + "cashDetails=" + cashDetails
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Tender) {
      Tender that = (Tender) o;
      // Required fields are compared with equals directly because the constructor forbids null
      // there; an optional field matches when both sides are null or when the two values are
      // equal.
      return (this.clientId.equals(that.clientId()))
           && ((this.serverId == null) ? (that.serverId() == null) : this.serverId.equals(that.serverId()))
           && (this.createdAt.equals(that.createdAt()))
           && (this.totalMoney.equals(that.totalMoney()))
           && (this.tipMoney.equals(that.tipMoney()))
           && ((this.customerId == null) ? (that.customerId() == null) : this.customerId.equals(that.customerId()))
           && (this.type.equals(that.type()))
           && ((this.cardDetails == null) ? (that.cardDetails() == null) : this.cardDetails.equals(that.cardDetails()))
           && ((this.cashDetails == null) ? (that.cashDetails() == null) : this.cashDetails.equals(that.cashDetails()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This uses the same multiply-by-1000003-then-XOR chain as the other value types and uses 0
    // for a null optional field, which keeps the hash consistent with the null-safe equals.
    int h = 1;
    h *= 1000003;
    h ^= clientId.hashCode();
    h *= 1000003;
    h ^= (serverId == null) ? 0 : serverId.hashCode();
    h *= 1000003;
    h ^= createdAt.hashCode();
    h *= 1000003;
    h ^= totalMoney.hashCode();
    h *= 1000003;
    h ^= tipMoney.hashCode();
    h *= 1000003;
    h ^= (customerId == null) ? 0 : customerId.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= (cardDetails == null) ? 0 : cardDetails.hashCode();
    h *= 1000003;
    h ^= (cashDetails == null) ? 0 : cashDetails.hashCode();
    return h;
  }

  /**
   * Only the setters for required fields reject null; the optional setters accept null, so a value
   * set earlier can be cleared again before build().
   */
  static final class Builder extends Tender.Builder {
    private String clientId;
    private String serverId;
    private DateTime createdAt;
    private Money totalMoney;
    private Money tipMoney;
    private String customerId;
    private Tender.Type type;
    private TenderCardDetails cardDetails;
    private TenderCashDetails cashDetails;
    Builder() {
    }
    @Override
    public Tender.Builder clientId(String clientId) {
      if (clientId == null) {
        throw new NullPointerException("Null clientId");
      }
      this.clientId = clientId;
      return this;
    }
    @Override
    public Tender.Builder serverId(String serverId) {
      this.serverId = serverId;
      return this;
    }
    @Override
    public Tender.Builder createdAt(DateTime createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Tender.Builder totalMoney(Money totalMoney) {
      if (totalMoney == null) {
        throw new NullPointerException("Null totalMoney");
      }
      this.totalMoney = totalMoney;
      return this;
    }
    @Override
    public Tender.Builder tipMoney(Money tipMoney) {
      if (tipMoney == null) {
        throw new NullPointerException("Null tipMoney");
      }
      this.tipMoney = tipMoney;
      return this;
    }
    @Override
    public Tender.Builder customerId(String customerId) {
      this.customerId = customerId;
      return this;
    }
    @Override
    public Tender.Builder type(Tender.Type type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Tender.Builder cardDetails(TenderCardDetails cardDetails) {
      this.cardDetails = cardDetails;
      return this;
    }
    @Override
    public Tender.Builder cashDetails(TenderCashDetails cashDetails) {
      this.cashDetails = cashDetails;
      return this;
    }
    @Override
    public Tender build() {
      // Only unset required fields are listed, and optional ones are never reported; for example,
      // a builder with just clientId and type set fails with "Missing required properties:
      // createdAt totalMoney tipMoney".
      String missing = "";
      if (clientId == null) {
        missing += " clientId";
      }
      if (createdAt == null) {
        missing += " createdAt";
      }
      if (totalMoney == null) {
        missing += " totalMoney";
      }
      if (tipMoney == null) {
        missing += " tipMoney";
      }
      if (type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Optional fields that were never set are passed through as null, which the constructor
      // accepts.
      return new AutoValue_Tender(
          this.clientId,
          this.serverId,
          this.createdAt,
          this.totalMoney,
          this.tipMoney,
          this.customerId,
          this.type,
          this.cardDetails,
          this.cashDetails);
    }
  }

}
