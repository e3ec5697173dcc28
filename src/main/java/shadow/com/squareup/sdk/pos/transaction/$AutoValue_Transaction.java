/*
 * Serializes Transaction values to and from JSON with Gson. The nested adapter gets one delegate
 * adapter per property from the Gson instance. It writes the six properties under fixed names in a
 * fixed order. It reads them back in any order into locals, then builds an AutoValue_Transaction
 * from them. Unknown names are skipped, and JSON nulls or absent names leave that property null.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;
import java.util.Set;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_Transaction extends $$AutoValue_Transaction {

  /**
   * Passes all six values to the superclass unchanged and in the same order.
   */
  $AutoValue_Transaction(
      String clientId,
      String serverId,
      String locationId,
      DateTime createdAt,
      Order order,
      Set<Tender> autoTenders) {
    super(
      clientId,
      serverId,
      locationId,
      createdAt,
      order,
      autoTenders);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Transaction> {
    private final TypeAdapter<String> clientIdAdapter;

    private final TypeAdapter<String> serverIdAdapter;

    private final TypeAdapter<String> locationIdAdapter;

    private final TypeAdapter<DateTime> createdAtAdapter;

    private final TypeAdapter<Order> orderAdapter;

    private final TypeAdapter<Set<Tender>> autoTendersAdapter;

    /**
     * The cast is needed because a parameterized TypeToken only yields a wildcard-typed adapter;
     * this is what lets Set<Tender> be read and written as a JSON array of tenders.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      this.clientIdAdapter = gson.getAdapter(String.class);
      this.serverIdAdapter = gson.getAdapter(String.class);
      this.locationIdAdapter = gson.getAdapter(String.class);
      this.createdAtAdapter = gson.getAdapter(DateTime.class);
      this.orderAdapter = gson.getAdapter(Order.class);
      this.autoTendersAdapter = (TypeAdapter<Set<Tender>>) gson.getAdapter(
          TypeToken.getParameterized(Set.class, Tender.class));
    }

    @Override
    public void write(JsonWriter jsonWriter, Transaction object) throws IOException {
      // A null Transaction becomes a JSON null rather than an empty object, which read turns back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every property is named even when its value is null; whether those null entries appear in
      // the output depends on the writer's serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("clientId");
      clientIdAdapter.write(jsonWriter, object.clientId());
      jsonWriter.name("serverId");
      serverIdAdapter.write(jsonWriter, object.serverId());
      jsonWriter.name("locationId");
      locationIdAdapter.write(jsonWriter, object.locationId());
      jsonWriter.name("createdAt");
      createdAtAdapter.write(jsonWriter, object.createdAt());
      jsonWriter.name("order");
      orderAdapter.write(jsonWriter, object.order());
      jsonWriter.name("autoTenders");
      autoTendersAdapter.write(jsonWriter, object.autoTenders());
      jsonWriter.endObject();
    }

    @Override
    public Transaction read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and mapped back to a null Transaction.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each local starts as null, so a property missing from the JSON reaches the constructor as
      // null.
      String clientId = null;
      String serverId = null;
      String locationId = null;
      DateTime createdAt = null;
      Order order = null;
      Set<Tender> autoTenders = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null property value is consumed and skipped. If a name repeats, the last non-null
        // value wins: {"clientId":"a","clientId":"b"} yields "b".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "clientId": {
            clientId = clientIdAdapter.read(jsonReader);
            break;
          }
          case "serverId": {
            serverId = serverIdAdapter.read(jsonReader);
            break;
          }
          case "locationId": {
            locationId = locationIdAdapter.read(jsonReader);
            break;
          }
          case "createdAt": {
            createdAt = createdAtAdapter.read(jsonReader);
            break;
          }
          case "order": {
            order = orderAdapter.read(jsonReader);
            break;
          }
          case "autoTenders": {
            autoTenders = autoTendersAdapter.read(jsonReader);
            break;
          }
          // skipValue consumes the whole unknown value, including nested objects or arrays, so the
          // next nextName stays aligned.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // The result is built from whatever was read, with any missing property passed as null.
      return new AutoValue_Transaction(
          clientId,
          serverId,
          locationId,
          createdAt,
          order,
          autoTenders);
    }
  }

}
