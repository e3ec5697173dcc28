package com.alnolix.mpos.sdk.utils;

import java.io.File;

/**
 * Gives the native layer the app's files folder: reader firmware is kept in its "firmwares"
 * folder, which Ingenico.initialize creates.
 */
public class NativeDelegateImpl {
    private final String filesDir;

    public NativeDelegateImpl(String filesDir) {
        this.filesDir = filesDir;
    }

    public File getFirmwareFolder() {
        return new File(filesDir, "firmwares");
    }
}
