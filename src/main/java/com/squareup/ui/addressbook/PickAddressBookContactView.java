/*
 * Inflated view that finds its action bar, search box, list and empty view, binds a two-line
 * adapter over the contacts cursor, and hands clicks and search terms to the screen's presenter.
 * It joins the presenter on attach and leaves it on detach. It owns the cursor in its adapter:
 * each swap closes the cursor it replaces, and detaching closes the current one.
 */
package com.squareup.ui.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import javax.inject.Inject;

import rx.Observable;

/**
 * The device's contacts, one row a contact with its name and its e-mail address or phone number,
 * under a search box.
 */
public class PickAddressBookContactView extends LinearLayout {
  @Inject PickAddressBookContactScreen.Presenter presenter;

  private ActionBarView actionBar;
  private EditText search;
  private ListView contacts;
  private SimpleCursorAdapter adapter;

  public PickAddressBookContactView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PickAddressBookContactScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    search = Views.findById(this, R.id.crm_address_book_search);
    contacts = Views.findById(this, R.id.crm_address_book_contacts);
    contacts.setEmptyView(Views.findById(this, R.id.crm_address_book_empty));
    // The adapter starts with no cursor, so the empty view shows until the first load. Flags 0
    // registers no content observer.
    adapter = new SimpleCursorAdapter(getContext(), android.R.layout.simple_list_item_2, null,
        new String[] {
            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS
        }, new int[] {android.R.id.text1, android.R.id.text2}, 0);
    // A contact without an e-mail address shows its phone number under its name.
    adapter.setViewBinder((row, cursor, column) -> {
      // Returning false lets the adapter's default binding fill the name and any non-empty e-mail.
      // Only an empty e-mail slot is overridden with the DATA2 column.
      if (row.getId() != android.R.id.text2 || !cursor.getString(column).isEmpty()) return false;
      ((TextView) row).setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA2)));
      return true;
    });
    contacts.setAdapter(adapter);
    contacts.setOnItemClickListener((parent, row, position, id) ->
        presenter.onContactClicked((Cursor) adapter.getItem(position)));
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    // swapCursor hands back the old cursor without closing it, so it is closed here to avoid
    // leaving it open once the view is gone.
    Cursor old = adapter.swapCursor(null);
    if (old != null) old.close();
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  Observable<String> searchTermChanged() {
    return RxViews.debouncedShortText(search);
  }

  /** Shows the loaded contacts, closing the ones shown before. */
  void setContacts(Cursor loaded) {
    Cursor old = adapter.swapCursor(loaded);
    if (old != null) old.close();
  }
}
