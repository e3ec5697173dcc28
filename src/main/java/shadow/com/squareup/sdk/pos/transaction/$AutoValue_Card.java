/*
 * Passes a card brand and last four digits up to its parent constructor and supplies a Gson
 * TypeAdapter that writes a Card as a JSON object with "cardBrand" and "last4" keys. Reading
 * accepts the keys in any order, skips unknown keys and JSON-null values, and hands whatever was
 * found to AutoValue_Card.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_Card extends $$AutoValue_Card {

  $AutoValue_Card(
      Card.Brand cardBrand,
      final String last4) {
    super(cardBrand, last4);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Card> {

    private final TypeAdapter<Card.Brand> cardBrandAdapter;
    private final TypeAdapter<String> last4Adapter;

    public GsonTypeAdapter(Gson gson) {
      // Resolves the field adapters once from the supplied Gson instance so each write and read
      // reuses them.
      this.cardBrandAdapter = gson.getAdapter(Card.Brand.class);
      this.last4Adapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, Card object) throws IOException {
      // A null Card becomes a JSON null rather than an empty object, which read() turns back into
      // null.
      if (object == null) {
          jsonWriter.nullValue();
          return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("cardBrand");
      cardBrandAdapter.write(jsonWriter, object.cardBrand());
      jsonWriter.name("last4");
      last4Adapter.write(jsonWriter, object.last4());
      jsonWriter.endObject();
    }

    @Override
    public Card read(JsonReader reader) throws IOException {
      // A top-level JSON null is consumed and mapped to a null Card, mirroring write().
      if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
      }
      reader.beginObject();
      Card.Brand cardBrand = null;
      String last4 = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A JSON null value is consumed and skipped, leaving that local at its starting null.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (_name) {
          case "cardBrand": {
            cardBrand = cardBrandAdapter.read(reader);
            break;
          }
          case "last4": {
            last4 = last4Adapter.read(reader);
            break;
          }
          // Unknown keys are skipped, so {"last4":null,"extra":5} yields both locals still null;
          // if a key repeats, the last value read wins.
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return new AutoValue_Card(
          cardBrand,
          last4);
    }
  }

}
