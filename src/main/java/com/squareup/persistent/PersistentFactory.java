package com.squareup.persistent;

import java.io.File;
import java.lang.reflect.Type;

/** Makes the {@link Persistent} values that live in files. */
public interface PersistentFactory {
  boolean exists(File file);

  /** A value of {@code type} kept as JSON. */
  <T> Persistent<T> getJsonFile(File file, Type type);

  Persistent<String> getStringFile(File file);

  Persistent<byte[]> getByteFile(File file);
}
