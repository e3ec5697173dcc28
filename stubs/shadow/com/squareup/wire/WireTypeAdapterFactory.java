/*
 * Stand-in for Wire's Gson support (WireTypeAdapterFactory): the only release served (2.2.0) is
 * built against Wire 2's runtime and fails on the Wire 3 runtime this code uses. It writes a Wire
 * message as a JSON object of its set fields (bytes as Base64) and reads one back through the
 * message's Builder.
 */
package shadow.com.squareup.wire;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.TypeAdapter;
import shadow.com.google.gson.TypeAdapterFactory;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.com.google.gson.stream.JsonReader;
import shadow.com.google.gson.stream.JsonToken;
import shadow.com.google.gson.stream.JsonWriter;
import shadow.okio.ByteString;

public final class WireTypeAdapterFactory implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> raw = type.getRawType();
    if (ByteString.class.isAssignableFrom(raw)) {
      return (TypeAdapter<T>) new ByteStringAdapter().nullSafe();
    }
    if (!Message.class.isAssignableFrom(raw)) return null;
    return (TypeAdapter<T>) new MessageAdapter<>(gson, (Class<Message<?, ?>>) raw).nullSafe();
  }

  private static final class ByteStringAdapter extends TypeAdapter<ByteString> {
    @Override public void write(JsonWriter out, ByteString value) throws IOException {
      out.value(value.base64());
    }

    @Override public ByteString read(JsonReader in) throws IOException {
      return ByteString.decodeBase64(in.nextString());
    }
  }

  private static final class MessageAdapter<M extends Message<?, ?>> extends TypeAdapter<M> {
    private final Gson gson;
    private final List<Field> fields = new ArrayList<>();
    private final Class<?> builderType;

    MessageAdapter(Gson gson, Class<M> type) {
      this.gson = gson;
      for (Field field : type.getDeclaredFields()) {
        if (field.isAnnotationPresent(WireField.class) && !Modifier.isStatic(field.getModifiers())) {
          fields.add(field);
        }
      }
      try {
        builderType = Class.forName(type.getName() + "$Builder", false, type.getClassLoader());
      } catch (ClassNotFoundException e) {
        throw new IllegalArgumentException("No builder for " + type.getName(), e);
      }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public void write(JsonWriter out, M message) throws IOException {
      out.beginObject();
      for (Field field : fields) {
        Object value = get(field, message);
        if (value == null
            || value instanceof List && ((List<?>) value).isEmpty()
            || value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
          continue;
        }
        out.name(field.getName());
        ((TypeAdapter) gson.getAdapter(TypeToken.get(field.getGenericType()))).write(out, value);
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override public M read(JsonReader in) throws IOException {
      Message.Builder<?, ?> builder;
      try {
        builder = (Message.Builder<?, ?>) builderType.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        Field field = builderField(name);
        if (field == null || in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }
        Object value = gson.getAdapter(TypeToken.get(field.getGenericType())).read(in);
        try {
          field.set(builder, value);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
      in.endObject();
      return (M) builder.build();
    }

    private Field builderField(String name) {
      try {
        Field field = builderType.getField(name);
        return Modifier.isStatic(field.getModifiers()) ? null : field;
      } catch (NoSuchFieldException e) {
        return null;
      }
    }

    private static Object get(Field field, Object message) {
      try {
        return field.get(message);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
