package com.squareup.log;

import javax.inject.Inject;

/**
 * Handed to {@link ReaderEventLogger} for the logging of Bluetooth ACL connections; none of the
 * built code asks anything of it yet.
 */
public class AclConnectionLoggingHelper {
  @Inject public AclConnectionLoggingHelper() {
  }
}
