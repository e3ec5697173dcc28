package com.squareup.print;

/**
 * Written for this build (the first commit has no source of it): how the TCP printer scout gets
 * its sockets. The scout opens none here (see {@link StarMicronicsTcpScout}), so the real
 * provider has nothing to hand out yet.
 */
public interface SocketProvider {
  class RealSocketProvider implements SocketProvider {
  }
}
