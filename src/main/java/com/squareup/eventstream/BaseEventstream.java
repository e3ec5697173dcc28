package com.squareup.eventstream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.batcher.Batcher;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;

/**
 * An event stream: each event the app logs ({@code E}) is made into a message ({@code P}) by the
 * factory on the work executor and handed to the batcher, which keeps it in its queue file until a
 * batch of them is sent.
 */
public abstract class BaseEventstream<E, P> {
  /** The kind of build the events come from, sent as the application's build type. */
  public enum BuildType {
    DEVELOPMENT("development"),
    BETA("beta"),
    RELEASE("release");

    public final String value;

    BuildType(String value) {
      this.value = value;
    }
  }

  private final ExecutorService workExecutor;
  private final EventFactory<P, E> eventFactory;
  private final Batcher<P> batcher;

  protected BaseEventstream(ExecutorService workExecutor, EventFactory<P, E> eventFactory,
      Batcher<P> batcher) {
    this.workExecutor = workExecutor;
    this.eventFactory = eventFactory;
    this.batcher = batcher;
  }

  /** Queues {@code event}, stamped with the time of this call. */
  public void log(final E event) {
    final long now = System.currentTimeMillis();
    workExecutor.execute(() -> batcher.log(eventFactory.create(event, now)));
  }

  /** Makes the message on the calling thread and queues it, e.g. for a crash that ends the process. */
  public void logSync(E event) {
    batcher.log(eventFactory.create(event, System.currentTimeMillis()));
  }

  /** A single background thread named {@code name} that makes the messages. */
  protected static ExecutorService defaultExecutorService(final String name) {
    return Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
    });
  }

  /** Hands batches to the app's processor, and reports each batch and its result to the log. */
  public static class LoggingProcessor<T> implements Batcher.Processor<T> {
    private final Batcher.Processor<T> processor;
    private final EventStreamLog log;
    private final String name;

    public LoggingProcessor(Batcher.Processor<T> processor, EventStreamLog log, String name) {
      this.processor = processor;
      this.log = log;
      this.name = name;
    }

    @Override public Result process(List<T> items) {
      log.log("%s: sending %d events", name, items.size());
      Result result = processor.process(items);
      log.log("%s: %s", name, result);
      return result;
    }

    @Override public void report(Throwable reportable) {
      log.log("%s: %s", name, reportable);
      processor.report(reportable);
    }
  }

  /** Keeps a Wire message in the queue file as its class name followed by its encoded bytes. */
  public static class WireEventConverter<M extends Message<M, ?>>
      implements FileObjectQueue.Converter<M> {
    @SuppressWarnings("unchecked")
    @Override public M from(byte[] bytes) throws IOException {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
      Class<M> type;
      try {
        type = (Class<M>) Class.forName(in.readUTF());
      } catch (ClassNotFoundException e) {
        throw new IOException(e);
      }
      ByteArrayOutputStream encoded = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int read; (read = in.read(buffer)) != -1; ) {
        encoded.write(buffer, 0, read);
      }
      return ProtoAdapter.get(type).decode(encoded.toByteArray());
    }

    @Override public void toStream(M message, OutputStream bytes) throws IOException {
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeUTF(message.getClass().getName());
      out.write(message.encode());
      out.flush();
    }
  }
}
