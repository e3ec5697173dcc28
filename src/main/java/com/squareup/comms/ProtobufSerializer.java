package com.squareup.comms;

import com.squareup.comms.protos.wrapper.Envelope;
import com.squareup.util.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shadow.com.squareup.wire.Message;

/**
 * A {@link Serializer} which uses protocol buffers.
 * <br><br>
 * The header includes a magic int, then the size, then the payload.
 * See {@link MessageWrapper} for details on the content.
 * <br><br>
 *   Header (8 bytes total) as Big Endian.
 *   <ul>
 *     <li>Magic int = 187</li>
 *     <li>Size of payload = INT(4-bytes)</li>
 *   </ul>
 */
public class ProtobufSerializer implements Serializer {
  /**
   * Two big-endian ints: the magic value and the payload length.
   */
  private static final int SIZE_HEADER = 8;
  public static final int MAGIC_INT = 187;

  /**
   * Bytes in inputBuffer from readPos up to writePos are received but not yet decoded.
   */
  private int readPos;
  private int writePos;
  public byte[] inputBuffer;

  public ProtobufSerializer(int inputBufferSize) {
    inputBuffer = new byte[inputBufferSize];
  }

  @Override public byte[] serialize(Message message) {
    Envelope envelope = MessageWrapper.wrap(message);
    byte[] payload = Envelope.ADAPTER.encode(envelope);

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      dos.writeInt(MAGIC_INT);
      dos.writeInt(payload.length);
      dos.write(payload, 0, payload.length);
      // Closing before toByteArray makes sure everything written is in baos.
      dos.close();
      return baos.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      Streams.closeQuietly(baos);
      Streams.closeQuietly(dos);
    }
  }

  /** Convert input data into array into one or more messages. */
  @Override public List<Message> consume(byte[] data, int start, int count) {
    appendToInputBuffer(data, start, count);

    ByteArrayInputStream bytesStream = //
        new ByteArrayInputStream(inputBuffer, readPos, writePos - readPos);
    DataInputStream dis = new DataInputStream(bytesStream);

    List<Message> messages = new ArrayList<>();
    try {
      // Stops once a full header is not available; the leftover bytes wait for the next call.
      while (dis.available() >= SIZE_HEADER) {
        int magic = dis.readInt();
        // A wrong magic value means the stream is out of step; there is no resync, so this throws.
        if (magic != MAGIC_INT) {
          throw new RuntimeException("Invalid header.");
        }

        int size = dis.readInt();
        // Leaves readPos at the start of this header, so the partial frame is read again once more
        // bytes come.
        if (dis.available() < size) {
          // Don't read past the end of the available data.
          return messages;
        }

        byte[] payload = new byte[size];
        int actual = dis.read(payload, 0, size);
        if (actual != size) {
          throw new IllegalStateException("Unexpected result");
        }
        // readPos moves only after a whole frame is read, so a frame is never consumed twice.
        readPos += SIZE_HEADER + size;

        Envelope envelope = Envelope.ADAPTER.decode(payload);
        messages.add(MessageWrapper.unwrap(envelope));
      }
      return messages;
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      Streams.closeQuietly(bytesStream);
      Streams.closeQuietly(dis);
    }
  }

  @Override public void reset() {
    // Drops any partly received frame; called on each new connection.
    writePos = 0;
    readPos = 0;
  }

  private void appendToInputBuffer(byte[] data, int start, int count) {
    byte[] buffer = inputBuffer;
    // Negative when count bytes will not fit after writePos.
    int slackSpace = buffer.length - writePos - count;
    if (slackSpace < 0) {
      // Compact the input buffer before we add to it by copying the data between the read and
      // write pointers into the beginning of the array, growing the array only if still needed.
      int messageSize = writePos - readPos;
      if (buffer.length < messageSize + count) {
        // Doubles the buffer, or grows to exactly the needed size if doubling is not enough. For
        // example, length 1024 with 900 pending and 500 new gives 2048.
        int bufferGrowth = Math.max(buffer.length * 2, messageSize + count);
        buffer = new byte[bufferGrowth];
      }

      // Keeps only the unread bytes, moving them to index 0, whether or not a new array was made.
      System.arraycopy(inputBuffer, readPos, buffer, 0, messageSize);
      writePos = messageSize;
      readPos = 0;
      inputBuffer = buffer;
    }

    System.arraycopy(data, start, inputBuffer, writePos, count);
    writePos += count;
  }
}
