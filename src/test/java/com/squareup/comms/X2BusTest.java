package com.squareup.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.comms.protos.buyer.MessageReceived;
import com.squareup.comms.x2.X2RemoteBusBuilder;
import com.squareup.comms.x2.X2Serializer;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import shadow.com.squareup.wire.Message;

/** The seller-buyer (X2) bus: its framing, and messages carried between two buses on loopback. */
public class X2BusTest {
  private static MessageReceived event(String text) {
    return new MessageReceived.Builder().received_message_string(text).build();
  }

  @Test public void serializerFramesMessagesWhateverTheChunks() {
    X2Serializer sender = new X2Serializer();
    byte[] first = sender.serialize(event("one"));
    byte[] second = sender.serialize(event("two"));
    byte[] stream = new byte[first.length + second.length];
    System.arraycopy(first, 0, stream, 0, first.length);
    System.arraycopy(second, 0, stream, first.length, second.length);

    // byte by byte: a message comes out only when its last byte is in
    X2Serializer receiver = new X2Serializer();
    int received = 0;
    for (int i = 0; i < stream.length; i++) {
      List<Message> messages = receiver.consume(stream, i, 1);
      if (i == first.length - 1) assertEquals(event("one"), messages.get(0));
      received += messages.size();
    }
    assertEquals(2, received);

    // both at once, through a buffer smaller than the stream, which grows
    List<Message> both = new ProtobufSerializer(4).consume(stream, 0, stream.length);
    assertEquals(event("one"), both.get(0));
    assertEquals(event("two"), both.get(1));

    // a frame that doesn't start with the magic number is refused
    byte[] bad = first.clone();
    bad[3] = 0;
    try {
      new X2Serializer().consume(bad, 0, bad.length);
      fail();
    } catch (RuntimeException expected) {
      assertEquals("Invalid header.", expected.getMessage());
    }
  }

  @Test public void busesOnLoopbackConnectAndCarryMessagesBothWays() throws Exception {
    int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    RemoteBus server = X2RemoteBusBuilder.forServer("127.0.0.1", port).build();
    RemoteBus client = X2RemoteBusBuilder.forClient("127.0.0.1", port, null).build();
    BlockingQueue<RemoteBusConnection> serverSide = new ArrayBlockingQueue<>(1);
    BlockingQueue<RemoteBusConnection> clientSide = new ArrayBlockingQueue<>(1);
    BlockingQueue<Message> atServer = new ArrayBlockingQueue<>(4);
    BlockingQueue<Message> atClient = new ArrayBlockingQueue<>(4);
    try {
      server.start((connection, device) -> {
        connection.observable().subscribe(atServer::add);
        serverSide.add(connection);
      }, Runnable::run);
      client.start((connection, device) -> {
        connection.observable().subscribe(atClient::add);
        clientSide.add(connection);
      }, Runnable::run);

      // each side reports the connection once the health check has been answered
      RemoteBusConnection fromClient = clientSide.poll(20, TimeUnit.SECONDS);
      RemoteBusConnection fromServer = serverSide.poll(20, TimeUnit.SECONDS);
      assertTrue(fromClient != null && fromServer != null);

      fromClient.post(event("to server"));
      assertEquals(event("to server"), atServer.poll(10, TimeUnit.SECONDS));
      fromServer.post(event("to client"));
      assertEquals(event("to client"), atClient.poll(10, TimeUnit.SECONDS));
      // health checks are the buses' own and are not handed on
      assertTrue(atServer.isEmpty() && atClient.isEmpty());
    } finally {
      client.stop();
      server.stop();
    }
  }
}
