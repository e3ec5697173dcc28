package com.squareup.server.api;

import java.util.List;

/**
 * The settings of an API client (by its client id): the web callback urls and the Android packages
 * that may start a transaction with it. Read from JSON.
 */
public class ClientSettings {
  public final CommerceApi commerce_api;

  public ClientSettings(CommerceApi commerce_api) {
    this.commerce_api = commerce_api;
  }

  public static class CommerceApi {
    public final List<String> web_callback_url_bases;
    public final List<AndroidPackage> android_packages;

    public CommerceApi(List<String> web_callback_url_bases, List<AndroidPackage> android_packages) {
      this.web_callback_url_bases = web_callback_url_bases;
      this.android_packages = android_packages;
    }
  }

  public static class AndroidPackage {
    public final String package_name;
    /** SHA-1 fingerprints of the certificates the package may be signed with. */
    public final List<String> fingerprints;

    public AndroidPackage(String package_name) {
      this(package_name, null);
    }

    public AndroidPackage(String package_name, List<String> fingerprints) {
      this.package_name = package_name;
      this.fingerprints = fingerprints;
    }
  }
}
