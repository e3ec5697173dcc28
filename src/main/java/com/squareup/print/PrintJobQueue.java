package com.squareup.print;

/** The queue of print jobs waiting for their printer stations. */
public interface PrintJobQueue {
}
