/*
 * Builds the app's Gson configuration. gsonBuilder() registers a case-insensitive enum factory
 * plus adapters for Date, File, Percentage, Uri and two Jedi kinds, each wrapped in nullSafe().
 * gson() hands out one instance built from that builder, created on first call through the Holder
 * class. WireGsonProvider starts from the same builder, so changes here reach both Gson instances.
 */
package com.squareup.gson;

import android.net.Uri;

import com.squareup.protos.jedi.service.ComponentKind;
import com.squareup.protos.jedi.service.InputKind;
import com.squareup.util.Percentage;
import com.squareup.util.Times;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.GsonBuilder;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.TypeAdapterFactory;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonWriter;

public class GsonProvider {
  public static Gson gson() {
    return Holder.GSON;
  }

  private static class Holder {
    static final Gson GSON = gsonBuilder().create();
  }

  private static class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> typeToken) {
      Class rawType = typeToken.getRawType();
      // Returning null tells Gson this factory does not handle the type, so it moves on to the
      // next one; Enum itself is excluded because it has no constants to map.
      if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
        return null;
      }
      // A constant with its own body is an anonymous subclass whose isEnum() is false, so the
      // superclass is used to reach the declaring enum and its constants.
      final Class<T> castRawType =
          (Class<T>) (rawType.isEnum() ? rawType : rawType.getSuperclass());

      final Map<String, T> uppercaseToConstant = new HashMap<>();
      try {
        // Keys are the upper-cased toString() values; if two constants collide after upper-casing,
        // such as "Foo" and "FOO", the later one in declaration order replaces the earlier.
        for (T constant : castRawType.getEnumConstants()) {
          uppercaseToConstant.put(constant.toString().toUpperCase(Locale.US), constant);
        }
      } catch (AssertionError e) {
        // Rethrows any AssertionError raised while listing or stringifying constants, naming the
        // type token and resolved class and keeping the original as the cause.
        throw new AssertionError(String.format(
            "DA-630/RA-29332: bad enum contants for %s (1st rawType %s, tType %s)",
            typeToken.toString(), typeToken.getRawType().toString(), castRawType.getCanonicalName()),
            e);
      }

      // nullSafe() lets JSON null read as null and null values write as JSON null without reaching
      // write() or read().
      return new TypeAdapter<T>() {
        @Override public void write(JsonWriter out, T value) throws IOException {
          // Writes toString(), not name(), so a value only reads back if its toString() matches a
          // map key after upper-casing.
          out.value(value.toString());
        }

        @Override public T read(JsonReader reader) throws IOException {
          // An unrecognized string yields null instead of an exception.
          return uppercaseToConstant.get(reader.nextString().toUpperCase(Locale.US));
        }
      }.nullSafe();
    }
  }

  private static class Iso8601DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Used only when writing; read() parses without it.
     */
    private final TimeZone timeZone;

    Iso8601DateTypeAdapter() {
      // Captures the default zone when the adapter is built, which for the shared GSON is once at
      // holder initialization.
      this(TimeZone.getDefault());
    }

    Iso8601DateTypeAdapter(TimeZone timeZone) {
      this.timeZone = timeZone;
    }

    @Override public Date read(JsonReader jsonReader) throws IOException {
      // strings with spaces or commas use the default date format, others ISO 8601
      String dateString = jsonReader.nextString();
      try {
        return dateString.contains(" ") || dateString.contains(",") ? Times.parseDefaultDate(dateString)
            : Times.parseIso8601Date(dateString);
      } catch (ParseException e) {
        // Wrapped as an unchecked exception so the parse failure can leave read(), which only
        // declares IOException.
        throw new IllegalStateException(e);
      }
    }

    @Override public void write(JsonWriter jsonWriter, Date date) throws IOException {
      jsonWriter.value(Times.asIso8601(date, timeZone));
    }
  }

  private static class FileAdapter extends TypeAdapter<File> {
    @Override public File read(JsonReader in) throws IOException {
      // Expects a JSON object; unknown keys are skipped and a repeated "path" key keeps the last
      // value.
      in.beginObject();
      File result = null;
      while (in.hasNext()) {
        if ("path".equals(in.nextName())) {
          result = new File(in.nextString());
        } else {
          in.skipValue();
        }
      }
      in.endObject();
      // An object with no "path" key, such as {}, fails here rather than returning null.
      if (result == null) {
        throw new IOException("Expected a \"path\" string value");
      }
      return result;
    }

    @Override public void write(JsonWriter out, File value) throws IOException {
      out
          .beginObject()
          .name("path")
          .value(value.getPath())
          .endObject();
    }
  }

  private static class PercentageTypeAdapter extends TypeAdapter<Percentage> {
    @Override public void write(JsonWriter out, Percentage value) throws IOException {
      // Stored as a bare JSON number, and read back through fromDouble on the same double.
      out.value(value.doubleValue());
    }

    @Override public Percentage read(JsonReader reader) throws IOException {
      return Percentage.fromDouble(reader.nextDouble());
    }
  }

  private static class UriAdapter extends TypeAdapter<Uri> {
    @Override public void write(JsonWriter out, Uri value) throws IOException {
      out.value(value.toString());
    }

    @Override public Uri read(JsonReader reader) throws IOException {
      return Uri.parse(reader.nextString());
    }
  }

  private static class JediInputKindAdapter extends TypeAdapter<InputKind> {
    @Override public void write(JsonWriter out, InputKind value) throws IOException {
      // Writes the lower-case name as a bare string, the form read() expects.
      out.value(value.name().toLowerCase(Locale.US));
    }

    @Override public InputKind read(JsonReader reader) throws IOException {
      // Unlike the enum factory, an unknown name makes valueOf throw IllegalArgumentException
      // instead of yielding null.
      return InputKind.valueOf(reader.nextString().toUpperCase(Locale.US));
    }
  }

  private static class JediComponentKindAdapter extends TypeAdapter<ComponentKind> {
    @Override public void write(JsonWriter out, ComponentKind value) throws IOException {
      // Serialized as its integer value rather than a name, so read() expects a JSON number.
      out.value(value.getValue());
    }

    @Override public ComponentKind read(JsonReader reader) throws IOException {
      return ComponentKind.fromValue(reader.nextInt());
    }
  }

  /**
   * Returns a new GsonBuilder with this app's type adapters registered and HTML escaping disabled.
   */
  public static GsonBuilder gsonBuilder() {
    // Gson consults later registrations first, so the explicit InputKind and ComponentKind
    // adapters take precedence over the enum factory for those two types. Each call returns a
    // fresh builder, so WireGsonProvider can add factories without changing GSON.
    return new GsonBuilder()
        // enum constants are matched case-insensitively
        .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
        .registerTypeAdapter(Date.class, new Iso8601DateTypeAdapter().nullSafe())
        .registerTypeAdapter(File.class, new FileAdapter().nullSafe())
        .registerTypeAdapter(Percentage.class, new PercentageTypeAdapter().nullSafe())
        .registerTypeAdapter(Uri.class, new UriAdapter().nullSafe())
        .registerTypeAdapter(ComponentKind.class, new JediComponentKindAdapter().nullSafe())
        .registerTypeAdapter(InputKind.class, new JediInputKindAdapter().nullSafe())
        .disableHtmlEscaping();
  }
}
