/*
 * Maps each SystemPermission to the string resource ids for the title, message and button label of
 * its request. All three lookups cover the same five permissions and throw
 * IllegalArgumentException for any other value, so a new permission must be added to each switch.
 * A null permission fails with NullPointerException at the switch itself.
 */
package com.squareup.ui.systempermissions;

import com.squareup.sdk.reader.api.R;
import com.squareup.systempermissions.SystemPermission;

/** The texts that ask the seller for a system permission. */
public final class PermissionMessages {
  /**
   * Holds only static lookups, so it is never instantiated.
   */
  private PermissionMessages() {
  }

  /**
   * Returns a resource id, not text; SystemPermissionRevokedView passes it through
   * AppNameFormatter before showing it.
   */
  public static int title(SystemPermission permission) {
    switch (permission) {
      case LOCATION:
        return R.string.system_permission_location_title;
      case PHONE:
        return R.string.system_permission_phone_title;
      case STORAGE:
        return R.string.system_permission_storage_title;
      case MICROPHONE:
        return R.string.system_permission_microphone_title;
      case CONTACTS:
        return R.string.system_permission_contacts_title;
      default:
        // Reached only by a permission value missing from the cases above; the exception message
        // names that value.
        throw new IllegalArgumentException("Unknown permission " + permission);
    }
  }

  public static int message(SystemPermission permission) {
    switch (permission) {
      case LOCATION:
        return R.string.system_permission_location_message;
      case PHONE:
        return R.string.system_permission_phone_message;
      case STORAGE:
        return R.string.system_permission_storage_message;
      case MICROPHONE:
        return R.string.system_permission_microphone_message;
      case CONTACTS:
        return R.string.system_permission_contacts_message;
      default:
        throw new IllegalArgumentException("Unknown permission " + permission);
    }
  }

  /**
   * SystemPermissionRevokedView.setPermission does not call this; it takes its button text from
   * its caller as a separate argument.
   */
  public static int buttonText(SystemPermission permission) {
    switch (permission) {
      case LOCATION:
        return R.string.system_permission_location_button;
      case PHONE:
        return R.string.system_permission_phone_button;
      case STORAGE:
        return R.string.system_permission_storage_button;
      case MICROPHONE:
        return R.string.system_permission_microphone_button;
      case CONTACTS:
        return R.string.system_permission_contacts_button;
      default:
        throw new IllegalArgumentException("Unknown permission " + permission);
    }
  }
}
