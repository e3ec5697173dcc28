/*
 * Builds Persistent handles for files in three formats: JSON through the injected Gson, a UTF-8
 * string, and raw bytes. Each handle is an anonymous PersistentFile that supplies only a read and
 * write pair. PersistentFile itself keeps the cache, opens and closes the streams, and runs async
 * work on the shared file-thread and main-thread executors passed in here.
 */
package com.squareup.persistent;

import com.squareup.gson.WireGson;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Strings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;

/**
 * Factory that lets callers create objects for reading and writing to persistent storage.
 */
public class DefaultPersistentFactory implements PersistentFactory {
  /**
   * Written in place of a null byte array, so setting null leaves an empty file behind.
   */
  private static final byte[] EMPTY_STRING_BYTES = Strings.getBytes("");
  private static final int CHUNK_SIZE_16KB = 16 * 1024;

  private final Executor fileThreadExecutor;
  private final Gson gson;
  private final Executor mainThreadExecutor;

  @Inject public DefaultPersistentFactory(@WireGson Gson gson, @FileThread Executor fileThreadExecutor,
      MainThread mainThreadExecutor) {
    this.gson = gson;
    this.fileThreadExecutor = fileThreadExecutor;
    this.mainThreadExecutor = mainThreadExecutor;
  }

  @Override public boolean exists(File file) {
    return file.exists();
  }

  @Override public <T> Persistent<T> getJsonFile(File file, final Type type) {
    return new PersistentFile<T>(file, fileThreadExecutor, mainThreadExecutor) {
      @Override protected T read(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in, Strings.UTF_8);
        // The caller's Type is captured, so parameterized types can be parsed and not only plain
        // classes.
        return gson.fromJson(reader, type);
      }

      @Override protected void write(T object, OutputStream out) throws IOException {
        out.write(Strings.getBytes(gson.toJson(object)));
      }
    };
  }

  @Override public Persistent<String> getStringFile(File file) {
    return new PersistentFile<String>(file, fileThreadExecutor, mainThreadExecutor) {
      @Override protected String read(InputStream in) throws IOException {
        // Only the first line comes back, so text written with line breaks is cut at the first
        // one. An empty file yields null, and getSynchronous does not cache null.
        return new BufferedReader(new InputStreamReader(in, Strings.UTF_8)).readLine();
      }

      @Override protected void write(String contents, OutputStream out) throws IOException {
        // A null string is stored as an empty file, which reads back as null.
        out.write(Strings.getBytes(contents == null ? "" : contents));
      }
    };
  }

  @Override public Persistent<byte[]> getByteFile(File file) {
    return new PersistentFile<byte[]>(file, fileThreadExecutor, mainThreadExecutor) {
      @Override protected byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK_SIZE_16KB];
        int n;
        // Copies until read returns -1. For example, a 40 KB file may arrive as 16, 16 and 8 KB
        // chunks.
        while ((n = in.read(chunk, 0, chunk.length)) != -1) {
          out.write(chunk, 0, n);
        }
        return out.toByteArray();
      }

      @Override protected void write(byte[] bytes, OutputStream out) throws IOException {
        // The result is an empty file, and it reads back as a zero-length array rather than null.
        out.write(bytes == null ? EMPTY_STRING_BYTES : bytes);
      }
    };
  }
}
