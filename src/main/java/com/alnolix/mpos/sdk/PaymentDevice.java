package com.alnolix.mpos.sdk;

import android.content.Context;

import com.alnolix.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.alnolix.mpos.sdk.callbacks.DeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.utils.InputParameterValidation;
import com.roam.roamreaderunifiedapi.callback.ReleaseHandler;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card reader. Set the reader types to look for (several for the audio jack, one for a
 * Bluetooth or USB reader, which is then selected), then initialize to connect it. Setup and
 * firmware checks need a connected reader.
 */
public class PaymentDevice {
    private List<DeviceType> deviceTypes = new ArrayList<DeviceType>();
    private Device selectedDevice;
    private boolean initialized;

    public void setDeviceType(DeviceType deviceType) {
        InputParameterValidation.requiresNonNull(deviceType, "Device type cannot be null");
        this.deviceTypes = Collections.singletonList(deviceType);
    }

    public void setDeviceTypes(List<DeviceType> deviceTypes) {
        InputParameterValidation.requiresNonNull(deviceTypes, "Device types cannot be null");
        this.deviceTypes = new ArrayList<DeviceType>(deviceTypes);
    }

    /**
     * Picks the Bluetooth or USB reader to connect on initialize; with none selected the reader
     * is looked for on the audio jack.
     */
    public void select(Device device) {
        this.selectedDevice = device;
    }

    /**
     * Connects the reader among the types set, through the selected device or the audio jack.
     */
    public void initialize(Context context) {
        InputParameterValidation.requiresNonNull(context, "Context cannot be null");
        if (deviceTypes.isEmpty()) {
            throw new IllegalStateException("Device type must be set before initialize");
        }
        NativeHelper.connectDevice(deviceTypes, selectedDevice);
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }

    public boolean connected() {
        return initialized && NativeHelper.connectedDeviceType() != null;
    }

    /**
     * The type of the connected reader, or null when none is connected.
     */
    public DeviceType getType() {
        return initialized ? NativeHelper.connectedDeviceType() : null;
    }

    public void release() {
        NativeHelper.disconnectDevice();
        initialized = false;
    }

    public void release(ReleaseHandler releaseHandler) {
        InputParameterValidation.requiresNonNull(releaseHandler, "Release handler cannot be null");
        release();
        releaseHandler.done();
    }

    public void setup(DeviceSetupCallback deviceSetupCallback) {
        InputParameterValidation.requiresNonNull(deviceSetupCallback, "Callback cannot be null");
        NativeHelper.setupDevice(deviceSetupCallback);
    }

    public void checkDeviceSetup(CheckDeviceSetupCallback checkDeviceSetupCallback) {
        InputParameterValidation.requiresNonNull(checkDeviceSetupCallback, "Callback cannot be null");
        NativeHelper.checkDeviceSetup(checkDeviceSetupCallback);
    }

    public void checkFirmwareUpdate(CheckFirmwareUpdateCallback checkFirmwareUpdateCallback) {
        InputParameterValidation.requiresNonNull(checkFirmwareUpdateCallback, "Callback cannot be null");
        NativeHelper.checkFirmwareUpdate(checkFirmwareUpdateCallback);
    }

    public void updateFirmware(UpdateFirmwareCallback updateFirmwareCallback) {
        InputParameterValidation.requiresNonNull(updateFirmwareCallback, "Callback cannot be null");
        NativeHelper.updateFirmware(updateFirmwareCallback);
    }
}
