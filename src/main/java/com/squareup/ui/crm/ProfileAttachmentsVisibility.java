package com.squareup.ui.crm;

/** Whether customer profiles offer files: the attachments section and uploading to it. */
public interface ProfileAttachmentsVisibility {
  boolean isEnabled();
}
