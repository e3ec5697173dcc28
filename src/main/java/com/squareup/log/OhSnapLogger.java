/*
 * Declares the logging contract for the OhSnap event trail and the event categories it records,
 * each carrying a short display name and an ARGB display color.
 */
package com.squareup.log;

import android.graphics.Color;

public interface OhSnapLogger {
  String getLastEventsAsString();

  void logFull(EventType eventType, String message);

  /** @see #logFull */
  void log(EventType eventType, String message);

  void logExtraDataForCrash();

  /**
   * Constants given only a name fall back to black through the one-argument constructor; the
   * others pass an explicit color whose alpha byte is 0xff, so it is fully opaque.
   */
  public enum EventType {
    API("api"),
    APOS("apos"),
    AUTO_CAPTURE("auto cap"),
    AUTO_VOID("auto void"),
    BACKGROUND_JOB("background job"),
    BLE("ble"),
    BUYER_DEVICE("buyer_device"),
    CAMERA("camera"),
    CAPTURE_FAILURE("cap fail"),
    CORRUPT_QUEUE("corrupt queue"),
    CRASH_REPORTER("crash report"),
    CREATE("create", 0xff078600),
    CREATE_VIEW("create view"),
    DESTROY("destroy"),
    DESTROY_SCOPE("destroy scope"),
    FINISH("finish"),
    HANDLE_INTENT("intent"),
    LOG_OUT("log out"),
    LOGGED_EXCEPTION("exception"),
    MINESWEEPER("minesweeper"),
    NATIVE_LIBRARY("native"),
    ON_SAVE("save"),
    OTTO_EVENT("bus", 0xff033e6b),
    PAUSE("pause", 0xff210672),
    QUEUE("queue", 0xff02c4ba),
    READER("reader"),
    RESUME("resume", 0xff078600),
    RETAIN_NONCONFIG("retain"),
    SAMSUNG_CRASH("samsung crash"),
    SERVER_CALL("server", 0xffa40004),
    SHOW_SCREEN("show"),
    SSO("single sign on"),
    START_ACTIVITY("start act"),
    WARNING("warning", 0xffff9900),
    X2_BRAN("x2_bran"),
    X2_RPC("x2_rpc");

    /**
     * Human-readable label, which may contain spaces and differs from the constant name.
     */
    public final String prettyName;
    /**
     * Packed ARGB int as used by android.graphics.Color.
     */
    public final int color;

    EventType(String prettyName) {
      this(prettyName, Color.BLACK);
    }

    EventType(String prettyName, int color) {
      this.prettyName = prettyName;
      this.color = color;
    }
  }
}
