package com.squareup.http;

import android.os.Build;

import java.util.Locale;

/**
 * Builds the User-Agent the app sends to its servers:
 * {@code <id>/<product version> (<device information>; <locale>) Version/<SDK version>
 * Build/<git sha>}, then {@code ReaderSDK/<bucket bin id>} and {@code Environment/<name>} when
 * they are known. Parts that are not set are left out; characters a header can't carry become
 * '?'.
 */
public final class UserAgentBuilder {
  /** The device this runs on: Android release and API level, maker and model. */
  public static final String REAL_DEVICE_INFORMATION = "Android " + Build.VERSION.RELEASE
      + "; API " + Build.VERSION.SDK_INT + "; " + Build.MANUFACTURER + " " + Build.MODEL;

  private String userAgentId;
  private String productVersionName;
  private String posSdkVersionName;
  private String buildSha;
  private String readerSdkBucketBinId;
  private String environment;
  private String deviceInformation;

  public UserAgentBuilder userAgentId(String userAgentId) {
    this.userAgentId = userAgentId;
    return this;
  }

  public UserAgentBuilder productVersionName(String productVersionName) {
    this.productVersionName = productVersionName;
    return this;
  }

  public UserAgentBuilder posSdkVersionName(String posSdkVersionName) {
    this.posSdkVersionName = posSdkVersionName;
    return this;
  }

  public UserAgentBuilder buildSha(String buildSha) {
    this.buildSha = buildSha;
    return this;
  }

  public UserAgentBuilder readerSdkBucketBinId(String readerSdkBucketBinId) {
    this.readerSdkBucketBinId = readerSdkBucketBinId;
    return this;
  }

  public UserAgentBuilder environment(String environment) {
    this.environment = environment;
    return this;
  }

  public UserAgentBuilder deviceInformation(String deviceInformation) {
    this.deviceInformation = deviceInformation;
    return this;
  }

  public String build(Locale locale) {
    StringBuilder agent = new StringBuilder(userAgentId == null ? "" : userAgentId);
    if (productVersionName != null) agent.append('/').append(productVersionName);
    agent.append(" (");
    if (deviceInformation != null) agent.append(deviceInformation).append("; ");
    agent.append(locale).append(')');
    appendPart(agent, "Version", posSdkVersionName);
    appendPart(agent, "Build", buildSha);
    appendPart(agent, "ReaderSDK", readerSdkBucketBinId);
    appendPart(agent, "Environment", environment);
    return headerSafe(agent.toString().trim());
  }

  private static void appendPart(StringBuilder agent, String name, String value) {
    if (value != null && !value.isEmpty()) agent.append(' ').append(name).append('/').append(value);
  }

  /** Keeps the printable ASCII characters and spaces that an HTTP header may carry. */
  private static String headerSafe(String value) {
    StringBuilder safe = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      safe.append(c >= ' ' && c <= '~' ? c : '?');
    }
    return safe.toString();
  }
}
