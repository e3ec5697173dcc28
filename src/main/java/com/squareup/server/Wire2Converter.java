/*
 * Converts Retrofit 1 bodies to and from Wire protobuf messages under the application/x-protobuf
 * MIME type. fromBody checks that the target is a raw Class extending Message, decodes the body
 * stream with its ProtoAdapter and closes the stream. toBody encodes a Message into a byte array.
 * Both get their adapters through getProtoAdapter, which retries a failed lookup after loading the
 * class again by name.
 */
package com.squareup.server;

import com.squareup.logging.RemoteLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.retrofit.converter.ConversionException;
import shadow.retrofit.converter.Converter;
import shadow.retrofit.mime.TypedByteArray;
import shadow.retrofit.mime.TypedInput;
import shadow.retrofit.mime.TypedOutput;

@SuppressWarnings("unchecked")
final class Wire2Converter implements Converter {
  private static final String MIME_TYPE = "application/x-protobuf";

  @Override public Object fromBody(TypedInput body, Type type) throws ConversionException {
    // Parameterized types such as a generic list are rejected because the adapter lookup needs a
    // concrete class.
    if (!(type instanceof Class<?>)) {
      throw new IllegalArgumentException("Expected a raw Class<?> but was " + type);
    }
    Class<?> protoClass = (Class<?>) type;
    if (!Message.class.isAssignableFrom(protoClass)) {
      throw new IllegalArgumentException(
          "Expected a Wire proto that extends Message but was " + protoClass.getName());
    }

    ProtoAdapter<Message> adapter = getProtoAdapter(protoClass);

    // Declared outside the try so the finally block can close it; it stays null if body.in()
    // throws.
    InputStream in = null;
    try {
      in = body.in();
      return adapter.decode(in);
    } catch (IOException e) {
      // Only I/O failures become ConversionException; other exceptions propagate, and the finally
      // block still closes the stream.
      throw new ConversionException(e);
    } finally {
      if (in != null) {
        try {
          // A failing close is ignored so it cannot replace the decoded result or an exception
          // already in flight.
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Return the {@link ProtoAdapter} for {@code protoClass}.
   *
   * <p>If {@link ProtoAdapter#get(Class)} throws an {@link IllegalArgumentException}, the
   * {@link Class} is loaded again by name and the lookup retried. If that fails too, a
   * {@link RuntimeException} describing the reloaded class's fields and {@link ClassLoader} is
   * thrown.
   */
  private ProtoAdapter<Message> getProtoAdapter(final Class<?> protoClass) {
    try {
      return ProtoAdapter.get((Class<Message>) protoClass);
    } catch (IllegalArgumentException e) {
      final String className = protoClass.getName();
      try {
        // Class.forName resolves the name through the class loader that defined Wire2Converter,
        // which can yield a different Class object than the one passed in.
        Class<?> reloadedClass = Class.forName(className);
        try {
          final ProtoAdapter<Message> protoAdapter =
              ProtoAdapter.get((Class<Message>) reloadedClass);
          // A successful reload is still reported as a remote warning.
          RemoteLog.w(
              new RuntimeException("Adapter for " + reloadedClass + " successfully reloaded."));
          return protoAdapter;
        } catch (IllegalArgumentException e2) {
          final Field[] fields = reloadedClass.getFields();

          StringBuilder message = new StringBuilder();
          message.append("Fields from class ")
              .append(Integer.toHexString(System.identityHashCode(reloadedClass)))
              .append(" loaded by ")
              .append(reloadedClass.getClassLoader())
              .append(" ");

          if (fields != null) {
            for (Field field : fields) {
              message.append(Modifier.toString(field.getModifiers()))
                  .append(" ")
                  .append(field.getType().getName())
                  .append(" ")
                  .append(field.getName())
                  .append(" ");
            }
          }

          throw new RuntimeException(message.toString(), e2);
        }
      } catch (ClassNotFoundException e3) {
        throw new RuntimeException("Could not load " + className, e3);
      }
    }
  }

  @Override public TypedOutput toBody(Object object) {
    if (!(object instanceof Message)) {
      throw new IllegalArgumentException(
          "Expected a Wire proto that extends Message but was " + (object != null
              ? object.getClass().getName()
              : "null"));
    }
    Message message = (Message) object;
    byte[] bytes = getProtoAdapter(message.getClass()).encode(message);

    return new TypedByteArray(MIME_TYPE, bytes);
  }
}
