// Stand-in for tape 1.2.3's FileObjectQueue (com.squareup:tape, relocated under shadow.), which libs/pom.xml
// leaves out of the jar: the same queue of objects kept in a QueueFile, plus asList(), which the queue code calls
// and no served tape 1.x release has.
package shadow.com.squareup.tape;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base queue class, implements common functionality for a QueueFile-backed queue manager. */
public class FileObjectQueue<T> implements ObjectQueue<T> {
  private final QueueFile queueFile;
  private final DirectByteArrayOutputStream bytes = new DirectByteArrayOutputStream();
  private final File file;
  private final Converter<T> converter;
  private Listener<T> listener;

  public FileObjectQueue(File file, Converter<T> converter) throws IOException {
    this.file = file;
    this.converter = converter;
    this.queueFile = new QueueFile(file);
  }

  @Override public int size() {
    return queueFile.size();
  }

  @Override public final void add(T entry) {
    try {
      bytes.reset();
      converter.toStream(entry, bytes);
      queueFile.add(bytes.getArray(), 0, bytes.size());
      if (listener != null) listener.onAdd(this, entry);
    } catch (IOException e) {
      throw new FileException("Failed to add entry.", e, file);
    }
  }

  @Override public T peek() {
    try {
      byte[] bytes = queueFile.peek();
      if (bytes == null) return null;
      return converter.from(bytes);
    } catch (IOException e) {
      throw new FileException("Failed to peek.", e, file);
    }
  }

  /** The entries in the queue, head first, read without removing them. */
  public List<T> asList() {
    final List<T> entries = new ArrayList<>(queueFile.size());
    try {
      queueFile.forEach(new QueueFile.ElementReader() {
        @Override public void read(InputStream in, int length) throws IOException {
          entries.add(converter.from(readFully(in, length)));
        }
      });
    } catch (IOException e) {
      throw new FileException("Failed to read entries.", e, file);
    }
    return Collections.unmodifiableList(entries);
  }

  @Override public final void remove() {
    try {
      queueFile.remove();
      if (listener != null) listener.onRemove(this);
    } catch (IOException e) {
      throw new FileException("Failed to remove.", e, file);
    }
  }

  public final void close() {
    try {
      queueFile.close();
    } catch (IOException e) {
      throw new FileException("Failed to close.", e, file);
    }
  }

  /** Sets the listener and hands it every entry already in the queue, head first. */
  @Override public void setListener(final Listener<T> listener) {
    if (listener != null) {
      try {
        queueFile.forEach(new QueueFile.ElementReader() {
          @Override public void read(InputStream in, int length) throws IOException {
            listener.onAdd(FileObjectQueue.this, converter.from(readFully(in, length)));
          }
        });
      } catch (IOException e) {
        throw new FileException("Unable to iterate over QueueFile contents.", e, file);
      }
    }
    this.listener = listener;
  }

  private static byte[] readFully(InputStream in, int length) throws IOException {
    byte[] data = new byte[length];
    int read = 0;
    while (read < length) {
      int n = in.read(data, read, length - read);
      if (n < 0) throw new IOException("Unexpected end of element.");
      read += n;
    }
    return data;
  }

  /** Converts bytes to and from objects. */
  public interface Converter<T> {
    /** Converts bytes to an object. */
    T from(byte[] bytes) throws IOException;

    /** Converts o to bytes written to the specified stream. */
    void toStream(T o, OutputStream bytes) throws IOException;
  }

  /** Enables direct access to the internal array. Avoids unnecessary copying. */
  private static class DirectByteArrayOutputStream extends ByteArrayOutputStream {
    /** Gets a reference to the internal byte array. */
    byte[] getArray() {
      return buf;
    }
  }
}
