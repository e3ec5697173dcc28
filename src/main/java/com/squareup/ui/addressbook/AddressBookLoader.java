/*
 * Loads the device's email and phone data rows, joins them by contact id, keeps those matching a
 * case-insensitive substring, and returns them sorted by name in a MatrixCursor. load runs on the
 * enforcer's confined thread and hands a LoadContacts task to the executor. That task calls
 * loadSync off that thread and posts the result back through mainThread to deliverResult. The
 * loading flag makes load ignore new requests, and their callbacks, while one is in flight; it is
 * cleared in the posted runnable.
 */
package com.squareup.ui.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public class AddressBookLoader {

  /**
   * Receives the finished cursor on the thread mainThread posts to; the receiver is left to close
   * it, since the loader closes it only when no callback is set.
   */
  interface Callback {
    void onContactsLoaded(MatrixCursor contacts);
  }

  /**
   * Column order must match CONTACT_ID_COL through DATA_COL, which getContactFromCursors reads by
   * position; PHONE_PROJECTION keeps the same order so the same indices serve both cursors.
   */
  static final String[] EMAIL_PROJECTION = {
      ContactsContract.CommonDataKinds.Email.CONTACT_ID, // contact id
      ContactsContract.Contacts.DISPLAY_NAME, // display name
      ContactsContract.CommonDataKinds.Email.PHOTO_URI, // photo uri
      ContactsContract.CommonDataKinds.Email.ADDRESS // email address
  };

  static final String[] PHONE_PROJECTION = {
      ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // contact id
      ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // display name
      ContactsContract.CommonDataKinds.Phone.PHOTO_URI, // photo uri
      ContactsContract.CommonDataKinds.Phone.NUMBER // phone number
  };

  /**
   * Join keys for CursorJoiner, which needs both cursors sorted ascending on these columns.
   */
  static final String[] EMAIL_COLUMN_NAMES_TO_COMPARE = new String[] {
      ContactsContract.CommonDataKinds.Email.CONTACT_ID
  };

  static final String[] PHONE_COLUMN_NAMES_TO_COMPARE = new String[] {
      ContactsContract.CommonDataKinds.Phone.CONTACT_ID
  };

  /**
   * Output columns in the order loadSync adds values: id, name, photo, email, then the phone
   * number under DATA2.
   */
  final static String[] COMBINED_MATRIX_CURSOR_COLUMNS = new String[] {
      BaseColumns._ID,
      ContactsContract.Contacts.DISPLAY_NAME,
      ContactsContract.CommonDataKinds.Email.PHOTO_URI,
      ContactsContract.CommonDataKinds.Email.ADDRESS,
      ContactsContract.Data.DATA2
  };

  /**
   * CursorJoiner compares key values as strings, so ids are sorted as text: "10" sorts before "9",
   * matching the joiner's order, where a numeric sort would put 9 first and misalign the join.
   */
  static final String ORDER_BY_CONTACT_ID = "CAST(" + ContactsContract.CommonDataKinds.Phone.CONTACT_ID
      + " AS TEXT) ASC";

  private static final int CONTACT_ID_COL = 0;
  private static final int DISPLAY_NAME_COL = 1;
  private static final int PHOTO_URI_COL = 2;
  private static final int DATA_COL = 3;

  private final Executor executor;
  private final MainThread mainThread;
  private final ThreadEnforcer threadEnforcer;
  private Callback callback;
  private boolean loading;

  AddressBookLoader(Executor executor, MainThread mainThread, ThreadEnforcer threadEnforcer) {
    this.executor = executor;
    this.mainThread = mainThread;
    this.threadEnforcer = threadEnforcer;
  }

  /**
   * A call made while a load is running is dropped rather than queued, so its callback and
   * constraint are never used.
   */
  void load(Context context, String constraint, Callback callback) {
    threadEnforcer.confine();
    if (loading) return;
    this.callback = callback;
    executor.execute(new LoadContacts(context, constraint));
    loading = true;
  }

  /**
   * Blocking query that the enforcer refuses on its confined thread; it returns one row per join
   * result that passes the constraint.
   */
  MatrixCursor loadSync(Context context, String constraint) {
    threadEnforcer.forbid("Loading contacts should occur on a background thread.");
    MatrixCursor matrixCursor = new MatrixCursor(COMBINED_MATRIX_CURSOR_COLUMNS);
    Cursor emailCursor = context.getContentResolver()
        .query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, EMAIL_PROJECTION, null, null,
            ORDER_BY_CONTACT_ID);
    Cursor phoneCursor = context.getContentResolver()
        .query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, null, null,
            ORDER_BY_CONTACT_ID);
    try {

    // Iterating the joiner moves one or both cursors to the current key, so each cursor must be
    // read inside the loop before it advances.
    CursorJoiner joiner = new CursorJoiner(emailCursor, EMAIL_COLUMN_NAMES_TO_COMPARE,
        phoneCursor, PHONE_COLUMN_NAMES_TO_COMPARE);

    List<AndroidContact> contacts = new ArrayList<>();
    for (CursorJoiner.Result result : joiner) {
      AndroidContact contact = getContactFromCursors(emailCursor, phoneCursor, result);
      // A null or empty constraint keeps every joined row.
      if (constraint == null || constraint.isEmpty()) {
        contacts.add(contact);
        continue;
      }

      // Pattern.quote makes regex characters in the constraint literal, and the surrounding (.*)
      // turns matches() into a substring test: constraint "Ann" becomes a search for "ann", which
      // matches the name "Joanne".
      String pattern = "(.*)" + Pattern.quote(constraint.toLowerCase()) + "(.*)";
      if (contact.name.toLowerCase().matches(pattern)
          || contact.email.toLowerCase().matches(pattern)
          || contact.phone.toLowerCase().matches(pattern)) {
        contacts.add(contact);
      }
    }

    Collections.sort(contacts);

    for (AndroidContact contact : contacts) {
      matrixCursor.addRow(
          new String[] {contact.id, contact.name, contact.photo, contact.email, contact.phone});
    }

    } finally {
    // The cursors are closed after all rows are copied into the MatrixCursor, which keeps its
    // own values, or when loading fails.
    emailCursor.close();
    phoneCursor.close();
    }

    return matrixCursor;
  }

  /**
   * Builds one contact from whichever cursor the join result points at; a side with no row gets an
   * empty string, not null, for its email or phone.
   */
  static AndroidContact getContactFromCursors(Cursor emailCursor, Cursor phoneCursor,
      CursorJoiner.Result result) {
    switch (result) {
      case LEFT:
        // handle case where a row in emailCursor´s columns isn´t matched
        // by any row in phoneCursor´s columns
        String email = emailCursor.getString(DATA_COL);
        return new AndroidContact(emailCursor.getString(CONTACT_ID_COL),
            emailCursor.getString(DISPLAY_NAME_COL), emailCursor.getString(PHOTO_URI_COL),
            email, "");

      case RIGHT:
        // handle case where a row in phoneCursor´s columns isn´t matched
        // by any row in emailCursor´s columns
        String phone = phoneCursor.getString(DATA_COL);
        return new AndroidContact(phoneCursor.getString(CONTACT_ID_COL),
            phoneCursor.getString(DISPLAY_NAME_COL), phoneCursor.getString(PHOTO_URI_COL),
            "", phone);

      case BOTH:
      default:
        // handle case where a row with the same columns in emailCursor
        // is found in phoneCursor´s columns
        String bothEmail = emailCursor.getString(DATA_COL);
        String bothPhone = phoneCursor.getString(DATA_COL);
        return new AndroidContact(emailCursor.getString(CONTACT_ID_COL),
            emailCursor.getString(DISPLAY_NAME_COL), emailCursor.getString(PHOTO_URI_COL),
            bothEmail, bothPhone);
    }
  }

  /**
   * With no callback to hand it to, the cursor is closed here so it is not left open.
   */
  private void deliverResult(MatrixCursor matrixCursor) {
    if (callback == null) {
      matrixCursor.close();
    } else {
      callback.onContactsLoaded(matrixCursor);
    }
  }

  /**
   * Does the blocking load on the executor, then hops to mainThread, where loading is cleared
   * before delivery so the callback may start another load.
   */
  class LoadContacts implements Runnable {
    private final Context context;
    private final String constraint;

    LoadContacts(Context context, String constraint) {
      this.context = context;
      this.constraint = constraint;
    }

    @Override public void run() {
      final MatrixCursor matrixCursor = loadSync(context, constraint);
      mainThread.post(() -> {
        loading = false;
        deliverResult(matrixCursor);
      });
    }
  }

  /**
   * One joined row; equals compares all five fields, while compareTo uses only name and id.
   */
  static class AndroidContact implements Comparable<AndroidContact> {
    final String id;
    final String name;
    final String photo;
    final String email;
    final String phone;

    AndroidContact(String id, String name, String photo, String email, String phone) {
      this.id = id;
      this.name = name;
      this.photo = photo;
      this.email = email;
      this.phone = phone;
    }

    @Override public String toString() {
      return String.format("Id: %1$s, Name: %2$s, Photo: %3$s, Email: %4$s, Phone: %5$s", id, name,
          photo, email, phone);
    }

    @Override public boolean equals(Object obj) {
      return obj instanceof AndroidContact
          && id.equals(((AndroidContact) obj).id)
          && name.equals(((AndroidContact) obj).name)
          && photo.equals(((AndroidContact) obj).photo)
          && email.equals(((AndroidContact) obj).email)
          && phone.equals(((AndroidContact) obj).phone);
    }

    /**
     * String.compareTo is case-sensitive, so "Bob" sorts before "alice"; equal names fall back to
     * id compared as text, so "10" comes before "9".
     */
    @Override public int compareTo(AndroidContact o) {
      int result = this.name.compareTo(o.name);
      if (result == 0) {
        result = this.id.compareTo(o.id);
      }

      return result;
    }
  }
}
