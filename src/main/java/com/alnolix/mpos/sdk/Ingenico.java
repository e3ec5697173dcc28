package com.alnolix.mpos.sdk;

import android.content.Context;

import com.alnolix.mpos.sdk.callbacks.PingCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.utils.InputParameterValidation;
import com.alnolix.mpos.sdk.utils.NativeDelegateImpl;
import com.alnolix.mpos.sdk.utils.URLConnectionImpl;
import com.roam.roamreaderunifiedapi.callback.ReleaseHandler;

import java.io.File;

/**
 * Main entry point for accessing all the functionalities of the SDK
 * Provide an initialize method to prepare SDK instance for making payment related request.
 */
public class Ingenico {

    /**
     * Singleton instance of Ingenico
     */
    private static Ingenico instance;
    /**
     * User module
     */
    private final User userModule = new User();
    /**
     * Payment module
     */
    private final Payment paymentModule = new Payment();
    /**
     * Payment device module
     */
    private final PaymentDevice deviceModule = new PaymentDevice();
    /**
     * Store and forward module
     */
    private final StoreAndForward storeAndForwardModule = new StoreAndForward();
    /**
     * SDK key
     */
    String sdkKey;
    /**
     * SDK endpoint: the gateway's base address
     */
    String endpoint;

    /**
     * Private constructor to handle singleton instance
     */
    private Ingenico() {
    }

    /**
     * Singleton instance of Ingenico
     *
     * @return singleton instance of Ingenico
     */
    public static synchronized Ingenico getInstance() {
        // The lock on getInstance ensures only one instance is ever created across threads.
        if (instance == null) {
            instance = new Ingenico();
        }
        return instance;
    }

    /**
     * Initializes the SDK with provided SDKKey and SDKEndpoint and terminalId
     *
     * @param androidContext Android Context
     * @param sdkKey         SDK Key
     * @param sdkEndPoint    SDK Endpoint
     * @param terminalId     TerminalId
     */
    public void initialize(Context androidContext, String sdkKey, String sdkEndPoint, String terminalId) throws IllegalArgumentException {
        // Defaults both timeouts to 60000, in the unit URLConnectionImpl uses.
        initialize(androidContext, sdkKey, sdkEndPoint, terminalId, 60000, 60000);
    }

    /**
     * Initializes the SDK with provided SDKKey and SDKEndpoint and terminalId. Can also provide connectTimeout and
     * readTimeout where ever required
     *
     * @param androidContext Context
     * @param sdkKey         SDK Key
     * @param endpoint       SDK Endpoint
     * @param terminalId     TerminalId
     * @param connectTimeout timeout value to open connection
     * @param readTimeout    timeout value to read from connection
     */
    public void initialize(Context androidContext, String sdkKey, String endpoint, String terminalId, int connectTimeout, int readTimeout) throws IllegalArgumentException {
        if ((connectTimeout < 10 && connectTimeout > 60) || (readTimeout < 10 && readTimeout > 60)) {
            throw new IllegalArgumentException("Timeout value should be between 10 - 60 seconds");
        }

        // Makes sure the firmwares folder under the app files directory exists. mkdir does not
        // create missing parent folders.
        File file = new File(androidContext.getFilesDir() + "/firmwares");
        if (!file.exists())
            file.mkdir();
        this.sdkKey = sdkKey;
        this.endpoint = endpoint;
        // The native delegate is set before initializeRoam so native code has its file path when
        // setup runs.
        NativeHelper.setNativeDelegate(new NativeDelegateImpl(androidContext.getFilesDir().getAbsolutePath()));
        NativeHelper.initializeRoam(sdkKey, endpoint, terminalId);
        NativeHelper.setMCMRequestDelegate(new URLConnectionImpl(connectTimeout, readTimeout));
    }

    /**
     * Releases SDK resources and frees device if still bound to SDK
     */
    public void release() {
        // The bound device is freed first, while the native layer it depends on is still up.
        if (device().initialized()) {
            device().release();
        }
        NativeHelper.release();
    }

    /**
     * Sends out a ping request to see if SDK is able to communicate with the endpoint
     *
     * @param pingCallback callback receiving the result
     */
    public void ping(PingCallback pingCallback) {
        InputParameterValidation.requiresNonNull(pingCallback, "Callback cannot be null");
        NativeHelper.ping(pingCallback);
    }

    /**
     * Release SDK resources and inform the caller through provided handler
     *
     * @param releaseHandler release handler
     */
    public void release(ReleaseHandler releaseHandler) throws IllegalStateException {
        InputParameterValidation.requiresNonNull(releaseHandler, "Release handler cannot be null");
        if (device().initialized()) {
            device().release(releaseHandler);
        } else {
            // With no device to release, the handler is still called so the caller always gets
            // done().
            releaseHandler.done();
        }
        NativeHelper.release();
    }

    /**
     * Get User module
     *
     * @return user module
     */
    public User user() {
        return userModule;
    }

    /**
     * Get Payment module
     *
     * @return payment module
     */
    public Payment payment() {
        return paymentModule;
    }

    /**
     * Get Payment Device module
     *
     * @return payment device module
     */
    public PaymentDevice device() {
        return deviceModule;
    }

    /**
     * Get StoreAndForward module
     *
     * @return store and forward module
     */
    public StoreAndForward storeAndForward() {
        return storeAndForwardModule;
    }

    /**
     * Enables or disables logging for sdk internals.
     *
     * @param enable true to enable logging, false to disable
     */
    public void setLogging(boolean enable) {
        NativeHelper.setLogging(enable);
    }

    /**
     * Get version of the SDK such as 1.0.0.0
     *
     * @return Sdk version
     */
    public String getVersion() {
        return "1.8.1.3";
    }

    static {
        // Loads the native library when the class is first used, before any NativeHelper call.
        System.loadLibrary("roamEmvSdkNative");
    }
}
