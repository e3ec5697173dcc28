package com.squareup.queue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonObject;
import shadow.com.google.gson.JsonParser;
import shadow.com.squareup.tape.FileObjectQueue;

/**
 * Writes a queue entry as JSON through Gson: its class name and its fields, so that entries of
 * several task classes are read back as what they were.
 */
public class QueueGsonConverter<T> implements FileObjectQueue.Converter<T> {
  private final Gson gson;

  public QueueGsonConverter(Gson gson) {
    this.gson = gson;
  }

  @SuppressWarnings("unchecked")
  @Override public T from(byte[] bytes) throws IOException {
    JsonObject entry =
        new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    try {
      Class<?> type = Class.forName(entry.get("class").getAsString());
      return (T) gson.fromJson(entry.get("value"), type);
    } catch (ClassNotFoundException e) {
      throw new IOException(e);
    }
  }

  @Override public void toStream(T o, OutputStream bytes) throws IOException {
    JsonObject entry = new JsonObject();
    entry.addProperty("class", o.getClass().getName());
    entry.add("value", gson.toJsonTree(o));
    bytes.write(gson.toJson(entry).getBytes(StandardCharsets.UTF_8));
  }
}
