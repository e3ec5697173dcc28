/*
 * Wraps a non-blocking socket channel as a Connection whose reads and writes all happen on the IO
 * thread. send writes directly when nothing is queued and queues whatever is left over.
 * postReadAndWrite registers the socket for reading, plus writing while the queue is non-empty.
 * Each readiness event first drains the queue in order, then does one read, then registers again.
 * Received bytes are passed to the callback as a view of one shared buffer that is cleared right
 * after the callback returns.
 */
package com.squareup.comms.net.socket;

import com.squareup.comms.common.IoCompletion;
import com.squareup.comms.common.IoThread;
import com.squareup.comms.net.Connection;
import com.squareup.comms.net.ConnectionCallback;
import com.squareup.util.Preconditions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.Queue;

import shadow.timber.log.Timber;

final class SocketConnection implements Connection {

  /**
   * Capacity of the shared read buffer, so one delivery to onReceive carries at most this many
   * bytes.
   */
  private static final int BUFFER_SIZE = 2000000;

  private final IoThread ioThread;
  private final SocketChannel socket;
  /**
   * Pending outgoing buffers in FIFO order; the head may be partly written.
   */
  private final Queue<ByteBuffer> sendQueue;
  private final ByteBuffer readBuffer;

  private ConnectionCallback callback;

  SocketConnection(IoThread ioThread, SocketChannel socket) {
    this.ioThread = ioThread;
    this.socket = socket;
    sendQueue = new ArrayDeque<ByteBuffer>();
    // A do-nothing callback takes any events that arrive before setCallback.
    callback = new ConnectionCallback.Null();
    readBuffer = ByteBuffer.allocate(BUFFER_SIZE);
  }

  @Override public void setCallback(ConnectionCallback connectionCallback) {
    this.callback = connectionCallback;
  }

  @Override public void start() {
    Timber.d("Starting read loop");
    // Reading begins only after start, which makes the first registration.
    postReadAndWrite();
  }

  @Override public void send(final byte[] buffer, final int offset, final int count) {
    ioThread.post(new Runnable() {
      @Override public void run() {
        // ByteBuffer.wrap shares the caller's array, so its bytes are read when they are written
        // to the socket, not when send is called.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, count);

        // Writes directly only when nothing is queued; otherwise the new bytes go behind the
        // queued ones to keep the order.
        if (sendQueue.isEmpty()) {
          try {
            socket.write(byteBuffer);
          } catch (IOException e) {
            callback.onError(e);
            return;
          }
        }
        // If the socket accepted only part of the data, the rest is queued. For example, with
        // count 10 and 4 bytes written, 6 remain.
        if (byteBuffer.remaining() > 0) {
          sendQueue.offer(byteBuffer);
          // Registering again replaces the interest set on the same selector, now adding OP_WRITE
          // because the queue is non-empty.
          postReadAndWrite();
        }
      }
    });
  }

  @Override public void close() {
    // When called on the IO thread itself, postAndWait does not wait, so the close only runs after
    // the current task finishes.
    ioThread.postAndWait(
        () -> {
          try {
            // Both directions are shut down before the close, and an exception here still reaches
            // the close in finally.
            socket.socket().shutdownInput();
            socket.socket().shutdownOutput();
          } catch (IOException ignored) {
            // The socket is closed below regardless.
          } finally {
            try {
              socket.close();
            } catch (IOException ignored) {
              // Ignored
            }
          }
          Timber.d("SocketConnection closed: %s", SocketConnection.this);
        }
    );
  }

  @Override public String toString() {
    return socket.socket().toString();
  }

  private void postReadAndWrite() {
    // The interest set reflects the queue at the moment of registration; each event registers
    // again to refresh it.
    ioThread.register(socket,
        sendQueue.isEmpty() ? SelectionKey.OP_READ : (SelectionKey.OP_READ | SelectionKey.OP_WRITE),
        new IoCompletion() {
          @Override public void onReady(SelectionKey key) throws IOException {
            Preconditions.checkState(key.isReadable() || key.isWritable(),
                "Unexpected interest ops: %d", key.interestOps());

            // Writes run before the read; isValid guards against a key that was cancelled in the
            // meantime.
            if (key.isValid() && key.isWritable()) {
              while (!sendQueue.isEmpty()) {
                ByteBuffer buffer = sendQueue.peek();
                socket.write(buffer);
                if (buffer.remaining() > 0) {
                  // Need to wait until socket is ready to write more
                  Timber.d("Buffer is full, stopping processing and re-registering.");
                  // The partly written buffer stays at the head, and the registration below keeps
                  // OP_WRITE because the queue is still non-empty.
                  break;
                }
                sendQueue.poll();
              }
            }

            if (key.isValid() && key.isReadable()) {
              // A non-blocking read can return 0, which still calls onReceive with a count of 0.
              int numRead = socket.read(readBuffer);
              // -1 means the remote side closed its output.
              if (numRead < 0) {
                Timber.d("Read buffer is empty, disconnecting.");

                // Disconnect and return, ignoring any further handling of this key.
                callback.onDisconnect();
                // Returning here skips the registration at the end of this method.
                return;
              }
              // Passes the backing array with the bytes read so far. For example, a 500-byte read
              // gives (array, 0, 500); callers must copy the bytes before returning.
              callback.onReceive(readBuffer.array(), 0, readBuffer.position());
              // Resets the position so the next read fills the buffer from index 0 again.
              readBuffer.clear();
            }

            // Continue reading and writing.
            postReadAndWrite();
          }

          @Override public void onError(IOException e) {
            // IoThread has already cancelled the key before this runs, so no more readiness events
            // arrive for it.
            callback.onError(e);
          }
        }
    );
  }
}
