/*
 * Adds the device headers from RealSquareHeaders to every outgoing request, along with SIM,
 * network, connectivity, device name and cell location values. Request.Builder.header() replaces
 * any existing value of the same name, so a header set later overrides one set earlier or one
 * already on the request.
 */
package com.squareup.http.interceptor;

import android.os.Build;

import com.squareup.protos.common.Header;
import com.squareup.util.ConnectivityKt;
import com.squareup.util.Strings;
import com.squareup.util.X2Build;

import java.io.IOException;

import javax.inject.Inject;

import shadow.okhttp3.Interceptor;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

public class RegisterHttpInterceptor implements Interceptor {
    private final RealSquareHeaders headers;
    private final Telephony telephony;

    @Inject
    public RegisterHttpInterceptor(RealSquareHeaders headers, Telephony telephony) {
        this.headers = headers;
        this.telephony = telephony;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Below Android P (API 28), or when X2Build.isSquareDevice() is true, a device ID is
        // required. A blank one throws IllegalStateException, and the request is never sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || X2Build.isSquareDevice()) {
            String deviceId = headers.deviceId.getDeviceId();
            if (Strings.isBlank(deviceId)) {
                throw new IllegalStateException("Device ID is required.");
            }
            builder.header("X-Device-ID", deviceId);
        }

        for (Header header : headers.createMutableHeaderList()) {
            builder.header(header.name, header.value);
        }
        // getEncodedSim never returns null, so X-SIM is always set, either with full SIM details
        // or with the no_permission fallback.
        builder.header("X-SIM", headers.getEncodedSim());
        setIfNotNull(builder, "X-Network-Operator", headers.sanitizeNetworkOperator());
        setIfNotNull(builder, "X-Network-Type", telephony.getNetworkType());
        setIfNotNull(
                builder,
                "X-Connectivity",
                ConnectivityKt.provideNetworkConnectivity(headers.connectivityProvider.get())
        );
        setIfNotNull(builder, "X-Device-Name", headers.sanitizeDeviceName());
        setIfNotNull(builder, "X-Cell-Location", headers.getCellLocation());

        return chain.proceed(builder.build());
    }

    private static void setIfNotNull(Request.Builder builder, String key, String value) {
        if (value != null) {
            builder.header(key, value);
        }
    }
}
