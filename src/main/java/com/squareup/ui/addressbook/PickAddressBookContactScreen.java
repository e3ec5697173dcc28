/*
 * Screen key for a card that picks a device contact, placed below the key that opened it. Its
 * Presenter sets up the action bar and reloads contacts through an AddressBookLoader whenever the
 * debounced search term changes. It then reports either the picked contact or a plain close to the
 * Runner. The view owns the cursors the loader produces, and a result that arrives after the view
 * has gone is closed here instead.
 */
package com.squareup.ui.addressbook;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Card screen that lists the device's contacts with an e-mail address or a phone number, searched
 * as the seller types; the one picked goes back to the runner to fill the customer being created.
 */
@WithComponent(PickAddressBookContactScreen.Component.class)
@CardScreen
public class PickAddressBookContactScreen extends RegisterTreeKey
    implements LayoutScreen, MaybePersistent {
  /**
   * Returned by getParentKey, so this card sits below the screen that opened it.
   */
  private final RegisterTreeKey parentKey;

  public PickAddressBookContactScreen(RegisterTreeKey parentKey) {
    this.parentKey = parentKey;
  }

  @Override public Object getParentKey() {
    return parentKey;
  }

  @Override public int screenLayout() {
    return R.layout.crm_pick_address_book_contact_view;
  }

  /** Never saved across process death: the address book is read again. */
  @Override public boolean isPersistent() {
    return false;
  }

  @Subcomponent
  public interface Component {
    void inject(PickAddressBookContactView view);
  }

  /**
   * The no-argument close cancels the pick. The four-argument close carries the picked contact,
   * with img null when the contact has no photo URI.
   */
  public interface Runner {
    void closePickAddressBookContactScreen();

    void closePickAddressBookContactScreen(String name, String email, String phone, Uri img);
  }

  static class Presenter extends ViewPresenter<PickAddressBookContactView> {
    private final Application application;
    private final Runner runner;
    private final Res res;
    private final AddressBookLoader loader;

    @Inject Presenter(Application application, SerialExecutor fileThreadExecutor,
        MainThread mainThread, Runner runner, Res res, AccountStatusSettings settings,
        ThreadEnforcer threadEnforcer) {
      this.application = application;
      this.runner = runner;
      this.res = res;
      // The loader is built here from the executor, main thread and enforcer rather than injected,
      // so each presenter has its own.
      this.loader = new AddressBookLoader(fileThreadExecutor, mainThread, threadEnforcer);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      PickAddressBookContactView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
              res.getString(R.string.crm_pick_address_book_contact_title))
          .showUpButton(() -> {
            Views.hideSoftKeyboard(view);
            runner.closePickAddressBookContactScreen();
          })
          .build());
      // The subscription ends when the view detaches, and each new term starts a load. A load can
      // finish after the view is dropped; then no adapter will own the cursor, so it is closed on
      // the spot.
      RxViews.unsubscribeOnDetach(view, () -> view.searchTermChanged()
          .subscribe(term -> loader.load(application, term, contacts -> {
            if (hasView()) {
              getView().setContacts(contacts);
            } else {
              contacts.close();
            }
          })));
    }

    /** The contact at the cursor's position goes back to the runner. */
    void onContactClicked(Cursor contact) {
      // Columns are looked up by name on the cursor at the clicked row. DATA2 is passed as the
      // phone, and the photo string becomes a Uri only when present.
      String photo = contact.getString(
          contact.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_URI));
      runner.closePickAddressBookContactScreen(
          contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)),
          contact.getString(contact.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)),
          contact.getString(contact.getColumnIndex(ContactsContract.Data.DATA2)),
          photo == null ? null : Uri.parse(photo));
    }
  }
}
