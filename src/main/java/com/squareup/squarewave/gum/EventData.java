package com.squareup.squarewave.gum;

/** What the audio decoder reports of one carrier detect event on the headset jack. */
public final class EventData {
}
