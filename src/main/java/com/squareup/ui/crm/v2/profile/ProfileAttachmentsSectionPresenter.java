package com.squareup.ui.crm.v2.profile;

import com.squareup.analytics.Analytics;
import com.squareup.crm.RolodexAttachmentLoader;
import com.squareup.protos.client.rolodex.Attachment;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.util.Device;
import com.squareup.util.Res;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Opens a file of the profile's files section: an image in the image preview, any other file in
 * the bottom sheet of what can be done with it. The section's rows and its header actions are
 * driven by {@link ViewCustomerCoordinator}.
 */
public class ProfileAttachmentsSectionPresenter {
  private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

  private final ViewCustomerCoordinator.Runner runner;

  @Inject ProfileAttachmentsSectionPresenter(Features features,
      RolodexAttachmentLoader attachmentLoader, ViewCustomerCoordinator.Runner runner, Res res,
      DateFormat dateFormat, DateFormat timeFormat, Locale locale, Device device,
      Analytics analytics) {
    this.runner = runner;
  }

  void onAttachmentClicked(Contact contact, Attachment attachment) {
    if (isImage(attachment)) {
      runner.showImagePreviewScreen(contact, attachment);
    } else {
      runner.showOverflowBottomSheet(contact, attachment);
    }
  }

  private static boolean isImage(Attachment attachment) {
    if (attachment.file_name == null) return false;
    String name = attachment.file_name.toLowerCase(Locale.US);
    for (String extension : IMAGE_EXTENSIONS) {
      if (name.endsWith(extension)) return true;
    }
    return false;
  }
}
