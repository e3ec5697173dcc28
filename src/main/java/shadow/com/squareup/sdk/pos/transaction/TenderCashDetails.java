/*
 * Abstract value type for a cash tender: the money the buyer handed over and the change given
 * back, each as Money. Instances come from builder() and JSON conversion from typeAdapter(gson),
 * both delegated to AutoValue_TenderCashDetails.
 */
package shadow.com.squareup.sdk.pos.transaction;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;

/** What the buyer handed over for a cash tender and the change given back. */
public abstract class TenderCashDetails {

  public static Builder builder() {
    return new AutoValue_TenderCashDetails.Builder();
  }

  public static TypeAdapter<TenderCashDetails> typeAdapter(Gson gson) {
    return new AutoValue_TenderCashDetails.GsonTypeAdapter(gson);
  }

  public abstract Money buyerTenderedMoney();

  public abstract Money changeBackMoney();

  public abstract static class Builder {
    public abstract Builder buyerTenderedMoney(Money buyerTenderedMoney);

    public abstract Builder changeBackMoney(Money changeBackMoney);

    public abstract TenderCashDetails build();
  }
}
