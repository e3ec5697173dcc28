package com.squareup.ui.crm;

import javax.inject.Inject;

/**
 * The point of sale's profiles have no files: the CRM scope runners open no attachments screen
 * here ({@code showProfileAttachmentsScreen} is unsupported).
 */
public class PosProfileAttachmentsVisibility implements ProfileAttachmentsVisibility {
  @Inject public PosProfileAttachmentsVisibility() {
  }

  @Override public boolean isEnabled() {
    return false;
  }
}
