/*
 * Wraps another bus connection and keeps a FIFO queue with one pending entry for each message it
 * posts. The wrapper's incoming stream takes each MessageReceived acknowledgement and matches it
 * against the head of that queue by the message's string form, then drops it. Other incoming
 * messages pass through unless the blacklist of any still-queued entry names their exact class. A
 * blacklist therefore stays in force only until the acknowledgement for the post that set it
 * arrives.
 */
package com.squareup.comms;

import com.squareup.comms.protos.buyer.MessageReceived;
import com.squareup.util.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

import rx.Observable;

import shadow.com.squareup.wire.Message;
import shadow.timber.log.Timber;

/**
 * Decorator of a {@link RemoteBusConnection} that consumes the acknowledgements of posted
 * messages, checking that they arrive in posting order, and drops incoming messages that a
 * still pending post has blacklisted.
 */
public class FilteringRemoteBusConnection implements RemoteBusConnection {
  /**
   * The wrapped connection: every outgoing post is forwarded to it, and its stream is the source
   * that the filtering below is built on.
   */
  private final MessagePoster poster;
  /**
   * Built once in the constructor and returned unchanged by observable(), so callers get this
   * filtered chain and not the wrapped connection's raw stream.
   */
  private final Observable<Message> observable;
  /**
   * Holds one entry per post, in posting order. The incoming stream removes the head on each
   * acknowledgement and scans every entry for blacklists.
   */
  private final Queue<PendingAck> pending = new ArrayDeque<>();

  public FilteringRemoteBusConnection(RemoteBusConnection poster) {
    this.poster = poster;
    this.observable = poster.observable()
        .map(message -> {
          if (message instanceof MessageReceived) {
            // remove() throws if nothing is pending. An acknowledgement with no matching post
            // therefore surfaces as an exception in the stream instead of being skipped.
            PendingAck ack = pending.remove();
            MessageReceived mr = (MessageReceived) message;

            // Acknowledgements must come back in posting order. For example, post A then B: if B's
            // acknowledgement arrives first, it is compared with A's string and the check fails.
            // Matching is by toString text, so two messages that print the same are
            // interchangeable here.
            Preconditions.checkState(ack.getMessageString().equals(mr.received_message_string),
                "Unexpected message: %s vs %s. Remaining: %s", mr.received_message_string,
                ack.getMessageString(), pending);

            // Acknowledgements are used up here and never reach subscribers.
            return null;
          }

          // Scans every pending entry, not just the head. Suppose A was posted with class X
          // blacklisted and then B was posted: an X arriving before A's acknowledgement is
          // dropped, and an X arriving after it passes.
          for (PendingAck ack : pending) {
            if (ack.ignore(message)) {
              Timber.d("Ignoring: %s", message);
              return null;
            }
          }

          return message;
        })
        .filter(m -> m != null);
  }

  @Override
  public void post(Message message) {
    // The entry is queued before forwarding, so an acknowledgement delivered while the post is
    // still in progress already finds it at the tail of the queue.
    pending.add(PendingAck.allowAll(messageString(message)));
    poster.post(message);
  }

  @SafeVarargs
  public final void postAndBlacklist(Message message, Class<? extends Message> blacklist,
      Class<? extends Message>... blacklists) {
    // Like post, but incoming messages of the listed classes are dropped until this message's
    // acknowledgement arrives. The first class is a separate parameter, so the blacklist always
    // has at least one entry.
    pending.add(PendingAck.blacklist(asList(blacklist, blacklists), messageString(message)));
    poster.post(message);
  }

  @Override
  public Observable<Message> observable() {
    return observable;
  }

  /**
   * The key used to match acknowledgements. It has to produce the same text the other side reports
   * in received_message_string.
   */
  public static String messageString(Message message) {
    return message.toString();
  }

  private static class PendingAck {
    private final List<Class<? extends Message>> blacklist;
    private final String messageString;

    PendingAck(List<Class<? extends Message>> blacklist, String messageString) {
      // The string is checked with Preconditions as it is stored, since an entry with a blank key
      // could not be matched meaningfully against an acknowledgement.
      this.messageString = Preconditions.nonBlank(messageString, "messageString");
      this.blacklist = Preconditions.nonNull(blacklist, "blacklist");
    }

    static PendingAck blacklist(List<Class<? extends Message>> blacklist, String messageString) {
      return new PendingAck(blacklist, messageString);
    }

    static PendingAck allowAll(String messageString) {
      return new PendingAck(Collections.emptyList(), messageString);
    }

    boolean ignore(Message message) {
      // Compares exact runtime classes through List.contains and Class equality, so a subclass of
      // a blacklisted class is not ignored.
      return blacklist.contains(message.getClass());
    }

    public String getMessageString() {
      return messageString;
    }

    /**
     * Printed in the checkState failure message through the remaining queue, so mismatches show
     * each entry's blacklist and key.
     */
    @Override public String toString() {
      return "PendingAck{"
          + "blacklist=" + blacklist
          + ", messageString='" + messageString + '\''
          + '}';
    }
  }

  /**
   * Joins the required first element with the varargs array in order; for example, (A, [B, C])
   * gives [A, B, C], and (A, []) gives [A].
   */
  private static <E> List<E> asList(E e, E[] es) {
    List<E> list = new ArrayList<>(es.length + 1);
    list.add(e);
    list.addAll(Arrays.asList(es));
    return list;
  }
}
