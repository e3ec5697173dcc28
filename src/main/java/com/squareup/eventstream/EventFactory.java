package com.squareup.eventstream;

/** Turns an event the app logs ({@code E}) into the message that is queued and sent ({@code P}). */
public interface EventFactory<P, E> {
  P create(E event, long currentMillis);
}
