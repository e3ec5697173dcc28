package com.squareup.squarewave;

import com.squareup.squarewave.gum.EventData;

/** Receives the event data the swipe decoder gathers about each swipe it heard. */
public interface EventDataListener {
  void onReceiveEventData(EventData data);
}
