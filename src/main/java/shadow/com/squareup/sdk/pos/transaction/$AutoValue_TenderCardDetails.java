/*
 * Passes a card and an entry method up to the parent constructor, which rejects nulls, and
 * provides a Gson TypeAdapter for TenderCardDetails. The adapter writes a JSON object with a
 * nested "card" object, encoded by the Gson adapter for Card, and an "entryMethod" value encoded
 * by the adapter for EntryMethod. Reading collects those two keys in any order, skips unknown keys
 * and JSON nulls, and creates an AutoValue_TenderCardDetails from the results.
 */
package shadow.com.squareup.sdk.pos.transaction;

import java.io.IOException;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;

abstract class $AutoValue_TenderCardDetails extends $$AutoValue_TenderCardDetails {

  $AutoValue_TenderCardDetails(
      Card card,
      final EntryMethod entryMethod) {
    // The parent's null checks run here, so passing a null card or entryMethod throws
    // NullPointerException during construction.
    super(card, entryMethod);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TenderCardDetails> {

    private final TypeAdapter<Card> cardAdapter;
    private final TypeAdapter<TenderCardDetails.EntryMethod> entryMethodAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.cardAdapter = gson.getAdapter(Card.class);
      this.entryMethodAdapter = gson.getAdapter(TenderCardDetails.EntryMethod.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, TenderCardDetails object) throws IOException {
      // A null object is written as JSON null, and read() maps that back to null.
      if (object == null) {
          jsonWriter.nullValue();
          return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("card");
      cardAdapter.write(jsonWriter, object.card());
      jsonWriter.name("entryMethod");
      entryMethodAdapter.write(jsonWriter, object.entryMethod());
      jsonWriter.endObject();
    }

    @Override
    public TenderCardDetails read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
      }
      reader.beginObject();
      Card card = null;
      TenderCardDetails.EntryMethod entryMethod = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // JSON-null values are consumed and skipped, so the matching local keeps its initial null.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        switch (_name) {
          case "card": {
            card = cardAdapter.read(reader);
            break;
          }
          case "entryMethod": {
            entryMethod = entryMethodAdapter.read(reader);
            break;
          }
          default: {
            // Unrecognised keys, including any nested content under them, are skipped whole so the
            // loop stays on the next name.
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // Missing or JSON-null keys leave card or entryMethod null at this point, and they are
      // passed on unchanged.
      return new AutoValue_TenderCardDetails(
          card,
          entryMethod);
    }
  }

}
