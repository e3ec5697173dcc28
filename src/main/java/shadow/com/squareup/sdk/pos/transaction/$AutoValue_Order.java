/*
 * Passes total, tip and tax amounts up to its parent constructor and provides a Gson TypeAdapter
 * for Order that writes the three Money fields under "totalMoney", "totalTipMoney" and
 * "totalTaxMoney". Each field's JSON is produced and parsed by the Money adapter looked up from
 * the same Gson instance, so the nested amount and currency layout comes from that adapter.
 * Reading tolerates any key order, unknown keys and JSON nulls.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_Order extends $$AutoValue_Order {

  $AutoValue_Order(
      final Money totalMoney,
      final Money totalTipMoney,
      final Money totalTaxMoney) {
    super(totalMoney, totalTipMoney, totalTaxMoney);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Order> {

    private final TypeAdapter<Money> totalMoneyAdapter;
    private final TypeAdapter<Money> totalTipMoneyAdapter;
    private final TypeAdapter<Money> totalTaxMoneyAdapter;

    /**
     * All three fields ask Gson for the Money.class adapter; keeping one reference per field lets
     * each be changed on its own without touching the others.
     */
    public GsonTypeAdapter(Gson gson) {
      this.totalMoneyAdapter = gson.getAdapter(Money.class);
      this.totalTipMoneyAdapter = gson.getAdapter(Money.class);
      this.totalTaxMoneyAdapter = gson.getAdapter(Money.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Order object) throws IOException {
      if (object == null) {
          jsonWriter.nullValue();
          return;
      }
      // Keys are always written in the fixed order total, tip, tax, while read() does not depend
      // on that order.
      jsonWriter.beginObject();
      jsonWriter.name("totalMoney");
      totalMoneyAdapter.write(jsonWriter, object.totalMoney());
      jsonWriter.name("totalTipMoney");
      totalTipMoneyAdapter.write(jsonWriter, object.totalTipMoney());
      jsonWriter.name("totalTaxMoney");
      totalTaxMoneyAdapter.write(jsonWriter, object.totalTaxMoney());
      jsonWriter.endObject();
    }

    @Override
    public Order read(JsonReader reader) throws IOException {
      // A top-level JSON null yields a null Order instead of an exception.
      if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
      }
      reader.beginObject();
      Money totalMoney = null;
      Money totalTipMoney = null;
      Money totalTaxMoney = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A field given as JSON null is consumed and ignored, so {"totalTipMoney":null} leaves
        // totalTipMoney null, the same as omitting the key.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (_name) {
          case "totalMoney": {
            totalMoney = totalMoneyAdapter.read(reader);
            break;
          }
          case "totalTipMoney": {
            totalTipMoney = totalTipMoneyAdapter.read(reader);
            break;
          }
          case "totalTaxMoney": {
            totalTaxMoney = totalTaxMoneyAdapter.read(reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // Any of the three amounts that was missing or null is passed along as null.
      return new AutoValue_Order(
          totalMoney,
          totalTipMoney,
          totalTaxMoney);
    }
  }

}
