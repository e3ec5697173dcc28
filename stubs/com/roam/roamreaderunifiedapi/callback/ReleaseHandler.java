/*
 * Stand-in for the card reader vendor's reader API (com.roam.roamreaderunifiedapi), which is not to be had:
 * told when the reader has been released.
 */
package com.roam.roamreaderunifiedapi.callback;

public interface ReleaseHandler {
    void done();
}
