package com.alnolix.mpos.sdk.callbacks;

/**
 * Follows a firmware update: download progress in bytes, update progress in steps, then the result.
 */
public interface UpdateFirmwareCallback {
    void downloadProgress(Long current, Long total);

    void updateProgress(Integer current, Integer total);

    void done(Integer responseCode);
}
