package com.squareup;

/** Marks the app's own activities. */
public interface CoreIds {
}
