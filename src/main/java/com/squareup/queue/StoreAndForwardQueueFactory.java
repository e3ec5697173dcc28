/*
 * Opens the file-backed queue of stored payments and recovers when an existing file cannot be
 * opened. open tries openQueueThrowing once. If that fails on a file that existed beforehand,
 * deleteQueueFileAndLogContent logs the file's header and up to MAX_LENGTH bytes in Base64,
 * deletes the file and records the result. open then tries once more on the same path.
 * openQueueThrowing and readFileData are protected, so subclasses can replace how the queue is
 * built or how bytes are read. EnqueuedPaymentBytes is a serializable holder for several
 * byte-array forms of one payment plus a completion flag.
 */
package com.squareup.queue;

import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.thread.FileThread;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Base64;
import com.squareup.util.Files;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class StoreAndForwardQueueFactory implements QueueFactory<StoredPaymentsQueue> {
  private final OhSnapLogger ohSnapLogger;
  protected final ThreadEnforcer fileThreadEnforcer;
  protected final StoreAndForwardPaymentTaskConverter converter;
  private static final int QUEUE_FILE_HEADER_LENGTH = 16;
  /**
   * 16 * 1024 = 16384 bytes, the most of a corrupt file that is read for logging.
   */
  private static final int MAX_LENGTH = QUEUE_FILE_HEADER_LENGTH * 1024;

  public StoreAndForwardQueueFactory(OhSnapLogger ohSnapLogger,
      @FileThread ThreadEnforcer fileThreadEnforcer,
      StoreAndForwardPaymentTaskConverter converter) {
    this.ohSnapLogger = ohSnapLogger;
    this.fileThreadEnforcer = fileThreadEnforcer;
    this.converter = converter;
  }

  @Override public StoredPaymentsQueue open(File file) {
    // This is checked before the first attempt, which can create the file. The catch below can
    // then tell a failed create, which is fatal, from an unreadable existing file, which is
    // recovered.
    boolean fileAlreadyExists = file.exists();
    try {
      return openQueueThrowing(file);
    } catch (IOException e) {
      if (!fileAlreadyExists) {
        // This really should never happen.
        throw new IllegalStateException("Could not create queue file " + file.getName(), e);
      }
      // The file's contents are logged before deletion, because they cannot be recovered
      // afterwards.
      deleteQueueFileAndLogContent(file);
      try {
        // The second attempt runs on the path just deleted. The first exception is reported
        // remotely only once recovery succeeds. If this attempt also fails, the
        // IllegalStateException wraps the first exception, not this one.
        StoredPaymentsQueue queue = openQueueThrowing(file);
        RemoteLog.w(e);
        return queue;
      } catch (IOException ex) {
        ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE,
            "Failed after deleted queue file: " + file.getName());
        throw new IllegalStateException(e);
      }
    }
  }

  private void deleteQueueFileAndLogContent(File file) {
    // This is null when the file is missing or unreadable; in that case only the delete result is
    // logged.
    byte[] queueFileData = readQueueFileData(file, MAX_LENGTH);
    if (queueFileData != null) {
      ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE,
          "Queue file contents: " + Base64.encodeToString(queueFileData, 2));
    }
    // A failed delete is only logged; the reopen in open then meets the same file.
    boolean deleteSuccess = file.delete();
    ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE,
        (deleteSuccess ? "Deleted" : "Unable to delete") + " corrupt queue file "
            + file.getAbsolutePath());
    RemoteLog.w(new RuntimeException("Deleted corrupt store and forward queue."));
  }

  private byte[] readQueueFileData(File file, int maxLength) {
    String path = file.getAbsolutePath();
    // The length is read before the existence check; java.io.File.length returns 0 for a missing
    // file.
    long length = file.length();
    try {
      if (!file.exists()) {
        ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE,
            "Queue file does not exist, file=" + path);
        return null;
      }

      byte[] bytes = readFileData(file, maxLength);
      // A corrupt file may be shorter than the header.
      ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE, "Unable to open queue, "
          + "file=" + path
          + ", length=" + length
          + ", header=" + Base64.encodeToString(bytes, 0,
          Math.min(QUEUE_FILE_HEADER_LENGTH, bytes.length), 2));
      return bytes;
    } catch (IOException ignored) {
      ohSnapLogger.log(OhSnapLogger.EventType.CORRUPT_QUEUE, "Unable to open queue, "
          + "file=" + path
          + ", length=" + length
          + ", file unreadable");
    }
    return null;
  }

  protected StoredPaymentsQueue openQueueThrowing(File file) throws IOException {
    ReadableFileObjectQueue queue = new ReadableFileObjectQueue<>(file, converter);
    return new StoredPaymentsQueue(queue, fileThreadEnforcer);
  }

  protected byte[] readFileData(File file, int maxLength) throws IOException {
    return Files.readPartially(file, maxLength);
  }

  public static class EnqueuedPaymentBytes implements Serializable {
    private static final long serialVersionUID = 1L;
    @Deprecated final public byte[] captureBytes;
    final public byte[] completeBillBytes;
    @Deprecated final public byte[] paymentBytes;
    public final byte[] paymentV2Bytes;
    public final byte[] storeAndForwardBillBytes;

    public final boolean paymentCompleted;

    public EnqueuedPaymentBytes(byte[] captureBytes, byte[] completeBillBytes, byte[] paymentBytes,
        byte[] paymentV2Bytes, byte[] storeAndForwardBillBytes, boolean paymentCompleted) {
      this.captureBytes = captureBytes;
      this.completeBillBytes = completeBillBytes;
      this.paymentBytes = paymentBytes;
      this.paymentV2Bytes = paymentV2Bytes;
      this.storeAndForwardBillBytes = storeAndForwardBillBytes;
      this.paymentCompleted = paymentCompleted;
    }
  }
}
