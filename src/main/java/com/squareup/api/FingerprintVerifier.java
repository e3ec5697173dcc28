package com.squareup.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.squareup.server.api.ClientSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Checks that the app sending a request is signed with a certificate its client settings list.
 * Fingerprints are SHA-1 digests of the signing certificates, in upper-case hex pairs joined by
 * colons (AB:CD:...).
 */
public class FingerprintVerifier {
  private final PackageManager packageManager;

  @Inject public FingerprintVerifier(PackageManager packageManager) {
    this.packageManager = packageManager;
  }

  /** True when one of the app's fingerprints is listed for its package in the settings. */
  public boolean validateFingerprint(String packageName, ClientSettings clientSettings) {
    List<ClientSettings.AndroidPackage> packages = clientSettings.commerce_api.android_packages;
    if (packages == null) {
      return false;
    }
    List<String> appFingerprints = computeAppFingerprints(packageName);
    for (ClientSettings.AndroidPackage androidPackage : packages) {
      if (!packageName.equals(androidPackage.package_name) || androidPackage.fingerprints == null) {
        continue;
      }
      for (String fingerprint : androidPackage.fingerprints) {
        if (appFingerprints.contains(fingerprint.toUpperCase(Locale.US))) {
          return true;
        }
      }
    }
    return false;
  }

  /** Throws INVALID_PACKAGE when no app of that package is installed. */
  @SuppressWarnings("deprecation")
  public List<String> computeAppFingerprints(String packageName) {
    PackageInfo info;
    try {
      info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      throw new ApiValidationException(ApiErrorResult.INVALID_PACKAGE);
    }
    List<String> fingerprints = new ArrayList<>();
    if (info.signatures != null) {
      for (Signature signature : info.signatures) {
        fingerprints.add(sha1(signature.toByteArray()));
      }
    }
    return fingerprints;
  }

  private static String sha1(byte[] bytes) {
    byte[] digest;
    try {
      digest = MessageDigest.getInstance("SHA-1").digest(bytes);
    } catch (NoSuchAlgorithmException e) {
      throw new AssertionError(e);
    }
    StringBuilder hex = new StringBuilder();
    for (byte b : digest) {
      if (hex.length() > 0) hex.append(':');
      hex.append(String.format(Locale.US, "%02X", b));
    }
    return hex.toString();
  }
}
