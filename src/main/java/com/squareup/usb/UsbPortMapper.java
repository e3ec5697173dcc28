package com.squareup.usb;

import javax.inject.Inject;

/**
 * Maps the USB devices attached to a Square device to the device's physical ports. Elsewhere no
 * port is known, so the no-op mapper maps nothing.
 */
public interface UsbPortMapper {
  class NoOpUsbPortMapper implements UsbPortMapper {
    @Inject public NoOpUsbPortMapper() {
    }
  }
}
