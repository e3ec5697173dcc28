package com.squareup.eventstream.v2;

/**
 * The device, app and connection facts sent with each Eventstream V2 event; each of its object
 * fields is a catalog whose properties are flattened into the event's JSON.
 */
public class AndroidEvent {
}
