/*
 * Builds an event for one BLE GATT step, named from a GattConnectionEventName and tagged for the
 * READER event stream. The builder starts the three integer fields at -1, and the constructor
 * turns any -1 into null so unset values are reported as absent. UUID arguments are stored in
 * string form, with null kept as null.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.cardreader.ble.GattConnectionEventName;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

import java.util.UUID;

public class BleGattConnectionEvent extends EventStreamEvent {
  public final String name;
  public final String characteristic;
  public final String descriptor;
  public final Integer newState;
  public final Integer mtu;
  public final Integer gattStatus;

  public BleGattConnectionEvent(Builder builder) {
    super(EventStream.Name.READER, builder.name);
    this.name = builder.name;
    this.characteristic = builder.characteristic;
    this.descriptor = builder.descriptor;
    // -1 marks a value that was never set.
    this.newState = builder.newState == -1 ? null : builder.newState;
    this.mtu = builder.mtu == -1 ? null : builder.mtu;
    this.gattStatus = builder.gattStatus == -1 ? null : builder.gattStatus;
  }

  public static class Builder {
    public final String name;
    public String characteristic;
    public String descriptor;
    public int newState;
    public int mtu;
    public int gattStatus;

    public Builder(final GattConnectionEventName gattConnectionEventName) {
      this.name = gattConnectionEventName.getName();
      newState = -1;
      mtu = -1;
      gattStatus = -1;
    }

    public BleGattConnectionEvent build() {
      return new BleGattConnectionEvent(this);
    }

    public Builder characteristic(UUID uuid) {
      this.characteristic = uuid == null ? null : uuid.toString();
      return this;
    }

    public Builder descriptor(UUID uuid) {
      this.descriptor = uuid == null ? null : uuid.toString();
      return this;
    }

    public Builder newState(int newState) {
      this.newState = newState;
      return this;
    }

    /**
     * Passing -1 cannot be told apart from never calling a setter: mtu(-1) still ends up as a null
     * mtu, and the same holds for newState and gattStatus.
     */
    public Builder mtu(int mtu) {
      this.mtu = mtu;
      return this;
    }

    public Builder gattStatus(int gattStatus) {
      this.gattStatus = gattStatus;
      return this;
    }
  }
}
