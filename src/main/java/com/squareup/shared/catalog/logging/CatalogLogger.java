package com.squareup.shared.catalog.logging;

/**
 * Interface for any consumer of this library willing to listen to log messages sent from it.
 */
public interface CatalogLogger {

  /**
   * Send a debug log to the receiver. Preferably will be used for verbose logging.
   *
   * @param message debug message
   */
  void debug(String message);

  /**
   * Send a warning message to the receiver.
   *
   * @param message warning message
   */
  void warn(String message);

  /**
   * Send an error message to the receiver.
   *
   * @param e root cause exception
   * @param message error message
   */
  void error(Throwable e, String message);

  /**
   * Send to remote server and log internally a throwable.
   *
   * @param t throwable to log
   */
  void remoteLog(Throwable t);

  /**
   * Send to remote server and log internally a throwable with extra info message.
   *
   * @param t throwable to log
   * @param extraMessage extra info message for throwable log message
   */
  void remoteLog(Throwable t, String extraMessage);

  /**
   * Wrapper for {@link CatalogLogger}s.
   */
  class Logger {
    /**
     * A single static receiver shared by the whole process; installing another replaces it, and
     * null turns logging off.
     */
    private static CatalogLogger logger;

    /**
     * Registers a {@link CatalogLogger} to be used to report log messages.
     */
    public static void installLogger(CatalogLogger logger) {
      Logger.logger = logger;
    }

    /** Log a debug message. */
    public static void debug(String format, Object... args) {
      // The message is formatted only when a logger is installed, so calls made before
      // installation are dropped and cost no formatting.
      if (logger != null) {
        // Arguments go through String.format, so a literal '%' in the format must be written as
        // "%%" or formatting throws.
        logger.debug(String.format(format, args));
      }
    }

    /** Log a warn level message. */
    public static void warn(String format, Object... args) {
      if (logger != null) {
        logger.warn(String.format(format, args));
      }
    }

    /** Log an error message. */
    public static void error(Throwable e, String format, Object... args) {
      if (logger != null) {
        logger.error(e, String.format(format, args));
      }
    }

    /** Log a throwable through the remote error handler, and in app. */
    public static void remoteLog(Throwable t) {
      // With no logger installed the throwable is silently lost, not rethrown.
      if (logger != null) {
        logger.remoteLog(t);
      }
    }

    /**
     * Log a throwable through the remote error handler, and in app, with an extra message about the
     * error.
     */
    public static void remoteLog(Throwable t, String message) {
      if (logger != null) {
        logger.remoteLog(t, message);
      }
    }
  }
}
