/*
 * Passes a long amount and a currency code up to its parent constructor and provides a Gson
 * TypeAdapter that writes a Money as a JSON object with "amount" and "currencyCode" keys. The
 * reader takes the keys in any order, ignores unknown keys and JSON-null values, and builds an
 * AutoValue_Money from what it collected, defaulting the amount to zero.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_Money extends $$AutoValue_Money {

  $AutoValue_Money(
      final long amount,
      final Money.CurrencyCode currencyCode) {
    super(amount, currencyCode);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Money> {

    private final TypeAdapter<Long> amountAdapter;
    private final TypeAdapter<Money.CurrencyCode> currencyCodeAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.amountAdapter = gson.getAdapter(Long.class);
      this.currencyCodeAdapter = gson.getAdapter(Money.CurrencyCode.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Money object) throws IOException {
      if (object == null) {
          jsonWriter.nullValue();
          return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("amount");
      // The primitive long is boxed to pass through the Long adapter.
      amountAdapter.write(jsonWriter, object.amount());
      jsonWriter.name("currencyCode");
      currencyCodeAdapter.write(jsonWriter, object.currencyCode());
      jsonWriter.endObject();
    }

    @Override
    public Money read(JsonReader reader) throws IOException {
      // A bare JSON null reads back as a null Money, matching how write() emits a null object.
      if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
      }
      reader.beginObject();
      // An absent or null "amount" leaves this at 0, so {"currencyCode":...} alone reads back with
      // amount 0 rather than failing.
      long amount = 0L;
      Money.CurrencyCode currencyCode = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (_name) {
          case "amount": {
            // Unboxing the adapter's Long is reached only for non-null JSON values, since null
            // tokens were skipped just above.
            amount = amountAdapter.read(reader);
            break;
          }
          case "currencyCode": {
            currencyCode = currencyCodeAdapter.read(reader);
            break;
          }
          default: {
            // Skipping keeps the reader aligned past values of any shape, such as a nested object
            // under an unrecognised key.
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return new AutoValue_Money(
          amount,
          currencyCode);
    }
  }

}
