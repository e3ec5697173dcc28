/*
 * Passes a tendered amount and a change amount up to the parent constructor, which rejects nulls,
 * and provides a Gson TypeAdapter for TenderCashDetails. The adapter writes "buyerTenderedMoney"
 * and "changeBackMoney" as nested objects through the Money adapter taken from the same Gson
 * instance. Reading gathers the two keys in any order, ignores unknown keys and JSON nulls, and
 * builds an AutoValue_TenderCashDetails from the collected amounts.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_TenderCashDetails extends $$AutoValue_TenderCashDetails {

  $AutoValue_TenderCashDetails(
      Money buyerTenderedMoney,
      final Money changeBackMoney) {
    // The parent constructor checks buyerTenderedMoney first, so with both arguments null the
    // exception names that field.
    super(buyerTenderedMoney, changeBackMoney);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TenderCashDetails> {

    private final TypeAdapter<Money> buyerTenderedMoneyAdapter;
    private final TypeAdapter<Money> changeBackMoneyAdapter;

    public GsonTypeAdapter(Gson gson) {
      // Both fields ask Gson for the Money.class adapter, so the nested layout of each amount
      // comes from that adapter.
      this.buyerTenderedMoneyAdapter = gson.getAdapter(Money.class);
      this.changeBackMoneyAdapter = gson.getAdapter(Money.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, TenderCashDetails object) throws IOException {
      if (object == null) {
          jsonWriter.nullValue();
          return;
      }
      // Fields are written tendered first, then change; read() accepts them in either order.
      jsonWriter.beginObject();
      jsonWriter.name("buyerTenderedMoney");
      buyerTenderedMoneyAdapter.write(jsonWriter, object.buyerTenderedMoney());
      jsonWriter.name("changeBackMoney");
      changeBackMoneyAdapter.write(jsonWriter, object.changeBackMoney());
      jsonWriter.endObject();
    }

    @Override
    public TenderCashDetails read(JsonReader reader) throws IOException {
      // A top-level JSON null is consumed and returned as a null TenderCashDetails.
      if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
      }
      reader.beginObject();
      Money buyerTenderedMoney = null;
      Money changeBackMoney = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A key whose value is JSON null is treated as absent, so {"changeBackMoney":null} leaves
        // changeBackMoney null.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (_name) {
          case "buyerTenderedMoney": {
            buyerTenderedMoney = buyerTenderedMoneyAdapter.read(reader);
            break;
          }
          case "changeBackMoney": {
            changeBackMoney = changeBackMoneyAdapter.read(reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // Any amount that was missing or null in the JSON is passed here as null.
      return new AutoValue_TenderCashDetails(
          buyerTenderedMoney,
          changeBackMoney);
    }
  }

}
