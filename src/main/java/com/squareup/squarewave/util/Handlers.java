package com.squareup.squarewave.util;

/**
 * The Android handlers that the reader's audio and Minesweeper work post to, one set per app. Nothing
 * built posts through it yet, so it holds no members.
 */
public class Handlers {
}
