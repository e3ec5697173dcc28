package com.squareup.settings;

import com.squareup.util.Unique;
import javax.inject.Inject;

/** Gives the id of this installation: the one stored, or a new one that is stored from then on. */
public class InstallationIdGenerator {
  private final Unique unique;

  @Inject public InstallationIdGenerator(Unique unique) {
    this.unique = unique;
  }

  public String getInstallationId(LocalSetting<String> setting) {
    String id = setting.get(null);
    if (id == null || id.trim().isEmpty()) {
      id = unique.generate();
      setting.set(id);
    }
    return id;
  }
}
